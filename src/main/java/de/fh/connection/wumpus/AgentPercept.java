/*
 * Serializable percept for one Wumpus turn. Bump, breeze and stench are held as int intensities,
 * alongside glitter, scream, an agent count, a stench radar array and a rumble flag. The boolean
 * constructor maps true to intensity 5 and leaves false at 0, while the int constructor stores
 * intensities as given. Each is* accessor reports true for any positive intensity, so callers see
 * the same booleans whichever constructor was used.
 */
package de.fh.connection.wumpus;

import de.fh.connection.Percept;

/**
 * Implemantation of the Percepts
 * for Wumpus from GUI to Agents.
 *
 */
public class AgentPercept  extends Percept {
	
	private static final long serialVersionUID = -6139902298110757867L;
	
	private int bump = 0;
	private int stench = 0;
	private int breeze = 0;
	private int agent = 0;
	private boolean scream = false;
	private boolean glitter;
	/**
	 * Both constructors overwrite this default 100x2 array with the passed reference, which may be
	 * null, without copying it.
	 */
	private int[][] wumpusStenchRadar = new int[100][2];
	private boolean wumpusRumbleDistance = false;
	
	
	public AgentPercept(boolean bump, boolean breeze, boolean stench, boolean glitter, int[][] wumpusStenchRadar, boolean wumpusRumbleDistance)
	{
		if (bump) 		this.bump   = 5;
		if (breeze) 	this.breeze = 5;
		if (stench) 	this.stench = 5;
		this.glitter = glitter;
		this.wumpusStenchRadar = wumpusStenchRadar;	
		this.wumpusRumbleDistance = wumpusRumbleDistance;	
		
	}
	
		public AgentPercept(int bump, int breeze, int stench, boolean glitter, int[][] wumpusStenchRadar, boolean wumpusRumbleDistance) {
		this.bump   = bump;
		this.breeze = breeze;
		this.stench = stench;
		this.glitter = glitter;
		this.wumpusStenchRadar = wumpusStenchRadar;	
		this.wumpusRumbleDistance = wumpusRumbleDistance;	
	}
	
	

	public void setScream(boolean scream) {
		this.scream = scream;
	}

	public void setAgent(int agent) {
		this.agent = agent;
	}



	public void setWumpusStenchRadar(int[][] wumpusStenchRadar) {
		this.wumpusStenchRadar = wumpusStenchRadar;
	}



	public void setWumpusRumbleDistance(boolean wumpusRumbleDistance) {
		this.wumpusRumbleDistance = wumpusRumbleDistance;
	}



	/**
	 * @return percept of a bump
	 */
	public boolean isBump()
	{
		// A zero or negative intensity from the int constructor counts as absent, for example -1
		// gives false.
		if(bump > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * @return percept of a breeze
	 */
	public boolean isBreeze()
	{
		if(breeze > 0)
			return true;
		else
			return false;
	}
	
	/**
	 * @return percept of a stench
	 */
	public boolean isStench()
	{
		if(stench > 0)
			return true;
		else 
			return false;
	}
	
	public boolean isAgent()
	{
		if(agent > 0)
			return true;
		else 
			return false;
	}

	/**
	 * @return the scream
	 */
	public boolean isScream() {
		return scream;
	}

	/**
	 * @return whether gold glitters
	 */
	public boolean isGold() {
		return glitter;
	}

	/**
	 * Returns the stored array itself, so changes made by a caller show up in this percept.
	 */
	public int[][] getWumpusStenchRadar() {
		return wumpusStenchRadar;
	}

	public boolean getWumpusRumbleDistance() {
		return wumpusRumbleDistance;
	}
}
