package it.zallavo.entrate.sogei.xml.iconverter.util;

import java.util.HashMap;
import java.util.Map;

public class TelemUtilsXML
{
	/**
	 * Fixed 0-based offsets: CF spans 1-16, MOD 17-24 and ID_SOFTWARE 73-88. From offset 89 on,
	 * the line is read in 24-char blocks of an 8-char key (kept untrimmed) and a 16-char value. A
	 * line shorter than 89 chars throws.
	 */
	private Map<String, String> _populateMap(String line)
	{
		Map<String, String> values = new HashMap<String, String>();
		values.put("CF", line.substring(1, 17).trim());
		values.put("MOD", line.substring(17, 25).trim());
		values.put("ID_SOFTWARE", line.substring(73, 89).trim());
		line = line.substring(89);

		while (line.length() > 3)
		{
			try
			{
				if (line.substring(0, 8).trim().length() > 0)
					values.put(line.substring(0, 8), line.substring(8, 24).trim());
				line = line.substring(24);
			}
			catch (Exception e)
			{
				// A trailing block shorter than 24 chars throws and is dropped.
				break;
			}
		}

		return values;
	}
	
	/**
	 * Sostituisce nel record il campo alla posizione indicata con il codice,
	 * completato a destra con spazi, o troncato, se di lunghezza diversa.
	 * 
	 * @param strbfr
	 * @param code
	 * @param dataPosition
	 * @param dataLenght
	 * @return Il record aggiornato
	 */
	public String fillRecordA(StringBuffer strbfr, String code, int dataPosition, int dataLenght)
	{
		TelemUtilsToXml telemUtilsToXml = new TelemUtilsToXml();
		
		if (code == null)
		{
			code = telemUtilsToXml.fillerGenerator(dataLenght);
		}
		else if (code.length() != dataLenght)
		{
			// Example: "AB" with length 4 gives "AB  ", and "ABCDEF" gives "ABCD", so record
			// length stays unchanged.
			code = telemUtilsToXml.fillWithCharRight(" ", code, dataLenght).substring(0, dataLenght);
		}

		// dataPosition is 1-based. Example: position 2, length 16 replaces buffer indices 1 to 16.
		strbfr.delete(dataPosition-1, dataPosition-1+dataLenght);
		strbfr.insert(dataPosition-1, code);

		return strbfr.toString();
	}
	
	
	/**
	 * Crea il RECORD A del file di output
	 * 
	 * @return Ritorna un StringBuffer che rappresenta il RECORD A del file di output
	 * @throws Exception 
	 */
	public StringBuffer createRecordA() throws Exception 
	{
		// The record is 1 + 1896 + 1 chars plus CRLF, 1900 in total.
		StringBuffer bufferA = new StringBuffer(1899);
		
		String campo_1 = "A"; // Identificativo Record
		TelemUtilsToXml telemUtilsToXml = new TelemUtilsToXml();
		String campo_2 = telemUtilsToXml.fillerGenerator(1896); // Filler
		String campo_12 = "A"; // Numero Record
		String campo_13 = "\r\n"; // Fine riga.
		
		bufferA.append(campo_1);
		bufferA.append(campo_2);
		bufferA.append(campo_12);
		bufferA.append(campo_13);

		return bufferA;
	}
	
	public StringBuffer createRecordB() throws Exception 
	{
		StringBuffer bufferB = new StringBuffer(1899);
		
		String campo_1 = "B"; // Identificativo Record
		TelemUtilsToXml telemUtilsToXml = new TelemUtilsToXml();
		String campo_2 = telemUtilsToXml.fillerGenerator(1896); // Filler
		String campo_156 = "A"; // Filler
		String campo_157 = "\r\n"; // Fine riga.
		
		bufferB.append(campo_1);
		bufferB.append(campo_2);
		bufferB.append(campo_156);
		bufferB.append(campo_157);

		return bufferB;
	}
}
