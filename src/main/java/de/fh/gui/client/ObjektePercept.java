/*
 * Holds what the client knows about one grid cell: its element type, accumulated percepts, visited
 * and free flags, glitter and the actor on it, all of which FieldPanel reads to draw the cell.
 */
package de.fh.gui.client;

import de.fh.elements.Element;
import de.fh.elements.aktoer.IAkteur;

public class ObjektePercept extends Element {

	public static final int WUMPUS_TOT = 10;

	/** Wind (vom Loch) */
	private boolean breeze;
	/** Schlag mit Mauer */
	private boolean bump;
	/** Geruch Wumpus */
	private boolean stench;
	/**
	 * Glitter 
	 */
	private boolean glitter;

	/** wurde schon besucht */
	private boolean visited;
	/**
	 * Package-private so that FieldPanel can read it directly when deciding whether to cross out
	 * percepts.
	 */
	boolean frei;
	private IAkteur aktoer;
	
	public ObjektePercept() {
		this(0);
	}

	public ObjektePercept(int typ) {
		super(typ);
	}

	public void setBesucht(boolean visited,boolean glitter) {
		this.visited = visited;
		this.frei = true;
		this.bump = false;
		this.glitter = glitter;
	}

	public void setPercepts(boolean bump, boolean stench, boolean breeze) {
		// Percepts only accumulate by OR, and only while the cell is neither visited nor free.
		if (!visited && !frei) {
			this.bump = this.bump || bump;
			this.stench = this.stench || stench;
			this.breeze = this.breeze || breeze;
		}
	}

	public boolean isBesucht() {
		return visited;
	}

	public boolean isBreeze() {
		return breeze;
	}

	public boolean isBump() {
		return bump;
	}

	public boolean isStench() {
		return stench;
	}

	public IAkteur getAktoer() {
		return aktoer;
	}

	public void setAktoer(IAkteur aktoer) {
		this.aktoer = aktoer;
	}
	
	public boolean isNothing() {
		return !bump && !breeze && !stench;
	}

	public boolean isFree() {
		return frei;
	}
	
	
	/**
	 * markiert als frei, nimmt zur Sicherheit auch einige percepts heraus
	 * @param bump
	 */
	public void setFree(boolean bump) {
		this.frei = true;
		// A visited cell loses its bump; on an unvisited cell a set bump survives only if the
		// argument is true, e.g. a bump set earlier and an argument of false clears it.
		if (visited)
			this.bump = false;
		else if (this.bump)
			this.bump = bump;
	}
	
	public boolean isGlitter() {
		return glitter;
	}
	
	
}
