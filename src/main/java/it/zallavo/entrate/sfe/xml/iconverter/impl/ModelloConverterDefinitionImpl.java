/*
 * Loads a tipo fornitura's model from classpath resources relative to this class:
 * modello.properties for node names, namespace, prefix and part lists, one LinkedProperties
 * mapping per part, and the XSD. The constructor registers records #A, #B and #Z and the quadri
 * listed in modello.properties, loading each part's mapping file into mappings keyed by file name,
 * then builds the namespace context and both converters. Everything is read once at construction;
 * the converters then call back into these getters.
 */
package it.zallavo.entrate.sfe.xml.iconverter.impl;

import it.zallavo.entrate.sco.xmlconverter.converter.GenericConverter;
import it.zallavo.entrate.sco.xmlconverter.util.LinkedProperties;
import it.zallavo.entrate.sco.xmlconverter.util.SchemaComponents;
import it.zallavo.entrate.sogei.xml.iconverter.converters.GenericConverterXML;
import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;
import it.zallavo.entrate.sogei.xml.iconverter.model.QuadroMappings;
import it.zallavo.entrate.sogei.xml.iconverter.schemacomponents.AbstractSchemaComponents;
import it.zallavo.entrate.sogei.xml.reader.namespaces.ScoNamespaceContext;

import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;
import javax.xml.validation.SchemaFactory;

/**
 * Modello di un tipo fornitura, letto dalla cartella del classpath
 * it/zallavo/entrate/sfe/xml/iconverter/impl/&lt;tipo&gt;/: modello.properties,
 * un file di mapping per parte e l'XSD.
 */
public class ModelloConverterDefinitionImpl implements ModelloConverterDefinition {

	private String tipoFornitura;
	private Properties modello;
	private Map<String, QuadroMappings> quadri = new LinkedHashMap<String, QuadroMappings>();
	private Map<String, QuadroMappings> quadriAnagrafici = new LinkedHashMap<String, QuadroMappings>();
	/**
	 * Keyed by file name, so parts naming the same file share one LinkedProperties, a later load
	 * replacing the earlier.
	 */
	private Map<String, LinkedProperties> mappings = new HashMap<String, LinkedProperties>();
	/**
	 * Replaced by setSchemaComponents; getNameSpacePrefixAlt resolves through whichever instance
	 * is current.
	 */
	private SchemaComponents schemaComponents;
	private GenericConverter converterMAP;
	private GenericConverterXML converterXML;

	public ModelloConverterDefinitionImpl(String tipoFornitura) throws Exception {
		this.tipoFornitura = tipoFornitura;
		// A relative resource name resolves against this class's package folder; the check gives
		// an unknown-type error before any file is loaded.
		if (getClass().getResource(tipoFornitura + "/modello.properties") == null)
			throw new Exception("Tipo fornitura sconosciuto: " + tipoFornitura);
		modello = carica("modello.properties", new Properties());

		// Each record's mapping file is loaded immediately, so a missing file makes the
		// constructor throw.
		aggiungi(quadriAnagrafici, "#A", new QuadroMappings(true, new String[] { "#A" }, getNodeNameIntestazione(), "RecordA"));
		aggiungi(quadriAnagrafici, "#B", new QuadroMappings(new String[] { "#B" }, getNodeNameFrontespizio(), "RecordB"));
		aggiungi(quadriAnagrafici, "#Z", new QuadroMappings(true, new String[] { "#Z" }, modello.getProperty("nodoRiepilogo"), "RecordZ"));
		// Each comma-separated name becomes a part in listed order; spaces around commas stay in
		// the names, and a missing quadri property throws NullPointerException.
		for (String quadro : modello.getProperty("quadri").split(","))
			aggiungi(quadri, quadro, new QuadroMappings(quadro));

		final NamespaceContext namespaceContext = new ScoNamespaceContext(getModelloNameSpace(), modello.getProperty("prefisso"));
		schemaComponents = new AbstractSchemaComponents() {
			protected NamespaceContext initNameSpaceContext() {
				return namespaceContext;
			}
		};
		// The XSD named by the xsd property is compiled here with the W3C XML Schema factory, so
		// an invalid schema makes the constructor throw.
		converterMAP = new GenericConverterImpl(this, SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
				.newSchema(getClass().getResource(tipoFornitura + "/" + modello.getProperty("xsd"))));
		converterXML = new GenericConverterXMLImpl(this);
	}

	/**
	 * Loads a model file into the given Properties, closing the stream even when loading fails;
	 * the type parameter lets mapping files come back as LinkedProperties with their key order
	 * kept.
	 */
	private <T extends Properties> T carica(String nomeFile, T properties) throws Exception {
		InputStream in = getClass().getResourceAsStream(tipoFornitura + "/" + nomeFile);
		if (in == null)
			throw new Exception("File del modello " + tipoFornitura + " non trovato: " + nomeFile);
		try {
			properties.load(in);
		} finally {
			in.close();
		}
		return properties;
	}

	private void aggiungi(Map<String, QuadroMappings> parti, String id, QuadroMappings quadro) throws Exception {
		parti.put(id, quadro);
		mappings.put(quadro.getNomeFileProperties(), carica(quadro.getNomeFileProperties(), new LinkedProperties()));
	}

	public String getTipoFornitura() {
		return tipoFornitura;
	}

	public LinkedProperties getProperties(String nomeFile) {
		return mappings.get(nomeFile);
	}

	public QuadroMappings getQuadroMappings(String quadri) {
		QuadroMappings quadro = this.quadri.get(quadri);
		// A quadro takes precedence over a record with the same id; an unknown id returns null.
		return quadro != null ? quadro : quadriAnagrafici.get(quadri);
	}

	public Map<String, QuadroMappings> getQuadri() {
		return quadri;
	}

	public Map<String, QuadroMappings> getQuadriAnagrafici() {
		return quadriAnagrafici;
	}

	public String[] getQuadriMonomodulo() {
		// Read on every call; throws NullPointerException when quadriMonomodulo is absent.
		return modello.getProperty("quadriMonomodulo").split(",");
	}

	public String getModelloNameSpace() {
		return modello.getProperty("namespace");
	}

	public String getNameSpacePrefixAlt(String tag0, String tag1) {
		// With the context built in the constructor this is the prefix from the prefisso property;
		// null if none is bound to the model namespace.
		return schemaComponents.getNamespaceContext().getPrefix(getModelloNameSpace());
	}

	public String getNodeNameDatiContabili() {
		return modello.getProperty("nodoDatiContabili");
	}

	public String getNodeNameDichiarazione() {
		return modello.getProperty("nodoDichiarazione");
	}

	public String getNodeNameFrontespizio() {
		return modello.getProperty("nodoFrontespizio");
	}

	public String getNodeNameIntestazione() {
		return modello.getProperty("nodoIntestazione");
	}

	public String getNodeNameFornitura() {
		return modello.getProperty("nodoFornitura");
	}

	public GenericConverter getConverterMAP() {
		return converterMAP;
	}

	public GenericConverterXML getConverterXML() {
		return converterXML;
	}

	public SchemaComponents getSchemaComponents() {
		return schemaComponents;
	}

	public void setSchemaComponents(SchemaComponents schemaComponents) {
		this.schemaComponents = schemaComponents;
	}

	public int getRecordBLength() {
		// Throws NumberFormatException when lunghezzaRecordB is missing or not an integer.
		return Integer.parseInt(modello.getProperty("lunghezzaRecordB"));
	}

}
