/*
 * Starts a GameServer on a free port with a hand-built Wumpus level and opens the client frame. It
 * tries two bad logins, then plays a whole game by clicking buttons while System.out is captured.
 * press waits for the Step label to change, so each click's result is on screen before the
 * assertions. colour paints the board into an image and reads the colour in one quarter of a cell.
 * The captured printout must report the win, the score, 14 steps and a plausible time.
 */
package de.fh.gui.client;

import static de.fh.GuiTestHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import de.fh.connection.server.GameServer;
import de.fh.connection.server.ServerConfig;
import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.helper.lang.Language;

import java.awt.Frame;
import java.awt.image.BufferedImage;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** A person plays the Wumpus world with the client's buttons against a running GameServer. */
class WumpusClientFrameTest {

	private WumpusClientFrame frame;
	private FieldPanel board;

	private String label(String symbol) {
		// Labels read "word: value", so the word plus a colon picks out the right label.
		return find(frame, JLabel.class, l -> l.getText().startsWith(Language.getWord(symbol) + ":")).getText();
	}

	/** Clicks the button and waits until the server's answer and the next percept are shown. */
	private void press(String symbol) throws Exception {
		String before = label("Step");
		onEdt(() -> button(Language.getWord(symbol)).doClick());
		// Polls up to 100 times at 50 ms for the step counter to change; the extra 100 ms gives
		// the following repaint time.
		for (int i = 0; i < 100 && label("Step").equals(before); i++)
			Thread.sleep(50);
		Thread.sleep(100);
	}

	/** The colour the board paints at a quarter (qx,qy of 0..1) of cell (x,y): 37 px a cell. */
	private int colour(int x, int y, int qx, int qy) throws Exception {
		BufferedImage img = new BufferedImage(board.getWidth(), board.getHeight(), BufferedImage.TYPE_INT_RGB);
		onEdt(() -> board.paint(img.getGraphics()));
		// Example: cell (4,1) with qx = 1 and qy = 0 samples x = 4*37+5+8+16 = 177 and y = 37+5+8
		// = 50. The mask drops the alpha byte.
		return img.getRGB(x * 37 + 5 + 8 + 16 * qx, y * 37 + 5 + 8 + 16 * qy) & 0xffffff;
	}

	private void login(String address, String port) throws Exception {
		clickLater(button(Language.getWord("NewConnection")));
		JDialog dialog = waitDialog();
		onEdt(() -> {
			// The address field and the port field are told apart only by their y positions, 20
			// and 50.
			find(dialog, JTextField.class, t -> t.getY() == 20).setText(address);
			find(dialog, JTextField.class, t -> t.getY() == 50).setText(port);
		});
		clickLater(button(Language.getWord("OK")));
	}

	@Test
	void aPersonPlaysAGameToTheEnd() throws Exception {
		ServerConfig config = ServerConfig.getInstance();
		config.setServerType(ServerConfig.ConnectionType.Wumpus);
		config.setPort(freePort());
		// no stench radar: its marks would hide whether the felt stench is drawn
		config.setWumpusStenchRadar_Fields(0);
		GameServer server = new GameServer();
		server.setSleepTime(0);
		Field field = server.getField();
		field.addObjekte(4, 1, Element.WUMPUS);
		field.addObjekte(3, 2, Element.WALL);
		field.addObjekte(2, 2, Element.GOLD);
		field.addObjekte(1, 3, Element.PIT);
		server.runServer();

		WumpusClientFrame.main(new String[0]);
		for (Frame f : Frame.getFrames())
			frame = f instanceof WumpusClientFrame ? (WumpusClientFrame) f : frame;
		board = find(frame, FieldPanel.class, p -> true);
		onEdt(() -> frame.getJMenuBar().getMenu(0).doClick());

		login("localhost", "fuenftausend");
		// A non-numeric port and an unresolvable host each bring up a message box. Cancel closes
		// the login dialog before the next attempt.
		assertEquals(Language.getWord("PortWrong"), answerMessage());
		onEdt(() -> button(Language.getWord("Cancel")).doClick());
		login("nosuchhost.invalid", "" + config.getPort());
		assertEquals(Language.getWord("AdressWrong"), answerMessage());
		onEdt(() -> button(Language.getWord("Cancel")).doClick());

		String out = captureOut(() -> {
			onEdt(() -> frame.getJMenuBar().getMenu(0).doClick());
			login("localhost", "" + config.getPort());
			waitNoDialog();
			// Waits until the Step label ends in 1000, the starting step count.
			for (int i = 0; i < 100 && !label("Step").endsWith("1000"); i++)
				Thread.sleep(50);
			assertEquals(Language.getWord("Score") + ": 0", label("Score"));
			press("Goforward");
			press("Goforward");
			assertEquals(0xc02020, colour(4, 1, 1, 0), "stench beside the wumpus");
			press("Shoot");
			// Two moves and the shot give 200 for the kill less 3 for the actions; one arrow is
			// left.
			assertEquals(Language.getWord("Score") + ": 197", label("Score"));
			assertEquals(Language.getWord("Arrow") + ": 1", label("Arrow"));
			press("Right");
			press("Goforward");
			// Right faces south at (3,1), so Goforward bumps the wall at (3,2), which is drawn
			// brown.
			assertEquals(0x8b4513, colour(3, 2, 0, 0), "the bumped wall");
			press("Right");
			press("Goforward");
			press("Left");
			press("Goforward");
			press("Grab");
			press("Right");
			press("Goforward");
			assertEquals(0x202020, colour(1, 3, 0, 1), "breeze beside the pit");
			press("Right");
			press("Goforward");
			// After the fourteenth action back at the start, the score is 1000 for the gold + 200
			// for the wumpus − 14 for the actions = 1186, and 1000 − 14 = 986 steps remain.
			assertEquals(Language.getWord("Score") + ": 1186", label("Score"));
			assertEquals(Language.getWord("Step") + ": 986", label("Step"));
			onEdt(() -> button(Language.getWord("Climb")).doClick());
			// Waits for the thread named State to end, so the result printout falls inside the
			// capture.
			for (int i = 0; i < 100 && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("State")); i++)
				Thread.sleep(50);
		});
		assertTrue(out.contains("Gewonnnen") && out.contains("Punkte: 1186") && out.contains("Schritte: 14"), out);
		// The regex pulls the number between "Zeit:" and "Sekunden" out of the printout.
		double seconds = Double.parseDouble(out.replaceAll("(?s).*Zeit: ([0-9.E-]+) Sekunden.*", "$1"));
		assertTrue(seconds > 0.5 && seconds < 60, out);
	}
}
