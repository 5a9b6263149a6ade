/*
 * Server-side player of the wumpus game, bound to one network client. Each executeAction turn
 * sends the percept of its cell, reads one integer action, applies it through updatePosition, and
 * replies with an AgentInformation carrying lives, shots, score, steps and the action effect.
 * Death and running out of steps cost a life through restart, which puts the agent back on its
 * start cell. setServerConfiguration must run before any Agent is built, since the constructors
 * and restart read lives, shots and the step limit from it.
 */
package de.fh.elements.aktoer;

import de.fh.connection.ActionEffect;
import de.fh.connection.client.ClientConfig;
import de.fh.connection.server.GameServer;
import de.fh.connection.server.ServerConfig;
import de.fh.connection.wumpus.AgentAction;
import de.fh.connection.wumpus.AgentInformation;
import de.fh.connection.wumpus.AgentPercept;
import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.helper.net.Client;

import java.io.IOException;

public class Agent extends Element implements IAkteur {
	private final int akteurID;
	/**
	 * Shared by all agents and read in the constructors, restart and updatePosition.
	 */
	private static ServerConfig serverConfig;

	private Field field;
	private boolean agentActive = true;
	/**
	 * Set by a hitting shot and passed only to the next percept, then cleared.
	 */
	private boolean wasScream;

	private Client client;

	private int startPosX;
	private int startPosY;
	private int startDirection;

	private int score;
	private int steps;
	private int lifes;
	private int shoots;
	private long time;
	private int echo;

	private int posX;
	private int posY;
	private int direction;

	private int lastActionEffect;

	public Agent(Field field, int posX, int posY) {
		super(AGENT);

		akteurID = (int) (Math.random() * 10000000);
		this.field = field;
		this.echo = 0;
		this.startPosX = posX;
		this.posX = posX;
		this.startPosY = posY;
		this.posY = posY;
		setDirection(0);
		// A server-placed agent waits inactive until setAgentActive hands it a client;
		// executeAction on it before that disconnects it.
		this.agentActive = false;
		GameServer.setActiveAgents(GameServer.getActiveAgents() + 1);
		// Constructors load the configured lives and then call restart, which spends one: with 3
		// configured lives the agent starts with 2, and the game ends when a later restart drops
		// it below 0.
		this.lifes = serverConfig.getLifes();
		this.time = System.nanoTime();
		restart();
	}

	public Agent(Client client, Field field, ClientConfig clientConfig) {
		super(AGENT);

		akteurID = (int) (Math.random() * 10000000);
		this.field = field;
		this.client = client;
		this.echo = 0;
		this.posX = startPosX = clientConfig.getStartPosX();
		this.posY = startPosY = clientConfig.getStartPosY();
		setDirection(clientConfig.getDirection());

		GameServer.setActiveAgents(GameServer.getActiveAgents() + 1);
		this.lifes = serverConfig.getLifes();
		this.time = System.nanoTime();
		restart();
	}

	/**
	 * Runs one turn of the exchange: percept out, action in, information out. An IOException or
	 * NullPointerException during the exchange disconnects the agent.
	 */
	@Override
	public void executeAction() {
		if (!agentActive) {
			disconnect();
			return;
		}
		try {
			AgentPercept percept = (AgentPercept) field.getPercept(posX, posY);
			percept.setScream(wasScream);

			wasScream = false;

			client.writeObject(percept);
			int aktion = client.readInteger();

			int actionEffect;
			// Leaving counts as successful only on the start cell; either way the agent is
			// deactivated and its information gets a stop time.
			if (aktion == AgentAction.EXIT_TRIAL.value) {
				// Agent leaves Cave
				if (posX == startPosX && posY == startPosY) {
					actionEffect = ActionEffect.GAME_SUCCESSFUL_FINISHED;
				} else {
					actionEffect = ActionEffect.GAME_FINISHED;
				}
				agentActive = false;
			} else {
				actionEffect = updatePosition(AgentAction.toAction(aktion));
			}
			lastActionEffect = actionEffect;

			AgentInformation info;
			switch (actionEffect) {
				// Death pauses this thread for 10 seconds and then falls into the out-of-steps
				// case, so both cost a life through restart.
				case ActionEffect.AGENT_DEAD:
					// Agent died
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {}
				case ActionEffect.AGENT_NO_MORE_STEPS:
					// Agent timed out; lose a life and start over
					restart();
					info = getInformationen();
					// restart has already decremented lifes, so a value below 0 means no life was
					// left and the game is over.
					if (lifes < 0) {
						info.setActionEffect(ActionEffect.GAME_OVER);
						info.stopTime(System.nanoTime());
						agentActive = false;
					} else {
						info.setActionEffect(actionEffect);
					}
					break;
				case ActionEffect.GAME_FINISHED:
				case ActionEffect.GAME_SUCCESSFUL_FINISHED:
					agentActive = false;

					info = getInformationen();
					info.stopTime(System.nanoTime());
					info.setActionEffect(actionEffect);
					break;
				default:
					info = getInformationen();
					info.setActionEffect(actionEffect);
					break;
			}

			client.writeObject(info);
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

	@Override
	public void disconnect() {
		try {
			agentActive = false;
			GameServer.setActiveAgents(GameServer.getActiveAgents() - 1);
			field.removeObjekt(posX, posY);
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

	private void restart() {
		// The agent leaves its current cell before being re-added at the start cell; score, steps
		// and shots are reset only while a life remains.
		field.removeObjekt(posX, posY);
		lifes--;
		if (lifes >= 0) {
			posX = startPosX;
			posY = startPosY;
			direction = startDirection;
			field.addObjekte(posX, posY, this);
			shoots = serverConfig.getShoots();
			steps = 0;
			score = 0;
		} else {
			agentActive = false;
			GameServer.setActiveAgents(GameServer.getActiveAgents() - 1);
		}
	}

	/**
	 * Each action costs one step and one point before it is tried.
	 */
	private int updatePosition(AgentAction action) {
		steps++;
		score--;
		// With a limit of 100, the 100th action returns AGENT_NO_MORE_STEPS without being carried
		// out.
		if (steps >= serverConfig.getSteps()) {
			return ActionEffect.AGENT_NO_MORE_STEPS;
		}

		// A wumpus on the agent's own cell means the agent was eaten; this is checked before the
		// action runs.
		if (field.getObjekt(posX, posY).isWumpus()) {
			return ActionEffect.AGENT_DEAD; // was eaten by wumpus
		}

		int ergebnis = ActionEffect.SUCCESS;
		switch (action) {
			case GO_FORWARD:
				int new_x = posX;
				int new_y = posY;

				// Target cell one step ahead: 0 north, 1 east, 2 south, 3 west
				switch (direction) {
					case 0:
						--new_y;
						break;
					case 1:
						++new_x;
						break;
					case 2:
						++new_y;
						break;
					case 3:
						--new_x;
						break;
				}
				// The field decides whether the target cell can be entered; position and board
				// change only on SUCCESS, and any other effect is passed back as is.
				ergebnis = field.moveElementPossible(posX, posY, new_x, new_y);
				if (ergebnis == ActionEffect.SUCCESS) {
					field.moveElement(posX, posY, new_x, new_y);
					posX = new_x;
					posY = new_y;
				}
				break;

			case TURN_RIGHT:
				// Turning wraps around: right from 3 gives 0, left from 0 gives 3.
				direction++;
				if (direction > 3) {
					direction = 0;

				}
				break;
			case TURN_LEFT:
				direction--;
				if (direction < 0) {
					direction = 3;
				}
				break;
			case GRAB:
				try {
					// Gold adds 1000 points and is taken from the cell; any exception while
					// reading the cell counts as no gold.
					if (field.getElement(posX, posY).isGlitter()) {
						score += 1000;
						field.getObjekt(posX, posY).removeGold();
						ergebnis = ActionEffect.GOLD_FOUND;
					} else {
						ergebnis = ActionEffect.GOLD_NOT_FOUND;
					}
				} catch (Exception e) {
					ergebnis = ActionEffect.GOLD_NOT_FOUND;
				}
				break;
			case SHOOT:
				// A shot is spent even when it misses; a hit adds 200 points and sets the scream
				// for the next percept.
				if (shoots <= 0) {
					ergebnis = ActionEffect.NO_MORE_SHOOTS;
				} else {
					shoots--;
					boolean isWumpusGetroffen = wumpusHit();
					if (isWumpusGetroffen) {
						score += 200;
						ergebnis = ActionEffect.WUMPUS_KILLED;
						wasScream = true;
					} else {
						ergebnis = ActionEffect.WUMPUS_NOT_KILLED;
						wasScream = false;
					}
				}
				break;
			default:
					// do nothing
		}
		return ergebnis;
	}

	// Follows the arrow until it hits a wumpus (type 3) or a wall (type 1)
	private boolean wumpusHit() {
		// The arrow moves from copies of the position one cell per loop; a hit wumpus is removed
		// from the board, and null cells or cells of other types let it pass.
		int posX = this.posX;
		int posY = this.posY;
		switch (direction) {
			case 0:
				while (posY > 0) {
					--posY;
					Element element = field.getElement(posX, posY);
					if (element != null) {
						if (element.getType() == WUMPUS) {
							field.removeObjekt(posX, posY);
							return true;
						} else if (element.getType() == WALL) {
							return false;
						}
					}
				}
				break;
			case 1:
				while (posX < field.getMaxX()) {
					++posX;
					Element element = field.getElement(posX, posY);
					if (element != null) {
						if (element.getType() == WUMPUS) {
							field.removeObjekt(posX, posY);
							return true;
						} else if (element.getType() == WALL) {
							return false;
						}
					}
				}
				break;
			case 2:
				while (posY < field.getMaxY()) {
					++posY;
					Element element = field.getElement(posX, posY);
					if (element != null) {
						if (element.getType() == WUMPUS) {
							field.removeObjekt(posX, posY);
							return true;
						} else if (element.getType() == WALL) {
							return false;
						}
					}
				}
				break;
			case 3:
				while (posX > 0) {
					--posX;
					Element element = field.getElement(posX, posY);
					if (element != null) {
						if (element.getType() == WUMPUS) {
							field.removeObjekt(posX, posY);
							return true;
						} else if (element.getType() == WALL) {
							return false;
						}
					}
				}
				break;
		}
		return false;
	}

	@Override
	public boolean isActive() {
		return agentActive;
	}

	/**
	 * Attaches a client to a server-placed agent and restarts its clock, so it takes turns from
	 * then on.
	 */
	public void setAgentActive(Client client) {
		this.client = client;
		this.time = System.nanoTime();
		agentActive = true;
	}

	public static void setServerConfiguration(ServerConfig serverConfig) {
		Agent.serverConfig = serverConfig;
	}

	private AgentInformation getInformationen() {
		// The caller sets the action effect and, when the game ends, the stop time.
		AgentInformation info = new AgentInformation(lifes, shoots, score, steps, lastActionEffect);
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
		return posX;
	}

	@Override
	public int getPosY() {
		return posY;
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
	public void setDirection(int direction) {
		this.startDirection = direction;
		this.direction = direction;
	}
}
