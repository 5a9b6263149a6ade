/*
 * Server-side Pacman player bound to one network client. Each executeAction turn sends the
 * PacmanPercept of its cell, reads one integer action, applies it with updatePosition and replies
 * with a PacmanInformation of score and action effect. Unlike the wumpus Agent, it has no lives,
 * step limit or step cost: death or leaving deactivates it, and the next executeAction disconnects
 * it.
 */
package de.fh.elements.aktoer;

import de.fh.connection.ActionEffect;
import de.fh.connection.client.ClientConfig;
import de.fh.connection.pacman.PacmanAction;
import de.fh.connection.pacman.PacmanInformation;
import de.fh.connection.pacman.PacmanPercept;
import de.fh.connection.server.GameServer;
import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.helper.net.Client;

import java.io.IOException;

public class Pacman extends Element implements IAkteur {

	/**
	 * ID drawn from 0 to 9999999.
	 */
	private final int akteurID = (int) (Math.random() * 10000000);
	private int x;
	private int y;
	private int echo;
	private int direction;
	private Field field;
	private Client client;
	private boolean agentActive = true;

	private int startx;
	private int starty;
	private int startDirection;

	private long time;
	private int score = 0;

	private int lastActionEffect;

	public Pacman(Field field, int x, int y) {
		super(AGENT);
		this.field = field;
		this.echo = 0;
		this.startx = x;
		this.x = x;
		this.starty = y;
		this.y = y;
		setDirection(0);
		GameServer.setActiveAgents(GameServer.getActiveAgents() + 1);

		// A server-placed Pacman stays inactive until setAgentActive hands it a client.
		this.agentActive = false;
		time = System.nanoTime();
		restart();
	}

	public Pacman(Client client, Field field, ClientConfig clientConfig) {
		super(AGENT);
		this.field = field;
		this.client = client;
		this.echo = 0;
		this.x = startx = clientConfig.getStartPosX();
		this.y = starty = clientConfig.getStartPosY();
		// startDirection is set directly because setDirection here changes only the current
		// heading, while restart restores startDirection.
		this.startDirection = clientConfig.getDirection();
		setDirection(clientConfig.getDirection());

		GameServer.setActiveAgents(GameServer.getActiveAgents() + 1);
		time = System.nanoTime();
		restart();
	}

	/**
	 * Lowers the active count and removes Pacman from its cell, then sends null to a connected
	 * client and closes its connection even if that write fails.
	 */
	@Override
	public void disconnect() {
		try {
			GameServer.setActiveAgents(GameServer.getActiveAgents() - 1);
			agentActive = false;
			field.removeObjekt(x, y);
			// An agent the server placed has no client until one connects.
			if (client != null) {
				try {
					client.writeObject(null);
				} finally {
					client.exitConnection();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only puts Pacman back on its start cell with its start heading; score and clock are kept.
	 */
	private void restart() {
		this.x = startx;
		this.y = starty;
		direction = startDirection;
		field.addObjekte(x, y, this);
	}

	/**
	 * Move actions set the heading and a target one cell away (north is y-1, east is x+1); the
	 * field decides whether it can be entered, and position and board change only on SUCCESS.
	 */
	private int updatePosition(PacmanAction action) {
		if (field.getObjekt(x, y).isWumpus()) {
			return ActionEffect.AGENT_DEAD; // was eaten by wumpus
		}
		int ergebnis = ActionEffect.SUCCESS;
		int buffer_x = x;
		int buffer_y = y;
		switch (action) {
			case GO_NORTH:
				direction = 0;
				buffer_y--;
				break;
			case GO_EAST:
				direction = 1;
				buffer_x++;
				break;
			case GO_SOUTH:
				direction = 2;
				buffer_y++;
				break;
			case GO_WEST:
				direction = 3;
				buffer_x--;
				break;
			case EAT:
				// Gold is checked before the cherry: a coin gives 1 point and DOT_EATEN, a cherry
				// gives 10 points but reports SUCCESS, and a cell with neither, or an exception,
				// gives NO_DOT_FOUND. These return early, so eating never moves Pacman.
				try {
					if (field.getElement(x, y).isGlitter()) {
						score++;
						field.getObjekt(x, y).removeGold();
						return ActionEffect.DOT_EATEN;
					}
					if (field.getElement(x, y).isCherry()) {
						score += 10;
						field.getObjekt(x, y).removeCherry();
						return ActionEffect.SUCCESS;
					}
					return ActionEffect.NO_DOT_FOUND;
				} catch (Exception e) {
					e.printStackTrace();
					return ActionEffect.NO_DOT_FOUND;
				}
			// Other actions leave the target equal to the current cell, which still goes through
			// the move check.
			default:
					// do nothing
				break;
		}
		ergebnis = field.moveElementPossible(x, y, buffer_x, buffer_y);
		if (ergebnis == ActionEffect.SUCCESS) {
			field.moveElement(x, y, buffer_x, buffer_y);
			x = buffer_x;
			y = buffer_y;
		}

		return ergebnis;
	}

	/**
	 * An inactive Pacman is disconnected rather than asked for an action; network or null errors
	 * during the exchange also disconnect it.
	 */
	@Override
	public void executeAction() {
		if (!agentActive) {
			disconnect();
			return;
		}
		try {
			PacmanPercept percept = (PacmanPercept) field.getPercept(x, y);
			client.writeObject(percept);
			int aktion = client.readInteger();

			int actionEffect;
			// Leaving counts as successful only on the start cell.
			if (aktion == PacmanAction.EXIT_TRIAL.value) {
				// Agent leaves Cave
				if (x == startx && y == starty) {
					actionEffect = ActionEffect.GAME_SUCCESSFUL_FINISHED;
				} else {
					actionEffect = ActionEffect.GAME_FINISHED;
				}
				agentActive = false;
			} else {
				actionEffect = updatePosition(PacmanAction.toAction(aktion));
			}
			lastActionEffect = actionEffect;

			PacmanInformation pacmanInformation;
			switch (actionEffect) {
				// Death blocks this thread for 10 seconds and then ends the game the same way a
				// finish does.
				case ActionEffect.AGENT_DEAD:
					// Pacman died
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {}

					// NO break here, instead:
				case ActionEffect.GAME_FINISHED:
				case ActionEffect.GAME_SUCCESSFUL_FINISHED:
					agentActive = false;
					pacmanInformation = getInformation();
					pacmanInformation.stopTime(System.nanoTime());
					pacmanInformation.setActionEffect(actionEffect);
					break;
				default:
					pacmanInformation = getInformation();
					pacmanInformation.setActionEffect(actionEffect);
					break;
			}
			client.writeObject(pacmanInformation);
		} catch (IOException e) {
			System.err.println("Fehler bei der Netzwerk-Verbindung");
			e.printStackTrace();
			disconnect();
		} catch (NullPointerException e) {
			System.err.println("Fehler bei der Netzwerk-Verbindung");
			e.printStackTrace();
			disconnect();
		}
	}

	private PacmanInformation getInformation() {
		// The caller adds the action effect and, when the game ends, the stop time.
		PacmanInformation info = new PacmanInformation(score, lastActionEffect);
		info.startTime(time);
		return info;
	}

	@Override
	public int getEcho() {
		return echo;
	}

	@Override
	public void setEcho(int echo) {
		this.echo = echo;
	}

	@Override
	public int getPosX() {
		return x;
	}

	@Override
	public int getPosY() {
		return y;
	}

	@Override
	public int getAkteurID() {
		return akteurID;
	}

	@Override
	public int getDirection() {
		return direction;
	}

	@Override
	public boolean isActive() {
		return agentActive;
	}

	@Override
	public void setDirection(int direction) {
		this.direction = direction;
	}

	/**
	 * Attaches the client and restarts the clock used for the reported time.
	 */
	public void setAgentActive(Client client) {
		this.client = client;
		time = System.nanoTime();
		agentActive = true;
	}
}
