package de.fh;

import de.fh.helper.lang.Language;
import de.fh.helper.net.Client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/**
 * Drives the Swing windows as a user would, and joins the game's own Client objects over loopback.
 */
public final class GuiTestHelper {

	private GuiTestHelper() {
	}

	/** The first component of that type below root (menus included) that matches. */
	public static <T> T find(Component root, Class<T> type, Predicate<T> match) {
		if (type.isInstance(root) && match.test(type.cast(root)))
			return type.cast(root);
		Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
				: root instanceof Container ? ((Container) root).getComponents() : new Component[0];
		for (Component c : children) {
			T found = find(c, type, match);
			if (found != null)
				return found;
		}
		return null;
	}

	/** A showing button or menu item with this text in any window. */
	public static AbstractButton button(String text) {
		for (Window w : Window.getWindows()) {
			AbstractButton b = find(w, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing());
			if (b != null)
				return b;
		}
		throw new AssertionError("no button " + text);
	}

	/** Right-clicks cell (x,y) and clicks the popup's item with this text, also in a submenu. */
	public static void popup(Component panel, int x, int y, String text) throws Exception {
		mouse(panel, MouseEvent.MOUSE_CLICKED, MouseEvent.BUTTON3, x, y);
		for (Window w : Window.getWindows()) {
			javax.swing.JPopupMenu menu = find(w, javax.swing.JPopupMenu.class, Component::isShowing);
			if (menu != null) {
				onEdt(find(menu, AbstractButton.class, b -> text.equals(b.getText()))::doClick);
				onEdt(() -> menu.setVisible(false));
				return;
			}
		}
		throw new AssertionError("no popup");
	}

	public static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks later, so that a modal dialog the click opens does not block the test. */
	public static void clickLater(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static JDialog waitDialog() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog");
	}

	/** Waits for a message box, then presses its button; returns its message. */
	public static Object answerMessage() throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows()) {
				javax.swing.JOptionPane pane = w.isShowing() ? find(w, javax.swing.JOptionPane.class, p -> true) : null;
				if (pane != null) {
					onEdt(find(pane, javax.swing.JButton.class, b -> true)::doClick);
					return pane.getMessage();
				}
			}
		throw new AssertionError("no message");
	}

	/** Waits until no dialog is open and the action that opened the last one has finished. */
	public static void waitNoDialog() throws Exception {
		for (int i = 0; i < 200; i++) {
			boolean open = false;
			for (Window w : Window.getWindows())
				open |= w instanceof JDialog && w.isShowing();
			if (!open) {
				onEdt(() -> {
				});
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("dialog still open");
	}

	/** A left click (or a left drag) on cell (x,y) of a server field panel: 33 px a cell. */
	public static void mouse(Component panel, int id, int button, int x, int y) throws Exception {
		int mods = id == MouseEvent.MOUSE_DRAGGED ? InputEvent.BUTTON1_DOWN_MASK : 0;
		onEdt(() -> panel.dispatchEvent(new MouseEvent(panel, id, System.currentTimeMillis(), mods, x * 33 + 17,
				y * 33 + 17, 1, false, button)));
	}

	/** Picks the file in the file dialog that the menu item opens. */
	public static void chooseFile(javax.swing.JMenuItem item, java.io.File file) throws Exception {
		clickLater(item);
		javax.swing.JFileChooser chooser = find(waitDialog(), javax.swing.JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		waitNoDialog();
	}

	/** The text field in the row of the label that shows this symbol's word. */
	public static javax.swing.JTextField textField(JDialog dialog, String symbol) {
		javax.swing.JLabel l = find(dialog, javax.swing.JLabel.class, x -> x.getText().equals(Language.getWord(symbol)));
		return find(l.getParent(), javax.swing.JTextField.class, t -> t.getY() == l.getY());
	}

	public static int freePort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Two joined Clients: [0] the server's end, [1] the agent's end. */
	public static Client[] socketPair() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			Client[] pair = new Client[2];
			Thread t = new Thread(() -> {
				try {
					pair[0] = new Client(s.accept());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			t.start();
			pair[1] = new Client("localhost", s.getLocalPort());
			t.join();
			return pair;
		}
	}

	/** Runs r with System.out captured and returns what it printed. */
	public static String captureOut(ThrowingRunnable r) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			r.run();
		} finally {
			System.setOut(old);
		}
		return buffer.toString();
	}

	public interface ThrowingRunnable {
		void run() throws Exception;
	}
}
