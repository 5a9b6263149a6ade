package de.fh.elements.aktoer.wumpusTyp;

/**
 * A Wumpus delegates each executeAction to this strategy. A null strategy means standing still.
 */
public interface WumpusType {

	/**
	 * Fuehrt die entsprechende Aktion aus. 
	 */
	public void executeAction();
	
}
