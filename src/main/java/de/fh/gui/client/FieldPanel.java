/*
 * Draws a client's view of the Wumpus world as a grid of ObjektePercept cells. setField stores the
 * grid and sizes the panel, the player position and the stench-radar array feed paintComponent,
 * and each repaint redraws every cell from those fields. Cells are 32-pixel images on a 37-pixel
 * pitch with a 5-pixel border, and actors are drawn as direction wedges. Outside the client view,
 * mouse clicks are turned back into cell coordinates.
 */
package de.fh.gui.client;

import de.fh.elements.Element;
import de.fh.elements.Field;
import de.fh.elements.aktoer.IAkteur;
import de.fh.elements.aktoer.Wumpus;
import de.fh.gui.server.IUpdateField;
import de.fh.helper.io.FileIO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class FieldPanel extends JPanel implements IUpdateField {
	private static final long serialVersionUID = -7259453736230416450L;

	private int[][] wumpusStenchRadar_GuiClient = new int[1][2];
	
	private JScrollPane scrollPane;
	private ObjektePercept[][] field;

	/**
	 * Shared by all panels: row 0 holds the 32-pixel images and row 1 the 16-pixel copies, with
	 * columns 0 to 4 being blank, wall, pit, wumpus and gold.
	 */
	private static Image[][] images;
	private final int size = 32;

	private int playerX, playerY, mouseX, mouseY;

	private boolean ableFieldChanges = true;

	public FieldPanel(boolean isClientView) {
		super();
		if (!isClientView)
			initListener();
		initImages();
	}

	public void updateView() {
		repaint();
	}

	/**
	 * 
	 * @return Das Panel in einem Scrollpane
	 */
	public JScrollPane getScrollPane() {
		// The panel goes inside a one-cell GridLayout holder, which becomes the scroll pane's
		// view; each call builds a new holder and scroll pane and replaces the stored one.
		JPanel center = new JPanel();
		center.setLayout(new GridLayout(1, 1));
		center.add(this);
		scrollPane = new JScrollPane(center);
		scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);	
		return scrollPane;
	}

	/**
	 * setzt MouseListener
	 */
	private void initListener() {
		this.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				if (ableFieldChanges) {
					// Pixel to cell: subtract the 5-pixel border and divide by the 37-pixel pitch,
					// so a click at x=84 lands in column (84-5)/37 = 2.
					int grosse = size + 5;
					if (e.getButton() == MouseEvent.BUTTON1) {
						int x = e.getX();
						int y = e.getY();
						System.out.println("x=" + ((x - 5) / grosse)
								+ " y=" + ((y - 5) / grosse));
						repaint();
					} else if (e.getButton() == MouseEvent.BUTTON3) {
						mouseX = (e.getX() - 5) / grosse;
						mouseY = (e.getY() - 5) / grosse;
					}
				}
			}
		});
	}

	/**
	 * laedt Images fuer die verschiedenen Arten
	 */
	private static void initImages() {
		// Called from every constructor, so each new panel reloads the shared images from disk,
		// relative to the working directory.
		images = new Image[2][5];
		BufferedImage img = new BufferedImage(32, 32,
				BufferedImage.TYPE_INT_ARGB);
		int transparent = Color.WHITE.getRGB();
		for (int i = 0; i < 32; i++)
			for (int j = 0; j < 32; j++)
				img.setRGB(i, j, transparent);
		images[0][0] = img;
		images[0][1] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/mauer.gif"));
		images[0][2] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pit.gif"));
		images[0][3] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/wumpus.gif"));
		images[0][4] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/gold.gif"));
		images[1][0] = img.getScaledInstance(32 / 2, 32 / 2,
				Image.SCALE_DEFAULT);
		images[1][1] = images[0][1].getScaledInstance(32 / 2,
				32 / 2, Image.SCALE_DEFAULT);
		images[1][2] = images[0][2].getScaledInstance(32 / 2,
				32 / 2, Image.SCALE_DEFAULT);
		images[1][3] = images[0][3].getScaledInstance(32 / 2,
				32 / 2, Image.SCALE_DEFAULT);
		images[1][4] = images[0][4].getScaledInstance(32 / 2,
				32 / 2, Image.SCALE_DEFAULT);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Nothing is drawn before setField, nor for grids over 100 cells on either side; the grid
		// must have at least one column, because field[0] is read.
		if (field == null)
			return;
		if (field.length > 100 || field[0].length > 100)
			return;
		int grosse = size + 5;
		g.setColor(Color.BLACK);
		g.fillRect(0, 0, 5 + grosse*field.length, 5 + grosse*field[0].length);
		
		for (int i = 0; i < field.length; i++) {
			for (int j = 0; j < field[i].length; j++) {
				ObjektePercept o = field[i][j];
				// Cell (i,j) starts at i*37+5, j*37+5, so cell (2,1) is drawn at (79,42).
				int x = i * grosse + 5;
				int y = j * grosse + 5;
				int k = 0; // normale Groesse

				// Non-free cells show only a wumpus or wall image; any other non-free type gets no
				// image and shows the black backdrop.
				if (o.getType() != Element.FREE) {
					if (o.isWumpus())
						g.drawImage(images[k][3], x, y, size,
								size, null); // Wumpus
					else if (o.getType() == Element.WALL)
						g.drawImage(images[k][1], x, y, size,
								size, null);// Mauer
				} else {
					// An unvisited free cell is gray with up to three 16-pixel markers: bump
					// top-left, stench and radar top-right, breeze bottom-left; stench and breeze
					// are crossed out once the cell is marked free.
					if (!o.isBesucht()) {
						g.setColor(Color.GRAY);
						g.fillRect(x, y, size, size);
						if (o.isBump())
							// Bump
							g.drawImage(images[1][1], x, y, size / 2,
									size / 2, null);
						if (o.isStench()) {
							// Stench
							g.drawImage(images[1][3], x + size / 2, y, size / 2,
									size / 2, null);
							if (o.frei)
								streichen(g, x + size / 2, y);
						}

						// The loop stops at the first row whose column 0 is 0, so the array needs
						// such a row; until the first percept it holds just that row.
						// Column 1 is a Manhattan distance from the player. With the player at
						// (2,2) and distance 1, the cells (1,2), (3,2), (2,1) and (2,3) get the
						// marker.
						for (int w = 0; wumpusStenchRadar_GuiClient[w][0] != 0; ++w) {
							if (Math.abs(playerX - i) + Math.abs(playerY - j) == wumpusStenchRadar_GuiClient[w][1]) {
								// Stench-Radar-Kreuzchen
								g.drawImage(images[1][3], x + size / 2, y, size / 2, size / 2, null);
							}
						}

						if (o.isBreeze()) {
							// Breeze
							g.drawImage(images[1][2], x, y + size / 2,
									size / 2, size / 2, null);
							if (o.frei)
								streichen(g, x, y + size / 2);
						}
					} else {
						// backgroundImage
						g.drawImage(images[k][0], x, y, size, size, null);
					}
					// Gold
					if (o.isGlitter()){
						// Gold takes the bottom-right quarter on any free cell, visited or not.
						g.drawImage(images[1][4], x + size / 2, y + size / 2,
							size / 2, size / 2, null);
					}
				}	
				
				// Akteur
				if (o.getAktoer() != null) {
					// The actor is drawn after the cell contents so its wedge lies on top, and the
					// GOLD label is then written over it.
					g.setColor(Color.green);
					zeichneAktoer(g, o.getAktoer());
					if (o.isGlitter()) {
						g.setColor(Color.BLACK);
						g.drawString("GOLD", i*grosse+4, j*grosse+20);
					}
					
				}	
			}
		}
	}

	/**
	 * malt ein Kreuz
	 * 
	 * @param g
	 *            Graphics
	 * @param x
	 *            linke obere Ecke
	 * @param y
	 *            linke obere Ecke
	 */
	private void streichen(Graphics g, int x, int y) {
		g.setColor(Color.BLACK);
		// Three parallel lines per diagonal, one pixel apart, give a cross three pixels thick over
		// the 16x16 quarter starting at (x,y).
		g.drawLine(x, y - 1, x + size / 2, y + size / 2 - 1);
		g.drawLine(x, y, x + size / 2, y + size / 2);
		g.drawLine(x, y + 1, x + size / 2, y + size / 2 + 1);
		g.drawLine(x, y + size / 2 - 1, x + size / 2, y - 1);
		g.drawLine(x, y + size / 2, x + size / 2, y);
		g.drawLine(x, y + size / 2 + 1, x + size / 2, y + 1);
	}

	private void zeichneAktoer(Graphics g, IAkteur aktoer) {
		int grosse = size;
		// Each wedge is a 40-degree slice of a 64-pixel circle whose centre sits on the middle of
		// the cell edge the actor faces. Facing right (1) in cell (2,1) puts the box at (79,26)
		// and the centre at (111,58), the cell's right edge, and the slice from 160 to 200 degrees
		// opens back into the cell.
		switch (aktoer.getDirection()) {
		case 0: g.fillArc(aktoer.getPosX()*(grosse + 5)-11, aktoer.getPosY()*(grosse + 5)-28, grosse*2, grosse*2, 250, 40); break;
		case 1: g.fillArc(aktoer.getPosX()*(grosse + 5)+5, aktoer.getPosY()*(grosse + 5)-11, grosse*2, grosse*2, 160, 40); break;
		case 2: g.fillArc(aktoer.getPosX()*(grosse + 5)-11, aktoer.getPosY()*(grosse + 5)+5, grosse*2, grosse*2, 70, 40); break;
		case 3: g.fillArc(aktoer.getPosX()*(grosse + 5)-27, aktoer.getPosY()*(grosse + 5)-11, grosse*2, grosse*2, 340, 40); break;
		}
		if (aktoer instanceof Wumpus) {
			// A standing wumpus gets no letter.
			switch (((Wumpus) aktoer).getWumpusType()) {
			case Wumpus.TYP_RANDOM:
				g.setColor(Color.BLACK);
				g.drawString("Z", aktoer.getPosX()*(grosse + 5)+5+13, aktoer.getPosY()*(grosse + 5)+5+21);
				break;
			case Wumpus.TYP_GOTOPIT:
				g.setColor(Color.BLACK);
				g.drawString("P", aktoer.getPosX()*(grosse + 5)+5+13, aktoer.getPosY()*(grosse + 5)+5+21);
				break;
			case Wumpus.TYP_GOTOGOLD:
				g.setColor(Color.BLACK);
				g.drawString("G", aktoer.getPosX()*(grosse + 5)+5+12, aktoer.getPosY()*(grosse + 5)+5+21);
				break;
			case Wumpus.TYP_GOTOAGENT:
				g.setColor(Color.BLACK);
				g.drawString("A", aktoer.getPosX()*(grosse + 5)+5+13, aktoer.getPosY()*(grosse + 5)+5+21);
				break;
			}
		}
	}
	
	public void setAbleFieldChanges(boolean ableFieldChanges) {
		this.ableFieldChanges = ableFieldChanges;
	}
	
	public void setField(ObjektePercept[][] spielfeld) {
		this.field = spielfeld;
		// Preferred size is 37 pixels per cell plus the 5-pixel border on each axis, e.g. 10
		// columns give 375 pixels; the array must have at least one column.
		setPreferredSize(new Dimension(size
				* spielfeld.length + 5 + spielfeld.length
				* 5, size * spielfeld[0].length + 5 + spielfeld[0].length
				* 5));
		repaint();
	}

	@Override
	public void setField(Field spielfeld) {
	}
	public void setWumpusStenchRadar_GuiClient(int[][] wumpusStenchRadar_GuiClient) {
		this.wumpusStenchRadar_GuiClient = wumpusStenchRadar_GuiClient;
	}
	public void setPlayerX(int playerX) {
		this.playerX = playerX;
	}
	public void setPlayerY(int playerY) {
		this.playerY = playerY;
	}
}
