/*
 * Drives a wumpus placed at (1,1) on a 7x7 WumpusField through executeAction, with a chosen target
 * type. walk records only the calls that change its cell, so calls that merely turn leave no
 * entry. The tests expect a shortest path around walls, a turn before each step, stopping beside a
 * pit or the agent, and standing still without a target.
 */
package de.fh.elements.aktoer.wumpusTyp;

import static org.junit.jupiter.api.Assertions.*;

import de.fh.connection.server.ServerConfig;
import de.fh.elements.Element;
import de.fh.elements.WumpusField;
import de.fh.elements.aktoer.Agent;
import de.fh.elements.aktoer.Wumpus;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WumpusGoToTest {

	private WumpusField field;
	private Wumpus wumpus;

	@BeforeEach
	void setUp() {
		ServerConfig.getInstance().setServerType(ServerConfig.ConnectionType.Wumpus);
		Agent.setServerConfiguration(ServerConfig.getInstance());
		field = new WumpusField(7, 7);
		field.addObjekte(1, 1, Element.WUMPUS);
		wumpus = (Wumpus) field.getElement(1, 1);
	}

	/** The cells the wumpus steps on in that many calls. */
	private List<String> walk(int typ, int calls) {
		wumpus.setWumpusType(typ);
		List<String> path = new ArrayList<>();
		for (int i = 0; i < calls; i++) {
			int x = wumpus.getPosX(), y = wumpus.getPosY();
			wumpus.executeAction();
			if (x != wumpus.getPosX() || y != wumpus.getPosY())
				path.add(wumpus.getPosX() + "," + wumpus.getPosY());
		}
		return path;
	}

	@Test
	void goesAroundWallsToTheGoldAndStaysOnIt() {
		field.addObjekte(2, 1, Element.WALL);
		field.addObjekte(2, 2, Element.WALL);
		field.addObjekte(3, 2, Element.GOLD);
		// The walls at (2,1) and (2,2) force the path down column 1 to row 3, then east and up
		// onto the gold at (3,2). The gold still glitters there and the type stays TYP_GOTOGOLD.
		assertEquals(List.of("1,2", "1,3", "2,3", "3,3", "3,2"), walk(Wumpus.TYP_GOTOGOLD, 30));
		assertTrue(field.getElement(3, 2).isGlitter());
		assertEquals(Wumpus.TYP_GOTOGOLD, wumpus.getWumpusType());
	}

	@Test
	void turnsTowardsItsNextStepBeforeMoving() {
		field.addObjekte(1, 4, Element.PIT);
		wumpus.setWumpusType(Wumpus.TYP_GOTOPIT);
		wumpus.executeAction();
		// From direction 0, the first call turns to 3 and the second to 2, south toward the pit;
		// only the third call moves to row 2.
		assertEquals(3, wumpus.getDirection());
		assertEquals(1, wumpus.getPosY());
		wumpus.executeAction();
		assertEquals(2, wumpus.getDirection());
		wumpus.executeAction();
		assertEquals(2, wumpus.getPosY());
	}

	@Test
	void walksUpToThePitOrTheAgentButNotIntoIt() {
		field.addObjekte(4, 1, Element.PIT);
		// The wumpus stops at (3,1), next to the pit at (4,1). With the agent at (3,4) as target,
		// it goes on from (3,1) to (3,3) and stops beside the agent.
		assertEquals(List.of("2,1", "3,1"), walk(Wumpus.TYP_GOTOPIT, 20));
		field.removeObjekt(4, 1);
		field.addObjekte(3, 4, Element.AGENT);
		assertEquals(List.of("3,2", "3,3"), walk(Wumpus.TYP_GOTOAGENT, 20));
	}

	@Test
	void standsWithoutATarget() {
		assertEquals(List.of(), walk(Wumpus.TYP_GOTOAGENT, 10));
		assertEquals(0, wumpus.getDirection());
	}
}
