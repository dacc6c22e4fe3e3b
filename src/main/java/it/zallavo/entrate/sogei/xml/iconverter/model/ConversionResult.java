/*
 * Mutable holder for the outcome of converting one element: an identifier, a structural outcome
 * and a check outcome, the element kind, and two message lists that grow in insertion order.
 */
package it.zallavo.entrate.sogei.xml.iconverter.model;

import java.util.ArrayList;
import java.util.List;

public class ConversionResult {
	/**
	 * OK/KO and INTESTAZIONE/DICHIARAZIONE are static ints sharing the values 0 and 1, so a bare
	 * int doesn't tell an outcome from a kind; a new instance starts with both outcomes and
	 * tipoElem at 0.
	 */
	public static int OK=0;
	public static int KO=1;
	public static int INTESTAZIONE=0;
	public static int DICHIARAZIONE=1;
	private String identificativo;
	private int esitoStrutturale;
	private int esitoControllo ;
	private int tipoElem;
	private List<String> segnalazioniStrutturali = new ArrayList<String>();
	private List<String> segnalazioniControllo = new ArrayList<String>();
	
	public int getEsitoStrutturale() {
		return esitoStrutturale;
	}
	public void setEsitoStrutturale(int esitoStrutturale) {
		this.esitoStrutturale = esitoStrutturale;
	}
	public int getEsitoControllo() {
		return esitoControllo;
	}
	public void setEsitoControllo(int esitoControllo) {
		this.esitoControllo = esitoControllo;
	}
	public void addSegnalazioneStrutturale(String seg) {
		segnalazioniStrutturali.add(seg);
	}
	public int countSegnalazioniStrutturali() {
		return segnalazioniStrutturali.size();
	}
	/**
	 * The index is zero-based and must be below countSegnalazioniStrutturali, or ArrayList throws
	 * IndexOutOfBoundsException; getSegnalazioneControllo works the same way.
	 */
	public String getSegnalazioneStrutturale(int i) {
		return segnalazioniStrutturali.get(i);
	}
	public void addSegnalazioneControllo(String seg) {
		segnalazioniControllo.add(seg);
	}
	public int countSegnalazioniControllo() {
		return segnalazioniControllo.size();
	}
	public String getSegnalazioneControllo(int i) {
		return segnalazioniControllo.get(i);
	}
	public int getTipoElem() {
		return tipoElem;
	}
	public void setTipoElem(int tipoElem) {
		this.tipoElem = tipoElem;
	}
	public String getIdentificativo() {
		return identificativo;
	}
	public void setIdentificativo(String identificativo) {
		this.identificativo = identificativo;
	}
	

}
