/*
 * Plays the Wumpus rules one turn at a time, with the same loopback pattern as the Pacman tests.
 * setUp fixes the shared ServerConfig to one life, two arrows and 1000 steps, hands it to Agent,
 * and builds a fresh 7x7 WumpusField. start places the server-side Agent at (1,1), and turn sends
 * one action code and reads the percept and the AgentInformation. The tests cover percepts, wall
 * bumps, arrows, gold, pits, the step limit, climbing out, and a wumpus wandering on its own.
 */
package de.fh.elements;

import static org.junit.jupiter.api.Assertions.*;

import de.fh.GuiTestHelper;
import de.fh.connection.ActionEffect;
import de.fh.connection.client.ClientConfig;
import de.fh.connection.server.ServerConfig;
import de.fh.connection.wumpus.AgentAction;
import de.fh.connection.wumpus.AgentInformation;
import de.fh.connection.wumpus.AgentPercept;
import de.fh.elements.aktoer.Agent;
import de.fh.elements.aktoer.Wumpus;
import de.fh.helper.net.Client;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Wumpus rules as Agent plays them, one turn at a time over a loopback connection. */
class WumpusRulesTest {

	private final ServerConfig config = ServerConfig.getInstance();
	private WumpusField field;
	private Client[] pair;
	private Agent agent;
	private AgentPercept percept;
	private AgentInformation info;

	@BeforeEach
	void setUp() throws Exception {
		config.setServerType(ServerConfig.ConnectionType.Wumpus);
		config.setLifes(1);
		config.setShoots(2);
		config.setSteps(1000);
		Agent.setServerConfiguration(config);
		field = new WumpusField(7, 7);
		pair = GuiTestHelper.socketPair();
	}

	/** The agent starts at (1,1) facing east. */
	private void start() {
		agent = new Agent(pair[0], field, new ClientConfig(1, 1, 1));
	}

	private int turn(AgentAction action) throws Exception {
		pair[1].writeInteger(action.getValue());
		agent.executeAction();
		percept = (AgentPercept) pair[1].readObject();
		info = (AgentInformation) pair[1].readObject();
		return info.getActionEffect();
	}

	@Test
	void perceptsTellWallsPitWumpusGoldAndStenchRadar() throws Exception {
		field.addObjekte(2, 1, Element.GOLD);
		field.addObjekte(3, 1, Element.PIT);
		field.addObjekte(2, 2, Element.WUMPUS);
		start();
		turn(AgentAction.GO_FORWARD);
		turn(AgentAction.SIT);
		// At (2,1) the agent stands on the gold, with the pit at (3,1) and the wumpus at (2,2) as
		// neighbours. The test expects bump, breeze, stench and gold all set.
		assertTrue(percept.isBump() && percept.isBreeze() && percept.isStench() && percept.isGold());
		assertEquals(1, percept.getWumpusStenchRadar()[0][1]);
		assertEquals(0, percept.getWumpusStenchRadar()[1][0]);

		// With the pit and the wumpus removed, the next SIT reports neither breeze nor stench, so
		// these flags follow the field as it is now.
		field.removeObjekt(3, 1);
		field.removeObjekt(2, 2);
		turn(AgentAction.SIT);
		assertFalse(percept.isBreeze() || percept.isStench());
	}

	@Test
	void walkingIntoAWallBumpsAndCostsAStep() throws Exception {
		start();
		// TURN_LEFT from east faces north, toward the border wall at (1,0). The refused move still
		// counts: two actions give score -2 and two steps.
		turn(AgentAction.TURN_LEFT);
		assertEquals(ActionEffect.INVALID_LOCATION, turn(AgentAction.GO_FORWARD));
		assertEquals(1, agent.getPosX());
		assertEquals(1, agent.getPosY());
		assertEquals(-2, info.getScore());
		assertEquals(2, info.getSteps());
		assertEquals(ActionEffect.SUCCESS, turn(AgentAction.TURN_RIGHT));
		assertEquals(ActionEffect.SUCCESS, turn(AgentAction.GO_FORWARD));
		assertEquals(2, agent.getPosX());
	}

	@Test
	void arrowKillsTheWumpusInLineUntilAWallAndRunsOut() throws Exception {
		field.addObjekte(4, 1, Element.WUMPUS);
		field.addObjekte(3, 2, Element.WALL);
		field.addObjekte(3, 3, Element.WUMPUS);
		start();
		// The arrow flies east from (1,1) and hits the wumpus at (4,1). A score of 199 matches 200
		// for the kill less the usual 1 for the action.
		assertEquals(ActionEffect.WUMPUS_KILLED, turn(AgentAction.SHOOT));
		assertEquals(199, info.getScore());
		assertFalse(field.getObjekt(4, 1).isWumpus());
		// The dead wumpus is gone from its cell and from the actor list.
		assertTrue(field.getAkteurList().stream().noneMatch(a -> a.getPosX() == 4 && a.getPosY() == 1));
		turn(AgentAction.TURN_RIGHT);
		// The scream shows up in the percept of the turn after the shot.
		assertTrue(percept.isScream());
		// from (3,1) facing south the wall at (3,2) shields the wumpus at (3,3)
		turn(AgentAction.TURN_LEFT);
		// Turning back east and walking two cells reaches (3,1); TURN_RIGHT then faces south for
		// the blocked shot.
		turn(AgentAction.GO_FORWARD);
		turn(AgentAction.GO_FORWARD);
		turn(AgentAction.TURN_RIGHT);
		assertEquals(ActionEffect.WUMPUS_NOT_KILLED, turn(AgentAction.SHOOT));
		assertFalse(percept.isScream());
		assertTrue(field.getObjekt(3, 3).isWumpus());
		// Both arrows set in setUp are spent, so a third SHOOT answers NO_MORE_SHOOTS and 0 arrows
		// are left.
		assertEquals(ActionEffect.NO_MORE_SHOOTS, turn(AgentAction.SHOOT));
		assertEquals(0, info.getShoots());
	}

	@Test
	void grabTakesTheGoldOnceAndGoldLeftLyingStaysBehind() throws Exception {
		field.addObjekte(2, 1, Element.GOLD);
		field.addObjekte(4, 1, Element.GOLD);
		start();
		turn(AgentAction.GO_FORWARD);
		// Two actions cost 2, so the gold's 1000 becomes 998. A second GRAB on the same cell finds
		// nothing.
		assertEquals(ActionEffect.GOLD_FOUND, turn(AgentAction.GRAB));
		assertEquals(998, info.getScore());
		assertEquals(ActionEffect.GOLD_NOT_FOUND, turn(AgentAction.GRAB));

		// Walking on to (5,1) passes over the gold at (4,1), which stays on the field as glitter.
		// SIT at (5,1) reports no gold.
		turn(AgentAction.GO_FORWARD);
		turn(AgentAction.GO_FORWARD);
		turn(AgentAction.GO_FORWARD);
		assertEquals(5, agent.getPosX());
		assertTrue(field.getElement(4, 1).isGlitter());
		turn(AgentAction.SIT);
		assertFalse(percept.isGold());
	}

	@Test
	void thePitCostsALifeAndTheLastLifeEndsTheGame() throws Exception {
		// With two lives, the first fall into the pit reports AGENT_DEAD, a lives counter of 0,
		// and the agent back at x = 1. The next fall ends the game.
		config.setLifes(2);
		field.addObjekte(2, 1, Element.PIT);
		start();
		assertEquals(ActionEffect.AGENT_DEAD, turn(AgentAction.GO_FORWARD));
		assertEquals(0, info.getLifes());
		assertEquals(0, info.getScore());
		assertEquals(1, agent.getPosX());
		assertEquals(ActionEffect.GAME_OVER, turn(AgentAction.GO_FORWARD));
		assertFalse(agent.isActive());
		assertTrue(info.getTimeInSeconds() >= 10);
	}

	@Test
	void theStepLimitEndsTheLife() throws Exception {
		// With a limit of two steps, the first action succeeds and the second ends the game.
		config.setSteps(2);
		start();
		assertEquals(ActionEffect.SUCCESS, turn(AgentAction.TURN_LEFT));
		assertEquals(ActionEffect.GAME_OVER, turn(AgentAction.TURN_LEFT));
		assertFalse(agent.isActive());
	}

	@Test
	void climbingOutWinsOnlyAtTheStart() throws Exception {
		start();
		assertEquals(ActionEffect.GAME_SUCCESSFUL_FINISHED, turn(AgentAction.EXIT_TRIAL));
		// A finished game needs a new socket pair and field. Leaving from (2,1) instead of the
		// start answers GAME_FINISHED, not the successful finish.
		pair = GuiTestHelper.socketPair();
		field = new WumpusField(7, 7);
		start();
		turn(AgentAction.GO_FORWARD);
		assertEquals(ActionEffect.GAME_FINISHED, turn(AgentAction.EXIT_TRIAL));
	}

	@Test
	void aRandomWumpusWandersOnFreeCellsOnly() {
		field.addObjekte(3, 3, Element.PIT);
		field.addObjekte(2, 2, Element.WUMPUS);
		Wumpus wumpus = (Wumpus) field.getElement(2, 2);
		wumpus.setWumpusType(Wumpus.TYP_RANDOM);
		java.util.Set<String> visited = new java.util.HashSet<>();
		// Over 300 random moves the wumpus must always be the element stored at its own position.
		// It must visit more than three cells, never step onto the pit at (3,3), and leave the pit
		// in place.
		for (int i = 0; i < 300; i++) {
			wumpus.executeAction();
			assertSame(wumpus, field.getElement(wumpus.getPosX(), wumpus.getPosY()));
			visited.add(wumpus.getPosX() + "," + wumpus.getPosY());
		}
		assertTrue(visited.size() > 3);
		assertFalse(visited.contains("3,3"));
		assertEquals(Element.PIT, field.getElement(3, 3).getType());
	}
}
