package de.fh.connection.pacman;

import de.fh.agentI.IAction;

/**
 * Possible Actions the Pacman can perform
 */
public enum PacmanAction implements IAction {
	NO_ACTION	(-1),
	GO_NORTH	(0),
	GO_EAST		(1),
	GO_SOUTH	(2),
	GO_WEST		(3),
	EAT			(4),
	EXIT_TRIAL	(5);

	/**
	 * Any value no constant carries maps to NO_ACTION, so this never returns null.
	 */
	public static PacmanAction toAction(int value) {
		for (PacmanAction a : PacmanAction.values()) {
			if (a.getValue() == value) {
				return a;
			}
		}
		return NO_ACTION;
	}

	public final int value;

	PacmanAction(int value) {
		this.value = value;
	}

	@Override
	public int getValue() {
		return value;
	}
}
