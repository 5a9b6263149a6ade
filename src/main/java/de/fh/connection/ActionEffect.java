/*
 * Integer codes the server returns to describe the outcome of an action; the client connectors
 * switch on them to end the game loop, call error callbacks or print messages.
 */
package de.fh.connection;

public abstract class ActionEffect {

	/**
	 * FIRSTCALL is passed to updateState with the first percept, before any action has been sent.
	 */
	public static final int FIRSTCALL = 0;
	public static final int SUCCESS = 1;
	
	public static final int GAME_OVER = 14;
	public static final int GAME_SUCCESSFUL_FINISHED = 12;
	public static final int GAME_FINISHED = 13;
	
	public static final int AGENT_DEAD = 2;
	public static final int AGENT_NO_MORE_STEPS = 4;
	
	public static final int INVALID_LOCATION = 5;
	
	public static final int WUMPUS_KILLED = 6;
	public static final int WUMPUS_NOT_KILLED = 7;
	
	public static final int NO_MORE_SHOOTS = 8;
	
	public static final int DOT_EATEN = 15;
	public static final int GOLD_FOUND = 11;
	public static final int GOLD_NOT_FOUND = 10;
	public static final int NO_DOT_FOUND = 16;
}
