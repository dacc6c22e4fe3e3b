/*
 * Unit checks of the path helpers, fixed-width record A filling and the ListaItem queue, each on
 * small literal inputs.
 */
package it.zallavo.entrate.sogei.xml.iconverter.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import it.zallavo.entrate.sogei.xml.iconverter.model.ListaItem;
import it.zallavo.entrate.sogei.xml.iconverter.model.QuadroMappings;
import it.zallavo.entrate.sogei.xml.iconverter.model.Tag;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

public class UtilitaTest {

	@Test
	public void percorsiConIndiceSoloPerNodiRipetuti() throws Exception {
		// Two Modulo siblings and one B leaf under a prefixed root.
		String xml = "<s:Quadro xmlns:s=\"urn:x\"><s:Modulo><s:A>1</s:A></s:Modulo>"
				+ "<s:Modulo><s:A>2</s:A></s:Modulo><s:B>3</s:B></s:Quadro>";
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		List<Tag> tags = new ArrayList<Tag>();
		new TelemUtilsToMap().getAllPathsWithIndex(doc.getDocumentElement(), tags, "", new HashMap<String, Integer>(), "s");

		// Only the repeated Modulo gets indices; B keeps a plain path.
		assertEquals(3, tags.size());
		assertEquals("s:Quadro/s:Modulo[1]/s:A", tags.get(0).getxPath());
		assertEquals("s:Quadro/s:Modulo[2]/s:A", tags.get(1).getxPath());
		assertEquals("2", tags.get(1).getValue());
		assertEquals("s:Quadro/s:B", tags.get(2).getxPath());

		UtilsXPath utils = new UtilsXPath();
		// getModulo returns the indexed Modulo segment, or null when the path has none.
		// removeLastIndex drops the trailing [n].
		assertEquals("s:Modulo[2]", utils.getModulo(tags.get(1).getxPath()));
		assertNull(utils.getModulo(tags.get(2).getxPath()));
		assertEquals("s:Modulo", utils.removeLastIndex("s:Modulo[2]"));
	}

	/**
	 * Fails if the calls take longer than ten seconds.
	 */
	@Test(timeout = 10000)
	public void nodiDelPercorso() throws Exception {
		UtilsXPath utils = new UtilsXPath();
		assertEquals("Fornitura", utils.getFirstNode("/Fornitura/Dichiarazione"));
		// When the relative path starts with the last base node, that node appears once.
		// Otherwise, as in the next case, the two paths are simply joined.
		assertEquals("Modulo/Quadro/Modulo/Importo", utils.getAbsoluteXPath("Modulo/Quadro/Modulo", "Modulo/Importo", null, null));
		assertEquals("Dichiarazione/QuadroCD/CD/Importo", utils.getAbsoluteXPath("Dichiarazione/QuadroCD", "CD/Importo", null, null));
		// Each segment keeps only the text after its last colon.
		assertEquals("Codice/Importo", new TelemUtilsToMap().cleanPrefix("s:t:Codice/s:Importo"));
		// The file name is Quadro, then the id, then .properties.
		assertEquals("QuadroCD.properties", new QuadroMappings("CD", "CD").getNomeFileProperties());
	}

	@Test
	public void recordAaLunghezzaFissaEcampoAlSuoPosto() throws Exception {
		TelemUtilsXML telem = new TelemUtilsXML();
		StringBuffer recordA = telem.createRecordA();
		assertEquals(1900, recordA.length());

		// Position 16 is one-based, so the eight-character field is substring(15, 23). SCO01 is
		// padded with spaces, and the first character stays A.
		String record = telem.fillRecordA(recordA, "SCO01", 16, 8);
		assertEquals(1900, record.length());
		assertEquals("SCO01   ", record.substring(15, 23));
		assertEquals('A', record.charAt(0));

		// A longer value is cut to the field width, and the record length does not change.
		record = telem.fillRecordA(recordA, "SCO01ESTESO", 16, 8);
		assertEquals(1900, record.length());
		assertEquals("SCO01EST", record.substring(15, 23));
	}

	@Test
	public void listaItemRestituisceInOrdineDiArrivo() {
		ListaItem lista = new ListaItem();
		lista.putInCoda("primo");
		lista.putInCoda("secondo");
		// Items come out in insertion order, and an empty queue returns null.
		assertEquals("primo", lista.getInTesta());
		assertEquals("secondo", lista.getInTesta());
		assertNull(lista.getInTesta());
	}

}
