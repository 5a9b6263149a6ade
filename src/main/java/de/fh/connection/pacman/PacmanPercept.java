/*
 * Per-step percept handed to a Pacman client: the grid view, the agent's position and whether a
 * dot lies under it, all fixed at construction.
 */
package de.fh.connection.pacman;

import de.fh.connection.Percept;
import de.fh.connection.Vector2;

public class PacmanPercept extends Percept {
	private static final long serialVersionUID = 7815029607491866566L;
	private boolean dot = false;
	private int[][] view;
	private Vector2 position;

	public PacmanPercept(boolean dot, int[][] view, Vector2 position) {
		this.dot = dot;
		this.view = view;
		this.position = position;
	}

	/**
	 * The array is returned as stored, so a caller's edits change this percept.
	 */
	public int[][] getView() {
		return view;
	}

	public boolean isDotBelow() {
		return dot;
	}

	public Vector2 getPosition() {
		return position;
	}
}
