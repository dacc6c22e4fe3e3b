/*
 * Turns the header, declaration and summary nodes of a supply into ordered maps from telematic
 * field keys to leaf text. Node overloads map directly, while text overloads first parse the
 * string and find the node by XPath. WithValidation overloads run the XSD over the node before
 * mapping, so an invalid node throws and no map is built. Mapping collects every leaf path, keeps
 * those under each part's node, and looks up the rest of the path among the values of that part's
 * properties.
 */
package it.zallavo.entrate.sfe.xml.iconverter.impl;

import it.zallavo.entrate.sco.xmlconverter.converter.GenericConverter;
import it.zallavo.entrate.sco.xmlconverter.util.LinkedProperties;
import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;
import it.zallavo.entrate.sogei.xml.iconverter.model.QuadroMappings;
import it.zallavo.entrate.sogei.xml.iconverter.model.Tag;
import it.zallavo.entrate.sogei.xml.iconverter.util.UtilsXPath;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.Validator;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Conversione XML -> mappa dei campi del tracciato telematico.
 */
public class GenericConverterImpl extends ConverterBase implements GenericConverter {

	/**
	 * The schema is shared by all calls, and each validation creates its own Validator from it.
	 */
	private Schema schema;

	public GenericConverterImpl(ModelloConverterDefinition definizione, Schema schema) {
		super(definizione);
		this.schema = schema;
	}

	public int getRecordBLength() {
		return definizione.getRecordBLength();
	}

	public Map<String, String> getDichiarazioneMapFromNode(Node node) throws Exception {
		return getMap(node, getPartiDichiarazione());
	}

	public Map<String, String> getDichiarazioneMapFromNode(String identificativo, String xml) throws Exception {
		// For identificativo 00001, the expression selects the Dichiarazione whose identificativo
		// attribute is 00001. If there is no such node, trovaNodo throws.
		return getDichiarazioneMapFromNode(trovaNodo(xml, definizione.getNodeNameDichiarazione() + "[@identificativo='" + identificativo + "']"));
	}

	public Map<String, String> getRecordAMapFromNode(Node node) throws Exception {
		return getMap(node, Arrays.asList(definizione.getQuadroMappings("#A")));
	}

	public Map<String, String> getRecordAMapFromNode(String xml) throws Exception {
		return getRecordAMapFromNode(trovaNodo(xml, definizione.getNodeNameIntestazione()));
	}

	public Map<String, String> getRecordZMapFromNode(Node node) throws Exception {
		return getMap(node, Arrays.asList(definizione.getQuadroMappings("#Z")));
	}

	public Map<String, String> getDichiarazioneMapFromNodeWithValidation(Node node) throws Exception {
		// Only this node's subtree is validated. On an XSD violation the SAXException propagates
		// before any mapping.
		schema.newValidator().validate(new DOMSource(node));
		return getDichiarazioneMapFromNode(node);
	}

	public Map<String, String> getRecordAMapFromNodeWithValidation(Node node) throws Exception {
		schema.newValidator().validate(new DOMSource(node));
		return getRecordAMapFromNode(node);
	}

	public void validaFornitura(InputStream inputStream) throws Exception {
		Validator validator = schema.newValidator();
		// An empty string for this property forbids fetching external DTDs by any protocol.
		validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
		validator.validate(new StreamSource(inputStream));
	}

	/**
	 * Primo nodo del testo xml che risponde all'espressione, con il prefisso
	 * degli SchemaComponents della definizione.
	 */
	private Node trovaNodo(String xml, String nodo) throws Exception {
		Document doc = newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		XPath xPath = XPathFactory.newInstance().newXPath();
		xPath.setNamespaceContext(definizione.getSchemaComponents().getNamespaceContext());
		// Node names carry the prefix that the definition's namespace context binds to the model
		// namespace. Matching therefore follows the namespace, and the document's own prefix, or
		// the lack of one, does not matter.
		String espressione = "//" + UtilsXPath.addPrefix(getPrefisso(), nodo);
		Node trovato = (Node) xPath.evaluate(espressione, doc, XPathConstants.NODE);
		if (trovato == null)
			throw new Exception("Nodo non trovato: " + espressione);
		return trovato;
	}

	/**
	 * Mappa delle foglie del nodo che i mapping delle parti nominano; nei quadri
	 * non monomodulo il modulo n > 1 va sotto chiave[n].
	 */
	private Map<String, String> getMap(Node node, List<QuadroMappings> parti) {
		List<Tag> tags = new ArrayList<Tag>();
		// Collects every leaf with its prefixed path. Repeated siblings get [n] indices and single
		// ones get none.
		telemUtilsToMap.getAllPathsWithIndex(node, tags, "", new HashMap<String, Integer>(), getPrefisso());
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (QuadroMappings quadro : parti) {
			// The trailing separator makes the prefix test stop at a whole-node boundary.
			String percorso = getPercorso(quadro) + UtilsXPath.SEPARATOR;
			LinkedProperties mapping = definizione.getProperties(quadro.getNomeFileProperties());
			boolean multiModulo = isMultiModulo(quadro);
			for (Tag tag : tags) {
				String xPath = telemUtilsToMap.cleanPrefix(tag.getxPath());
				if (!xPath.startsWith(percorso))
					continue;
				xPath = xPath.substring(percorso.length());
				// Paths are already prefix-free here. A remainder such as Modulo[2]/X gives module
				// 2 and remainder X, while a single unindexed Modulo gives index 1 and keys with
				// no suffix.
				String nodoModulo = multiModulo ? utilsXPath.getModulo(xPath) : null;
				int modulo = 1;
				if (nodoModulo != null) {
					modulo = getIndice(nodoModulo);
					xPath = xPath.substring(nodoModulo.length() + 1);
				}
				// Every key whose configured path equals the remainder gets the value, with [n]
				// added for modules after the first, e.g. CD001001[2]. A later leaf for the same
				// key overwrites an earlier one.
				for (Object chiave : mapping.keySet()) {
					if (xPath.equals(mapping.getProperty((String) chiave)))
						map.put(modulo > 1 ? chiave + "[" + modulo + "]" : (String) chiave, tag.getValue());
				}
			}
		}
		// Entries are in the order of the parts, then of the leaves in the document.
		return map;
	}

}
