package it.zallavo.entrate.sogei.xml.iconverter.util;

import it.zallavo.entrate.sogei.util.logging.ILogger;
import it.zallavo.entrate.sogei.util.logging.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * Do some classes common utils
 * 
 *
 */
public class UtilsXPath {

	/**
	 * Log
	 */
	private ILogger logger = Logger.getInstance(ConverterLogger.class);
	
	/**
	 * Separatore
	 */
	public static final String SEPARATOR = "/";
	
	/**
	 * Costruisce il path assoluto dal modulo corrente
	 * 
	 * @param xPathRoot Root Corrente
	 * @param xPath Percorso Completo
	 * @param nodoModulo Modulo
	 * @param nameSpacePrefix Prefisso Namespace
	 * 
	 * @return Path assoluto
	 */
	public String getAbsoluteXPath(String xPathRoot, String xPath, String nodoModulo, String nameSpacePrefix) {
		String basePath = xPathRoot;
		
		// AGGIUNGE IL MODULO (PER SS/RI).
		if(nodoModulo!=null)
			basePath = buildXPath(basePath, nodoModulo, nameSpacePrefix);
		
		// This takes the first non-empty segment, so a leading separator in xPath is skipped.
		String primoNodoXpath = null;
		if(xPath.split(SEPARATOR).length>0){
			String[] temp = xPath.split(SEPARATOR);
			for(int i=0;i<temp.length;i++) {
				String n = temp[i];
				if(!n.equals("")){
					primoNodoXpath = n;
					break;
				}
			}
		}
		// SE IL "PRIMO NODO" DELL'XPATH, è ANHCE L'ULTIMO DEL ROOT
		// LO PREVIENE
		if(primoNodoXpath!=null && (basePath.equals(primoNodoXpath) || basePath.endsWith(SEPARATOR+primoNodoXpath)))
			basePath = basePath.substring(0, basePath.length()-primoNodoXpath.length());
		// The trim above keeps the shared node once. Root "/A/B" with xPath "B/C" leaves "/A/", so
		// the result is "/A/B/C" and not "/A/B/B/C".
		String absoluteXPath = buildXPath(basePath, xPath, nameSpacePrefix);
		return absoluteXPath;
	}
	
	/**
	 * Aggiunge il separatore all'inizio o alla fine (se non lo trova)
	 * 
	 * @param xPath X path
	 * @param atEnd True se aggiunge alla fine, False altrimenti
	 * 
	 * @return Path con separatore
	 */
	public String addSeparator(String xPath, boolean atEnd) {
		if(atEnd)
			return _addSeparatorAtEnd(xPath);
		
		return _addSeparatorAtStart(xPath);
	}
	
	/**
	 * Aggiunge il separatore
	 * 
	 * @param xPath X path
	 *
	 * @return Path con separatore
	 */
	public String _addSeparatorAtEnd(String xPath) {
		if(!xPath.endsWith(SEPARATOR))
			xPath+=SEPARATOR;
		
		return xPath;
	}
	
	/**
	 * Aggiunge il separatore all'inizio
	 * 
	 * @param xPath X path
	 * 
	 * @return Path con separatore
	 */
	public String _addSeparatorAtStart(String xPath) {
		if(!xPath.startsWith(SEPARATOR))
			xPath= SEPARATOR+xPath;
		
		return xPath;
	}
	
	/**
	 * Recupera l'ultimo nodo
	 * 
	 * @param xPath X path
	 * 
	 * @return Ultimo nodo del path
	 */
	public String getLastNode(String xPath) {
		// A single segment without a leading separator returns "", not the segment. "/A" returns
		// "A", and a trailing separator is ignored because split drops trailing empty strings.
		String[] nodes = xPath.split(SEPARATOR);
		if(nodes.length>1) 
			return nodes[nodes.length - 1];
		
		return "";
	}
	
	/**
	 * Recupera il primo nodo
	 * 
	 * @param xPath X path
	 * 
	 * @return Primo nodo
	 */
	public String getFirstNode(String xPath) {
		// "/A/B" gives "A". The input itself is returned only when it is made of separators alone.
		String[] nodes = getNodes(xPath);
		if(nodes.length>0) 
			return nodes[0];
		
		return xPath;
	}
	
	/**
	 * Rimuove il parent
	 * 
	 * @param xPath X path
	 * 
	 * @return Parent
	 */
	public String removeParent(String xPath) {
		String parentXPath = "";
		String[] nodes = xPath.split(SEPARATOR);
		// Drops the last segment and joins the rest without a trailing separator. "/A/B/C" gives
		// "/A/B" and a single segment gives "".
		int parentLenght = nodes.length-1;
		for(int i=0; i<parentLenght; i++)
		{
			String n = nodes[i];
			if(i == (parentLenght - 1))
				parentXPath += n;
			else 
				parentXPath += n + SEPARATOR;
		}
		return parentXPath;
	}
	
	
	/**
	 * Recupera una lista con tutti i match per indice
	 * 
	 * @param xpaths Lista di paths
	 * 
	 * @return Match per indice
	 */
	public List<String> getAllIndexedNodes(Set<Object> xpaths){
		List<String> list = new ArrayList<String>();
		Iterator<Object> iterator = xpaths.iterator();
		while(iterator.hasNext()) {
			String path = iterator.next().toString();
			// The name before "[" is collected for every indexed segment of every path, duplicates
			// included, in the set's iteration order.
			String[] nodes = path.split(UtilsXPath.SEPARATOR);
			for(int i = 0; i < nodes.length; i++){
				String n = nodes[i];
				if(isIndexed(n)){
					n = n.substring(0, n.indexOf("["));
					list.add(n);
				}
			}
				
		}
		return list;
	}
	
	/**
	 * Verifica se un path è uno dei vari index nodes
	 * 
	 * @param nodeName Nome del nodo 
	 * @param indexedNodes Lista di tutti i match per indice
	 * 
	 * @return True se il path è uno di uno dei vari index nodes, False altrimenti
	 */
	public boolean isOneOfIndexed(String nodeName, List<String> indexedNodes){
		return indexedNodes.contains(nodeName);
	}
	
	/**
	 * Verifica che un path sia indicizzato
	 * 
	 * @param n Path
	 * 
	 * @return True se è indicizzato, False altrimenti
	 */
	public boolean isIndexed(String n){
		if(n == null)
			return false;
		// Both brackets must be present somewhere in the string; their order is not checked.
		if((n.indexOf("[") > -1) && (n.indexOf("]") > -1))
			return true;
		else 
			return false;
	}
	
	/**
	 * Verifica se gli xpath possiedono un nodo
	 * 
	 * @param xPath X path
	 * @param currentNode Nodo corrente
	 * @return True se il nodo è stato trovato, False altrimenti
	 */
	public boolean hasNode(String xPath, String currentNode){
		if(xPath == null)
			return false;
		// This is a plain substring test with no segment boundary, so "Mod" is found in
		// "/A/Modulo".
		if(xPath.indexOf(currentNode) > -1)
			return true;
		else
			return false;
	}
	
	/**
	 * Verifica se il path ha il prefisso
	 * 
	 * @param currentNode Nodo corrente
	 * 
	 * @return True se ha il prefisso, False altrimenti
	 */
	public boolean hasPrefix(String currentNode){
		String[] nodes = currentNode.split(SEPARATOR);
		// This happens only when the string is made of separators alone. A segment counts as
		// prefixed when it holds exactly one colon.
		if(nodes.length == 0) {
			nodes = new String[] { currentNode };
		}
		for(int i=0; i<nodes.length;i++){
			String n = nodes[i];
			String[] tokens = n.split(":");
			if(tokens.length == 2)
				return true;
		}
		return false;
	}
	
	/**
	 * Recupera il prefisso 
	 * 
	 * @param currentNode Nodo corrente
	 * 
	 * @return Prefisso
	 */
	public String getPrefix(String currentNode){
		if(hasPrefix(currentNode)){
			// The whole string is split, not each segment, so a prefix comes back only when the
			// input holds exactly one colon. "ns:A/B" gives "ns" and "a:A/b:B" gives "".
			String[] tokens = currentNode.split(":");
			if(tokens.length == 2)
				return tokens[0];
		}
		return "";
	}
	
	/**
	 * Costruisce il path
	 * 
	 * @param root Root
	 * @param nodo Nodo
	 * @param nameSpacePrefix Prefisso
	 * 
	 * @return Path costruito
	 */
	public String _buildXPath(String root, String nodo, String nameSpacePrefix) {
		return buildXPath(root, nodo, nameSpacePrefix, true);
	}
	
	/**
	 * Costruisce il xpath data root, sottopercorso
	 * @param root Root
	 * @param nodo Nodo
	 * @param nameSpacePrefix Prefisso
	 * @param checkFirstRootAsRelativePath Flag
	 * @return Path costruito
	 */
	public String buildXPath(String root, String nodo, String nameSpacePrefix, boolean checkFirstRootAsRelativePath) {
		if(root==null)
			root = "";
		boolean hasRoot = root.trim().length()>0;
		
		// NON DUPLICA LA ROOT SE IL NODO E' GIA' UN PATH CHE INIZIA CON LA ROOT
		if(checkFirstRootAsRelativePath && nodo.startsWith(root) && hasRoot)
			return nodo;
		// From here root ends with one separator and nodo loses one leading separator, so ("/A",
		// "B", "ns") gives "/A/ns:B". A null or blank root never returns nodo early, and ("", "B",
		// "ns") gives "/ns:B".
		String xPath = addSeparatorAtEnd(root);
		
		// ANTICIPA IL PREFIXO SOLO SE NECESSARIO
		if(nameSpacePrefix!=null && !hasPrefix(nodo))
			nodo = nameSpacePrefix +":"+nodo;
		xPath = addSeparatorAtEnd(xPath);
		nodo = removeSeparatorAtStart(nodo);
		xPath +=nodo;
		return xPath;
	}
	
	/**
	 * Appends childName under originalXPath with exactly one separator between them. The fallback
	 * prefix is added only when originalXPath has a prefixed segment and childName has none, so
	 * ("/ns:A", "B", "ns") gives "/ns:A/ns:B".
	 */
	public String buildXPathString(String originalXPath, String childName, String nameSpacePrefixFallback) {
		// FIXES THE PREFIX
		if(!hasPrefix(originalXPath) || (hasPrefix(originalXPath) && hasPrefix(childName))) {
			//do nothing, no-fallback-needed
		}else {
			childName = addPrefix(nameSpacePrefixFallback, childName);
		}
		
		String xPathBuild = originalXPath;
		if(!xPathBuild.endsWith(SEPARATOR)) {
			xPathBuild+=SEPARATOR;
		}
		xPathBuild +=childName;
		return xPathBuild;
	}
	
	/**
	 * Incrementa l'indice dell'array 
	 * 
	 * @param counters Contatori
	 * @param nodeName Nome del nodo
	 * 
	 * @return Indice dell'array
	 */
	public int incrementaIndiceArray(Map<String, Integer> counters, String nodeName) {
		// A missing counter counts as 0, so the first call for a node stores and returns 1, the
		// first XPath position.
		int indiceArray = getIndiceArray(counters, nodeName);
		indiceArray++;
		counters.put(nodeName, indiceArray);
		return indiceArray;
	}
	
	/**
	 * Recuper l'indice dell'array dai contatori
	 * 
	 * @param counters Contatori
	 * @param nodeName Nome del nodo
	 * @return Indice dell'array
	 */
	public int getIndiceArray(Map<String, Integer> counters, String nodeName) {
		int indiceArray = 0;
		if (counters.get(nodeName) != null) 
			indiceArray = counters.get(nodeName).intValue();
		return indiceArray;
	}
	
	/**
	 * Gestisce l'indice del path
	 * 
	 * @param originalXPath Path originale
	 * @param counters Contatori
	 * 
	 * @return Indice
	 */
	public String handleIndex(String originalXPath, Map<String, Integer> counters)
	{
		String path = originalXPath;
		// An existing index is only logged; a second one is still appended when a counter is
		// found.
		if(path.endsWith("]"))
		{
			logger.debug(originalXPath + " ha già un indice!");
		}
		
		//FIXES THE XPATH
		String[] fixes = new String[] { originalXPath, _addSeparatorAtStart(originalXPath) };
		
		// The path is looked up as given, then with a leading separator. The first key found ends
		// the search even when its value is negative, and then no index is appended. With
		// {"/A/B"=2}, "A/B" becomes "A/B[2]" and keeps the caller's form.
		for(int i=0; i<fixes.length; i++) 
		{
			String fixedXPath = fixes[i];
			if(counters.get(fixedXPath)!=null)
			{
				int index = counters.get(fixedXPath).intValue();
				if(index>-1)
				{
					path+= "["+index+"]";
				}
				break;
			}
		}
		return path;
	}
	
	/**
	 * Rimuove il separatore all'inizio del percorso 
	 * 
	 * @param xPath X path
	 * 
	 * @return Path senza separatore all'inizio 
	 */
	public String removeSeparatorAtStart(String xPath) {
		if(xPath.startsWith(SEPARATOR))
			xPath = xPath.substring(1);
		return xPath;
	}
	
	/**
	 * Rimuove il separatore alla fine
	 * 
	 * @param xPath X path
	 * 
	 * @return Path senza separatore alla fine 
	 */
	public String removeSeparatorAtEnd(String xPath) {
		if(xPath.endsWith(SEPARATOR))
			xPath = xPath.substring(0, xPath.length()-1);
		return xPath;
	}
	
	
	/**
	 * Costruisce il path assoluto sostituendo Modulo[1] con Modulo
	 * 
	 * @param xPathRoot Path root
	 * @param xPath X path
	 * @param nodoModulo Nodo modulo
	 * @param nameSpacePrefix Prefisso namespace
	 * 
	 * @return Path assoluto
	 */
	public String getXpathModulo1Fixed(String xPathRoot, String xPath, String nodoModulo, String nameSpacePrefix) {
		String modulo1Alt = "Modulo[1]";
		// String.replace changes every occurrence, so "PrimoModulo[1]" also becomes "PrimoModulo".
		// nodoModulo must not be null here, unlike in getAbsoluteXPath.
		String localNodoModulo = nodoModulo.replace(modulo1Alt, "Modulo");
		String localAbsoluteXPath = getAbsoluteXPath(xPathRoot, xPath, localNodoModulo, nameSpacePrefix);
		return localAbsoluteXPath;
	}
	
	/**
	 * Ottenere il modulo
	 * 
	 * @param xPath X path
	 * 
	 * @return Modulo
	 */
	public String getModulo(String xPath) {
		String[] nodes = xPath.split(SEPARATOR);
		
		for(int i=0; i<nodes.length;i++){
			String node = nodes[i];
			
			// Index and prefix are ignored for the match, but the segment is returned as written,
			// e.g. "ns:Modulo[2]". Returns null when no segment matches.
			String nodoWOIndex = removeLastIndex(node);
			String[] moduliNames = new String[] { "PrimoModulo", "Modulo" };

			for(int j=0; j<moduliNames.length; j++) {
				if(equalsIgnorePrefix(nodoWOIndex, moduliNames[j]))
					return node;
			}
		}
		return null;
	}
	
	/**
	 * Rimuovere l'ultimo indice
	 * 
	 * @param node Nodo
	 * 
	 * @return Indice
	 */
	public String removeLastIndex(String node) {
		if(node==null || node.trim().length()==0)
			return node;
		
		String ret = "";
		// Only the last segment loses its index, so "/A[1]/B[3]" gives "/A[1]/B". Rebuilding
		// through buildXPath adds a leading separator, which the checks below remove unless the
		// input had one.
		String nodi[] = getNodes(node);
		for(int i=0; i<nodi.length; i++)
		{
			String n = nodi[i];
			if(i== (nodi.length-1) && isIndexed(n))
			{
				n = n.substring(0, n.indexOf("["));
			}
			ret = buildXPath(ret, n, null);
		}
		
		if(!node.startsWith(SEPARATOR) && ret.startsWith(SEPARATOR))
		{
			ret = ret.substring(1);
		}
		
		if(!node.endsWith(SEPARATOR) && ret.endsWith(SEPARATOR))
		{
			ret = ret.substring(0, ret.length()-1);
		}
		
		return ret;
	}
	
	/**
	 * Recupera il modulo
	 * 
	 * @param xPath X path
	 * @param nameSpacePrefix Prefisso namespace
	 * 
	 * @return Modulo
	 */
	public String getModulo(String xPath, String nameSpacePrefix) {
		String modulo = null;
		
		String[] nodes = xPath.split(SEPARATOR);
		for(int i=0; i<nodes.length;i++)
		{
			String primoMod = addPrefix(nameSpacePrefix,"PrimoModulo");
			String mod = addPrefix(nameSpacePrefix,"Modulo");
			String n = nodes[i];

			// Prefixes are ignored on both sides, so nameSpacePrefix does not change the result.
			// Unlike getModulo(String), an indexed segment such as "Modulo[2]" does not match.
			if(equalsIgnorePrefix(n, mod) || equalsIgnorePrefix(n, primoMod)){
				modulo = n;
				break;
			}

		}
		return modulo;
	}
	
	/**
	 * Aggiunge il prefisso al nodo
	 * 
	 * @param nameSpacePrefix Prefisso namespace
	 * @param currentNode Nodo coorente
	 * 
	 * @return Path completo con l'aggiunta del prefisso 
	 */
	public String addPrefixToNode(String nameSpacePrefix, String currentNode)
	{
		if(nameSpacePrefix!=null)
		{
			currentNode = nameSpacePrefix+":"+currentNode;
		}
		return currentNode;
	}
	
	/** 
	 * Swap del prefisso
	 * 
	 * @param nameSpacePrefix Prefisso namespace
	 * @param currentNode Nodo coorente
	 * 
	 * @return Prefisso scambiato
	 */
	public String swapPrefix(String nameSpacePrefix, String currentNode)
	{
		// removePrefix only strips a single segment. With a null nameSpacePrefix the bare name is
		// returned.
		if(hasPrefix(currentNode))
		{
			currentNode = removePrefix(currentNode);
		}
		return addPrefix(nameSpacePrefix, currentNode);
	}
	
	/**
	 * Rimpiazza il nodo
	 * 
	 * @param xPath X path
	 * @param currentNode Nodo corrente
	 * @param toSwap Path da sostituire
	 * 
	 * @return Path completo con lo scambio dello swap
	 */
	public String replaceNode(String xPath, String currentNode, String toSwap)
	{
		return replaceNode(xPath, currentNode, toSwap, 0);
	}
	
	/**
	 * Rimpiazza il nodo
	 * @param xPath X path
	 * @param currentNode Nodo corrente
	 * @param toSwap Path da sostituire
	 * @param occurrency Indici del path
	 * 
	 * @return Path completo con lo scambio dello swap
	 */
	public String replaceNode(String xPath, String currentNode, String toSwap, int occurrency){
		String[] nodes = getNodes(xPath);
		List<Integer> observedOccurrencies = new ArrayList<Integer>();
		int nodeToReplace = -1;
		for(int i = 0; i < nodes.length; i++){
			String n = nodes[i];
			if(n.equals(currentNode)){
				observedOccurrencies.add(i);
			}
		}
		// occurrency counts from zero among the segments equal to currentNode; if it is out of
		// range nothing is replaced. getNodes drops the leading separator, so ("/A/B/A", "A", "X",
		// 1) gives "A/B/X".
		for(int i = 0; i < observedOccurrencies.size(); i++){
			if(i == occurrency){
				nodeToReplace = observedOccurrencies.get(i);
				break;
			}
		}
		String localXPath = "";
		for(int i = 0; i < nodes.length; i++){
			String nodo = nodes[i];
			if((nodo.indexOf(currentNode) > -1) && (i == nodeToReplace)){
				nodo = nodo.replace(currentNode, toSwap);
			}
			localXPath+=nodo;
			if(i<(nodes.length-1))
				localXPath+=SEPARATOR;
		}
		return localXPath;
	}
	
	/**
	 * Recupera tutti i nodi del path
	 * 
	 * @param xPath X path
	 * 
	 * @return Tutti i nodi
	 */
	public String[] getNodes(String xPath)
	{
		// null yields an empty array. The leading separator is stripped so the first element is
		// not empty, and split drops trailing empty strings.
		if(xPath==null)
			return new String[0];
		
		xPath = removeSeparatorAtStart(xPath);
		return xPath.split(SEPARATOR);
	}
	
	/**
	 * Rimuove il prefisso corrente
	 * 
	 * @param xPath X path
	 * 
	 * @return X Path Senza prefisso 
	 */
	public String removePrefix(String xPath) {
		if(xPath==null)
			return null;
			
		// Only a single segment loses its prefix; a path with several segments comes back
		// unchanged. "ns:Modulo" gives "Modulo".
		if(xPath.indexOf(":")>-1 && getNodes(xPath).length==1) {
			return xPath.split(":")[1];
		}
		return xPath;		
	}
	
	/**
	 * Pulisce il nome dei nodi dal path
	 * 
	 * @param nomeNodoXml Nome del nodo xml
	 * 
	 * @return Nome del nodo
	 */
	public String pulisciNomeNodoDaXpath(String nomeNodoXml)
	{
		// For "/ns:A/ns:B" this yields "B".
		if(getNodes(nomeNodoXml).length>1)
			nomeNodoXml = getLastNode(nomeNodoXml);
		
		if(hasPrefix(nomeNodoXml))
			nomeNodoXml = removePrefix(nomeNodoXml);
		
		return nomeNodoXml;
	}
	
	/**
	 * Recupera tutti i prefissi dei nodi
	 * 
	 * @param xPath X path
	 * 
	 * @return Prefissi dei nodi
	 */
	public List<String> getAllPrefixes(String xPath)
	{
		List<String> prefixes = new ArrayList<String>();
		
		String[] nodes = getNodes(xPath);
		for(int i=0;i<nodes.length; i++)
		{
			String pr = getPrefix(nodes[i]); 
			if(pr.trim().length()!=0 && !prefixes.contains(pr))
				prefixes.add(pr);
		}
		
		return prefixes;
	}
	
	/**
	 * Verifica se un path termina con endString
	 * 
	 * @param toCheck Path da verificare
	 * @param endString End string
	 * 
	 * @return True se il xpath termina con endString, False altrimenti
	 */
	public boolean endsWith(String toCheck, String endString) {
		// FIXES TO CHECK WITHOUT PREFIX
		return toCheck.endsWith(removePrefix(endString));
	}
	
	/**
	 * Restituisce il path relativo tra il path assoluto e il path iniziale (prima root presente nei nodi path, altrimenti rootPath)
	 * 
	 * @param absolutePath Path assoluto
	 * @param rootPath Path iniziale
	 * @return Path relativo
	 */
	public String toRelativePath(String absolutePath, String rootPath) {
		// On any exception the error is logged and absolutePath is returned unchanged.
		try {
			String[] nodesRoot = getNodes(rootPath);
			String build = "";
			String[] nodes = getNodes(absolutePath);
			// Root nodes are compared by position, ignoring prefixes, and a match is skipped even
			// after an earlier mismatch. Root "/A/B" with "/Q/B/C" gives "Q/C".
			for(int i = 0; i <nodes.length; i++) {
				String nodo = nodes[i];
				if(i<nodesRoot.length) {
					String nodoRoot = nodesRoot[i];
					if(removePrefix(nodoRoot).equals(removePrefix(nodo)))
						continue;
				}
				build = buildXPath(build, nodo, null);
			}
			if(build.startsWith(SEPARATOR))
				build = removeSeparatorAtStart(build);
			return build;
		}catch (Exception e) {
			logger.error("Si è verificato un errore", e);
		}
		return absolutePath;
	}
	
	/**
	 * Metodo di comparazione tra due Stringhe ignorando il prefisso dei namespace
	 * 
	 * @param nodo1 Stringa da comparare
	 * @param nodo2 Stringa da comparare
	 * 
	 * @return True o False a seconda che i nodi siano identici o meno
	 */
	public boolean equalsIgnorePrefix(String nodo1, String nodo2) {
		// Only one separator is trimmed at each end, and prefixes are ignored only when each side
		// is a single segment.
		String node1Clean = removeSeparatorAtEnd(removeSeparatorAtStart(nodo1));
		String node2Clean = removeSeparatorAtEnd(removeSeparatorAtStart(nodo2));
		return removePrefix(node1Clean).equals(removePrefix(node2Clean));
	}
	
	
	/* STATIC */
	
	
	/**
	 * Aggiunge il prefisso
	 * 
	 * @param nameSpacePrefix Prefisso namespace
	 * @param currentNode Path corrente
	 * 
	 * @return X path con l'aggiunta del prefisso
	 */
	public static String addPrefix(String nameSpacePrefix, String currentNode)
	{
		UtilsXPath utilsXPath = new UtilsXPath();
		return utilsXPath.addPrefixToNode(nameSpacePrefix, currentNode);		
	}
	
	/**
	 * Costruisce il xpath data root, sottopercorso
	 * 
	 * @param root Root
	 * @param nodo Nodo
	 * @param nameSpacePrefix Prefisso namespace
	 * 
	 * @return X path con il path costruito
	 */
	public static String buildXPath(String root, String nodo, String nameSpacePrefix) {
		UtilsXPath utilsXPath = new UtilsXPath();
		return utilsXPath.buildXPath(root, nodo, nameSpacePrefix, true);
	}
	
	/**
	 * Aggiunge il separatore alla fine se non è presente
	 * 
	 * @param xPath X path
	 * 
	 * @return X path nodo con il separatore aggiunto
	 */
	public static String addSeparatorAtEnd(String xPath) {
		UtilsXPath utilsXPath = new UtilsXPath();
		return utilsXPath.addSeparator(xPath, true);
	}

}
