/*
 * Shares one level-1 server window across all tests. It is built on the event thread in open, and
 * before each test its field is replaced by a blank 5x5 one with fixed start positions off. The
 * tests place elements with synthetic mouse events and popup clicks, save and load levels through
 * the file chooser, and press Reset and Random. They also edit the configuration dialog and let a
 * scripted agent play over a real connection. The window, its server and the ServerConfig
 * singleton persist, so each test relies on newField for a known start.
 */
package de.fh.gui.server.pacman;

import static de.fh.GuiTestHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import de.fh.agentI.IAction;
import de.fh.agentI.IAgentActions;
import de.fh.agentI.IAgentState;
import de.fh.connection.Percept;
import de.fh.connection.StartInfo;
import de.fh.connection.client.ClientConfig;
import de.fh.connection.client.PacmanClientConnector;
import de.fh.connection.pacman.PacmanAction;
import de.fh.connection.pacman.PacmanPercept;
import de.fh.connection.pacman.PacmanStartInfo;
import de.fh.connection.server.ServerConfig;
import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.elements.aktoer.Pacman;
import de.fh.elements.aktoer.Wumpus;
import de.fh.gui.server.ServerGUI;
import de.fh.helper.gui.MyMenuBar;
import de.fh.helper.lang.Language;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PacmanServerPanelTest {

	private static ServerGUI sg;
	private static PacmanServerPanel panel;
	private static PacmanFieldPanel fieldPanel;
	private static MyMenuBar menu;
	private static final ServerConfig config = ServerConfig.getInstance();

	@BeforeAll
	static void open() throws Exception {
		// A free port is set before the window is built; the agent test later connects to
		// config.getPort().
		config.setPort(freePort());
		onEdt(() -> sg = new ServerGUI(1));
		panel = find(sg, PacmanServerPanel.class, p -> true);
		fieldPanel = find(sg, PacmanFieldPanel.class, p -> true);
		// The menu bar from addMenue gives the tests the save, load and configuration items by
		// their symbols.
		menu = sg.addMenue(null);
	}

	@BeforeEach
	void newField() throws Exception {
		config.setServerFixStartPos(false);
		// The blank field comes with dots: the first test expects GOLD at (1,1).
		onEdt(() -> sg.getServer().newBlankField(5, 5));
	}

	private static Field field() {
		return sg.getServer().getField();
	}

	private static void choose(int typ) throws Exception {
		// Clicks the toolbar button for that element type, making it the element the mouse places.
		onEdt(() -> panel.getElementButtonByID(typ).doClick());
	}

	@Test
	void clickAndDragPlaceTheChosenElementAndDeleteClearsIt() throws Exception {
		assertEquals(Element.GOLD, field().getElement(1, 1).getType());
		// With no button chosen in this test, a click at (1,1) and drags over (2,1) to (4,1) put
		// walls in all four cells.
		mouse(fieldPanel, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 1, 1);
		for (int x = 2; x <= 4; x++)
			mouse(fieldPanel, MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, x, 1);
		for (int x = 1; x <= 4; x++)
			assertEquals(Element.WALL, field().getElement(x, 1).getType());
		// Choosing type 0 makes a drag empty the cell.
		choose(0);
		mouse(fieldPanel, MouseEvent.MOUSE_DRAGGED, MouseEvent.NOBUTTON, 2, 1);
		assertEquals(0, field().getElement(2, 1).getType());
		choose(Element.CHERRY);
		mouse(fieldPanel, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 3, 3);
		// The test expects the second cherry click at (4,4) to place none, while (3,3) keeps its
		// cherry.
		mouse(fieldPanel, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 4, 4);
		assertTrue(field().getElement(3, 3).isCherry());
		assertFalse(field().getElement(4, 4).isCherry());
		choose(Element.GOLD);
		// With GOLD chosen, a click puts a dot back on the emptied cell (2,1).
		mouse(fieldPanel, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 2, 1);
		assertEquals(Element.GOLD, field().getElement(2, 1).getType());
	}

	@Test
	void rightClickSetsTheGhostsBehaviourAndPacmansDirection() throws Exception {
		field().addObjekte(2, 2, Element.WUMPUS);
		Wumpus ghost = (Wumpus) field().getElement(2, 2);
		// Behaviour items in the ghost's popup set its wumpus type; a direction item sets its
		// direction, EAST being 1.
		popup(fieldPanel, 2, 2, Language.getWord("Random"));
		assertEquals(Wumpus.TYP_RANDOM, ghost.getWumpusType());
		popup(fieldPanel, 2, 2, Language.getWord("GoToPit"));
		assertEquals(Wumpus.TYP_GOTOPIT, ghost.getWumpusType());
		popup(fieldPanel, 2, 2, Language.getWord("EAST"));
		assertEquals(1, ghost.getDirection());

		config.setServerFixStartPos(true);
		// With fixed start positions on and the AGENT button enabled, a click places Pacman. His
		// popup's SOUTH item sets direction 2.
		onEdt(() -> panel.getElementButtonByID(Element.AGENT).setEnabled(true));
		// Pacman placed on the cherry
		choose(Element.CHERRY);
		mouse(fieldPanel, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 3, 3);
		choose(Element.AGENT);
		mouse(fieldPanel, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, 3, 3);
		Pacman pacman = (Pacman) field().getElement(3, 3);
		popup(fieldPanel, 3, 3, Language.getWord("SOUTH"));
		assertEquals(2, pacman.getDirection());
	}

	private static String types(Field f) {
		StringBuilder s = new StringBuilder();
		// One line per row, each cell's type followed by a space, so two fields compare as plain
		// strings.
		for (int y = 0; y < f.getMaxY(); y++, s.append('\n'))
			for (int x = 0; x < f.getMaxX(); x++)
				s.append(f.getObjekt(x, y).getType()).append(' ');
		return s.toString();
	}

	@Test
	void saveLoadAndResetBringTheLevelBack(@TempDir Path dir) throws Exception {
		field().addObjekte(2, 2, Element.WALL);
		field().addObjekte(3, 3, Element.CHERRY);
		field().addObjekte(4, 4, Element.WUMPUS);
		field().removeObjekt(1, 3);
		String saved = types(field());
		// Saved as "maze" but loaded as "maze.txt", so the test expects the save to add that
		// ending. Loading into a 3x3 field brings back the 5x5 layout, with the wumpus as the
		// first actor.
		chooseFile(menu.getJMenuItem("SavePacmanWorld"), dir.resolve("maze").toFile());
		onEdt(() -> sg.getServer().newBlankField(3, 3));
		chooseFile(menu.getJMenuItem("LoadPacmanWorld"), dir.resolve("maze.txt").toFile());
		assertEquals(saved, types(field()));
		assertTrue(field().getAktoerList().get(0) instanceof Wumpus);

		// Reset after an added wall reloads the last file, so the saved layout comes back.
		field().addObjekte(1, 1, Element.WALL);
		onEdt(() -> button(Language.getWord("Reset")).doClick());
		assertEquals(saved, types(field()));
	}

	@Test
	void resetWithoutAFileRefillsTheDots() throws Exception {
		// With no last file, Reset refills the blank level's dots, and the removed dot at (2,2)
		// returns.
		panel.lastFile = "";
		field().removeObjekt(2, 2);
		onEdt(() -> button(Language.getWord("Reset")).doClick());
		assertEquals(Element.GOLD, field().getElement(2, 2).getType());
	}

	@Test
	void randomCarvesAMazeWithoutDeadEnds() throws Exception {
		onEdt(() -> sg.getServer().newBlankField(11, 9));
		onEdt(() -> button(Language.getWord("Random")).doClick());
		// Every inner cell must be wall or dot, and every cell with odd x and odd y must be a dot.
		// Every dot needs at least two dot neighbours, so no corridor ends blind.
		for (int x = 1; x < 12; x++)
			for (int y = 1; y < 10; y++) {
				int typ = field().getElement(x, y).getType();
				assertTrue(typ == Element.WALL || typ == Element.GOLD);
				if (x % 2 == 1 && y % 2 == 1)
					assertEquals(Element.GOLD, typ);
				int open = 0;
				for (int[] d : new int[][] { { 0, 1 }, { 1, 0 }, { 0, -1 }, { -1, 0 } })
					open += field().getElement(x + d[0], y + d[1]).getType() == Element.GOLD ? 1 : 0;
				assertTrue(typ == Element.WALL || open >= 2, x + "," + y);
			}
	}

	@Test
	void theConfigurationReachesTheGameAndRefusesNonNumbers() throws Exception {
		clickLater(menu.getJMenuItem("SetConfiguration"));
		JDialog dialog = waitDialog();
		onEdt(() -> textField(dialog, "GhostFearRadar").setText("zwei"));
		clickLater(button(Language.getWord("OK")));
		// A non-number is refused with this message; the dialog stays open and then accepts valid
		// values.
		assertEquals("Please enter only positive integer values", answerMessage());
		onEdt(() -> {
			textField(dialog, "maxTrails").setText("2");
			textField(dialog, "GhostRumbleDistance").setText("6");
			textField(dialog, "GhostFearRadar").setText("4");
			find(dialog, JCheckBox.class, c -> c.getText().equals(Language.getWord("Wallhack"))).setSelected(false);
			button(Language.getWord("OK")).doClick();
		});
		waitNoDialog();
		// The three fields land in the lives, the rumble distance and the stench radar. Wallhack
		// is switched back on afterward because the config is shared.
		assertEquals(List.of(2, 6, 4), List.of(config.getLifes(), config.getWumpusRumbleDistance_Fields(),
				config.getWumpusStenchRadar_Fields()));
		assertFalse(config.isWallhack());
		config.setWallhack(true);
	}

	@Test
	void anAgentProgramPlaysThroughTheServer() throws Exception {
		// Eat at (1,1), try north into the border, go east to (2,1), eat, go back west and leave
		// from the start. This should win with 2 points, and the refused move's message is
		// expected in the printout.
		ArrayDeque<PacmanAction> actions = new ArrayDeque<>(List.of(PacmanAction.EAT, PacmanAction.GO_NORTH,
				PacmanAction.GO_EAST, PacmanAction.EAT, PacmanAction.GO_WEST, PacmanAction.EXIT_TRIAL));
		List<PacmanPercept> percepts = new java.util.ArrayList<>();
		class Scripted implements IAgentActions, IAgentState {
			public IAction chooseAction() {
				return actions.poll();
			}

			public void updateState(Percept p, int actionEffect) {
				percepts.add((PacmanPercept) p);
			}

			public void setStartInfo(StartInfo startInfo) {
				assertEquals(1, ((PacmanStartInfo) startInfo).getStartPos().x);
			}
		}
		Scripted agent = new Scripted();
		onEdt(() -> button(Language.getWord("StartServer")).doClick());
		String out = captureOut(() -> new PacmanClientConnector("localhost", config.getPort(), agent, agent, null,
				new ClientConfig(1, 1, 1)).run());
		assertTrue(out.contains("Gewonnnen") && out.contains("Punkte: 2") && out.contains("ssiges Feld"), out);
		double seconds = Double.parseDouble(out.replaceAll("(?s).*Zeit: ([0-9.E-]+) Sekunden.*", "$1"));
		assertTrue(seconds > 0.5 && seconds < 60, out);
		// One percept per action, six in all. Level 1 gives a 1-wide view, and the fourth percept
		// is taken at x = 2.
		assertEquals(6, percepts.size());
		assertEquals(1, percepts.get(0).getView().length);
		assertEquals(2, percepts.get(3).getPosition().x);
		// The test waits 1.5 s before checking the server's own field, where both eaten cells read
		// type 0.
		Thread.sleep(1500);
		assertEquals(0, field().getObjekt(1, 1).getType());
		assertEquals(0, field().getObjekt(2, 1).getType());
		onEdt(() -> button(Language.getWord("StopServer")).doClick());

		// The queue is empty after the first game, so the next game's only action is GO_SOUTH onto
		// the ghost at (1,2). That move is expected to kill the agent with 0 points.
		field().addObjekte(1, 2, Element.WUMPUS);
		actions.add(PacmanAction.GO_SOUTH);
		onEdt(() -> button(Language.getWord("StartServer")).doClick());
		out = captureOut(() -> new PacmanClientConnector("localhost", config.getPort(), agent, agent, null,
				new ClientConfig(1, 1, 1)).run());
		assertTrue(out.matches("(?s).*Agent ist tot.*Punkte: 0.*Sekunden.*"), out);
		onEdt(() -> button(Language.getWord("StopServer")).doClick());
	}
}
