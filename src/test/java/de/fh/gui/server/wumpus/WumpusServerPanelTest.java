/*
 * Drives the Wumpus server window end to end through its own Swing components, with one ServerGUI
 * opened for the whole class and the ServerConfig singleton bound to a free port. Before each test
 * the field is replaced by a blank 5 by 5 level and server-fixed start positions are switched off,
 * so every test edits a new field. Elements are placed by pressing an element button and then
 * left-clicking the field panel. Popup menus, menu dialogs, the file chooser and the Start and
 * Stop buttons are worked the same way. The play tests connect a scripted WumpusClientConnector
 * over localhost and read what it prints.
 */
package de.fh.gui.server.wumpus;

import static de.fh.GuiTestHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import de.fh.agentI.IAction;
import de.fh.agentI.IAgentActions;
import de.fh.agentI.IAgentState;
import de.fh.connection.Percept;
import de.fh.connection.StartInfo;
import de.fh.connection.client.ClientConfig;
import de.fh.connection.client.WumpusClientConnector;
import de.fh.connection.server.ServerConfig;
import de.fh.connection.wumpus.AgentAction;
import de.fh.connection.wumpus.AgentPercept;
import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.elements.aktoer.Agent;
import de.fh.elements.aktoer.Wumpus;
import de.fh.gui.server.ServerGUI;
import de.fh.helper.gui.MyMenuBar;
import de.fh.helper.lang.Language;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WumpusServerPanelTest {

	private static ServerGUI sg;
	private static WumpusServerPanel panel;
	private static WumpusFieldPanel fieldPanel;
	private static MyMenuBar menu;
	/**
	 * The singleton is shared with the server, so a setting one test changes stays for later
	 * tests; newField resets only the fixed start flag, and the configuration test puts its other
	 * values back itself.
	 */
	private static final ServerConfig config = ServerConfig.getInstance();

	@BeforeAll
	static void open() throws Exception {
		// The chosen port stays in config, where the connectors in the play tests read it.
		config.setPort(freePort());
		// Swing components are built on the event dispatch thread; the window found below holds a
		// WumpusServerPanel.
		onEdt(() -> sg = new ServerGUI(0));
		// A predicate of p -> true takes the first component of that class.
		panel = find(sg, WumpusServerPanel.class, p -> true);
		fieldPanel = find(sg, WumpusFieldPanel.class, p -> true);
		menu = sg.addMenue(null);
	}

	@BeforeEach
	void newField() throws Exception {
		config.setServerFixStartPos(false);
		// A blank 5 by 5 level gets a border, so cells run from 0 to 6 on both axes, the range the
		// save test compares.
		onEdt(() -> sg.getServer().newBlankField(5, 5));
	}

	/**
	 * Read afresh each time because creating or loading a level puts a new Field object in the
	 * server.
	 */
	private static Field field() {
		return sg.getServer().getField();
	}

	private static void click(int x, int y) throws Exception {
		mouse(fieldPanel, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON1, x, y);
	}

	/**
	 * Pressing a toggle button chooses the tool for the next click; ID 0 is the delete tool.
	 */
	private static void place(int typ, int x, int y) throws Exception {
		onEdt(() -> panel.getElementButtonByID(typ).doClick());
		click(x, y);
	}

	@Test
	void leftClickPlacesTheChosenElementAndDeleteClearsIt() throws Exception {
		place(Element.WALL, 1, 1);
		place(Element.PIT, 2, 1);
		place(Element.WUMPUS, 3, 1);
		place(Element.GOLD, 4, 1);
		// Raw type numbers are compared, so this relies on WALL, PIT, WUMPUS and GOLD having the
		// types 1 to 4 in that order.
		assertEquals(List.of(1, 2, 3, 4), Arrays.asList(field().getElement(1, 1).getType(), field().getElement(2, 1).getType(),
				field().getElement(3, 1).getType(), field().getElement(4, 1).getType()));
		assertInstanceOf(Wumpus.class, field().getElement(3, 1));
		place(0, 3, 1);
		assertEquals(0, field().getObjekt(3, 1).getType());
		// With fixed start positions off, the agent button stays disabled.
		assertFalse(panel.getElementButtonByID(Element.AGENT).isEnabled());
	}

	@Test
	void rightClickSetsTheWumpusBehaviourAndTheAgentsDirection() throws Exception {
		place(Element.WUMPUS, 2, 2);
		// Opens the cell's popup menu and picks the entry with this localized label.
		popup(fieldPanel, 2, 2, Language.getWord("Random"));
		Wumpus wumpus = (Wumpus) field().getElement(2, 2);
		assertEquals(Wumpus.TYP_RANDOM, wumpus.getWumpusType());
		popup(fieldPanel, 2, 2, Language.getWord("GoToAgent"));
		assertEquals(Wumpus.TYP_GOTOAGENT, wumpus.getWumpusType());
		popup(fieldPanel, 2, 2, Language.getWord("SOUTH"));
		// SOUTH shows up as direction 2 here, and WEST below as 3.
		assertEquals(2, wumpus.getDirection());
		popup(fieldPanel, 2, 2, Language.getWord("Stay"));
		assertEquals(Wumpus.TYP_STANDING, wumpus.getWumpusType());

		// Fixed start positions are switched on, and the agent is added straight to the field,
		// since its button is disabled otherwise.
		config.setServerFixStartPos(true);
		field().addObjekte(1, 1, Element.AGENT);
		popup(fieldPanel, 1, 1, Language.getWord("WEST"));
		assertEquals(3, ((Agent) field().getElement(1, 1)).getDirection());
	}

	@Test
	void newLevelTakesItsSizeFromTheDialog() throws Exception {
		// The item is clicked without waiting, so this thread can go on to find and fill the
		// dialog it opens.
		clickLater(menu.getJMenuItem("CreatNewLevel"));
		JDialog dialog = waitDialog();
		// one column is refused, and the dialog stays open for the next try
		onEdt(() -> find(dialog, JTextField.class, t -> t.getY() == 20).setText("1"));
		clickLater(button(Language.getWord("OK")));
		answerMessage();
		assertTrue(dialog.isShowing());
		onEdt(() -> {
			// The field at y 20 takes the columns and the one at y 50 the rows; 6 by 5 gives maxX
			// 8 and maxY 7, two more each, and 8 cells of 33 pixels make the panel's width.
			find(dialog, JTextField.class, t -> t.getY() == 20).setText("6");
			find(dialog, JTextField.class, t -> t.getY() == 50).setText("5");
			button(Language.getWord("OK")).doClick();
		});
		waitNoDialog();
		assertEquals(8, field().getMaxX());
		assertEquals(7, field().getMaxY());
		assertEquals(8 * 33, fieldPanel.getPreferredSize().width);
	}

	@Test
	void aSavedLevelLoadsBackTheSame(@TempDir Path dir) throws Exception {
		place(Element.WALL, 1, 2);
		place(Element.PIT, 2, 3);
		place(Element.GOLD, 4, 4);
		// The wumpus is added through the field itself so its behaviour and direction can be set
		// directly before saving.
		field().addObjekte(3, 3, Element.WUMPUS);
		((Wumpus) field().getElement(3, 3)).setWumpusType(Wumpus.TYP_GOTOGOLD);
		((Wumpus) field().getElement(3, 3)).setDirection(2);
		Field saved = field();
		// The name has no extension; the save writes level.txt, which the next line reads.
		chooseFile(menu.getJMenuItem("SaveWumpusWorld"), dir.resolve("level").toFile());
		assertTrue(Files.readString(dir.resolve("level.txt")).contains("Cell[3,3] : W 3 2"));
		// Shrinking the field first makes the load replace both the size and the contents.
		onEdt(() -> sg.getServer().newBlankField(2, 2));
		chooseFile(menu.getJMenuItem("LoadWumpusWorld"), dir.resolve("level.txt").toFile());
		assertNotSame(saved, field());
		// Compares every cell type, border included, of the 7 by 7 grid.
		for (int x = 0; x < 7; x++)
			for (int y = 0; y < 7; y++)
				assertEquals(saved.getObjekt(x, y).getType(), field().getObjekt(x, y).getType(), x + "," + y);
		Wumpus wumpus = (Wumpus) field().getElement(3, 3);
		assertEquals(Wumpus.TYP_GOTOGOLD, wumpus.getWumpusType());
		assertEquals(2, wumpus.getDirection());
		// The loaded wumpus must also be in the actor list, not just on its cell.
		assertTrue(field().getAktoerList().contains(wumpus));
	}

	@Test
	void theConfigurationReachesTheGameAndRefusesNonNumbers() throws Exception {
		clickLater(menu.getJMenuItem("SetConfiguration"));
		JDialog dialog = waitDialog();
		onEdt(() -> {
			textField(dialog, "maxTrails").setText("3");
			textField(dialog, "maxSteps").setText("50");
			textField(dialog, "maxArrows").setText("x");
		});
		clickLater(button(Language.getWord("OK")));
		// One bad field refuses the whole dialog: lives keeps its value 1 even though maxTrails
		// already read 3.
		assertEquals("Please enter only positive integer values", answerMessage());
		assertEquals(1, config.getLifes());
		onEdt(() -> {
			textField(dialog, "maxArrows").setText("4");
			textField(dialog, "WumpusRumbleDistance").setText("7");
			textField(dialog, "WumpusStenchRadar").setText("3");
			// These two checkboxes are found by their localized labels and turn on fixed start
			// positions and a known field size.
			find(dialog, JCheckBox.class, c -> c.getText().equals(Language.getWord("ServerLegtStartPosFest"))).setSelected(true);
			find(dialog, JCheckBox.class, c -> c.getText().equals(Language.getWord("GameSize"))).setSelected(true);
			button(Language.getWord("OK")).doClick();
		});
		waitNoDialog();
		assertEquals(List.of(3, 50, 4, 7, 3), List.of(config.getLifes(), config.getSteps(), config.getShoots(),
				config.getWumpusRumbleDistance_Fields(), config.getWumpusStenchRadar_Fields()));
		assertTrue(config.isServerFixStartPos() && config.isSizeKnown());

		// the server now fixes the start: the agent button places the agent, Start needs one
		assertTrue(panel.getElementButtonByID(Element.AGENT).isEnabled());
		clickLater(button(Language.getWord("StartServer")));
		// Starting without a placed agent is refused with a message and leaves Start enabled.
		assertTrue(answerMessage().toString().contains(Language.getWord("PleaseSetAgent")));
		assertTrue(button(Language.getWord("StartServer")).isEnabled());
		place(Element.AGENT, 2, 2);
		assertInstanceOf(Agent.class, field().getElement(2, 2));
		// Stop works before any agent program has connected to the placed agent
		onEdt(() -> button(Language.getWord("StartServer")).doClick());
		onEdt(() -> button(Language.getWord("StopServer")).doClick());
		assertTrue(button(Language.getWord("StartServer")).isEnabled());
		// Puts back the values the other tests count on, since the shared config outlives this
		// test.
		config.setLifes(1);
		config.setShoots(2);
		config.setSteps(1000);
		config.setSizeKnown(false);
	}

	/** Plays SIT a few times, then climbs out; returns what the connector printed. */
	private static String play(int sits) throws Exception {
		// Actions are queued in the order they are played: the given number of SITs, then
		// EXIT_TRIAL; once the queue is empty, poll returns null.
		ArrayDeque<AgentAction> actions = new ArrayDeque<>();
		for (int i = 0; i < sits; i++)
			actions.add(AgentAction.SIT);
		actions.add(AgentAction.EXIT_TRIAL);
		// A one-element array lets the local class count percepts, since a captured local must
		// stay effectively final.
		int[] percepts = { 0 };
		class Scripted implements IAgentActions, IAgentState {
			public IAction chooseAction() {
				return actions.poll();
			}

			public void updateState(Percept p, int actionEffect) {
				percepts[0] += p instanceof AgentPercept ? 1 : 0;
			}

			public void setStartInfo(StartInfo startInfo) {
			}
		}
		Scripted agent = new Scripted();
		String out = captureOut(() -> new WumpusClientConnector("localhost", config.getPort(), agent, agent, null,
				new ClientConfig(1, 1, 1)).run());
		// One AgentPercept arrives for each action, so 3 SITs plus the exit give 4.
		assertEquals(sits + 1, percepts[0]);
		return out;
	}

	private static double seconds(String out) {
		// (?s) lets .* cross line breaks, so the number after Zeit: is cut out of the whole
		// output; if that text is absent, replaceAll leaves the output unchanged and parseDouble
		// throws.
		return Double.parseDouble(out.replaceAll("(?s).*Zeit: ([0-9.E-]+) Sekunden.*", "$1"));
	}

	@Test
	void startPlayStopAndStartAgainAtTheSlidersPace() throws Exception {
		JSlider slider = find(sg, JSlider.class, s -> true);
		// The same game must take at least 0.9 seconds with the slider at 300 and less with it at
		// 0.
		onEdt(() -> slider.setValue(300));
		onEdt(() -> button(Language.getWord("StartServer")).doClick());
		// While the server runs the editing buttons are disabled, and Stop enables them again.
		assertFalse(panel.getElementButtonByID(Element.WALL).isEnabled());
		String out = play(3);
		assertTrue(out.contains("Gewonnnen") && out.contains("Punkte: -3"), out);
		assertTrue(seconds(out) >= 0.9, out);

		onEdt(() -> button(Language.getWord("StopServer")).doClick());
		assertTrue(panel.getElementButtonByID(Element.WALL).isEnabled());
		onEdt(() -> slider.setValue(0));
		onEdt(() -> button(Language.getWord("StartServer")).doClick());
		out = play(3);
		assertTrue(out.contains("Gewonnnen"), out);
		assertTrue(seconds(out) < 0.9, out);
		onEdt(() -> button(Language.getWord("StopServer")).doClick());
	}

	@Test
	void aGameStoppedMidwayLetsTheNextStartPlay() throws Exception {
		onEdt(() -> button(Language.getWord("StartServer")).doClick());
		// The latch holds the test until the agent has pressed Stop.
		java.util.concurrent.CountDownLatch stopped = new java.util.concurrent.CountDownLatch(1);
		class Waiting implements IAgentActions, IAgentState {
			public IAction chooseAction() {
				// Stop is pressed from the connector's thread in the middle of the first move, so
				// the game ends unfinished.
				button(Language.getWord("StopServer")).doClick();
				stopped.countDown();
				return AgentAction.SIT;
			}

			public void updateState(Percept p, int actionEffect) {
			}

			public void setStartInfo(StartInfo startInfo) {
			}
		}
		Waiting agent = new Waiting();
		captureOut(() -> new WumpusClientConnector("localhost", config.getPort(), agent, agent, null, new ClientConfig(1, 1, 1)).run());
		stopped.await();
		// A one-SIT game after the restart must be won, showing the stopped game left nothing
		// behind.
		onEdt(() -> button(Language.getWord("StartServer")).doClick());
		String out = play(1);
		assertTrue(out.contains("Gewonnnen"), out);
		onEdt(() -> button(Language.getWord("StopServer")).doClick());
	}
}
