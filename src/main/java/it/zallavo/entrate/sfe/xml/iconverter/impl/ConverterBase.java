package it.zallavo.entrate.sfe.xml.iconverter.impl;

import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;
import it.zallavo.entrate.sogei.xml.iconverter.model.QuadroMappings;
import it.zallavo.entrate.sogei.xml.iconverter.util.TelemUtilsToMap;
import it.zallavo.entrate.sogei.xml.iconverter.util.UtilsXPath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Parti del modello comuni alle conversioni XML -> mappa e mappa -> XML.
 */
abstract class ConverterBase {

	protected ModelloConverterDefinition definizione;
	protected UtilsXPath utilsXPath = new UtilsXPath();
	protected TelemUtilsToMap telemUtilsToMap = new TelemUtilsToMap();

	ConverterBase(ModelloConverterDefinition definizione) {
		this.definizione = definizione;
	}

	static DocumentBuilder newDocumentBuilder() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		// Documents with a DOCTYPE are rejected at parse time.
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		return factory.newDocumentBuilder();
	}

	/**
	 * Prefisso che gli SchemaComponents della definizione legano al namespace
	 * del modello.
	 */
	protected String getPrefisso() {
		// The prefix comes from the definition's current schema components, so a caller binding
		// the namespace to "x" changes every path built here.
		return definizione.getSchemaComponents().getNamespaceContext().getPrefix(definizione.getModelloNameSpace());
	}

	/**
	 * Percorso senza prefissi del nodo della parte, a partire dal nodo che la
	 * contiene (Intestazione, Dichiarazione, Riepilogo).
	 */
	protected String getPercorso(QuadroMappings quadro) {
		String root = quadro.getNodoXml();
		// Root parts (intestazione, riepilogo) sit under their own node. Other parts sit under the
		// Dichiarazione node, and parts not mapped on record B sit one level deeper, under the
		// DatiContabili node.
		if (!quadro.isRootNode()) {
			root = definizione.getNodeNameDichiarazione();
			if (!quadro.hasMappingOnRecordB())
				root = root + UtilsXPath.SEPARATOR + definizione.getNodeNameDatiContabili();
		}
		return telemUtilsToMap.cleanPrefix(quadro.getFullNode(root, getPrefisso()));
	}

	/**
	 * Un quadro non monomodulo ha i campi in elementi Modulo ripetuti.
	 */
	protected boolean isMultiModulo(QuadroMappings quadro) {
		// Only the first quadro ID is checked. Multi-module means listed among the quadri and not
		// among the monomodulo ones.
		String id = quadro.getQuadroID()[0];
		return definizione.getQuadri().containsKey(id) && !Arrays.asList(definizione.getQuadriMonomodulo()).contains(id);
	}

	/**
	 * Indice tra parentesi quadre alla fine del nodo o della chiave; 1 se manca.
	 */
	protected int getIndice(String nodo) {
		int inizio = nodo.lastIndexOf('[');
		// "Modulo[2]" gives 2 and "Modulo" gives 1. The text between '[' and the last character
		// must be an integer, or parseInt throws.
		return inizio < 0 ? 1 : Integer.parseInt(nodo.substring(inizio + 1, nodo.length() - 1));
	}

	/**
	 * Record B e quadri, le parti di una dichiarazione.
	 */
	protected List<QuadroMappings> getPartiDichiarazione() {
		List<QuadroMappings> parti = new ArrayList<QuadroMappings>();
		// Record B comes first, then the quadri in the order getQuadri() iterates them.
		parti.add(definizione.getQuadroMappings("#B"));
		parti.addAll(definizione.getQuadri().values());
		return parti;
	}

}
