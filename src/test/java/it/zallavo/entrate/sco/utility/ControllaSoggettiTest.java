/*
 * Runs ControllaSoggetti end to end on string variants of the SCO01 sample. Each variant is
 * written to a fresh temporary file, and the test checks both the verdict and the captured report
 * lines.
 */
package it.zallavo.entrate.sco.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControllaSoggettiTest {

	@Rule
	public TemporaryFolder cartella = new TemporaryFolder();

	private String campione;
	private String stampato;

	@Before
	public void caricaCampione() throws Exception {
		campione = new String(Files.readAllBytes(Paths.get("src/test/resources/fornitura_SCO01.xml")), "UTF-8");
	}

	private boolean invia(String xml) throws Exception {
		File file = cartella.newFile();
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return inviaFile(file.getPath());
	}

	private boolean inviaFile(String path) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream stampa = new ByteArrayOutputStream();
		// Redirects stdout to a buffer. The finally block restores it and keeps the text even when
		// inviaFile throws.
		System.setOut(new PrintStream(stampa, true, "UTF-8"));
		try {
			return new ControllaSoggetti(path).inviaFile();
		} finally {
			System.setOut(out);
			stampato = stampa.toString("UTF-8");
		}
	}

	@Test
	public void fornituraDiEsempioSiInvia() throws Exception {
		assertTrue(invia(campione));
		assertTrue(stampato.contains("DICHIARAZIONE 00002: esito strutturale OK, esito controllo OK"));
	}

	@Test
	public void codiceFiscaleMalformatoNonSiInvia() throws Exception {
		// A 14-character code fails the regex while the XSD still accepts it, so only the control
		// esito is KO.
		assertFalse(invia(campione.replace("VRDGPP75M12F205X", "VRDGPP75M12F20")));
		assertTrue(stampato.contains("DICHIARAZIONE 00002: esito strutturale OK, esito controllo KO"));
	}

	@Test
	public void tipoFornitore01VuoleIlCodiceFiscaleDelFornitore() throws Exception {
		// With TipoFornitore 01, declaration 00001 is KO because its code differs from the
		// supplier's 01234567890. Setting the supplier and both subjects to RSSMRA80A01H501U lets
		// the file through.
		String inProprio = campione.replace(">10</sco:TipoFornitore", ">01</sco:TipoFornitore");
		assertFalse(invia(inProprio));
		assertTrue(stampato.contains("DICHIARAZIONE 00001: esito strutturale OK, esito controllo KO"));

		assertTrue(invia(inProprio.replace("01234567890", "RSRLWX43Y41X667P").replace("VRDGPP75M12F205X", "RSRLWX43Y41X667P")));
	}

	@Test
	public void dichiarazioneFuoriSchemaNonSiInvia() throws Exception {
		// Dropping this element gives a structural KO for that declaration.
		assertFalse(invia(campione.replace("<sco:Cognome>VERDI</sco:Cognome>", "")));
		assertTrue(stampato.contains("DICHIARAZIONE 00002: esito strutturale KO"));
	}

	@Test
	public void fileIlleggibileOtipoSconosciutoNonSiInvia() throws Exception {
		// A missing file and an unknown code both end in the outer catch, whose printed line names
		// the path or the code.
		assertFalse(inviaFile(new File(cartella.getRoot(), "assente.xml").getPath()));
		assertTrue(stampato.contains("assente.xml"));
		assertFalse(invia(campione.replace(">SCO01<", ">XYZ99<")));
		assertTrue(stampato.contains("XYZ99"));
	}

}
