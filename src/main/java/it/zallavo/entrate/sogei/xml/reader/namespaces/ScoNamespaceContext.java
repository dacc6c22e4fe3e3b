/*
 * Resolves prefixes and URIs from an insertion-ordered prefix-to-URI map seeded by the constructor
 * with the target prefix and namespace. getPrefix takes the first prefix from getPrefixes, so when
 * several prefixes share a URI the earliest inserted wins.
 */
package it.zallavo.entrate.sogei.xml.reader.namespaces;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.NamespaceContext;

/**
 * NamespaceContext sui legami prefisso -> URI, con il namespace target e il
 * suo prefisso di default.
 */
public class ScoNamespaceContext implements NamespaceContext {

	private Map<String, String> prefissi = new LinkedHashMap<String, String>();
	private String targetNamespaceURI;
	private String targetNamespacePrefix;

	public ScoNamespaceContext(String targetNamespaceURI, String targetNamespacePrefix) {
		this.targetNamespaceURI = targetNamespaceURI;
		this.targetNamespacePrefix = targetNamespacePrefix;
		prefissi.put(targetNamespacePrefix, targetNamespaceURI);
	}

	public String getTargetNamespaceURI() {
		return targetNamespaceURI;
	}

	public String getTargetNamespacePrefix() {
		return targetNamespacePrefix;
	}

	public String getNamespaceURI(String prefix) {
		String uri = prefissi.get(prefix);
		// Unbound prefixes give XMLConstants.NULL_NS_URI rather than null, as NamespaceContext
		// requires.
		return uri == null ? XMLConstants.NULL_NS_URI : uri;
	}

	public String getPrefix(String namespaceURI) {
		Iterator<String> prefixes = getPrefixes(namespaceURI);
		return prefixes.hasNext() ? prefixes.next() : null;
	}

	public Iterator<String> getPrefixes(String namespaceURI) {
		List<String> lista = new ArrayList<String>();
		for (Map.Entry<String, String> legame : prefissi.entrySet()) {
			// Calls equals on the stored URI, so a binding stored with a null URI, such as a
			// missing namespace property, throws NullPointerException here.
			if (legame.getValue().equals(namespaceURI))
				lista.add(legame.getKey());
		}
		return lista.iterator();
	}

}
