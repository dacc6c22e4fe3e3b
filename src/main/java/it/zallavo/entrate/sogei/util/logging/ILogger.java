/*
 * Minimal logging contract: debug messages and errors with their cause.
 */
package it.zallavo.entrate.sogei.util.logging;

public interface ILogger {
	public void debug(String messaggio);

	public void error(String messaggio, Throwable t);
}
