/*
 * Document converter that also reports which tipoFornitura it serves.
 */
package it.zallavo.entrate.sogei.xml.iconverter.converters;

public interface GenericConverterXML extends GenericConverterToDocument{
	public String getTipoFornitura();
}
