/*
 * Builds a ControllaSoggetti from the first argument and prints what inviaFile returns.
 */
package it.zallavo.entrate.sco.utility;

public class ProvaControllaSogg {

	public static void main(String[] args) {
		// With no arguments, args[0] throws ArrayIndexOutOfBoundsException.
		ControllaSoggetti c = new ControllaSoggetti(args[0]);
		boolean b = c.inviaFile();
		System.out.println("----------------------");
		System.out.println("INVIA = "+b);
	}

}
