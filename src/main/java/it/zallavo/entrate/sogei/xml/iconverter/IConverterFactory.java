/*
 * Contract that ConverterFactory delegates to: for each tipoFornitura it supplies a map converter,
 * optionally bound to SchemaComponents, an XML converter, the model definition, and a reset.
 * ConverterFactory also requires implementations to declare a static no-argument getImpl.
 */
package it.zallavo.entrate.sogei.xml.iconverter;

import it.zallavo.entrate.sco.xmlconverter.converter.GenericConverter;
import it.zallavo.entrate.sco.xmlconverter.util.SchemaComponents;
import it.zallavo.entrate.sogei.xml.iconverter.converters.GenericConverterXML;
import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;

public interface IConverterFactory {

	public GenericConverter getInstanceToMAP(String tipoFornitura) throws Exception;

	public GenericConverter getInstanceToMAP(String tipoFornitura, SchemaComponents schemaComponents) throws Exception;

	public GenericConverterXML getInstanceToXML(String tipoFornitura) throws Exception;

	public void reset(String tipoFornitura);

	public ModelloConverterDefinition getConverterDefinition(String tipoFornitura) throws Exception;

}
