/*
 * Modal dialog that asks for the column and row count of a new level, prefilled from the server
 * config's new-level size and laid out with absolute bounds. OK stores both counts and closes only
 * when both parse and are at least 2; otherwise it shows a message and stays open. Cancel closes
 * without storing anything. The getters are read after the blocking constructor returns, and they
 * give 0 unless OK succeeded.
 */
package de.fh.gui.server;

import de.fh.helper.gui.GuiMethoden;
import de.fh.helper.lang.Language;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class NewLevelDialog extends JDialog {

	private static final long serialVersionUID = 7400990815731531979L;
	private JTextField tnumberOfX,tnumberOfY;
	private JButton bOk,bCancel;
	/**
	 * These stay 0 after Cancel; an accepted value is at least 2, so 0 marks a cancelled dialog.
	 */
	private int numberOfX,numberOfY;
	
	public NewLevelDialog(ServerGUI serverGUI) {
		super(serverGUI, true);
		setTitle("Configure Wumpus World Server");
		getContentPane().setLayout(null);
		setResizable(false);
		// Needs a GameServer already set on serverGUI, since its config supplies the prefilled
		// sizes.
		erstellFormula(serverGUI.getServer().getServerConfig().getNewLevelSize().x,serverGUI.getServer().getServerConfig().getNewLevelSize().y);
		// With a null layout the dialog size is fixed by hand instead of by pack.
		this.setSize(230,165);
		GuiMethoden.setJDialogCenterOnJFrame(serverGUI, this);
		this.setVisible(true);
	}
	
	private void erstellFormula(int levelSizeX,int levelSizeY){
		
		JLabel lanzX = new JLabel(Language.getWord("anzColumn"));
		lanzX.setBounds(25, 20, 100, 20);
		this.getContentPane().add(lanzX);
		
		tnumberOfX = new JTextField();
		tnumberOfX.setText(Integer.toString(levelSizeX));
		tnumberOfX.setBounds(140, 20, 50, 20);
		this.getContentPane().add(tnumberOfX);
		
		JLabel lanzY = new JLabel(Language.getWord("anzRow"));
		lanzY.setBounds(25, 50, 100, 20);
		this.getContentPane().add(lanzY);
		
		tnumberOfY = new JTextField();
		tnumberOfY.setText(Integer.toString(levelSizeY));
		tnumberOfY.setBounds(140, 50, 50, 20);
		this.getContentPane().add(tnumberOfY);
		
        // Add OK-Button
        bOk = new JButton(Language.getWord("OK"));
        bOk.setBounds(15, 80, 75, 25);
        getContentPane().add(bOk);
        bOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {   
            	try{
                	// The counts change only when both parse and neither is below 2.
                	int x=  Integer.parseInt(tnumberOfX.getText());
                	int y =  Integer.parseInt(tnumberOfY.getText());
                	// "abc" fails parsing and gets the first message; "1" parses but fails this
                	// check and lands in the general catch with the second message.
                	if(x < 2 || y<2)
                		throw new Exception();
                	numberOfX = x;
                	numberOfY = y;
                }catch(NumberFormatException e1){
                	JOptionPane.showMessageDialog(null,"Please enter only positive integer value");
                	return;
                }catch(Exception e2){
                	JOptionPane.showMessageDialog(null, "Values for max Trials, noof clients, Port Number, max Steps cannot be negative or equal to zero...");
                	return;
                }
            	// After an error message the dialog stays open for a new entry.
            	NewLevelDialog.this.setVisible(false);
                NewLevelDialog.this.dispose();
            }
        });
		
        bCancel = new JButton(Language.getWord("Cancel"));
        bCancel.setBounds(95, 80, 105, 25);
        bCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	NewLevelDialog.this.setVisible(false);
                NewLevelDialog.this.dispose();

            }
        });
        getContentPane().add(bCancel);
    
		
	}
	public int getNumberOfX(){
		return numberOfX;
	}
	public int getNumberOfY(){
		return numberOfY;
	}

}
