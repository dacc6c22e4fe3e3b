/*
 * Checks the SCO01 converters built by ConverterFactory against the sample supply. It covers node
 * and text mapping of each part, errors for missing nodes and unknown types, XSD validation, a
 * round trip through GenericConverterXML, and schema components supplied by the caller. The
 * factory keeps one definition per type across calls. As a result, getInstanceToMAP with custom
 * components changes what getConverterDefinition returns until reset is called.
 */
package it.zallavo.entrate.sogei.xml.iconverter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import it.zallavo.entrate.sco.xmlconverter.converter.GenericConverter;
import it.zallavo.entrate.sogei.xml.iconverter.converters.GenericConverterXML;
import it.zallavo.entrate.sogei.xml.iconverter.schemacomponents.AbstractSchemaComponents;
import it.zallavo.entrate.sogei.xml.reader.namespaces.ScoNamespaceContext;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class ConverterFactoryTest {

	private static final String TIPO = "SCO01";

	private String xml;
	private GenericConverter converter;

	@Before
	public void caricaCampione() throws Exception {
		xml = new String(Files.readAllBytes(Paths.get("src/test/resources/fornitura_SCO01.xml")), "UTF-8");
		converter = ConverterFactory.getInstanceToMAP(TIPO);
	}

	/**
	 * Returns the element at that position among those with the local name in any namespace, or
	 * null when there are fewer.
	 */
	private static Node nodo(String xml, String nome, int indice) throws Exception {
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		dbf.setNamespaceAware(true);
		Document doc = dbf.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		return doc.getElementsByTagNameNS("*", nome).item(indice);
	}

	@Test
	public void mappeDiDichiarazioneRecordAeRecordZ() throws Exception {
		Map<String, String> dichiarazione = converter.getDichiarazioneMapFromNode(nodo(xml, "Dichiarazione", 0));
		// Nine entries, including the second CD module's fields under keys ending in [2].
		assertEquals(9, dichiarazione.size());
		assertEquals("RSSMRA80A01H501U", dichiarazione.get("CodiceFiscale"));
		assertEquals("300", dichiarazione.get("AB002001"));
		assertEquals("A1", dichiarazione.get("CD001001"));
		assertEquals("100", dichiarazione.get("CD001002"));
		assertEquals("B2", dichiarazione.get("CD001001[2]"));
		assertEquals("200", dichiarazione.get("CD001002[2]"));

		Map<String, String> recordA = converter.getRecordAMapFromNode(nodo(xml, "Intestazione", 0));
		assertEquals(4, recordA.size());
		assertEquals("01234567890", recordA.get("CodiceFiscaleFornitore"));
		// The summary maps to the single NumeroDichiarazioni entry, and record B of the model is
		// 1900 characters long.
		assertEquals(Collections.singletonMap("NumeroDichiarazioni", "2"), converter.getRecordZMapFromNode(nodo(xml, "Riepilogo", 0)));
		assertEquals(1900, converter.getRecordBLength());
	}

	@Test
	public void formeTestualiConQualsiasiPrefissoEnodoMancante() throws Exception {
		// Moves the sample to a default namespace with no prefix. The maps must not change,
		// because lookup binds by namespace.
		String senzaPrefisso = xml.replace("<sco:", "<").replace("</sco:", "</").replace("xmlns:sco=", "xmlns=");
		assertEquals(converter.getDichiarazioneMapFromNode(nodo(xml, "Dichiarazione", 0)),
				converter.getDichiarazioneMapFromNode("00001", senzaPrefisso));
		assertEquals("10", converter.getRecordAMapFromNode(senzaPrefisso).get("TipoFornitore"));
		try {
			// The error message carries the XPath expression, and so the identificativo.
			converter.getDichiarazioneMapFromNode("00009", xml);
			fail("identificativo assente accettato");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("00009"));
		}
		try {
			// Renames both the opening and closing header tags, so no header node exists.
			converter.getRecordAMapFromNode(xml.replace("Intestazione>", "Testata>"));
			fail("Intestazione assente accettata");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("Intestazione"));
		}
	}

	@Test
	public void tipoSconosciuto() {
		try {
			ConverterFactory.getInstanceToMAP("XYZ99");
			fail("tipo sconosciuto accettato");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("XYZ99"));
		}
	}

	@Test
	public void validazioneControXsd() throws Exception {
		assertEquals(4, converter.getRecordAMapFromNodeWithValidation(nodo(xml, "Intestazione", 0)).size());
		assertEquals(9, converter.getDichiarazioneMapFromNodeWithValidation(nodo(xml, "Dichiarazione", 0)).size());
		converter.validaFornitura(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		try {
			// Removing Cognome from the first declaration makes node validation throw SAXException
			// before any map is built.
			converter.getDichiarazioneMapFromNodeWithValidation(nodo(xml.replace("<sco:Cognome>ROSSI</sco:Cognome>", ""), "Dichiarazione", 0));
			fail("dichiarazione senza Cognome accettata");
		} catch (SAXException e) {
			assertTrue(e.getMessage().contains("Nome"));
		}
		try {
			// Whole-file validation rejects a non-numeric count and quotes the value.
			converter.validaFornitura(new ByteArrayInputStream(xml.replace(">2</sco:NumeroDichiarazioni", ">due</sco:NumeroDichiarazioni").getBytes("UTF-8")));
			fail("fornitura non valida accettata");
		} catch (SAXException e) {
			assertTrue(e.getMessage().contains("due"));
		}
	}

	@Test
	public void fornituraDalleMappeRidaLeStesseMappeEvalida() throws Exception {
		GenericConverterXML converterXML = ConverterFactory.getInstanceToXML(TIPO);
		Map<String, String> recordA = converter.getRecordAMapFromNode(xml);
		List<Map<String, String>> dichiarazioni = Arrays.asList(converter.getDichiarazioneMapFromNode("00001", xml),
				converter.getDichiarazioneMapFromNode("00002", xml));
		// Rebuilds a full supply from record A and both declaration maps; its root uses the sco
		// prefix.
		Document fornitura = converterXML.geFornituraDocumentFromMaps(recordA, dichiarazioni);
		assertEquals("sco", fornitura.getDocumentElement().getPrefix());

		StringWriter testo = new StringWriter();
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(fornitura), new StreamResult(testo));
		// Once serialized and parsed again, the rebuilt supply must pass the XSD and map back to
		// the same record A and declarations.
		converter.validaFornitura(new ByteArrayInputStream(testo.toString().getBytes("UTF-8")));
		assertEquals(recordA, converter.getRecordAMapFromNode(testo.toString()));
		assertEquals(dichiarazioni.get(0), converter.getDichiarazioneMapFromNode("00001", testo.toString()));
		assertEquals(dichiarazioni.get(1), converter.getDichiarazioneMapFromNode("00002", testo.toString()));

		Map<String, String> recordZ = converter.getRecordZMapFromNode(nodo(xml, "Riepilogo", 0));
		// Record Z makes the same round trip on its own document.
		assertEquals(recordZ, converter.getRecordZMapFromNode(converterXML.getRecordZDocumentFromMap(recordZ).getDocumentElement()));
	}

	@Test
	public void recordAvuotoTogliLIntestazioneSoloSeGestito() throws Exception {
		GenericConverterXML converterXML = ConverterFactory.getInstanceToXML(TIPO);
		List<Map<String, String>> dichiarazioni = Arrays.asList(converter.getDichiarazioneMapFromNode("00002", xml));
		Map<String, String> vuoto = new HashMap<String, String>();
		// With an empty record A, a third argument of true drops Intestazione and false keeps it.
		assertEquals(0, converterXML.geFornituraDocumentFromMaps(vuoto, dichiarazioni, true).getElementsByTagNameNS("*", "Intestazione").getLength());
		assertEquals(1, converterXML.geFornituraDocumentFromMaps(vuoto, dichiarazioni, false).getElementsByTagNameNS("*", "Intestazione").getLength());
	}

	@Test
	public void schemaComponentsDiDefaultEdelChiamante() throws Exception {
		AbstractSchemaComponents standard = (AbstractSchemaComponents) ConverterFactory.getConverterDefinition(TIPO).getSchemaComponents();
		assertEquals("sco", standard.getTargetPrefix());
		assertEquals("/sco:Fornitura/sco:Intestazione/sco:TipoFornitore", standard.getPathTipoFornitore());

		final String namespace = ConverterFactory.getConverterDefinition(TIPO).getModelloNameSpace();
		// Binds the model namespace to prefix x, so generated paths use x: instead of sco:.
		AbstractSchemaComponents delChiamante = new AbstractSchemaComponents() {
			protected NamespaceContext initNameSpaceContext() {
				return new ScoNamespaceContext(namespace, "x");
			}
		};
		GenericConverter conSuoi = ConverterFactory.getInstanceToMAP(TIPO, delChiamante);
		// Passing components to the factory installs them on the cached definition.
		assertSame(delChiamante, ConverterFactory.getConverterDefinition(TIPO).getSchemaComponents());
		assertEquals("/x:Fornitura/x:Intestazione/x:SpazioUtente", delChiamante.getPathSpazioUtente());
		// The x-bound converter still reads the sco-prefixed sample, since only the namespace must
		// match.
		assertEquals("PROVA", conSuoi.getRecordAMapFromNode(xml).get("SpazioUtente"));

		// Restores the default components, so later tests in the same JVM see the sco binding.
		ConverterFactory.reset(TIPO);
		assertNotSame(delChiamante, ConverterFactory.getConverterDefinition(TIPO).getSchemaComponents());
	}

}
