/*
 * Lets an agent pick its next move once per game-loop round.
 */
package de.fh.agentI;

public interface IAgentActions {

	public IAction chooseAction();
}
