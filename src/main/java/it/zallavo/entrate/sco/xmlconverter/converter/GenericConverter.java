/*
 * Adds no members of its own to GenericConverterToMap, whose contract it carries unchanged.
 */
package it.zallavo.entrate.sco.xmlconverter.converter;

public interface GenericConverter extends GenericConverterToMap {

}
