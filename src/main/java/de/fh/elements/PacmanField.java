/*
 * Pacman board built on Field that allows at most one cherry by tracking the cherry's cell, and
 * turns a position into a PacmanPercept holding a local view, a gold flag and the position. The
 * cherry position starts as the (-1,-1) marker, is set by a successful cherry add and is reset
 * when the cherry cell is removed, so adds and removes must go through these overrides to keep it
 * right.
 */
package de.fh.elements;

import de.fh.connection.Percept;
import de.fh.connection.Vector2;
import de.fh.connection.pacman.PacmanPercept;
import de.fh.connection.server.ServerConfig;

public class PacmanField extends Field {
	/**
	 * Radius of the view sent in each percept; it stays 0 unless a constructor sets it.
	 */
	private int perceptRadius = 0;
	private boolean returnPosition = true;
	private Vector2 mCherryPosition;
	/**
	 * Marker meaning no cherry, compared by equals against mCherryPosition.
	 */
	private static final Vector2 noCherry = new Vector2(-1, -1);

	public PacmanField(String path) {
		super(path);
		// Cells the loaded level left null become free tiles without coins.
		initFields();
	}

	public PacmanField(String path, int perceptRadius) {
		super(path);
		this.perceptRadius = perceptRadius;
		initFields();
	}

	public PacmanField(int maxX, int maxY) {
		super(maxX, maxY);
		// A board built from a size gets a coin on every null or free cell.
		fillCoins();
	}

	public PacmanField(int maxX, int maxY, int perceptRadius) {
		super(maxX, maxY);
		this.perceptRadius = perceptRadius;
		fillCoins();
	}

	/*
	 * The only reason we overwrite Field::addObject is,
	 * since only one Cherry is allowed in a Pacman-Field
	 */
	@Override
	public boolean addObjekte(int posX, int posY, Element element) {
		// A second cherry is refused: if a cherry is already recorded, false is returned and the
		// board is unchanged.
		if (element.isCherry()) {
			if (mCherryPosition == null) {
				mCherryPosition = new Vector2(-1, -1);
			}
			if (!mCherryPosition.equals(noCherry)) {
				return false;
			}
			boolean result = super.addObjekte(posX, posY, element);
			if (result)
				mCherryPosition.set(posX, posY);
			return result;
		}

		return super.addObjekte(posX, posY, element);
	}

	@Override
	public boolean addObjekte(int posX, int posY, int objectType) {
		if (objectType == Element.CHERRY) {
			if (mCherryPosition == null) {
				mCherryPosition = new Vector2(-1, -1);
			}
			if (!mCherryPosition.equals(noCherry)) {
				return false;
			}
			boolean result = super.addObjekte(posX, posY, objectType);
			if (result)
				mCherryPosition.set(posX, posY);
			return result;
		}

		return super.addObjekte(posX, posY, objectType);
	}

	@Override
	public void removeObjekt(int posX, int posY) {
		// Removing the cherry's cell resets the shared position object to the marker in place.
		if (getObjekt(posX, posY).isCherry()) {
			mCherryPosition.set(noCherry);
		}
		super.removeObjekt(posX, posY);
	}

	/**
	 * Returns the live position object, so later adds and removes show through it; (-1,-1) means
	 * no cherry.
	 */
	public Vector2 getCherryPosition() {
		if (mCherryPosition == null) {
			mCherryPosition = new Vector2(-1, -1);
		}
		return mCherryPosition;
	}

	@Override
	public Percept getPercept(int posX, int posY) {
		int[][] view = getView(posX, posY, perceptRadius, ServerConfig
				.getInstance().isWallhack());
		boolean gold = false;
		if ((fields[posX][posY] != null && fields[posX][posY].isGlitter())) {
			gold = true;
		}
		Vector2 position;
		if (returnPosition) {
			position = new Vector2(posX, posY);
		} else {
			position = new Vector2(-1, -1);
		}
		return new PacmanPercept(gold, view, position);
	}

	public void fillCoins() {
		for (int x = 0; x < maxX; x++) {
			for (int y = 0; y < maxY; y++) {
				if (fields[x][y] == null) {
					fields[x][y] = new Element(Element.FREE);
					fields[x][y].addGold();
				} else if (fields[x][y] != null
						&& (fields[x][y].getType() == Element.FREE)) {
					fields[x][y].addGold();
				}
			}
		}
	}

	public void initFields() {
		for (int x = 0; x < maxX; x++) {
			for (int y = 0; y < maxY; y++) {
				if (fields[x][y] == null) {
					fields[x][y] = new Element(Element.FREE);
				}
			}
		}
	}
}
