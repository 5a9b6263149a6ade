/*
 * Opens a Wumpus server window, a Pacman server window and the Wumpus client frame, then picks a
 * language from one window's menu and checks that buttons, tooltips, labels and menus change in
 * all three. Buttons are looked up by element ID or by a short text prefix, so the same lookup
 * works in either language.
 */
package de.fh.helper.lang;

import static de.fh.GuiTestHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import de.fh.gui.client.WumpusClientFrame;
import de.fh.gui.server.ServerGUI;
import de.fh.gui.server.pacman.PacmanServerPanel;
import de.fh.helper.gui.ElementToggleButton;

import java.awt.Frame;
import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class LanguageSwitchTest {

	/**
	 * Finds the menu entry by its exact text and clicks it on the event dispatch thread.
	 */
	private static void choose(JFrame frame, String language) throws Exception {
		AbstractButton item = find(frame.getJMenuBar(), AbstractButton.class, b -> b.getText().equals(language));
		onEdt(item::doClick);
	}

	/**
	 * Returns the full label of the first button whose text starts with the prefix.
	 */
	private static String text(Window w, String start) {
		return find(w, AbstractButton.class, b -> b.getText().startsWith(start)).getText();
	}

	/**
	 * Element ID 0 is the delete tool in both editors.
	 */
	private static String deleteText(ServerGUI server) {
		return find(server, ElementToggleButton.class, b -> b.getElementID() == 0).getText();
	}

	/** The Delete button of both editors, then Pacman's Reset and Random. */
	private static String editorButtons(ServerGUI wumpus, ServerGUI pacman) {
		return deleteText(wumpus) + "," + deleteText(pacman) + "," + text(pacman, Language.getWord("Reset")) + ","
				+ text(pacman, Language.getWord("Random"));
	}

	@Test
	void everyWindowIsRelabelled() throws Exception {
		ServerGUI wumpus = new ServerGUI(0);
		ServerGUI pacman = new ServerGUI(1);
		// main opens the client frame without returning it, so it is found among all frames, and
		// the last WumpusClientFrame seen is kept.
		WumpusClientFrame.main(new String[0]);
		WumpusClientFrame client = null;
		for (Frame f : Frame.getFrames())
			client = f instanceof WumpusClientFrame ? (WumpusClientFrame) f : client;

		// The language is chosen in the Wumpus server window but checked in all three.
		choose(wumpus, "English");
		assertEquals("Start server", text(wumpus, "Start"));
		assertEquals("Wall", find(wumpus, ElementToggleButton.class, b -> b.getElementID() == 1).getToolTipText());
		assertEquals("Stop server", text(pacman, "Stop"));
		assertEquals("Cherry", find(pacman, PacmanServerPanel.class, p -> true).getElementButtonByID(20).getToolTipText());
		assertEquals("File", pacman.getJMenuBar().getMenu(0).getText());
		assertEquals("Delete,Delete,Reset,Random", editorButtons(wumpus, pacman));
		assertEquals("Go forward", text(client, "Go"));
		assertNotNull(find(client, JLabel.class, l -> l.getText().equals("Lives: 0")));
		assertEquals("Exit", find(client.getJMenuBar(), AbstractButton.class, b -> b.getText().startsWith("Ex")).getText());

		// Switching from the client's menu must relabel the server windows too.
		choose(client, "Deutsch");
		assertEquals("Server starten", text(wumpus, "Server s"));
		assertEquals("Mauer", find(wumpus, ElementToggleButton.class, b -> b.getElementID() == 1).getToolTipText());
		assertEquals("Loeschen,Loeschen,Zuruecksetzen,Zufall", editorButtons(wumpus, pacman));
		assertEquals("Klettern", text(client, "Kl"));
		assertNotNull(find(client, JLabel.class, l -> l.getText().equals("Leben: 0")));
	}
}
