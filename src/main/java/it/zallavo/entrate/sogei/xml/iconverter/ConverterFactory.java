/*
 * Static front that forwards every request to an IConverterFactory picked at run time. getImpl
 * reads the class name from a system property, falls back to the built-in default, loads the class
 * by reflection and calls its static no-argument getImpl. Nothing is cached, so every call repeats
 * the lookup and a changed property applies on the next call. The getInstance overloads only alias
 * getInstanceToMAP, whose one-argument form passes a null SchemaComponents.
 */
package it.zallavo.entrate.sogei.xml.iconverter;

import it.zallavo.entrate.sco.xmlconverter.converter.GenericConverter;
import it.zallavo.entrate.sco.xmlconverter.util.SchemaComponents;
import it.zallavo.entrate.sogei.xml.iconverter.converters.GenericConverterXML;
import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;

import java.lang.reflect.Method;

/**
 * Factory dei converter: delega ogni richiesta all'implementazione di
 * IConverterFactory caricata dinamicamente.
 */

public class ConverterFactory {

	// implementazione di default;
	private static final String DEFAULT_IMPL = "it.zallavo.entrate.sfe.xml.iconverter.impl.ConverterFactoryImpl";
	private static final String CUSTOM_IMPL_PROPERTY = "it.zallavo.sogei.iconverter.defaultImpl";

	// la classe di implementazione puo' essere sovrascritta tramite system property;
	// l'istanza si ottiene dal suo metodo statico getImpl()
	private static IConverterFactory getImpl() throws Exception {
		String impl = System.getProperty(CUSTOM_IMPL_PROPERTY);
		if (impl == null) {
			impl = DEFAULT_IMPL;
		}
		// Class.forName throws ClassNotFoundException for a name it cannot load, and
		// getDeclaredMethod finds only a method declared on that class itself, not an inherited
		// one.
		Class implClass = Class.forName(impl);
		Method method = implClass.getDeclaredMethod("getImpl");
		Object result = method.invoke(null);
		return (IConverterFactory) result;
	}

	public static GenericConverter getInstance(String tipoFornitura) throws Exception {
		return getInstanceToMAP(tipoFornitura);
	}

	public static GenericConverter getInstance(String tipoFornitura, SchemaComponents schemaComponents)
			throws Exception {
		return getInstanceToMAP(tipoFornitura, schemaComponents);
	}

	public static GenericConverter getInstanceToMAP(String tipoFornitura) throws Exception {
		return getInstanceToMAP(tipoFornitura, null);
	}

	public static GenericConverter getInstanceToMAP(String tipoFornitura, SchemaComponents schemaComponents)
			throws Exception {
		return getImpl().getInstanceToMAP(tipoFornitura, schemaComponents);
	}

	public static GenericConverterXML getInstanceToXML(String tipoFornitura) throws Exception {
		return getImpl().getInstanceToXML(tipoFornitura);
	}

	public static ModelloConverterDefinition getConverterDefinition(String tipoFornitura) throws Exception {
		return getImpl().getConverterDefinition(tipoFornitura);
	}

	/**
	 * Synchronized on the class, so concurrent resets through here run one at a time; the other
	 * static methods are not held off by this lock.
	 */
	public synchronized static void reset(String tipoFornitura) throws Exception {
		getImpl().reset(tipoFornitura);
	}
}
