/*
 * Wumpus agent actions, each tied to a fixed integer code read through getValue; toAction maps a
 * code back to its constant.
 */
package de.fh.connection.wumpus;

import de.fh.agentI.IAction;

/**
 * Possible Actions the Agent can perform,
 * in Wumpus
 *
 */
public enum AgentAction implements IAction {
	NO_ACTION 		(-1),
	START_GAME		(0),
	GO_FORWARD		(1),
	TURN_RIGHT		(2),
	TURN_LEFT		(3),
	GRAB			(4),
	SHOOT			(5),
	EXIT_TRIAL		(6),
	SIT				(7);
	  
	 
	  /**
	   * Scans all constants in order; an unlisted code such as 42 yields NO_ACTION rather than
	   * null or an exception.
	   */
	  public static AgentAction toAction(int value) {
		  	for(AgentAction a : AgentAction.values()){
				if(a.getValue()==value){
					return a;
				}
			}
			return NO_ACTION;
	  }
	  
	  
	  public final int value;
	  
	  AgentAction( int value) { 
			this.value = value;
	  }

	    @Override
	    public int getValue() {
			return value;
	  }
}
