/*
 * Modal dialog that asks for a server address and port. The constructor shows it and returns only
 * after OK or Cancel closes it, and the caller then reads getAdresse and getPort. OK closes the
 * dialog only when the address resolves and the port parses; Cancel clears the address so that
 * getAdresse returns null.
 */
package de.fh.gui.client;

import de.fh.helper.gui.GuiMethoden;
import de.fh.helper.lang.Language;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.Inet4Address;
import java.net.UnknownHostException;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class LoginDialog extends JDialog {
	private static final long serialVersionUID = -4617074183260179579L;

	private JButton bOk;
	private JButton bCancel;
	private JTextField tAddress;
	private JTextField tPort;

	public LoginDialog(JFrame owner) {
		super(owner, Language.getWord("NewConnection"), true);
		// With no layout manager, every component is placed by the absolute bounds set below.
		this.setLayout(null);
		initEingaben();
		initButtons();

		this.setSize(250, 170);
		GuiMethoden.setJDialogCenterOnJFrame(owner, this);

		this.setVisible(true);
	}

	private void initEingaben() {
		JLabel txt = new JLabel(Language.getWord("ipLogin"));
		this.getContentPane().add(txt);
		txt.setBounds(25, 20, 150, 20);

		tAddress = new JTextField("127.0.0.1");
		tAddress.setBounds(140, 20, 80, 20);
		this.getContentPane().add(tAddress);

		txt = new JLabel(Language.getWord("portLogin"));
		this.getContentPane().add(txt);
		txt.setBounds(25, 50, 150, 20);

		tPort = new JTextField("5000", 4);
		tPort.setBounds(140, 50, 80, 20);
		this.getContentPane().add(tPort);
	}

	private void initButtons() {
		bOk = new JButton(Language.getWord("OK"));
		bOk.setBounds(15, 80, 75, 25);
		this.getContentPane().add(bOk);
		bOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// Both calls run only for their exceptions: any failure shows a message and
					// leaves the dialog open for another try.
					Inet4Address.getByName(tAddress.getText());
					Integer.parseInt(tPort.getText());
					setVisible(false);
					dispose();
				} // try
				catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(null, Language.getWord("PortWrong"));
				} // catch
				catch (UnknownHostException ex) {
					JOptionPane.showMessageDialog(null, Language.getWord("AdressWrong"));
				}// catch
			} // actionPerformed
		});

		bCancel = new JButton(Language.getWord("Cancel"));
		bCancel.setBounds(95, 80, 125, 25);
		bCancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				tAddress.setText(null);
				setVisible(false);
				dispose();
			} // actionPerformed
		});
		this.getContentPane().add(bCancel);
	}

	public String getAdresse() {
		String ret = tAddress.getText();
		// An empty or blank address, as left by Cancel, yields null; otherwise the name is
		// resolved and its numeric address text returned, or null if it no longer resolves.
		if (ret != null && !(ret.trim().equals("")))
			try {
				return Inet4Address.getByName(ret).getHostAddress();
			} catch (UnknownHostException e) {
				return null;
			}
		return null;
	}
	
	public int getPort() {
		try {
			// Text that is not an integer falls back to port 5000, the field's preset value.
			return Integer.parseInt(tPort.getText());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return 5000;
		}

	}
}
