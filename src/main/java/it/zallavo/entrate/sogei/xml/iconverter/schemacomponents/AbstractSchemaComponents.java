package it.zallavo.entrate.sogei.xml.iconverter.schemacomponents;

import it.zallavo.entrate.sco.xmlconverter.util.SchemaComponents;
import it.zallavo.entrate.sogei.util.logging.ILogger;
import it.zallavo.entrate.sogei.util.logging.Logger;
import it.zallavo.entrate.sogei.xml.iconverter.util.ConverterLogger;
import it.zallavo.entrate.sogei.xml.reader.namespaces.ScoNamespaceContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.NamespaceContext;

/**
 * 
 * Implementa un modello i cui dati sono riferibili a quelli contenuti negli XSD
 * di uno specifico hub
 * 
 * 
 */
public abstract class AbstractSchemaComponents implements SchemaComponents {

	ILogger logger = Logger.getInstance(ConverterLogger.class);
	/**
	 * Contiene la mappa tra prefissi e URI del namespace dell'xsd di riferimento
	 */
	private NamespaceContext namespaceContext;

	/**
	 * initNameSpaceContext runs here, before any subclass field initializers, so implementations
	 * must not rely on subclass instance fields.
	 */
	public AbstractSchemaComponents() {
		namespaceContext = initNameSpaceContext();
	}

	@Override
	public NamespaceContext getNamespaceContext() {
		// If initialization returned null, it is retried on every call until a non-null context is
		// obtained.
		if (namespaceContext == null) {
			namespaceContext = initNameSpaceContext();
		}

		return namespaceContext;
	}

	/**
	 * Crea il <code>NamespaceContext</code> riferibile allo specifico HUB. Il
	 * NamespaceContext riporta la mappa tra prefissi e URI dei namespace utilizzati
	 * nell'xsd assoiato ina assenza di prefissi riferisce sempre il <b>prefisso di
	 * default</b>. In questo modo per qualsiasi query xPath i prefissi vengono
	 * sempre forniti.
	 * 
	 * @return Il NamespaceContext inizializzato
	 */
	protected abstract NamespaceContext initNameSpaceContext();

	/**
	 * Restituisce il primo prefisso del namespace target diverso da quello di
	 * default; in sua assenza restituisce il prefisso di default.
	 */
	public String getTargetPrefix() {

		// The context from initNameSpaceContext must be a ScoNamespaceContext, otherwise this cast
		// throws ClassCastException.
		ScoNamespaceContext context = (ScoNamespaceContext) getNamespaceContext();

		Iterator<String> prefixIterator = context.getPrefixes(context.getTargetNamespaceURI());
		List<String> prefixes = new ArrayList<String>();
		while (prefixIterator.hasNext()) {
			String prefix = prefixIterator.next();
			prefixes.add(prefix);
		}

		String defaultPrefix = context.getTargetNamespacePrefix();

		// No prefix, or only the default one, yields the default prefix. Example: prefixes
		// [default, "p"] give "p".
		if (prefixes.size() < 1) {
			return defaultPrefix;
		} else {
			for (String prefix : prefixes) {
				if (!prefix.equals(defaultPrefix)) {
					return prefix;
				}
			}
		}
		return defaultPrefix;
	}

	public String getPathTipoFornitore() {
		// With prefix "p" this gives "/p:Fornitura/p:Intestazione/p:TipoFornitore".
		return "/" + getTargetPrefix() + ":Fornitura/" + getTargetPrefix() + ":Intestazione/" + getTargetPrefix() + ":TipoFornitore";
	}

	public String getPathSpazioUtente() {
		return "/" + getTargetPrefix() + ":Fornitura/" + getTargetPrefix() + ":Intestazione/" + getTargetPrefix() + ":SpazioUtente";
	}

	@Override
	public boolean equals(Object obj) {
		// Equality depends only on the namespace context, and an instance with a null context
		// equals nothing. The argument must be a SchemaComponents.
		if (this.namespaceContext != null && obj != null) {
			NamespaceContext objNC = ((SchemaComponents) obj).getNamespaceContext();
			return this.namespaceContext.equals(objNC);
		} else {
			return false;
		}
	}
}
