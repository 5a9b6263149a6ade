/*
 * Opens the server window in two ways and checks what comes up. One way goes through the mission
 * dialog, picking Wumpus; the other passes a Pacman level number straight to the constructor.
 * assertFrame checks that both show the element toolbar, a showing FieldPanel, the Start button
 * and the File and language menus. main runs on its own thread so that the test thread can find
 * and answer the dialog it shows.
 */
package de.fh.gui.server;

import static de.fh.GuiTestHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import de.fh.connection.pacman.PacmanPercept;
import de.fh.elements.PacmanField;
import de.fh.elements.WumpusField;
import de.fh.gui.server.pacman.PacmanServerPanel;
import de.fh.gui.server.wumpus.WumpusServerPanel;
import de.fh.helper.gui.ElementToggleButton;
import de.fh.helper.lang.Language;

import java.awt.Frame;

import javax.swing.JMenu;
import javax.swing.JRadioButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class ServerGUITest {

	/** Toolbar with Start/Stop, the File menu and the second menu holding the language menu. */
	private static void assertFrame(ServerGUI sg) {
		assertNotNull(find(sg, ElementToggleButton.class, b -> true));
		assertNotNull(find(sg, FieldPanel.class, p -> p.isShowing()));
		button(Language.getWord("StartServer"));
		assertEquals(Language.getWord("File"), sg.getJMenuBar().getMenu(0).getText());
		assertNotNull(find(sg.getJMenuBar().getMenu(1), JMenu.class, m -> m.getText().equals(Language.getWord("LanguageChange"))));
	}

	@Test
	void theMissionDialogOpensTheWumpusServer() throws Exception {
		new Thread(() -> ServerGUI.main(new String[0])).start();
		JRadioButton wumpus = find(waitDialog(), JRadioButton.class, r -> r.getText().contains("Wumpus"));
		onEdt(wumpus::doClick);
		clickLater(button("OK"));
		ServerGUI sg = null;
		// Polls up to 100 times at 50 ms for a ServerGUI frame that holds a WumpusServerPanel.
		for (int i = 0; i < 100 && sg == null; i++, Thread.sleep(50))
			for (Frame f : Frame.getFrames())
				if (f instanceof ServerGUI && find(f, WumpusServerPanel.class, p -> true) != null)
					sg = (ServerGUI) f;
		assertInstanceOf(WumpusField.class, sg.getServer().getField());
		assertEquals("Wumpus Server", sg.getTitle());
		assertFrame(sg);
	}

	@ParameterizedTest
	@CsvSource({ "1, 1", "2, 15", "3, 5" })
	void eachPacmanLevelComesUpWithItsView(int level, int viewSize) throws Exception {
		ServerGUI sg = new ServerGUI(level);
		assertNotNull(find(sg, PacmanServerPanel.class, p -> true));
		PacmanField field = (PacmanField) sg.getServer().getField();
		assertEquals(viewSize, ((PacmanPercept) field.getPercept(1, 1)).getView().length);
		assertFrame(sg);
		sg.dispose();
	}
}
