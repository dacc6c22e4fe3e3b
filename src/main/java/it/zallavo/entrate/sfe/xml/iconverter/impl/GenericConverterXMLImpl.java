package it.zallavo.entrate.sfe.xml.iconverter.impl;

import it.zallavo.entrate.sogei.xml.iconverter.converters.GenericConverterXML;
import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;

import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

/**
 * Conversione mappa dei campi del tracciato telematico -> XML.
 */
public class GenericConverterXMLImpl extends ConverterBase implements GenericConverterXML {

	public GenericConverterXMLImpl(ModelloConverterDefinition definizione) {
		super(definizione);
	}

	public String getTipoFornitura() {
		return definizione.getTipoFornitura();
	}

	public Document getDichiarazioneDocumentFromMap(Map<String, String> map) throws Exception {
		throw new UnsupportedOperationException();
	}

	public Document getRecordADocumentFromMap(Map<String, String> recordAMap) throws Exception {
		throw new UnsupportedOperationException();
	}

	public Document getRecordZDocumentFromMap(Map<String, String> recordZMap) throws Exception {
		throw new UnsupportedOperationException();
	}

	public Document geFornituraDocumentFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList) throws Exception {
		throw new UnsupportedOperationException();
	}

	public Document geFornituraDocumentFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList, boolean manageEmptyRecordX) throws Exception {
		throw new UnsupportedOperationException();
	}

	public Document geMessaggioDocumentCryptFromMaps(Map<String, String> recXMap, List<Map<String, String>> mapList) throws Exception {
		throw new UnsupportedOperationException();
	}

}
