package it.zallavo.entrate.sco.xmlconverter.util;

import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Properties che mantengono l'ordine in cui le chiavi sono state caricate.
 */
public class LinkedProperties extends Properties {

	private static final long serialVersionUID = 1L;

	private final Set<Object> chiavi = new LinkedHashSet<Object>();

	@Override
	public synchronized Object put(Object key, Object value) {
		chiavi.add(key);
		return super.put(key, value);
	}

	@Override
	public Set<Object> keySet() {
		return chiavi;
	}

}
