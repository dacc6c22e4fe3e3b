/*
 * Declares how XML is turned into string-keyed maps: the dichiarazione from a DOM node or from an
 * identificativo plus XML text, record A from a node or from text, and record Z from a node. It
 * also has validating variants for the dichiarazione and record A, and a check of a whole
 * fornitura read from a stream.
 */
package it.zallavo.entrate.sco.xmlconverter.converter;

import java.io.InputStream;
import java.util.Map;

import org.w3c.dom.Node;

public interface GenericConverterToMap {
	public int getRecordBLength();

	public Map<String, String> getDichiarazioneMapFromNode(Node node) throws Exception;

	public Map<String, String> getDichiarazioneMapFromNode(String identificativo, String xml) throws Exception;

	public Map<String, String> getRecordAMapFromNode(Node node) throws Exception;

	public Map<String, String> getRecordAMapFromNode(String xml) throws Exception;

	public Map<String, String> getRecordZMapFromNode(Node node) throws Exception;

	public Map<String, String> getDichiarazioneMapFromNodeWithValidation(Node node) throws Exception;

	public Map<String, String> getRecordAMapFromNodeWithValidation(Node node) throws Exception;

	public void validaFornitura(InputStream inputStream) throws Exception;

}
