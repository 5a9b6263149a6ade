package de.fh.elements.aktoer.wumpusTyp;

import de.fh.elements.aktoer.Wumpus;

public class WumpusGoTo implements WumpusType {

	private int goToTyp;
	private Wumpus wumpus;

	public WumpusGoTo(Wumpus wumpus, int goToTyp) {
		this.wumpus = wumpus;
		// Keeps the TYP constant so Wumpus.getWumpusType can report the chosen target.
		this.goToTyp = goToTyp;		
	}

	public void executeAction() {
	}

	public int getGoToTyp() {
		return goToTyp;
	}
	
}
