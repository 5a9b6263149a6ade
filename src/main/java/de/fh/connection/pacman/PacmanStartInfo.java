/*
 * Single shared object carrying the Pacman start data sent to each client: start position, field
 * size and lives from StartInfo, plus the cherry position. The server fills it through
 * setStartInfo and setCherryPosition before each send, so each client receives the values written
 * last.
 */
package de.fh.connection.pacman;

import de.fh.connection.StartInfo;
import de.fh.connection.Vector2;

public class PacmanStartInfo extends StartInfo {

	private static final long serialVersionUID = -1200287523309282552L;

	/**
	 * Private so that getInstance is the only way to obtain an object.
	 */
	private PacmanStartInfo() {
	}

	private static PacmanStartInfo instance = null;
	private Vector2 mCherryPosition = null;

	public static PacmanStartInfo getInstance() {
		if (instance == null) {
			instance = new PacmanStartInfo();
		}
		return instance;
	}

	public void setStartInfo(int startPosX, int startPosY, int fieldSizeX, int fieldSizeY, int lifes) {
		startPos.x = startPosX;
		startPos.y = startPosY;
		fieldSize.x = fieldSizeX;
		fieldSize.y = fieldSizeY;
		this.lifes = lifes;
	}

	public void setCherryPosition(Vector2 position) {
		mCherryPosition = position;
	}

	public Vector2 getCherryPosition() {
		return mCherryPosition;
	}

	@Override
	public String toString() {
		String retString = super.toString();
		retString += "Pacman specific Settings\n";
		retString += "---------------------------------------------------------\n";
		retString += mCherryPosition.toString() + "\n";
		return retString;
	}
}
