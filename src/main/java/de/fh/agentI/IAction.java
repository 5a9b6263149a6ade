/*
 * Represents an agent move by the integer code the connectors send.
 */
package de.fh.agentI;

public interface IAction {
	public int getValue();
}
