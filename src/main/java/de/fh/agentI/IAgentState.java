/*
 * Takes start data after connecting, then each percept with the last action's effect.
 */
package de.fh.agentI;

import de.fh.connection.Percept;
import de.fh.connection.StartInfo;

public interface IAgentState {

	public void updateState(Percept stateInformation, int actionEffect);
	public void setStartInfo(StartInfo startInfo);
}
