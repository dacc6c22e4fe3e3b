/*
 * Map and vector checks plus string padding for building fixed-width text. canStartToFill and
 * canCompileSubElem test whether any key or element matches. The fill methods trim the given
 * string and then pad it on the left or right without ever truncating, while fillerGenerator emits
 * a run of spaces.
 */
package it.zallavo.entrate.sogei.xml.iconverter.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class TelemUtilsToXml
{
	public boolean canStartToFill(Map<String, String> values, String quadro)
	{
		Set<String> keys = values.keySet();
		Iterator<String> keyValues = keys.iterator();

		while (keyValues.hasNext())
		{
			if (keyValues.next().startsWith(quadro))
				return true;
		}

		return false;
	}

	public boolean canCompileSubElem(Map<String, String> values, Vector<String> elements)
	{
		Set<String> keys = values.keySet();

		for (int i = 0; i < elements.size(); i++)
		{
			if (keys.contains(elements.get(i)))
				return true;

		}

		return false;
	}

	public boolean canCompileSubElem(Vector<String> vector1,
			Vector<String> vector2)
	{
		for (int i = 0; i < vector2.size(); i++)
		{
			if (vector1.contains(vector2.get(i)))
				return true;
		}

		return false;
	}

	/**
	 * Left-pads exactly like fillWithCharLeft; the loop counts prepends rather than characters, so
	 * a two-character filler doubles the padding.
	 */
	public String fillWithChar(String charForFill, String sorgente, int maxChar)
	{
		sorgente = sorgente.trim();
		int i = sorgente.length();

		while (i < maxChar)
		{
			sorgente = charForFill + sorgente;
			i++;
		}

		return sorgente;
	}

	/**
	 * Returns lenght spaces; a zero or negative lenght gives an empty string.
	 */
	public String fillerGenerator(int lenght)
	{
		String filler = " ";
		StringBuffer fillerComplete = new StringBuffer();

		int i = 0;

		for (i = 0; i < lenght; i++)
		{
			fillerComplete.append(filler);
		}

		return fillerComplete.toString();
	}

	public String fillWithCharLeft(String charForFill, String sorgente, int maxChar)
	{
		sorgente = sorgente.trim();
		int i = sorgente.length();

		while (i < maxChar)
		{
			sorgente = charForFill + sorgente;
			i++;
		}

		return sorgente;
	}

	/**
	 * Trims, then appends charForFill until the length reaches maxChar: ("0", "12 ", 4) returns
	 * "1200".
	 */
	public String fillWithCharRight(String charForFill, String sorgente, int maxChar)
	{
		sorgente = sorgente.trim();
		int i = sorgente.length();

		while (i < maxChar)
		{
			sorgente = sorgente + charForFill;
			i++;
		}

		return sorgente;
	}
}
