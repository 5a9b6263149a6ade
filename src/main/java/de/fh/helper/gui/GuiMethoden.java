/*
 * Static helpers that position Swing windows. A frame is centred by hand from the screen size.
 * Dialogs use setLocationRelativeTo, where null centres them on the screen and a frame centres
 * them over that frame.
 */
package de.fh.helper.gui;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Hilfsmethoden um Fenster auf dem Bildschirm oder über ihrem Besitzer zu zentrieren.
 */
public class GuiMethoden
{
	public static void setCenter(JFrame frame)
	{
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation((screen.width - frame.getWidth()) / 2, (screen.height - frame.getHeight()) / 2);
	}

	public static void setJDialogCenter(JDialog dialog)
	{
		dialog.setLocationRelativeTo(null);
	}

	public static void setJDialogCenterOnJFrame(JFrame frame, JDialog dialog)
	{
		dialog.setLocationRelativeTo(frame);
	}
}
