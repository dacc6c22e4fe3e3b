/*
 * Subclasses name the java.util.logging logger to use; getInstance creates the subclass
 * reflectively through its no-argument constructor and attaches the logger, so an instance built
 * with new has no logger.
 */
package it.zallavo.entrate.sogei.util.logging;

import java.util.logging.Level;

/**
 * Logger con nome dato dalla sottoclasse; delega a java.util.logging.
 */
public abstract class Logger implements ILogger {

	private java.util.logging.Logger logger;

	protected abstract String getLoggerName();

	public static ILogger getInstance(Class<? extends Logger> classe) {
		try {
			Logger istanza = classe.newInstance();
			istanza.logger = java.util.logging.Logger.getLogger(istanza.getLoggerName());
			return istanza;
		} catch (Exception e) {
			throw new IllegalArgumentException("Logger non istanziabile: " + classe.getName(), e);
		}
	}

	public void debug(String messaggio) {
		// Debug maps to FINE, hidden under the default INFO level.
		logger.fine(messaggio);
	}

	public void error(String messaggio, Throwable t) {
		logger.log(Level.SEVERE, messaggio, t);
	}

}
