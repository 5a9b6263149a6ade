package de.fh.elements.aktoer.wumpusTyp;

import de.fh.connection.ActionEffect;
import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.elements.aktoer.Wumpus;

import java.util.ArrayDeque;

public class WumpusGoTo implements WumpusType {

	private int goToTyp;
	private Wumpus wumpus;

	public WumpusGoTo(Wumpus wumpus, int goToTyp) {
		this.wumpus = wumpus;
		// Keeps the TYP constant so Wumpus.getWumpusType can report the chosen target.
		this.goToTyp = goToTyp;		
	}

	/**
	 * Breadth-first search from the wumpus to the nearest cell holding its target, through cells
	 * it may walk on. It turns until it faces the first step of that way, then moves; with no
	 * target reachable, or standing on it, it stands.
	 */
	public void executeAction() {
		Field field = wumpus.getField();
		int[][] firstStep = new int[field.getMaxX()][field.getMaxY()];
		for (int[] spalte : firstStep)
			java.util.Arrays.fill(spalte, -1);
		if (isTarget(field.getElement(wumpus.getPosX(), wumpus.getPosY())))
			return;
		ArrayDeque<int[]> queue = new ArrayDeque<int[]>();
		queue.add(new int[] { wumpus.getPosX(), wumpus.getPosY() });
		firstStep[wumpus.getPosX()][wumpus.getPosY()] = 4;
		while (!queue.isEmpty()) {
			int[] pos = queue.poll();
			// Directions 0 north (y-1), 1 east (x+1), 2 south (y+1), 3 west (x-1), as in move()
			for (int richtung = 0; richtung < 4; richtung++) {
				int x = pos[0] + (richtung == 1 ? 1 : richtung == 3 ? -1 : 0);
				int y = pos[1] + (richtung == 2 ? 1 : richtung == 0 ? -1 : 0);
				if (x < 0 || y < 0 || x >= field.getMaxX() || y >= field.getMaxY() || firstStep[x][y] != -1)
					continue;
				int step = firstStep[pos[0]][pos[1]] == 4 ? richtung : firstStep[pos[0]][pos[1]];
				firstStep[x][y] = step;
				if (isTarget(field.getElement(x, y))) {
					go(step);
					return;
				}
				if (field.moveElementPossible(pos[0], pos[1], x, y) == ActionEffect.SUCCESS)
					queue.add(new int[] { x, y });
			}
		}
	}

	private void go(int richtung) {
		if (wumpus.getDirection() == richtung)
			wumpus.move();
		else if ((richtung - wumpus.getDirection() + 4) % 4 == 1)
			wumpus.turnRight();
		else
			wumpus.turnLeft();
	}

	private boolean isTarget(Element element) {
		if (element == null)
			return false;
		switch (goToTyp) {
		case Wumpus.TYP_GOTOPIT:
			return element.getType() == Element.PIT;
		case Wumpus.TYP_GOTOGOLD:
			return element.isGlitter();
		default:
			return element.isAgent();
		}
	}

	public int getGoToTyp() {
		return goToTyp;
	}
	
}
