package de.fh.elements;

/**
 * One Element from 
 * the Field represents one field in
 * the world and has an type which
 * is identified by an integer
 * 
 *
 */
public class Element {

	/**
	 * Combined types are sums: CHERRY adds 20 and GOLD adds 4, e.g. AGENT 5 + 20 = AGENT_CHERRY 25
	 * and WUMPUS 3 + 4 = WUMPUS_GOLD 7. The add and remove methods rely on these values.
	 */
	public static final int OUT_OF_RANGE = -1;
	public static final int FREE = 0;
	public static final int WALL = 1;
	public static final int PIT = 2;
	public static final int WUMPUS = 3;
	public static final int GOLD = 4;
	public static final int AGENT = 5;
	public static final int CHERRY = 20;
	public static final int AGENT_CHERRY = 25;
	public static final int WUMPUS_GOLD = 7;
	public static final int AGENT_GOLD = 9;
	
	private int type;
	
	/**
	 * constructor
	 */
	public Element() {
		this.type = FREE;
	}
	
	/**
	 * Constructor with setting the type
	 * @param element
	 */
	public Element(int element) {
		this.type = element;
	}
	
	/**
	 * 
	 * @return boolean true: field with glitter
	 */
	public boolean isGlitter(){
		if (type == GOLD || type == WUMPUS_GOLD || type == AGENT_GOLD)
			return true;
		
		return false;
	}
	
	/**
	 * 
	 * @return true: field has a wumpus
	 */
	public boolean isWumpus() {
		if (type == WUMPUS || type == WUMPUS_GOLD)
			return true;
		
		return false;
	}
	
	/**
	 * 
	 * @return true: field has a agent
	 */
	public boolean isAgent() {
		if (type == AGENT || type == AGENT_GOLD || type == AGENT_CHERRY)
			return true;
		
		return false;
	}
	
	/**
	 * 
	 * @return true: field has a cherry
	 */
	public boolean isCherry() {
		if (type == CHERRY || type == AGENT_CHERRY)
			return true;
		
		return false;
	}
	
	/**
	 * 
	 * @return type of the Element
	 */
	public int getType(){
		return this.type;
	}
	
	/**
	 * Sets type of the Element
	 * @param element
	 */
	public void setTyp(int element){
		this.type = element;
	}
	
	/**
	 * remove cherry if the field has a cherry
	 * @return type of the field minus cherry
	 */
	public int removeCherry() {
		// Subtracting 20 gives AGENT_CHERRY 25 → AGENT 5 and CHERRY 20 → FREE 0.
		if (type == CHERRY || type == AGENT_CHERRY)
			type = type - CHERRY;
		
		return type;
	}
	
	/**
	 * add cherry if the field has none
	 */
	public void addCherry() {
		// Adds 20 to any type not already holding a cherry, e.g. FREE 0 → CHERRY 20.
		if (type != CHERRY && type != AGENT_CHERRY)
			type = type + CHERRY;
	}
	
	/**
	 * remove gold if the field has gold
	 * @return type of the field minus gold
	 */
	public int removeGold() {
		// Subtracting 4 gives AGENT_GOLD 9 → AGENT 5, WUMPUS_GOLD 7 → WUMPUS 3 and GOLD 4 → FREE
		// 0.
		if (type == GOLD || type == AGENT_GOLD || type == WUMPUS_GOLD)
			type = type - GOLD;
		
		return type;
	}
	
	/**
	 * add gold if the field has none
	 */
	public void addGold() {
		// Adds 4 to any type without gold, e.g. AGENT 5 → AGENT_GOLD 9.
		if (type != GOLD && type != AGENT_GOLD && type != WUMPUS_GOLD)
			type = type + GOLD;
	}
}
