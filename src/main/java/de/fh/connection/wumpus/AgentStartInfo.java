package de.fh.connection.wumpus;

import de.fh.connection.StartInfo;

/**
 * The GUI passes the Agent specific
 * settings in an StartInfo when the GUI is 
 * connected to the Agent
 *
 */
public class AgentStartInfo extends StartInfo {
	
	private static final long serialVersionUID = -4076575073022643177L;
	private int shoots;
	/**
	 * -1 marks steps, direction and playerPerTeam as unset until setStartInfo or setTeams runs.
	 */
	private int steps = -1;
	private boolean movableWumpi = false;
	/**
	 * Public, so it can be changed without going through setStartInfo.
	 */
	public int direction = -1;
	private boolean teamsActive = false;
	private int teams;
	private int playerPerTeam = -1;
	

	
	private AgentStartInfo(){
		
	}
	
	private static AgentStartInfo instance = null;
	
	/**
	 * Every caller shares this one lazily created instance, so setters change the settings seen
	 * everywhere.
	 */
	public static AgentStartInfo getInstance()
	{
		if(instance==null)
			instance = new AgentStartInfo();
	    return instance;
	}
	
	/**
	 * Writes into startPos, fieldSize and lifes inherited from StartInfo. Team settings and
	 * movableWumpi are left unchanged.
	 */
	public void setStartInfo(int startPosX, int startPosY, int direction, int fieldSizeX, int fieldSizeY, int lifes, int shoots, int steps)
	{
		this.startPos.x = startPosX;
		this.startPos.y = startPosY; 
		this.direction = direction;
		this.fieldSize.x = fieldSizeX;
		this.fieldSize.y = fieldSizeY;
		this.lifes      = lifes;
		this.shoots     = shoots;
		this.steps      = steps;
	}
	
	public void setTeams(boolean active, int teams, int players)
	{
		teamsActive = active;
		this.teams = teams;
		playerPerTeam = players;
	}

	public int getPlayerPerTeam() {
		return playerPerTeam;
	}

	/**
	 * @return the shots
	 */
	public int getShoots() {
		return shoots;
	}
	
	/**
	 * @return the steps
	 */
	public int getSteps() {
		return steps;
	}

	/**
	 * @return the teams
	 */
	public int getTeams() {
		return teams;
	}

	/**
	 * @return the movableWumpi
	 */
	public boolean isMovableWumpi() {
		return movableWumpi;
	}

	/**
	 * @param movableWumpi the movableWumpi to set
	 */
	public void setMovableWumpi(boolean movableWumpi) {
		this.movableWumpi = movableWumpi;
	}
	
	/**
	 * Returns whether the teams are active
	 * @return true, if the teams are in game
	 */
	public boolean isTeamsActive() {
		return teamsActive;
	}

	/**
	 * Returns direction in which the agent is looking by the start 
	 * @return direction
	 */
	public int getDirection() {
		return direction;
	}

	@Override
	public String toString(){
		// The inherited settings come first, and the Wumpus block is appended below them.
		String retString = super.toString();
		
		String dir = "";
		
		// Directions are coded 0 to 3 as NORTH, EAST, SOUTH, WEST. The default -1 and any other
		// value print NOTSET.
		switch(this.direction){
		case 0: dir = "NORTH";break;
		case 1: dir = "EAST"; break;
		case 2: dir = "SOUTH";break;
		case 3: dir = "WEST"; break;
		default: dir = "NOTSET";
		}
		
		retString += "Wumpus specific Settings\n";
		retString += "---------------------------------------------------------\n";
		retString += "Direction: " + dir + "\n";
		retString += "Lifes: "     + lifes   + "\n";
		retString += "Shoots: "    + shoots  + "\n";
		retString += "Steps: "     + steps   + "\n";
		retString += "teams: "       + teams  + "\n";
		retString += "PlayerTeam: " + playerPerTeam + "\n";
		retString += "TeamsActive: "+ teamsActive + "\n";
		retString += "MovableWumpi: "+ movableWumpi + "\n";
		
		return retString;
	}
	
}
