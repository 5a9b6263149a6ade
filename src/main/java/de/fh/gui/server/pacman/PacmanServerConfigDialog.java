/*
 * Shows a modal dialog for editing a ServerConfig. The constructor builds a tabbed pane, fills
 * three tabs with text fields and checkboxes preset from the config, and then blocks in setVisible
 * until the dialog closes. Only the OK button writes back: it parses every number field, copies
 * all values into the config and disposes the dialog. Cancel closes the dialog without touching
 * the config.
 */
package de.fh.gui.server.pacman;

import de.fh.connection.server.ServerConfig;
import de.fh.helper.gui.GuiMethoden;
import de.fh.helper.lang.Language;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class PacmanServerConfigDialog extends JDialog
{

  private static final long serialVersionUID = 3387991452577865885L;
  private JTextField tLifes;
  private JTextField tSteps;
  private JTextField tPort;
  private JTextField tRumbleDistance;
  private JTextField tStenchRadar;

  private JButton bOk;
  private JButton bCancel;
  private JCheckBox cbServerFixStartPos;
  private JCheckBox cbStartPos;
  private JCheckBox cbDirection;
  private JCheckBox cbSize;
  private JCheckBox cbWallhack;
  private JTabbedPane tabbedPane;

  private ServerConfig serverConfig;

  public PacmanServerConfigDialog(JFrame parent, ServerConfig serverConfig)
  {
    // The true argument makes the dialog modal. Because setVisible(true) is the constructor's last
    // step, the constructor does not return until OK or Cancel hides the dialog, or the window is
    // closed.
    super(parent, true);
    this.serverConfig = serverConfig;

    setTitle(Language.getWord("KonfigurationServer"));

    // With a null layout every component is placed only by its setBounds call. A component added
    // without bounds has zero size and will not show.
    getContentPane().setLayout(null);

    tabbedPane = new JTabbedPane();
    tabbedPane.setBounds(5, 5, 390, 215);
    getContentPane().add(tabbedPane);

    // serverConfig and tabbedPane must be assigned before these calls, since the tab builders read
    // one and add to the other. The call order also fixes the tab order: General, Perceptions,
    // StartConfig.
    initDialog();
    initTabAllgemein();
    initTabPerception();
    initTabStart();
    pack();
    // This overrides the packed size, which means little under a null layout. The height of 300
    // leaves room for the buttons placed at y=230 below the 215-pixel tab pane.
    setSize(420, 300);
    GuiMethoden.setJDialogCenter(this);
    setVisible(true);
  }

  private void initTabAllgemein()
  {
    JPanel panelAllgemein = new JPanel(null);

    JLabel lmaxTrails = new JLabel(Language.getWord("maxTrails"));
    lmaxTrails.setBounds(5, 10, 250, 20);
    panelAllgemein.add(lmaxTrails);
    this.tLifes = new JTextField();
    this.tLifes.setText(String.valueOf(serverConfig.getLifes()));
    this.tLifes.setBounds(260, 10, 50, 20);
    panelAllgemein.add(this.tLifes);

    JLabel lmaxSteps = new JLabel(Language.getWord("maxSteps"));
    lmaxSteps.setBounds(5, 40, 250, 20);
    panelAllgemein.add(lmaxSteps);
    // The localized text given to the constructor is replaced by the step count on the next line.
    this.tSteps = new JTextField(Language.getWord("maxTrails"));
    this.tSteps.setText(String.valueOf(serverConfig.getSteps()));
    this.tSteps.setBounds(260, 40, 50, 20);
    panelAllgemein.add(this.tSteps);

    JLabel lPort = new JLabel(Language.getWord("port"));
    lPort.setBounds(5, 110, 250, 20);
    panelAllgemein.add(lPort);
    this.tPort = new JTextField();
    this.tPort.setText(String.valueOf(serverConfig.getPort()));
    this.tPort.setBounds(260, 110, 50, 20);
    panelAllgemein.add(this.tPort);

    this.cbServerFixStartPos = new JCheckBox(
        Language.getWord("ServerLegtStartPosFest"));
    this.cbServerFixStartPos.setBounds(5, 140, 280, 20);
    panelAllgemein.add(this.cbServerFixStartPos);

    if (this.serverConfig.isServerFixStartPos())
    {
      this.cbServerFixStartPos.setSelected(true);
    }
    else
    {
      this.cbServerFixStartPos.setSelected(false);
    }

    this.tabbedPane.addTab(Language.getWord("General"), panelAllgemein);
  }

  private void initTabPerception()
  {
    JPanel panelPerception = new JPanel(null);
    tabbedPane.addTab(Language.getWord("Perceptions"), panelPerception);

    JLabel lRumbleDistance = new JLabel(Language.getWord("GhostRumbleDistance"));
    lRumbleDistance.setBounds(5, 10, 250, 20);
    panelPerception.add(lRumbleDistance);
    this.tRumbleDistance = new JTextField();
    // The field shows the config's rumble-distance value in fields, although its label is the
    // ghost rumble-distance key.
    this.tRumbleDistance.setText(String.valueOf(serverConfig
        .getWumpusRumbleDistance_Fields()));
    this.tRumbleDistance.setBounds(260, 10, 50, 20);
    panelPerception.add(this.tRumbleDistance);

    JLabel lFearRadar = new JLabel(Language.getWord("GhostFearRadar"));
    lFearRadar.setBounds(5, 40, 250, 20);
    panelPerception.add(lFearRadar);
    this.tStenchRadar = new JTextField();
    this.tStenchRadar.setText(String.valueOf(serverConfig
        .getWumpusStenchRadar_Fields()));
    this.tStenchRadar.setBounds(260, 40, 50, 20);
    panelPerception.add(this.tStenchRadar);
    
  }

  /**
   * Each checkbox starts from the matching config flag, and its state is copied back only in the
   * OK handler.
   */
  private void initTabStart()
  {
    JPanel panelStart = new JPanel(null);

    this.cbStartPos = new JCheckBox(Language.getWord("AgentStartPos"));
    this.cbStartPos.setSelected(serverConfig.isStartPosKnown());
    this.cbStartPos.setBounds(5, 10, 280, 20);
    panelStart.add(this.cbStartPos);

    this.cbSize = new JCheckBox(Language.getWord("GameSize"));
    this.cbSize.setSelected(serverConfig.isSizeKnown());
    this.cbSize.setBounds(5, 40, 280, 20);
    panelStart.add(this.cbSize);

    this.cbWallhack = new JCheckBox(Language.getWord("Wallhack"));
    this.cbWallhack.setSelected(serverConfig.isWallhack());
    this.cbWallhack.setBounds(5, 70, 280, 20);
    panelStart.add(this.cbWallhack);


    this.tabbedPane.addTab(Language.getWord("StartConfig"), panelStart);
  }

  private void initDialog()
  {
    this.bOk = new JButton(Language.getWord("OK"));
    this.bOk.setBounds(70, 230, 75, 25);
    getContentPane().add(bOk);
    this.bOk.addActionListener(new ActionListener()
    {
      // Fields are read at click time, so whatever the user typed into any tab is used, including
      // tabs never opened.
      public void actionPerformed(ActionEvent e)
      {
        int lifes = 0;
        int steps = 0;
        int port = 0;
        // All number fields are parsed before any setter runs. If one is not an integer, nothing is
        // written and the dialog stays open. Negative values parse and are accepted.
        try
        {
          lifes = Integer.parseInt(tLifes.getText());
          steps = Integer.parseInt(tSteps.getText());
          port = Integer.parseInt(tPort.getText());
          int rumbleDistance = Integer.parseInt(tRumbleDistance.getText());
          int fearRadar = Integer.parseInt(tStenchRadar.getText());

          serverConfig.setLifes(lifes);
          serverConfig.setSteps(steps);
          serverConfig.setPort(port);
          serverConfig.setWumpusRumbleDistance_Fields(rumbleDistance);
          serverConfig.setWumpusStenchRadar_Fields(fearRadar);

          // Checkbox states need no parsing and are copied straight into the config.
          serverConfig.setServerFixStartPos(cbServerFixStartPos.isSelected());
          serverConfig.setWallhack(cbWallhack.isSelected());

          serverConfig.setStartPosKnown(cbStartPos.isSelected());
          serverConfig.setSizeKnown(cbSize.isSelected());

          // Hiding and disposing ends the modal wait, so the constructor's setVisible call returns
          // with serverConfig already updated.
          setVisible(false);
          dispose();
        }
        catch (NumberFormatException nfe)
        {
          // A null parent centres the message on the screen rather than over this dialog. After it
          // is closed, the dialog stays open for correction.
          JOptionPane.showMessageDialog(null,
              "Please enter only positive integer values");
        }
        catch (Exception exception)
        {
          // This catches any other exception, for example one thrown by a setter. Setters that ran
          // before it keep their new values, and the same message is shown.
          JOptionPane.showMessageDialog(null,
              "Please enter only positive integer values");
        }
      }
    });

    this.bCancel = new JButton(Language.getWord("Cancel"));
    this.bCancel.setBounds(210, 230, 110, 25);
    this.bCancel.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Cancel only closes the dialog, so every edit made since it opened is dropped and
        // serverConfig keeps its earlier values.
        setVisible(false);
        dispose();
      }
    });
    this.getContentPane().add(bCancel);
  }
}
