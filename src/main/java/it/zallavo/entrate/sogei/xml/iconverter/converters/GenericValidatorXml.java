/*
 * Deprecated contract that validates XML given as text or as a stream, returning a list of
 * ScoValidationElementToXml entries.
 */
package it.zallavo.entrate.sogei.xml.iconverter.converters;

import it.zallavo.entrate.sogei.xml.reader.validation.ScoValidationElementToXml;

import java.io.InputStream;
import java.util.List;

@Deprecated
public interface GenericValidatorXml {
	public List<ScoValidationElementToXml> validate(String xml) throws Exception;
	public List<ScoValidationElementToXml> validate(InputStream inputStream) throws Exception;
}
