/*
 * Logger subclass that reports its logger name as the fixed string IConverter.
 */
package it.zallavo.entrate.sogei.xml.iconverter.util;

import it.zallavo.entrate.sogei.util.logging.Logger;

public class ConverterLogger extends Logger {

	protected String getLoggerName() {
		return "IConverter";
	}

}
