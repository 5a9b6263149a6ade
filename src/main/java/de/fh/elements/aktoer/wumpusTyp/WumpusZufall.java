/*
 * Random wumpus behaviour: each turn picks an AgentAction from a random code 0 to 11, steps
 * forward when that action is GO_FORWARD, and otherwise turns by the action's value modulo 3.
 */
package de.fh.elements.aktoer.wumpusTyp;

import de.fh.connection.wumpus.AgentAction;
import de.fh.elements.aktoer.Wumpus;

import java.util.Random;

public class WumpusZufall implements WumpusType {

	private int step = 0;
	
	private final static int LAZINESS_MIN = 2;
	private final static int LAZINESS_MAX = 5;

	private int stepsSinceLastMove = 0;

	private Random random = new Random();
	
	private Wumpus wumpus;
	
	public WumpusZufall(Wumpus wumpus) {
		this.wumpus = wumpus;
		wumpus.setDirection(random.nextInt(4));
	}
	
	public void executeAction() {
		AgentAction aktion;
		// Once five turns have passed without a successful move, a forward step is forced instead
		// of drawn.
		if (stepsSinceLastMove >= LAZINESS_MAX) 
		{
			aktion = AgentAction.GO_FORWARD;
		} 
		else 
		{
			if (stepsSinceLastMove <= LAZINESS_MIN)
			{
				aktion = AgentAction.toAction(random.nextInt(12));
			}
			else 
			{
					aktion = AgentAction.toAction(random.nextInt(12));
			}
		}		
		stepsSinceLastMove++;
		switch (aktion) 
		{
			case GO_FORWARD:
				if (wumpus.move())
					stepsSinceLastMove = 0;
				else {
					if (random.nextInt(2)==0)
						wumpus.turnLeft();
					else
						wumpus.turnRight();		
				}			
				break;
			default:
				// A value modulo 3 of 0 turns left, 1 turns right, and 2 leaves the wumpus as it
				// is.
				switch (aktion.value % 3) {
				case 0:
					wumpus.turnLeft();
					break;
				case 1:
					wumpus.turnRight();
					break;
				}		
				break;	
		}
	}
		
}
