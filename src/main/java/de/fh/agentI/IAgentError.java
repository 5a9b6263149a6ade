/*
 * Callbacks a connector may fire on a reported invalid field or agent death.
 */
package de.fh.agentI;

public interface IAgentError {

	public void invalidLocation();
	public void agentDead();
}
