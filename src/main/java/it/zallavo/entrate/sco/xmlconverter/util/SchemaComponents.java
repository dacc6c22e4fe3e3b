/*
 * Supplies a NamespaceContext, which the model definition asks for the prefix of the model
 * namespace.
 */
package it.zallavo.entrate.sco.xmlconverter.util;

import javax.xml.namespace.NamespaceContext;

public interface SchemaComponents {
	public NamespaceContext getNamespaceContext();
}
