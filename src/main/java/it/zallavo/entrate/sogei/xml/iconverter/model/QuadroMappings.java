/*
 * Describes how one quadro, or a group of IDs, maps onto an XML node and onto the properties file
 * that holds its mappings. The constructors check IDs, prefix node names of two characters or
 * fewer with "Quadro" and append ".properties" to the file name when it is missing. The query
 * methods classify the IDs against the markers "#A" and "#B", and getFullNode and getNodoXml build
 * namespaced node paths.
 */
package it.zallavo.entrate.sogei.xml.iconverter.model;

public class QuadroMappings {
	/**
	 * When checking is on, each ID must be non-null and at most two characters long.
	 */
	private String[] quadroID;
	private String nodoXml;
	private String nomeFileProperties;
	private boolean booleanMappings = false;
	private String nomeModuloCustom;
	private boolean rootNode=false;
	
	private String ext = ".properties";

	/**
	 * Delegates with checking on, so a null ID, or one longer than two characters, throws.
	 */
	public QuadroMappings(String quadroID) throws Exception {
		this(quadroID, true);
	}

	/**
	 * Goes through the array constructor with an empty node name, so nodoXml becomes just "Quadro"
	 * and the ID is still checked. The IDs are then replaced by the single literal "XXXX".
	 * Example: ("RN", "map", true) gives node "Quadro", file "map.properties" and IDs ["XXXX"].
	 */
	public QuadroMappings(String quadroID, String nomeFileProperties, boolean booleanMappings) throws Exception {
		this(new String[] { quadroID }, "", nomeFileProperties);
		this.booleanMappings = booleanMappings;
		this.quadroID = new String[] { "XXXX" };
	}

	/**
	 * Example: "RN" gives node "QuadroRN" and file "QuadroRN.properties"; with checking off,
	 * "Frontespizio" stays as the node name, while a null ID throws NullPointerException at
	 * length().
	 */
	public QuadroMappings(String quadroID, boolean checkQuadroId) throws Exception {
		if (checkQuadroId) {
			if (quadroID == null || quadroID.length() > 2)
				throw new Exception("ID quadro non presente o con formato errato");
		}
		this.quadroID = new String[] { quadroID };
		if (quadroID.length() <= 2)
			nodoXml = "Quadro" + quadroID;
		else
			nodoXml = quadroID;

		nomeFileProperties = nodoXml + ext;
	}

	/**
	 * Here the node name, not the ID, decides the "Quadro" prefix: ("RN", "XY") gives "QuadroXY".
	 * The file name is always derived from the resulting node, and a null nodoXml throws
	 * NullPointerException.
	 */
	public QuadroMappings(String quadroID, String nodoXml) throws Exception {
		
		if (quadroID == null || quadroID.length() > 2)
			throw new Exception("ID quadro non presente o con formato errato");

		this.quadroID = new String[] { quadroID };
		if (nodoXml.length() <= 2)
			this.nodoXml = "Quadro" + nodoXml;
		else
			this.nodoXml = nodoXml;

		nomeFileProperties = this.nodoXml + ext;

	}

	public QuadroMappings(String[] quadroID, String nodoXml, String nomeFileProperties) throws Exception {
		this(quadroID, nodoXml, nomeFileProperties, true);
	}
	/**
	 * A true rootNode makes getFullNode return the caller's root path unchanged.
	 */
	public QuadroMappings(boolean rootNode,String[] quadroID, String nodoXml, String nomeFileProperties) throws Exception {
		this(quadroID, nodoXml, nomeFileProperties, true);
		this.rootNode=rootNode;
	}

	/**
	 * A null array throws NullPointerException in the checking loop. A null file name stays null,
	 * a name already ending in ".properties" is kept, and any other name gets the suffix: "a"
	 * gives "a.properties".
	 */
	public QuadroMappings(String[] quadroID, String nodoXml, String nomeFileProperties, boolean checkQuadroId)
			throws Exception {	
		if (checkQuadroId) {
			for (int i = 0; i < quadroID.length; i++) {
				String id = quadroID[i];
				if (id == null || id.length() > 2)
					throw new Exception("ID quadro non presente o con formato errato");
			}
		}

		this.quadroID = quadroID;
		if (nodoXml.length() <= 2)
			this.nodoXml = "Quadro" + nodoXml;
		else
			this.nodoXml = nodoXml;

		if (nomeFileProperties == null || nomeFileProperties.endsWith(ext))
			this.nomeFileProperties = nomeFileProperties;
		else
			this.nomeFileProperties = nomeFileProperties + ext;
	}

	public QuadroMappings(String quadroID, String nodoXml, String nomeFileProperties, boolean checkQuadroId)
			throws Exception {
		if (checkQuadroId) {
			if (quadroID == null || quadroID.length() > 2)
				throw new Exception("ID quadro non presente o con formato errato");
		}
		this.quadroID = new String[] { quadroID };
		if (nodoXml.length() <= 2)
			this.nodoXml = "Quadro" + nodoXml;
		else
			this.nodoXml = nodoXml;

		if (nomeFileProperties == null || nomeFileProperties.endsWith(ext))
			this.nomeFileProperties = nomeFileProperties;
		else
			this.nomeFileProperties = nomeFileProperties + ext;
	}

	public QuadroMappings(String quadroID, String nodoXml, String nomeFileProperties) throws Exception {
		this(quadroID, nodoXml, nomeFileProperties, true);
	}
	public QuadroMappings(String quadroID, String nodoXml, String nomeFileProperties,String nomeModuloCustom) throws Exception {
		this(quadroID, nodoXml, nomeFileProperties) ;
		this.nomeModuloCustom=nomeModuloCustom;
	}



	public String[] getQuadroID() {
		return quadroID;
	}

	public void setQuadroID(String[] quadroID) {
		this.quadroID = quadroID;
	}

	public String getNodoXml() {
		return nodoXml;
	}

	public void setNodoXml(String nodoXml) {
		this.nodoXml = nodoXml;
	}

	public String getNomeFileProperties() {
		return nomeFileProperties;
	}

	public void setNomeFileProperties(String nomeFileProperties) {
		this.nomeFileProperties = nomeFileProperties;
	}

	public boolean hasBooleanMappings() {
		return booleanMappings;
	}
	/**
	 * True as soon as any ID is neither "#A" nor "#B"; false for a null or empty array. Example:
	 * ["#A","RN"] gives true, ["#A","#B"] gives false. A null element throws NullPointerException.
	 */
	public boolean hasMappingRecordVariabili() {
		if(this.quadroID==null)
			return false;
		for (int i = 0; i < quadroID.length; i++) {
			if (!quadroID[i].equals("#B") && !quadroID[i].equals("#A")) {
				return true;
			}
		}
		return false;
	}
	/**
	 * The marker checks can overlap: ["#A","#B","RN"] is true for this check, for
	 * hasMappingOnRecordA and for hasMappingRecordVariabili.
	 */
	public boolean hasMappingOnRecordB() {
		if(this.quadroID==null)
			return false;
		for (int i = 0; i < quadroID.length; i++) {
			if (quadroID[i].equals("#B")) {
				return true;
			}
		}
		return false;
	}
	public boolean hasMappingOnRecordA() {
		if(this.quadroID==null)
		return false;
		for (int i = 0; i < quadroID.length; i++) {
			if (quadroID[i].equals("#A") ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The parameter rootNode shadows the field, while isRootNode reads the field. Example: root
	 * "Dichiarazione", prefix "iv", node "QuadroRN" gives "Dichiarazione/iv:QuadroRN"; an empty
	 * root gives "iv:QuadroRN"; a node already carrying a prefix gets no second one.
	 */
	public String getFullNode(String rootNode, String nameSpacePrefix) {
		if(isRootNode())
			return rootNode;
		String currentNode = getNodoXml();
		if (!hasPrefix(currentNode))
			currentNode = nameSpacePrefix + ":" + currentNode;
		if (rootNode.trim().length() > 0 && !rootNode.endsWith("/"))
			rootNode = rootNode + "/";
		return rootNode + currentNode;
	}

	/**
	 * A node counts as prefixed when any '/'-separated segment splits on ':' into exactly two
	 * parts: "a/iv:X" counts, "X" doesn't, "a:b:c" doesn't. The fallback covers strings such as
	 * "/", which split into an empty array.
	 */
	private boolean hasPrefix(String currentNode) {
		String[] nodes = currentNode.split("/");
		if (nodes.length == 0)
			nodes = new String[] { currentNode };

		for (int i = 0; i < nodes.length; i++) {
			String n = nodes[i];
			String[] tokens = n.split(":");
			if (tokens.length == 2)
				return true;
		}
		return false;
	}

	/**
	 * With a null prefix, or a node that already has one, nodoXml comes back unchanged; otherwise
	 * "iv" plus "QuadroRN" gives "iv:QuadroRN".
	 */
	public String getNodoXml(String nameSpacePrefix) {
		String currentNode = getNodoXml();
		if (nameSpacePrefix == null || hasPrefix(currentNode))
			return currentNode;
		return nameSpacePrefix + ":" + currentNode;
	}

	public boolean hasNomeModuloCustom() {
		if(nomeModuloCustom!=null)
			return true;
		return false;
	}
	public String getNomeModuloCustom() {
		return nomeModuloCustom;
	}
	public void setNomeModuloCustom(String nomeModuloCustom) {
		this.nomeModuloCustom = nomeModuloCustom;
	}
	public boolean isRootNode() {
		return rootNode;
	}
	
	

}
