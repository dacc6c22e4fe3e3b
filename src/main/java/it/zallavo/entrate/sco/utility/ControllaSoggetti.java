package it.zallavo.entrate.sco.utility;

public class ControllaSoggetti {

	private String path;

	public ControllaSoggetti(String path) {
		this.path = path;
	}

	public boolean inviaFile() {
		throw new UnsupportedOperationException("controllo dei soggetti non ancora disponibile: " + path);
	}

}
