/*
 * Helpers for text records and XML trees: key and membership checks on maps and vectors,
 * trim-and-pad string builders, and recursive DOM walks. Both walks descend the tree carrying the
 * path built so far and append one Tag per leaf element. The indexed walk also shares one
 * occurrence map across the whole recursion, which UtilsXPath reads to number repeated siblings.
 */
package it.zallavo.entrate.sogei.xml.iconverter.util;

import it.zallavo.entrate.sogei.xml.iconverter.model.Tag;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.w3c.dom.Node;

public class TelemUtilsToMap {
	/**
	 * Returns true at the first key starting with quadro; an empty map gives false, and an empty
	 * quadro matches any key.
	 */
	public boolean canStartToFill(Map<String, String> values, String quadro) {
		Set<String> keys = values.keySet();
		Iterator<String> keyValues = keys.iterator();

		while (keyValues.hasNext()) {
			if (keyValues.next().startsWith(quadro)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * True when at least one entry of elements is a key of values; an empty elements vector gives
	 * false.
	 */
	public boolean canCompileSubElem(Map<String, String> values,
			Vector<String> elements) {
		Set<String> keys = values.keySet();

		for (int i = 0; i < elements.size(); i++) {
			if (keys.contains(elements.get(i))) {
				return true;
			}

		}

		return false;
	}

	public boolean canCompileSubElem(Vector<String> vector1,
			Vector<String> vector2) {
		for (int i = 0; i < vector2.size(); i++) {
			if (vector1.contains(vector2.get(i))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Trims, then prepends charForFill once per missing character up to maxChar; longer input is
	 * never cut. Example: ("0", " 7 ", 3) trims to "7", prepends twice and returns "007".
	 */
	public String fillWithChar(String charForFill, String sorgente, int maxChar) {
		sorgente = sorgente.trim();
		int i = sorgente.length();

		while (i < maxChar) {
			sorgente = charForFill + sorgente;
			i++;
		}

		return sorgente;
	}

	public String fillerGenerator(int lenght) {
		String filler = " ";
		StringBuffer fillerComplete = new StringBuffer();

		int i = 0;

		for (i = 0; i < lenght; i++) {
			fillerComplete.append(filler);
		}

		return fillerComplete.toString();
	}

	public String fillWithCharLeft(String charForFill, String sorgente,
			int maxChar) {
		sorgente = sorgente.trim();
		int i = sorgente.length();

		while (i < maxChar) {
			sorgente = charForFill + sorgente;
			i++;
		}

		return sorgente;
	}

	/**
	 * Same trim-and-count as the left pad, but appends: (".", "ab", 4) gives "ab..".
	 */
	public String fillWithCharRight(String charForFill, String sorgente,
			int maxChar) {
		sorgente = sorgente.trim();
		int i = sorgente.length();

		while (i < maxChar) {
			sorgente = sorgente + charForFill;
			i++;
		}

		return sorgente;
	}

	/**
	 * A leaf is an element with exactly one child holding non-blank text; its xPath is the path so
	 * far minus the leading slash, plus its own name. Other non-text nodes append /name and
	 * recurse. Example: <a><b>1</b></a> with path "" yields one Tag, xPath "a/b", value "1".
	 */
	public void getAllPaths(Node doc, List<Tag> listTag, String path) {

		if (doc.getNodeType() == Node.ELEMENT_NODE
				&& doc.getChildNodes().getLength() == 1
				&& doc.getChildNodes().item(0).getNodeValue() != null
				&& doc.getChildNodes().item(0).getNodeValue().trim().length() > 0) {

			Tag tag = new Tag();
			if (path.equals("")) {
				tag.setxPath(doc.getNodeName());
			} else {
				tag.setxPath(path.substring(1) + "/" + doc.getNodeName());
			}

			tag.setValue(doc.getChildNodes().item(0).getNodeValue());
			listTag.add(tag);

			path = "";

		} else if (doc.getNodeType() != Node.TEXT_NODE) {
			path += "/" + doc.getNodeName();
			for (int i = 0; i < doc.getChildNodes().getLength(); i++) {
				getAllPaths(doc.getChildNodes().item(i), listTag, path);
			}
		}

	}

	/**
	 * Keeps the text after the first colon of every slash-separated step and repeats while a colon
	 * remains, so "x:a:b/y:c" becomes "a:b/c" and then "b/c"; null or empty input comes back
	 * unchanged.
	 */
	public String cleanPrefix(String tag){
		
		if (tag != null && tag.length() >= 1) {
			String temp = "";

			while (tag.contains(":")) {
				temp = "";
				String[] splittato = tag.split("/");

				for (int i = 0; i < splittato.length; i++) {
					splittato[i] = splittato[i].substring(splittato[i].indexOf(":") + 1);

					if (i > 0) {
						temp += "/";
					}
					temp += splittato[i];
				}
				tag = temp;
			}
		}
		return tag;
	}
	
	/**
	 * Uses the same leaf test through nodeHasValue, but steps are built by UtilsXPath and numbered
	 * from occorrenzeArray, which all recursive calls share.
	 */
	public void getAllPathsWithIndex(Node doc, List<Tag> listTag, String path,
			Map<String, Integer> occorrenzeArray, String prefisso_xsd) {

		// Condizioni da verificare per aggiungere un nodo

		boolean isElement = doc.getNodeType() == Node.ELEMENT_NODE;
		boolean isTextNode = doc.getNodeType() == Node.TEXT_NODE;
		boolean hasOnly1Child = doc.getChildNodes().getLength() == 1;

		Node firstNode = doc.getChildNodes().item(0);
		boolean firstChildHasValue = nodeHasValue(firstNode);

		UtilsXPath utilsXPath = new UtilsXPath();
		if (isElement && hasOnly1Child && firstChildHasValue) {

			Tag tag = new Tag();
			String xPathBuilded = "";
			if (path.equals("")) {
				xPathBuilded = doc.getNodeName();
			} else {
				path = utilsXPath.removeSeparatorAtStart(path);
				xPathBuilded = UtilsXPath.buildXPath(path, doc.getNodeName(), prefisso_xsd);
				xPathBuilded = utilsXPath.handleIndex(xPathBuilded, occorrenzeArray);
			}

			tag.setxPath(xPathBuilded);
			tag.setValue(doc.getChildNodes().item(0).getNodeValue());
			listTag.add(tag);

			path = "";

		} else if (!isTextNode) {
			// Costruisco il path per i nodi elemento con piu' di 1 nodo figlio

			String nodeName = doc.getNodeName();

			// Aggiunge il nodo corrente al path e ne gestisce l'indice
			path = UtilsXPath.buildXPath(path, nodeName, prefisso_xsd);
			path = utilsXPath.handleIndex(path, occorrenzeArray);

			// Comincio l'analisi degli occorrenze dei nody figli

			Map<String, Integer> occorrenzeNodi = new HashMap<String, Integer>();
			// The first pass counts element children per built path in a map local to this node,
			// so only siblings that repeat under this parent get an index.
			for (int i = 0; i < doc.getChildNodes().getLength(); i++) {

				Node node = doc.getChildNodes().item(i);
				// consideriamo solo i nodi elemento
				if (node.getNodeType() == Node.ELEMENT_NODE) {

					String childName = node.getNodeName();
					String xPathBuild = utilsXPath.buildXPathString(path, childName, prefisso_xsd);

					utilsXPath.incrementaIndiceArray(occorrenzeNodi, xPathBuild);

				}
			}

			// Bisogna settare gli indici solo per quei nodi con molteplicita'
			// >1

			for (int i = 0; i < doc.getChildNodes().getLength(); i++) {

				Node node = doc.getChildNodes().item(i);

				String childName = node.getNodeName();
				String xPathBuild = utilsXPath.buildXPathString(path, childName, prefisso_xsd);

				// For a repeated sibling, the shared counter is bumped just before recursing, so
				// handleIndex in that call sees its own ordinal; each of two R children bumps it
				// once. Text children have no count here and do nothing when recursed into.
				if (occorrenzeNodi.get(xPathBuild) != null && occorrenzeNodi.get(xPathBuild) > 1) {
					utilsXPath.incrementaIndiceArray(occorrenzeArray, xPathBuild);
				}

				getAllPathsWithIndex(node, listTag, path, occorrenzeArray, prefisso_xsd);

			}
		}
	}

	/**
	 * Verifica che il nodo passato in input abbia un valore significativo
	 * 
	 * @param node
	 *            Nodo di cui si vuole verificare l'esistenza di un valore
	 * @return true se il nodo ha un valore non vuoto
	 */
	private boolean nodeHasValue(Node node) {

		if (node == null) {
			return false;
		}

		// Es. <figlio1>valore text node</figlio1>
		String value = node.getNodeValue();
		// Element children have a null value, and whitespace-only text counts as empty.
		return value != null && value.trim().length() > 0;
	}
}
