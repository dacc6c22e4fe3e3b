/*
 * Builds DOM documents from flat maps whose keys are the field names of the mapping properties,
 * each mapped to a relative element path. getDocument walks the given parts in order and, for each
 * mapping key present in the map, creates or reuses the elements of its path under a root named
 * after the first node of the first part's path. Multi-module parts get one Modulo element per
 * module index found among the keys. geFornituraDocumentFromMaps builds record A and one
 * declaration document per map separately, then imports them under the Fornitura node.
 */
package it.zallavo.entrate.sfe.xml.iconverter.impl;

import it.zallavo.entrate.sco.xmlconverter.util.LinkedProperties;
import it.zallavo.entrate.sogei.xml.iconverter.converters.GenericConverterXML;
import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;
import it.zallavo.entrate.sogei.xml.iconverter.model.QuadroMappings;
import it.zallavo.entrate.sogei.xml.iconverter.util.UtilsXPath;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Conversione mappa dei campi del tracciato telematico -> XML.
 */
public class GenericConverterXMLImpl extends ConverterBase implements GenericConverterXML {

	public GenericConverterXMLImpl(ModelloConverterDefinition definizione) {
		super(definizione);
	}

	public String getTipoFornitura() {
		return definizione.getTipoFornitura();
	}

	public Document getDichiarazioneDocumentFromMap(Map<String, String> map) throws Exception {
		return getDocument(getPartiDichiarazione(), map);
	}

	public Document getRecordADocumentFromMap(Map<String, String> recordAMap) throws Exception {
		// Record A is the only part, so the first node of its path becomes the root.
		return getDocument(Arrays.asList(definizione.getQuadroMappings("#A")), recordAMap);
	}

	public Document getRecordZDocumentFromMap(Map<String, String> recordZMap) throws Exception {
		return getDocument(Arrays.asList(definizione.getQuadroMappings("#Z")), recordZMap);
	}

	public Document geFornituraDocumentFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList) throws Exception {
		return geFornituraDocumentFromMaps(recXMap, mapList, false);
	}

	/**
	 * Fornitura con l'Intestazione del record A e una Dichiarazione per mappa,
	 * identificativo 00001, 00002, ...; con manageEmptyRecordX un record A
	 * vuoto o nullo lascia fuori l'Intestazione.
	 */
	public Document geFornituraDocumentFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList, boolean manageEmptyRecordX) throws Exception {
		Document doc = newDocumentBuilder().newDocument();
		Element fornitura = (Element) doc.appendChild(creaElemento(doc, definizione.getNodeNameFornitura()));
		// Without manageEmptyRecordX record A is always added, a null map being treated as empty,
		// which still yields its root element with no children.
		if (!manageEmptyRecordX || (recXMap != null && !recXMap.isEmpty()))
			fornitura.appendChild(doc.importNode(getRecordADocumentFromMap(recXMap != null ? recXMap : new HashMap<String, String>()).getDocumentElement(), true));
		for (int i = 0; i < mapList.size(); i++) {
			Element dichiarazione = (Element) doc.importNode(getDichiarazioneDocumentFromMap(mapList.get(i)).getDocumentElement(), true);
			// Index i plus one, zero-padded to five digits: the third map gets 00003.
			dichiarazione.setAttribute("identificativo", String.format("%05d", i + 1));
			fornitura.appendChild(dichiarazione);
		}
		return doc;
	}

	/**
	 * Il messaggio che il programma di invio cifra: la fornitura stessa.
	 */
	public Document geMessaggioDocumentCryptFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList) throws Exception {
		return geFornituraDocumentFromMaps(recXMap, mapList);
	}

	private Element creaElemento(Document doc, String nome) {
		// Every element is created in the model namespace, its name passed through
		// UtilsXPath.addPrefix with getPrefisso().
		return doc.createElementNS(definizione.getModelloNameSpace(), UtilsXPath.addPrefix(getPrefisso(), nome));
	}

	/**
	 * Documento con radice il nodo che contiene le parti e i loro campi, creati
	 * nell'ordine dei file di mapping.
	 */
	private Document getDocument(List<QuadroMappings> parti, Map<String, String> map) throws Exception {
		Document doc = newDocumentBuilder().newDocument();
		// The root comes from the first part only; an empty parts list fails at get(0).
		String nomeRadice = utilsXPath.getFirstNode(getPercorso(parti.get(0)));
		Element radice = (Element) doc.appendChild(creaElemento(doc, nomeRadice));
		for (QuadroMappings quadro : parti) {
			String percorso = utilsXPath.toRelativePath(getPercorso(quadro), nomeRadice);
			LinkedProperties mapping = definizione.getProperties(quadro.getNomeFileProperties());
			boolean multiModulo = isMultiModulo(quadro);
			for (int modulo : getModuli(multiModulo, mapping, map)) {
				Element padre = null;
				for (Object chiave : mapping.keySet()) {
					// Module 1 is read from the plain key and module n above 1 from key[n]: field
					// X of the second module is looked up as X[2].
					String valore = map.get(modulo > 1 ? chiave + "[" + modulo + "]" : chiave);
					if (valore == null)
						continue;
					// The parent is created at the first non-null value, so a module with no
					// values adds no elements, and in multi-module parts each module with values
					// gets its own Modulo child.
					if (padre == null) {
						padre = getFiglio(radice, percorso);
						if (multiModulo)
							padre = (Element) padre.appendChild(creaElemento(doc, "Modulo"));
					}
					// Because getFiglio reuses a matching element, fields sharing a path prefix
					// end up under the same parent elements.
					getFiglio(padre, mapping.getProperty((String) chiave)).setTextContent(valore);
				}
			}
		}
		return doc;
	}

	/**
	 * Numeri di modulo presenti tra le chiavi della mappa (1 per i quadri
	 * monomodulo e i record).
	 */
	private Set<Integer> getModuli(boolean multiModulo, LinkedProperties mapping, Map<String, String> map) {
		// The TreeSet keeps module numbers unique and ascending whatever the map's key order:
		// indices 3 and 2 yield the order 1, 2, 3.
		Set<Integer> moduli = new TreeSet<Integer>();
		moduli.add(1);
		if (multiModulo) {
			for (String chiave : map.keySet()) {
				// Only keys that name a field of this mapping once their last index is removed add
				// a module, so keys of other parts are ignored.
				if (mapping.containsKey(utilsXPath.removeLastIndex(chiave)))
					moduli.add(getIndice(chiave));
			}
		}
		return moduli;
	}

	/**
	 * Ultimo elemento del percorso relativo, creato dove manca.
	 */
	private Element getFiglio(Element padre, String percorso) {
		for (String nome : utilsXPath.getNodes(percorso)) {
			// Empty names returned by getNodes are skipped instead of creating elements without a
			// name.
			if (nome.length() == 0)
				continue;
			Element figlio = null;
			// Searches backwards from the last child by local name, so the most recently added
			// matching sibling is the one reused.
			for (Node n = padre.getLastChild(); n != null && figlio == null; n = n.getPreviousSibling()) {
				if (nome.equals(n.getLocalName()))
					figlio = (Element) n;
			}
			padre = figlio != null ? figlio : (Element) padre.appendChild(creaElemento(padre.getOwnerDocument(), nome));
		}
		return padre;
	}

}
