/*
 * Decides whether a supply file may be sent. The file is parsed once into a DOM, and its
 * CodiceFornitura picks the converter and the model definition. The definition's schema components
 * give the XPath of TipoFornitore, and its node names locate the header and each Dichiarazione.
 * The header is mapped first because its CodiceFiscaleFornitore is what every subject is compared
 * with. Each outcome is queued as a ConversionResult and printed in arrival order only after
 * parsing has succeeded, while the verdict is built up.
 */
package it.zallavo.entrate.sco.utility;

import it.zallavo.entrate.sco.xmlconverter.converter.GenericConverter;
import it.zallavo.entrate.sogei.xml.iconverter.ConverterFactory;
import it.zallavo.entrate.sogei.xml.iconverter.model.ConversionResult;
import it.zallavo.entrate.sogei.xml.iconverter.model.ListaItem;
import it.zallavo.entrate.sogei.xml.iconverter.model.ModelloConverterDefinition;
import it.zallavo.entrate.sogei.xml.iconverter.schemacomponents.AbstractSchemaComponents;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Controlla i soggetti di una fornitura e dice se il file si puo' inviare:
 * intestazione e dichiarazioni devono essere valide rispetto all'XSD del
 * modello, e il codice fiscale di ogni soggetto ben formato e, per chi invia le
 * proprie dichiarazioni (TipoFornitore 01), uguale a quello del fornitore.
 */
public class ControllaSoggetti {

	/**
	 * The whole string must match one of two forms. The first is a 16-character code: six letters,
	 * two digits, a letter, two digits, a letter, three digits, a letter. The second is eleven
	 * digits. So RSSMRA80A01H501U and 01234567890 pass, and the 14-character VRDGPP75M12F20 does
	 * not.
	 */
	private static final Pattern CODICE_FISCALE = Pattern.compile("[A-Z]{6}[0-9]{2}[A-Z][0-9]{2}[A-Z][0-9]{3}[A-Z]|[0-9]{11}");
	private static final String TIPO_FORNITORE_IN_PROPRIO = "01";

	private String path;

	public ControllaSoggetti(String path) {
		this.path = path;
	}

	public boolean inviaFile() {
		ListaItem risultati = new ListaItem();
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// The parser rejects any document containing a DOCTYPE declaration, and the exception
			// ends in the outer catch, so the file is refused.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document doc = factory.newDocumentBuilder().parse(new File(path));
			// The first CodiceFornitura in any namespace is used. If there is none, item(0) is
			// null and the call throws. An unknown code makes the factory throw with the code in
			// its message. Both cases end in the outer catch.
			String tipoFornitura = doc.getElementsByTagNameNS("*", "CodiceFornitura").item(0).getTextContent();
			GenericConverter converter = ConverterFactory.getInstanceToMAP(tipoFornitura);
			ModelloConverterDefinition definizione = ConverterFactory.getConverterDefinition(tipoFornitura);

			AbstractSchemaComponents schemaComponents = (AbstractSchemaComponents) definizione.getSchemaComponents();
			XPath xPath = XPathFactory.newInstance().newXPath();
			xPath.setNamespaceContext(schemaComponents.getNamespaceContext());
			String tipoFornitore = xPath.evaluate(schemaComponents.getPathTipoFornitore(), doc);

			ConversionResult intestazione = new ConversionResult();
			intestazione.setTipoElem(ConversionResult.INTESTAZIONE);
			// This starts empty so that, if the header fails validation, the TipoFornitore 01
			// comparison sees null and marks each subject KO instead of throwing.
			Map<String, String> recordA = new HashMap<String, String>();
			try {
				recordA = converter.getRecordAMapFromNodeWithValidation(
						doc.getElementsByTagNameNS(definizione.getModelloNameSpace(), definizione.getNodeNameIntestazione()).item(0));
			} catch (Exception e) {
				intestazione.setEsitoStrutturale(ConversionResult.KO);
				intestazione.addSegnalazioneStrutturale(e.getMessage());
			}
			// The header result is queued even when KO, so a bad header alone makes the file
			// unsendable.
			risultati.putInCoda(intestazione);

			NodeList dichiarazioni = doc.getElementsByTagNameNS(definizione.getModelloNameSpace(), definizione.getNodeNameDichiarazione());
			for (int i = 0; i < dichiarazioni.getLength(); i++) {
				Element dichiarazione = (Element) dichiarazioni.item(i);
				ConversionResult risultato = new ConversionResult();
				risultato.setTipoElem(ConversionResult.DICHIARAZIONE);
				risultato.setIdentificativo(dichiarazione.getAttribute("identificativo"));
				try {
					// A validation failure, or a missing CodiceFiscale entry (matcher on null
					// throws), is reported as a structural error, not a control error.
					String codiceFiscale = converter.getDichiarazioneMapFromNodeWithValidation(dichiarazione).get("CodiceFiscale");
					String motivo = null;
					// The format is checked first. A well-formed code is compared with the
					// supplier's only when TipoFornitore is 01.
					if (!CODICE_FISCALE.matcher(codiceFiscale).matches())
						motivo = "Codice fiscale del soggetto non valido: " + codiceFiscale;
					else if (TIPO_FORNITORE_IN_PROPRIO.equals(tipoFornitore) && !codiceFiscale.equals(recordA.get("CodiceFiscaleFornitore")))
						motivo = "Codice fiscale del soggetto " + codiceFiscale + " diverso da quello del fornitore con TipoFornitore "
								+ TIPO_FORNITORE_IN_PROPRIO;
					if (motivo != null) {
						risultato.setEsitoControllo(ConversionResult.KO);
						risultato.addSegnalazioneControllo(motivo);
					}
				} catch (Exception e) {
					risultato.setEsitoStrutturale(ConversionResult.KO);
					risultato.addSegnalazioneStrutturale(e.getMessage());
				}
				risultati.putInCoda(risultato);
			}
		} catch (Exception e) {
			System.out.println("Errore nella lettura della fornitura " + path + ": " + e);
			return false;
		}

		boolean invia = true;
		// This drains the FIFO queue, header first, then declarations in document order. Every
		// result is still dequeued and printed after invia turns false, because getInTesta runs
		// before the && is evaluated.
		while (risultati.size() > 0) {
			ConversionResult risultato = (ConversionResult) risultati.getInTesta();
			System.out.println((risultato.getTipoElem() == ConversionResult.INTESTAZIONE ? "INTESTAZIONE" : "DICHIARAZIONE " + risultato.getIdentificativo())
					+ ": esito strutturale " + getEsito(risultato.getEsitoStrutturale()) + ", esito controllo " + getEsito(risultato.getEsitoControllo()));
			for (int i = 0; i < risultato.countSegnalazioniStrutturali(); i++)
				System.out.println("\tstrutturale: " + risultato.getSegnalazioneStrutturale(i));
			for (int i = 0; i < risultato.countSegnalazioniControllo(); i++)
				System.out.println("\tcontrollo: " + risultato.getSegnalazioneControllo(i));
			// A result counts only if both esiti equal OK. For example, a declaration with
			// structural OK and control KO makes the method return false.
			invia = invia && risultato.getEsitoStrutturale() == ConversionResult.OK && risultato.getEsitoControllo() == ConversionResult.OK;
		}
		return invia;
	}

	/**
	 * Any value other than OK, not only KO, prints as KO.
	 */
	private String getEsito(int esito) {
		return esito == ConversionResult.OK ? "OK" : "KO";
	}

}
