/*
 * Hands out converters through one process-wide instance that caches a
 * ModelloConverterDefinitionImpl per tipo fornitura, built on first request in
 * getConverterDefinition. Both getInstanceToMAP variants and getInstanceToXML go through that
 * cache and return the converters the definition built in its constructor, so repeated calls for a
 * tipo share the same converter objects. reset drops a cached definition so the next request
 * reloads it from the classpath.
 */
package it.zallavo.entrate.sfe.xml.iconverter.impl;

import it.zallavo.entrate.sco.xmlconverter.converter.GenericConverter;
import it.zallavo.entrate.sco.xmlconverter.util.SchemaComponents;
import it.zallavo.entrate.sogei.xml.iconverter.IConverterFactory;
import it.zallavo.entrate.sogei.xml.iconverter.converters.GenericConverterXML;
import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;

import java.util.HashMap;
import java.util.Map;

/**
 * Implementazione di default di IConverterFactory: legge il modello di ogni
 * tipo fornitura dal classpath e lo conserva fino al reset.
 */
public class ConverterFactoryImpl implements IConverterFactory {

	private static final ConverterFactoryImpl impl = new ConverterFactoryImpl();

	private Map<String, ModelloConverterDefinition> definizioni = new HashMap<String, ModelloConverterDefinition>();

	public static ConverterFactoryImpl getImpl() {
		return impl;
	}

	public GenericConverter getInstanceToMAP(String tipoFornitura) throws Exception {
		return getInstanceToMAP(tipoFornitura, null);
	}

	/**
	 * A non-null schemaComponents is set on the shared cached definition, so it stays in effect
	 * for later callers of the same tipo fornitura until reset.
	 */
	public GenericConverter getInstanceToMAP(String tipoFornitura, SchemaComponents schemaComponents) throws Exception {
		ModelloConverterDefinition definizione = getConverterDefinition(tipoFornitura);
		if (schemaComponents != null)
			definizione.setSchemaComponents(schemaComponents);
		return definizione.getConverterMAP();
	}

	public GenericConverterXML getInstanceToXML(String tipoFornitura) throws Exception {
		return getConverterDefinition(tipoFornitura).getConverterXML();
	}

	public synchronized void reset(String tipoFornitura) {
		definizioni.remove(tipoFornitura);
	}

	/**
	 * Synchronized together with reset so lookup and insert happen as one step; if the constructor
	 * throws, nothing is cached and the next call retries.
	 */
	public synchronized ModelloConverterDefinition getConverterDefinition(String tipoFornitura) throws Exception {
		ModelloConverterDefinition definizione = definizioni.get(tipoFornitura);
		if (definizione == null) {
			definizione = new ModelloConverterDefinitionImpl(tipoFornitura);
			definizioni.put(tipoFornitura, definizione);
		}
		return definizione;
	}

}
