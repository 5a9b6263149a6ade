/*
 * Builds the wumpus-world percept for one cell. It counts walls, pits and wumpus tiles among the
 * cell's four orthogonal neighbours and flags gold glitter on the cell itself. It then scans the
 * actor list for wumpus actors, filling a stench radar and a one-shot rumble flag from their
 * Manhattan distances to the cell.
 */
package de.fh.elements;

import de.fh.connection.Percept;
import de.fh.connection.server.ServerConfig;
import de.fh.connection.wumpus.AgentPercept;
import de.fh.elements.aktoer.IAkteur;
import de.fh.elements.aktoer.Wumpus;

import java.util.ArrayList;

public class WumpusField extends Field {
	public WumpusField(int maxX, int maxY) {
		super(maxX, maxY);
	}

	public WumpusField(String absolutePath) {
		super(absolutePath);
	}

	@Override
	public Percept getPercept(int posX, int posY) {
		
		//Variablen Initialisieren
		int mauerMoeglich = 0;
		int pitMoeglich = 0;
		int wumpusMoeglich = 0;
		// Holds up to 100 rows of {actor ID, distance}; rows past the last wumpus found stay {0,
		// 0}.
		int[][] wumpusStenchRadar = new int[100][2];
		boolean wumpusRumbleDistance = false; 

		// Neighbour types: 1 wall, 2 pit, 3 and 7 wumpus
		if ((posY - 1) >= 0 && fields[posX][posY - 1] != null) {
			int typ = fields[posX][posY - 1].getType();

			if (typ == Element.WALL) {
				mauerMoeglich++;
			} else if (typ == Element.PIT) {
				pitMoeglich++;
			} else if (typ == Element.WUMPUS || typ == Element.WUMPUS_GOLD) {
				wumpusMoeglich++;
			}
		}
		if ((posX + 1) < maxX && fields[posX + 1][posY] != null) {

			int typ = fields[posX + 1][posY].getType();

			if (typ == Element.WALL) {
				mauerMoeglich++;
			} else if (typ == Element.PIT) {
				pitMoeglich++;
			} else if (typ == Element.WUMPUS || typ == Element.WUMPUS_GOLD) {
				wumpusMoeglich++;
			}
		}
		if ((posY + 1) < maxY && fields[posX][posY + 1] != null) {

			int typ = fields[posX][posY + 1].getType();

			if (typ == Element.WALL) {
				mauerMoeglich++;
			} else if (typ == Element.PIT) {
				pitMoeglich++;
			} else if (typ == Element.WUMPUS || typ == Element.WUMPUS_GOLD) {
				wumpusMoeglich++;
			}
		}
		if ((posX - 1) >= 0 && fields[posX - 1][posY] != null) {

			int typ = fields[posX - 1][posY].getType();

			if (typ == Element.WALL) {
				mauerMoeglich++;
			} else if (typ == Element.PIT) {
				pitMoeglich++;
			} else if (typ == Element.WUMPUS || typ == Element.WUMPUS_GOLD) {
				wumpusMoeglich++;
			}
		}

		boolean gold = false;
		if (fields[posX][posY] != null && fields[posX][posY].isGlitter()) {
			gold = true;
		}
		int i = 0;
		ArrayList<IAkteur> aktoerList = getAktoerList();
		for (IAkteur akteur : aktoerList) {
			if (akteur instanceof Wumpus) {
				// Distance is Manhattan: a wumpus at (5,3) seen from (2,4) is 3 + 1 = 4 fields
				// away, and it is listed if that is within the stench radar setting.
				if (Math.abs(akteur.getPosX() - posX)
						+ Math.abs(akteur.getPosY() - posY) <= ServerConfig
							.getInstance().getWumpusStenchRadar_Fields()) {
					wumpusStenchRadar[i][0] = akteur.getAkteurID();
					wumpusStenchRadar[i][1] = Math.abs(akteur.getPosX() - posX)
							+ Math.abs(akteur.getPosY() - posY);
					i++;
				}
				// The echo flag is cleared once reported, so a rumble reaches only the first
				// percept built while that wumpus's echo is 1.
				if (Math.abs(akteur.getPosX() - posX)
						+ Math.abs(akteur.getPosY() - posY) <= ServerConfig
							.getInstance().getWumpusRumbleDistance_Fields()
						&& akteur.getEcho() == 1) {
					wumpusRumbleDistance = true;
					akteur.setEcho(0);
				}
			}
		}

		return new AgentPercept(mauerMoeglich, pitMoeglich, wumpusMoeglich,
				gold, wumpusStenchRadar, wumpusRumbleDistance);
	}

}
