/*
 * Works in the opposite direction to the map converters: it builds DOM Documents from string-keyed
 * maps. It makes either one document per dichiarazione, record A or record Z map, or a fornitura
 * or messaggio document from a record X map plus a list of maps.
 */
package it.zallavo.entrate.sogei.xml.iconverter.converters;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public interface GenericConverterToDocument {
	public Document getDichiarazioneDocumentFromMap(Map<String, String> map) throws Exception;
	public Document getRecordADocumentFromMap(Map<String, String> recordAMap) throws Exception;
	public Document getRecordZDocumentFromMap(Map<String, String> recordZMap) throws Exception;
	public Document geFornituraDocumentFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList) throws Exception;
	public Document geFornituraDocumentFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList,boolean manageEmptyRecordX) throws Exception;	
	public Document geMessaggioDocumentCryptFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList) throws Exception;	

}
