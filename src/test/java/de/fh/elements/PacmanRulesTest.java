/*
 * Plays Pacman's rules one turn at a time. Each test builds a 7x7 PacmanField and puts a
 * server-side Pacman on one end of a loopback socket pair. turn writes an action code from the
 * agent's end, lets Pacman execute it, then reads back the percept and the information object.
 * setUp resets the server type and wallhack on the shared ServerConfig singleton, because tests
 * such as the shadow test change wallhack. The assertions cover the view window and wall shadows,
 * scores for dots and cherries, walls, ghosts and leaving the game.
 */
package de.fh.elements;

import static org.junit.jupiter.api.Assertions.*;

import de.fh.GuiTestHelper;
import de.fh.connection.ActionEffect;
import de.fh.connection.client.ClientConfig;
import de.fh.connection.pacman.PacmanAction;
import de.fh.connection.pacman.PacmanInformation;
import de.fh.connection.pacman.PacmanPercept;
import de.fh.connection.server.ServerConfig;
import de.fh.elements.aktoer.Pacman;
import de.fh.helper.net.Client;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The Pacman rules as Pacman plays them, one turn at a time over a loopback connection. */
class PacmanRulesTest {

	private final ServerConfig config = ServerConfig.getInstance();
	private PacmanField field;
	private Client[] pair;
	private Pacman pacman;
	private PacmanPercept percept;
	private PacmanInformation info;

	@BeforeEach
	void setUp() throws Exception {
		config.setServerType(ServerConfig.ConnectionType.Pacman);
		config.setWallhack(false);
		pair = GuiTestHelper.socketPair();
	}

	/** Pacman starts at (1,1) facing east on a field full of dots. */
	private void start(int perceptRadius) {
		// The tests expect radius 0 to give a view of the whole 7x7 level and radius 4 to give a
		// 3x3 window around Pacman.
		field = new PacmanField(7, 7, perceptRadius);
		pacman = new Pacman(pair[0], field, new ClientConfig(1, 1, 1));
	}

	private int turn(PacmanAction action) throws Exception {
		pair[1].writeInteger(action.getValue());
		pacman.executeAction();
		// The server end answers each action with a percept and then an information object;
		// reading both, in this order, keeps the stream in step for the next turn.
		percept = (PacmanPercept) pair[1].readObject();
		info = (PacmanInformation) pair[1].readObject();
		return info.getActionEffect();
	}

	@Test
	void theViewIsTheLevelsWindowAndWallsCastShadows() throws Exception {
		start(0);
		for (int y = 1; y < 6; y++)
			field.addObjekte(3, y, Element.WALL);
		// a free cell stored as null
		field.addObjekte(1, 4, Element.FREE);
		turn(PacmanAction.EAT);
		int[][] view = percept.getView();
		assertEquals(7, view.length);
		// Two cells are expected to read -1: the FREE cell at (1,4), and (5,2), which lies behind
		// the wall column at x = 3 as seen from (1,1). The light map agrees: (4,3) behind the wall
		// is 0, while (2,5) on Pacman's side is lit.
		assertEquals(-1, view[1][4]);
		assertEquals(Element.WALL, view[3][2]);
		assertEquals(-1, view[5][2]);
		assertEquals(Element.GOLD, view[2][3]);
		assertEquals(0.0, field.getLightMap(1, 1)[4][3]);
		assertTrue(field.getLightMap(1, 1)[2][5] > 0);

		// With wallhack on, the shadowed cell (5,2) shows its dot again.
		config.setWallhack(true);
		turn(PacmanAction.EAT);
		assertEquals(Element.GOLD, percept.getView()[5][2]);
	}

	@Test
	void aWindowIsOddAndCentredOnPacman() throws Exception {
		start(4);
		turn(PacmanAction.EAT);
		turn(PacmanAction.EAT);
		int[][] view = percept.getView();
		// A 3x3 window with Pacman at its centre [1][1]: [0][1] is the border wall at (0,1), west
		// of him, and [2][2] is the dot at (2,2).
		assertEquals(3, view.length);
		assertEquals(Element.AGENT, view[1][1]);
		assertEquals(Element.WALL, view[0][1]);
		assertEquals(Element.GOLD, view[2][2]);
		assertEquals(1, percept.getPosition().x);
	}

	@Test
	void eatingADotScoresOneAndACherryTen() throws Exception {
		start(1);
		// The first EAT takes the dot under (1,1); the second finds none there.
		assertEquals(ActionEffect.DOT_EATEN, turn(PacmanAction.EAT));
		assertEquals(ActionEffect.NO_DOT_FOUND, turn(PacmanAction.EAT));
		assertFalse(percept.isDotBelow());
		field.removeObjekt(2, 1);
		field.addObjekte(2, 1, Element.CHERRY);
		assertEquals(new de.fh.connection.Vector2(2, 1), field.getCherryPosition());
		// Pacman goes south, comes back north, then east over the cherry cell to (3,1), and eats
		// the dot there. The cherry at (2,1) stays until Pacman steps back west and eats it. The
		// score is 1 + 1 + 10 = 12.
		turn(PacmanAction.GO_SOUTH);
		turn(PacmanAction.GO_NORTH);
		turn(PacmanAction.GO_EAST);
		turn(PacmanAction.GO_EAST);
		assertEquals(ActionEffect.DOT_EATEN, turn(PacmanAction.EAT));
		assertTrue(field.getElement(2, 1).isCherry());
		turn(PacmanAction.GO_WEST);
		assertEquals(ActionEffect.SUCCESS, turn(PacmanAction.EAT));
		assertFalse(field.getElement(2, 1).isCherry());
		assertEquals(12, info.getScore());
	}

	@Test
	void wallsStopPacman() throws Exception {
		start(1);
		// Row 0 is border wall, so GO_NORTH is refused and Pacman stays in row 1. A successful
		// GO_SOUTH moves him and sets his direction to 2.
		assertEquals(ActionEffect.INVALID_LOCATION, turn(PacmanAction.GO_NORTH));
		assertEquals(1, pacman.getPosY());
		assertEquals(ActionEffect.SUCCESS, turn(PacmanAction.GO_SOUTH));
		assertEquals(2, pacman.getPosY());
		assertEquals(2, pacman.getDirection());
	}

	@Test
	void runningIntoAGhostKillsPacman() throws Exception {
		start(1);
		field.addObjekte(1, 2, Element.WUMPUS);
		// Moving onto the ghost's cell answers AGENT_DEAD and deactivates Pacman.
		assertEquals(ActionEffect.AGENT_DEAD, turn(PacmanAction.GO_SOUTH));
		assertFalse(pacman.isActive());
	}

	@Test
	void leavingAtTheStartWinsWithTheScoreAndTheTime() throws Exception {
		start(1);
		turn(PacmanAction.EAT);
		// The sleep makes the reported time at least 0.3 s. EXIT_TRIAL on the start cell wins,
		// with the single eaten dot as score 1.
		Thread.sleep(300);
		assertEquals(ActionEffect.GAME_SUCCESSFUL_FINISHED, turn(PacmanAction.EXIT_TRIAL));
		assertEquals(1, info.getScore());
		assertTrue(info.getTimeInSeconds() >= 0.3 && info.getTimeInSeconds() < 60, "" + info.getTimeInSeconds());
	}
}
