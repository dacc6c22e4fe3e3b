package it.zallavo.entrate.sogei.xml.iconverter.model;

/**
 * xPath e valore di una foglia del documento.
 */
public class Tag {
	private String xPath;
	private String value;

	public String getxPath() {
		return xPath;
	}

	public void setxPath(String xPath) {
		this.xPath = xPath;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
