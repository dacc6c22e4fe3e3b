/*
 * Describes the model for one tipoFornitura: properties files by name, quadro mappings (all,
 * anagrafici, monomodulo IDs), namespace and alternate prefix lookup, and the names of the main
 * XML nodes. It also holds the paired map and XML converters, schema components that can be
 * replaced after creation, and the record B length. ConverterFactory returns it through
 * getConverterDefinition.
 */
package it.zallavo.entrate.sogei.xml.iconverter.model;

import it.zallavo.entrate.sco.xmlconverter.converter.GenericConverter;
import it.zallavo.entrate.sco.xmlconverter.util.LinkedProperties;
import it.zallavo.entrate.sco.xmlconverter.util.SchemaComponents;
import it.zallavo.entrate.sogei.xml.iconverter.converters.GenericConverterXML;

import java.util.Map;

public interface ModelloConverterDefinition {

	public String getTipoFornitura();
	public LinkedProperties getProperties(String nomeFile);
	public QuadroMappings getQuadroMappings(String quadri);
	public Map<String, QuadroMappings> getQuadri();
	public Map<String, QuadroMappings> getQuadriAnagrafici();
	public String[] getQuadriMonomodulo();
	public String getModelloNameSpace();
	public String getNameSpacePrefixAlt(String tag0, String tag1);
	public String getNodeNameDatiContabili();
	public String getNodeNameDichiarazione();
	public String getNodeNameFrontespizio();
	public String getNodeNameIntestazione();
	public String getNodeNameFornitura();
	public GenericConverter getConverterMAP();	
	public GenericConverterXML getConverterXML();
	public SchemaComponents getSchemaComponents();	
	public void setSchemaComponents( SchemaComponents schemaComponents);

	public int getRecordBLength();
	


}
