/*
 * Modal dialog that asks which mission to run and stores the answer as an int for getMission. The
 * constructor builds a GridBag layout of four radio buttons in one group, an OK and a Cancel
 * button, and empty filler labels, then shows the dialog. Because the dialog is modal, the
 * constructor returns only after OK, Cancel or closing the window has set mode and disposed the
 * dialog. OK takes the selected button's action command, while Cancel and closing the window fall
 * back to Pacman level 1.
 */
package de.fh.gui.server;

import de.fh.helper.gui.GuiMethoden;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class ChooseMissionDialog extends JDialog implements
		ActionListener {
	/**
	 * Action commands of the radio buttons, parsed with Integer.valueOf into mode: the Wumpus
	 * button maps to 0 and the three Pacman buttons to their level, 1 to 3.
	 */
	private final String MODE_WUMPUS = "0";
	private final String MODE_PAC1 = "1";
	private final String MODE_PAC2 = "2";
	private final String MODE_PAC3 = "3";

	private ButtonGroup radioGroup;
	private int mode;

	/**
	 * Shared by the constructor and the init methods: gbl lays out the content pane, and gbc is
	 * replaced by a fresh makegbc result before each component is placed.
	 */
	GridBagLayout	gbl;
	GridBagConstraints	gbc;

	public ChooseMissionDialog(JFrame owner) {
		super(owner, true);
		gbl  = new GridBagLayout();
		getContentPane();
		setTitle("Chose Mission");

		getContentPane().setLayout(gbl);

		// An empty label in cell (0,0) with 5 px internal padding leaves a margin above and to the
		// left of the radios, which start at column 1, row 1.
		JLabel fillFirstRowCol = new JLabel("");
		gbc = makegbc(0, 0, 1, 1);
		gbc.ipadx = 5;
		gbc.ipady = 5;
		gbl.setConstraints(fillFirstRowCol, gbc);
		getContentPane().add(fillFirstRowCol);

		initRadios();
		initButtons();

		// The fillers in row 6 and column 3 carry all the weight (100), so extra space goes below
		// and to the right and the controls stay in the top left corner.
		JLabel fillLastRow = new JLabel("");
		gbc = makegbc(0, 6, 1, 1);
		gbc.ipadx = 5;
		gbc.ipady = 5;
		gbc.fill = GridBagConstraints.VERTICAL  ;
		gbc.weighty = 100.0;
		gbl.setConstraints(fillLastRow, gbc);
		getContentPane().add(fillLastRow);
		
		JLabel fillLastCol = new JLabel("");
		gbc = makegbc(3, 0, 1, 1);
		gbc.ipadx = 5;
		gbc.ipady = 5;
		gbc.fill = GridBagConstraints.HORIZONTAL ;
		gbc.weightx = 100.0;
		gbl.setConstraints(fillLastCol, gbc);
		getContentPane().add(fillLastCol);

		pack();


		GuiMethoden.setJDialogCenterOnJFrame(owner, this);

		this.setResizable(false);
		// Closing through the title bar is routed to the listener below, so mode is still set on
		// that path.
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				ChooseMissionDialog.this.mode = Integer.valueOf(MODE_PAC1);
				ChooseMissionDialog.this.setVisible(false);
				ChooseMissionDialog.this.dispose();
			}
		});

		setVisible(true);
	}

	private GridBagConstraints makegbc(int x, int y, int width, int height) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(3, 3, 3, 3);

		return gbc;
	}

	private void initRadios() {
		radioGroup = new ButtonGroup();

		JRadioButton rbA1 = new JRadioButton("(A1) Pacman Level 1");
		rbA1.setActionCommand(MODE_PAC1);
		gbc = makegbc(1, 1, 2, 1);
		gbl.setConstraints(rbA1, gbc);

		JRadioButton rbA2 = new JRadioButton("(A2) Pacman Level 2");
		rbA2.setActionCommand(MODE_PAC2);
		gbc = makegbc(1, 2, 2, 1);
		gbl.setConstraints(rbA2, gbc);

		JRadioButton rbA3 = new JRadioButton("(A3) Pacman Level 3");
		rbA3.setActionCommand(MODE_PAC3);
		gbc = makegbc(1, 3, 2, 1);
		gbl.setConstraints(rbA3, gbc);

		JRadioButton rbA4 = new JRadioButton("(A4) Wumpus");
		rbA4.setActionCommand(MODE_WUMPUS);
		gbc = makegbc(1, 4, 2, 1);
		gbl.setConstraints(rbA4, gbc);

		radioGroup.add(rbA1);
		radioGroup.add(rbA2);
		radioGroup.add(rbA3);
		radioGroup.add(rbA4);
		
		// Preselecting A1 means getSelection in the OK handler always has a model to return, since
		// a ButtonGroup member cannot be deselected by clicking it.
		radioGroup.setSelected(rbA1.getModel(), true);

		rbA1.addActionListener(this);
		rbA2.addActionListener(this);
		rbA3.addActionListener(this);
		rbA4.addActionListener(this);

		getContentPane().add(rbA1);
		getContentPane().add(rbA2);
		getContentPane().add(rbA3);
		getContentPane().add(rbA4);
	}

	private void initButtons() {
		JButton btOK = new JButton("OK");
		btOK.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// For example, with A3 selected the command "3" becomes mode 3.
				ChooseMissionDialog.this.mode = Integer.valueOf(
						radioGroup.getSelection().getActionCommand());
				ChooseMissionDialog.this.setVisible(false);
				ChooseMissionDialog.this.dispose();
			}
		});
		gbc = makegbc(1, 5, 1, 1);
		gbl.setConstraints(btOK, gbc);

		getContentPane().add(btOK);

		JButton btCancel = new JButton("Cancle");
		btCancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ChooseMissionDialog.this.mode = Integer.valueOf(MODE_PAC1);
				ChooseMissionDialog.this.setVisible(false);
				ChooseMissionDialog.this.dispose();
			}
		});
		gbc = makegbc(2, 5, 1, 1);
		gbl.setConstraints(btCancel, gbc);
		
		getContentPane().add(btCancel);

	}

	@Override
	public void actionPerformed(ActionEvent e) {
	}

	public int getMission() {
		return mode;
	}
}
