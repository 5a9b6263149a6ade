/*
 * Draws a Pacman-style board as a grid of 33-pixel cells, each a 32-pixel image after a 1-pixel
 * border line, and lets the board be edited with the mouse. While ableToAlterField is set, a left
 * click or left drag places the element type chosen in pacmanServerPanel, or clears the cell when
 * that type is FREE. A right click stores the clicked cell in mouseX and mouseY and opens a popup
 * whose listeners later read those cells to set an actor's direction or a Wumpus's type. Painting
 * picks a wall tile and rotation from each wall's eight neighbours, rotates actors by direction,
 * and dims cells that the light map gives as 0 around the active Pacman.
 */
package de.fh.gui.server.pacman;

import de.fh.connection.server.ServerConfig;
import de.fh.elements.Element;
import de.fh.elements.aktoer.Agent;
import de.fh.elements.aktoer.IAkteur;
import de.fh.elements.aktoer.Pacman;
import de.fh.elements.aktoer.Wumpus;
import de.fh.gui.server.FieldPanel;
import de.fh.helper.gui.MyPopupMenu;
import de.fh.helper.io.FileIO;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * <p>
 * Diese Klasse ist ein PacmanFeldRenderer. Er zeichnet ein PacmanField auf ein
 * Graphics Objekt
 * </p>
 */

public class PacmanFieldPanel extends FieldPanel {

	private static final long serialVersionUID = 3052410049885523953L;
	/**
	 * Source of the element type that left clicks and drags place on the field.
	 */
	private PacmanServerPanel pacmanServerPanel;
	/**
	 * Wall tiles are named by the orthogonal neighbours they join and the diagonal corners they
	 * fill; paintComponent treats each as its unrotated form and rotates it in 90-degree steps.
	 */
	private Image wall;
	private Image wallEdge;
	private Image wallEnd;
	private Image wallNE;
	private Image wallNES;
	private Image wallNES_NE;
	private Image wallNES_SE;
	private Image wallNESW;
	private Image wallNESW_NE;
	private Image wallNESW_NE_SE;
	private Image wallNESW_NE_SW;
	private Image wallNESW_NE_SE_SW;
	private Image wallNS;
	private Image wallStraight;
	/**
	 * Scratch slot holding the tile chosen for the wall cell currently being painted;
	 * paintComponent resets it to wall before each wall cell.
	 */
	private Image tmpWall;
	/**
	 * 32x32 black overlay at 0.7 alpha, drawn over cells outside Pacman's light.
	 */
	private Image transparency;
	private Image cherry;
	private JPopupMenu ghostMenu;
	/**
	 * Indexed 0..3 as NORTH, EAST, SOUTH, WEST; the index itself is passed to setDirection and
	 * read back from getDirection.
	 */
	private JMenuItem[] ghostDirectionMenu;
	/**
	 * Indexed 0..4 as Stay, Random, GoToPit, GoToGold, GoToAgent; the index is passed to
	 * setWumpusType and read back from getWumpusType.
	 */
	private JMenuItem[] ghostTypeMenu;
	private JMenuItem menuDirectionGhost;
	private JPopupMenu popupMenuAgent;
	private JMenuItem[] bGDirectionAgent;

	/**
	 * Cell coordinates, not pixels, of the last right click; the popup listeners act on this cell,
	 * so they depend on mouseClicked setting it before the menu is shown.
	 */
	private int mouseX, mouseY;

	/**
	 * Images and menus are built before the mouse listener is registered, because the listener
	 * reads the menu arrays and repaint reads the images.
	 */
	public PacmanFieldPanel(PacmanServerPanel pacmanServerPanel) {
		super(pacmanServerPanel);
		this.pacmanServerPanel = pacmanServerPanel;
		initImages();
		initPopupMenuGhost();
		initPopupMenuPacman();
		addElementToField();
	}

	/**
	 * Builds the agent popup from a property file and wires its four direction items to one shared
	 * listener.
	 */
	private void initPopupMenuPacman() {
		MyPopupMenu myPopupMenu = new MyPopupMenu("de/fh/gui/server/pacman/AgentPopup.prop");

		popupMenuAgent = myPopupMenu.getPopupMenu();

		/***************************************************************************
		 * Richtung festlegen
		 **************************************************************************/
		bGDirectionAgent = new JMenuItem[4];

		// One listener serves all four items and finds the pressed one by comparing event sources;
		// its array index becomes the direction code.
		ActionListener listenerRichtung = new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// The cell is checked again when the item fires, so nothing is changed if that
				// cell no longer holds an actor.
				if (field.getElement(mouseX, mouseY) instanceof IAkteur) {
					for (int i = 0; i < bGDirectionAgent.length; i++) {
						if (e.getSource() == bGDirectionAgent[i]) {
							((IAkteur) field.getElement(mouseX, mouseY)).setDirection(i);
							repaint();
						}
					}
				}
			}
		};

		// The button group keeps only one direction selected, so the item that mouseClicked
		// preselects shows the actor's current direction.
		ButtonGroup buttonGroup = new ButtonGroup();

		bGDirectionAgent[0] = myPopupMenu.getJMenuItem("NORTH");
		bGDirectionAgent[0].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionAgent[0]);

		bGDirectionAgent[1] = myPopupMenu.getJMenuItem("EAST");
		bGDirectionAgent[1].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionAgent[1]);

		bGDirectionAgent[2] = myPopupMenu.getJMenuItem("SOUTH");
		bGDirectionAgent[2].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionAgent[2]);

		bGDirectionAgent[3] = myPopupMenu.getJMenuItem("WEST");
		bGDirectionAgent[3].addActionListener(listenerRichtung);
		buttonGroup.add(bGDirectionAgent[3]);
	}

	/**
	 * Builds the ghost popup, which has a direction submenu and a separate group of five behaviour
	 * types, each wired like the agent menu.
	 */
	private void initPopupMenuGhost() {
		MyPopupMenu myPopupMenu = new MyPopupMenu("de/fh/gui/server/pacman/PacmanPopup.prop");

		ghostMenu = myPopupMenu.getPopupMenu();

		/***************************************************************************
		 * Richtung festlegen
		 **************************************************************************/
		menuDirectionGhost = myPopupMenu.getJMenuItem("Directions");

		ghostDirectionMenu = new JMenuItem[4];

		ActionListener listenerRichtung = new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Only a real Wumpus object gets a direction; a cell whose type is WUMPUS but is
				// some other object is left alone.
				if (field.getElement(mouseX, mouseY) instanceof Wumpus) {
					for (int i = 0; i < ghostDirectionMenu.length; i++) {
						if (e.getSource() == ghostDirectionMenu[i]) {
							((Wumpus) field.getElement(mouseX, mouseY)).setDirection(i);
							repaint();
						}
					}
				}
			}
		};

		ButtonGroup buttonGroup = new ButtonGroup();

		ghostDirectionMenu[0] = myPopupMenu.getJMenuItem("NORTH");
		ghostDirectionMenu[0].addActionListener(listenerRichtung);
		buttonGroup.add(ghostDirectionMenu[0]);

		ghostDirectionMenu[1] = myPopupMenu.getJMenuItem("EAST");
		ghostDirectionMenu[1].addActionListener(listenerRichtung);
		buttonGroup.add(ghostDirectionMenu[1]);

		ghostDirectionMenu[2] = myPopupMenu.getJMenuItem("SOUTH");
		ghostDirectionMenu[2].addActionListener(listenerRichtung);
		buttonGroup.add(ghostDirectionMenu[2]);

		ghostDirectionMenu[3] = myPopupMenu.getJMenuItem("WEST");
		ghostDirectionMenu[3].addActionListener(listenerRichtung);
		buttonGroup.add(ghostDirectionMenu[3]);

		/***************************************************************************
		 * Ghosttyp festlegen
		 **************************************************************************/
		ghostTypeMenu = new JMenuItem[5];

		ActionListener listenerTyp = new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				// Guards on getObjekt, then casts the result of getElement for the same cell.
				Element element = field.getObjekt(mouseX, mouseY);

				if (element instanceof Wumpus) {
					for (int i = 0; i < ghostTypeMenu.length; i++) {
						if (e.getSource() == ghostTypeMenu[i]) {
							((Wumpus) field.getElement(mouseX, mouseY)).setWumpusType(i);
							repaint();
						}
					}
				}
			}
		};

		// A fresh group keeps the type choice independent of the direction choice, so one item of
		// each stays selected.
		buttonGroup = new ButtonGroup();

		ghostTypeMenu[0] = myPopupMenu.getJMenuItem("Stay");
		ghostTypeMenu[0].addActionListener(listenerTyp);
		buttonGroup.add(ghostTypeMenu[0]);

		ghostTypeMenu[1] = myPopupMenu.getJMenuItem("Random");
		ghostTypeMenu[1].addActionListener(listenerTyp);
		buttonGroup.add(ghostTypeMenu[1]);

		ghostTypeMenu[2] = myPopupMenu.getJMenuItem("GoToPit");
		ghostTypeMenu[2].addActionListener(listenerTyp);
		buttonGroup.add(ghostTypeMenu[2]);

		ghostTypeMenu[3] = myPopupMenu.getJMenuItem("GoToGold");
		ghostTypeMenu[3].addActionListener(listenerTyp);
		buttonGroup.add(ghostTypeMenu[3]);

		ghostTypeMenu[4] = myPopupMenu.getJMenuItem("GoToAgent");
		ghostTypeMenu[4].addActionListener(listenerTyp);
		buttonGroup.add(ghostTypeMenu[4]);

	}

	/**
	 * Diese Methode erzeugt einen MouseListener, der registriert ob die Maus auf
	 * das JPanel geklickt wird.
	 */
	private void addElementToField() {
		// One adapter is registered as both mouse and motion listener, so clicks and drags share
		// the same cell arithmetic.
		MouseAdapter md = new MouseAdapter() {

			public void mouseDragged(MouseEvent e) {
				super.mouseDragged(e);
				// Editing is ignored entirely unless setAbleToAlterField(true) was called; this
				// also blocks the right-click popups below.
				if (ableToAlterField) {
					// Cell pitch of 32 image pixels plus 1 border pixel; subtracting 1 from the
					// pixel before dividing skips the leading border, so x = 34 gives (34 - 1) /
					// 33 = 1, the second column.
					int size = (32 + 1);

					// Drag events are tested through the modifier mask with SwingUtilities rather
					// than getButton, so dragging with the left button paints every cell passed
					// over.
					if (SwingUtilities.isLeftMouseButton(e)) {
						int x = e.getX(); // Position der Maus speichern
						int y = e.getY();
						int typ = pacmanServerPanel.getObjektTyp();

						// FREE works as an eraser: it removes the object instead of adding one.
						if (typ != Element.FREE) {
							field.addObjekte((x - 1) / size, (y - 1) / size, typ);
						} else if (typ == Element.FREE) {
							field.removeObjekt((x - 1) / size, (y - 1) / size);
						}
						repaint();
					}

				}

			}

			public void mouseClicked(MouseEvent e) {
				super.mouseClicked(e);
				if (ableToAlterField) {
					int size = (32 + 1);

					// BUTTON1 places or erases like a drag; BUTTON3 opens the context menu for the
					// clicked cell.
					if (e.getButton() == MouseEvent.BUTTON1) {// Left clicked
						int x = e.getX(); // Position der Maus speichern
						int y = e.getY();
						int typ = pacmanServerPanel.getObjektTyp();

						if (typ != Element.FREE) {
							field.addObjekte((x - 1) / size, (y - 1) / size, typ);
						} else if (typ == Element.FREE) {
							field.removeObjekt((x - 1) / size, (y - 1) / size);
						}
						repaint();
					} else if (e.getButton() == MouseEvent.BUTTON3) {// Right
						// clicked
						mouseX = (e.getX() - 1) / size;
						// The stored cell is later used by the menu listeners; for example, a
						// click at pixel y = 67 gives (67 - 1) / 33 = 2.
						mouseY = (e.getY() - 1) / size;

						Element elements = field.getObjekt(mouseX, mouseY);

						/***************************************************************************
						 * Popup für Wumpus
						 **************************************************************************/
						if (elements.getType() == Element.WUMPUS) {
							// passende Richtung selekt.
							if (elements instanceof Wumpus) {
								// Preselects the Wumpus's current direction and type in the menus
								// before showing them; the getters must return 0..3 and 0..4 to
								// index the arrays.
								ghostDirectionMenu[((Wumpus) elements).getDirection()].setSelected(true);
								ghostTypeMenu[((Wumpus) elements).getWumpusType()].setSelected(true);
								menuDirectionGhost.setEnabled(true);
							} else {
								// A WUMPUS-typed cell that is not a Wumpus object has no direction
								// to edit, so that submenu is disabled and the type menu falls
								// back to its first item.
								menuDirectionGhost.setEnabled(false);
								ghostTypeMenu[0].setSelected(true);
							}

							// The popup opens at the click's pixel position, not the cell's
							// corner.
							ghostMenu.show(PacmanFieldPanel.this, e.getX(), e.getY());
							ghostMenu.requestFocus();
						} else if (elements.isAgent()) {
							// passende Richtung selekt.
							if (elements instanceof IAkteur) {
								// Agent cells get only the direction menu; cells that are neither
								// agents nor ghosts open no popup.
								bGDirectionAgent[((IAkteur) elements).getDirection()].setSelected(true);
							}

							popupMenuAgent.show(PacmanFieldPanel.this, e.getX(), e.getY());
							popupMenuAgent.requestFocus();
						}

					}
				}
			}
		};

		addMouseListener(md);
		addMouseMotionListener(md);
	}

	/**
	 * Diese Methode zeichnet das gesamte PacmanField auf das Graphics Objekt.
	 * 
	 * @param g
	 *            ist das Graphics Objekt.
	 */
	protected void paintComponent(Graphics g) {
		// super.paintComponent clears the panel before the grid is drawn over it.
		super.paintComponent(g);

		Graphics2D g2d = (Graphics2D) g;
		// The untouched transform is saved so each rotated tile can be undone before the next cell
		// is drawn.
		AffineTransform transform = g2d.getTransform();

		int FIELDSIZE = 32;
		int REAL_FIELDSIZE = 33;

		// Only fields of at most 100 by 100 cells are drawn; larger ones leave the panel blank
		// after the clear. The filled rectangle in BORDERCOLOR shows through the 1-pixel gaps as
		// grid lines, e.g. 10 columns give 33 * 10 + 1 = 331 pixels.
		if (field.getMaxX() <= 100 && field.getMaxY() <= 100) {
			g.setColor(BORDERCOLOR);
			g.fillRect(0, 0, REAL_FIELDSIZE * field.getMaxX() + 1, REAL_FIELDSIZE * field.getMaxY()
					+ 1);

			// Shading is only applied when an active Pacman exists; px and py default to 1,1 just
			// so getLightMap has a position to work from. With several active Pacmen the last one
			// in the list is used.
			boolean active = false;
			int px = 1;
			int py = 1;

			for (IAkteur actor : field.getAktoerList()) {
				if (actor instanceof Pacman && actor.isActive()) {
					active = true;
					px = actor.getPosX();
					py = actor.getPosY();
				}
			}

			double[][] lightMap = field.getLightMap(px, py);

			for (int i = 0; i < field.getMaxX(); i++) {
				for (int j = 0; j < field.getMaxY(); j++) {

					Element element = field.getElement(i, j);
					// Always 0 here, so only the full-size row of images is drawn.
					int imageSize = 0;

					if (element != null && element.getType() != Element.FREE) {
						if (element.isWumpus()) {
							// Moving ghosts are drawn by paintAktoer with rotation and a type
							// letter; a standing ghost is drawn as the plain ghost image with no
							// rotation.
							if (((Wumpus) element).getWumpusType() != Wumpus.TYP_STANDING) {
								g.setColor(Color.red);
								paintAktoer(g, (IAkteur) element);
							} else {
								g.drawImage(images[imageSize][3], (i * REAL_FIELDSIZE) + 1, (j * REAL_FIELDSIZE)
										+ 1, FIELDSIZE, FIELDSIZE, null);
							}
						} else if (element.isAgent()) {
							g.setColor(Color.green);
							paintAktoer(g, (IAkteur) element);
						} else if (element.isCherry()) {
							// Cherries use their own image, not one from the images table.
							g.drawImage(cherry, (i * REAL_FIELDSIZE) + 1, (j * REAL_FIELDSIZE) + 1,
									FIELDSIZE, FIELDSIZE, null);
						} else if (element.getType() == Element.WALL) {
							// Walls start as the plain wall tile, which stays in use when no
							// orthogonal neighbour is a wall.
							tmpWall = wall;
							double rotation = 0;

							if (i >= 0 && j >= 0 && i < field.getMaxX() && j < field.getMaxY()) {

								boolean n = false;
								boolean e = false;
								boolean s = false;
								boolean w = false;
								boolean ne = false;
								boolean se = false;
								boolean sw = false;
								boolean nw = false;

								int count = 0;
								int countd = 0;

								// Neighbour flags stay false off the board edge, so the border
								// counts as open space; for example a wall in the top row never
								// has n, ne or nw set.
								if (j > 0)
									n = field.getElement(i, j - 1).getType() == Element.WALL;
								if (j + 1 < field.getMaxY())
									s = field.getElement(i, j + 1).getType() == Element.WALL;
								if (i > 0)
									w = field.getElement(i - 1, j).getType() == Element.WALL;
								if (i + 1 < field.getMaxX())
									e = field.getElement(i + 1, j).getType() == Element.WALL;

								if (i + 1 < field.getMaxX() && j > 0)
									ne = field.getElement(i + 1, j - 1).getType() == Element.WALL;
								if (i + 1 < field.getMaxX() && j + 1 < field.getMaxY())
									se = field.getElement(i + 1, j + 1).getType() == Element.WALL;
								if (i > 0 && j + 1 < field.getMaxY())
									sw = field.getElement(i - 1, j + 1).getType() == Element.WALL;
								if (i > 0 && j > 0)
									nw = field.getElement(i - 1, j - 1).getType() == Element.WALL;

								// count picks the tile family from the orthogonal walls and countd
								// picks the variant from the diagonal walls.
								count += (n ? 1 : 0) + (e ? 1 : 0) + (s ? 1 : 0) + (w ? 1 : 0);
								countd += (nw ? 1 : 0) + (ne ? 1 : 0) + (se ? 1 : 0) + (sw ? 1 : 0);

								switch (count) {
									// With one neighbour the end tile is used, rotated toward that
									// neighbour: e gives 90, s 180, w 270, n keeps 0.
									case 1 :
										tmpWall = wallEnd;
										if (e)
											rotation = 90;
										if (s)
											rotation = 180;
										if (w)
											rotation = 270;
										break;

									case 2 :
										// Opposite pairs use the straight two-sided tile, turned
										// 90 degrees for east-west.
										if (n && s) {
											tmpWall = wallNS;
										} else if (e && w) {
											tmpWall = wallNS;
											rotation = 90;
										} else {
											// Adjacent pairs form a corner: the NE turn tile is
											// rotated to the pair, e.g. s and w give 180, and it
											// becomes the edge tile when the diagonal between the
											// two neighbours is also a wall.
											tmpWall = wallNE; // Turn wall
											if (n && e && ne) {
												tmpWall = wallEdge;
											}
											if (e && s) {
												rotation = 90;
												if (se)
													tmpWall = wallEdge;
											}
											if (s && w) {
												rotation = 180;
												if (sw)
													tmpWall = wallEdge;
											}

											if (w && n) {
												rotation = 270;
												if (nw)
													tmpWall = wallEdge;
											}
										}
										break;
									// Three neighbours use the T tile, rotated so its missing side
									// matches the open side; the two diagonals beside the centre
									// arm select the straight tile (both), NES_NE or NES_SE (one),
									// or stay NES (none).
									case 3 : {
										tmpWall = wallNES;

										// Open north means rotation 90, so the tile's NE corner
										// lands on se and its SE corner on sw, which is why se
										// maps to NES_NE here.
										if (e && s && w) {
											rotation = 90;
											if (se && sw) {
												tmpWall = wallStraight;
											} else if (se) {
												tmpWall = wallNES_NE;
											} else if (sw) {
												tmpWall = wallNES_SE;
											}
										} else if (s && w && n) {
											rotation = 180;
											if (sw && nw) {
												tmpWall = wallStraight;
											} else if (sw) {
												tmpWall = wallNES_NE;
											} else if (nw) {
												tmpWall = wallNES_SE;
											}
										} else if (w && n && e) {
											rotation = 270;

											if (nw && ne) {
												tmpWall = wallStraight;
											} else if (nw) {
												tmpWall = wallNES_NE;
											} else if (ne) {
												tmpWall = wallNES_SE;
											}
										} else {
											// Open west needs no rotation, so ne and se map
											// directly; both set gives the straight tile.
											if (ne && se) {
												tmpWall = wallStraight;
											} else {
												if (ne)
													tmpWall = wallNES_NE;
												if (se)
													tmpWall = wallNES_SE;
											}
										}
										break;
									}
									case 4 : {
										// Four neighbours use the cross tile family, chosen by how
										// many diagonal corners are walls; with no diagonal walls
										// the plain cross stays.
										tmpWall = wallNESW;
										switch (countd) {
											// One filled corner: the NE variant is rotated to it,
											// e.g. a lone sw gives 180.
											case 1 :
												tmpWall = wallNESW_NE;
												if (se)
													rotation = 90;
												if (sw)
													rotation = 180;
												if (nw)
													rotation = 270;

												break;
											case 2 : {
												// Opposite filled corners use the NE_SW tile, turned
												// 90 for se and nw; adjacent ones use NE_SE, rotated
												// so ne and se is 0 and sw and nw is 180.
												if ((se && nw) || (ne && sw)) {
													tmpWall = wallNESW_NE_SW;
													if (se && nw) {
														rotation = 90;
													}

												} else {
													tmpWall = wallNESW_NE_SE;

													if (se && sw)
														rotation = 90;
													if (sw && nw)
														rotation = 180;
													if (nw && ne)
														rotation = 270;
												}
												break;
											}
											// Three filled corners: the tile is rotated by the one
											// missing corner; a missing nw keeps 0.
											case 3 : {
												tmpWall = wallNESW_NE_SE_SW;

												if (!ne)
													rotation = 90;
												if (!se)
													rotation = 180;
												if (!sw)
													rotation = 270;
												break;
											}
											case 4 : {
												// A wall fully enclosed on all eight sides is drawn
												// with the solid black empty-cell image.
												tmpWall = images[0][0];
												break;
											}
										}
										break;
									}
									default :
										tmpWall = wall;
										break;
								}
							}

							/***************************************************************************
							 * tmp is used to draw the edges
							 **************************************************************************/
							g2d.rotate(Math.toRadians(rotation), i * REAL_FIELDSIZE + FIELDSIZE / 2 + 1, j
									* REAL_FIELDSIZE + FIELDSIZE / 2 + 1);
							g2d.drawImage(tmpWall, (i * REAL_FIELDSIZE) + 1, (j * REAL_FIELDSIZE) + 1,
									FIELDSIZE, FIELDSIZE, null);
							// Restoring the transform keeps this rotation from carrying over to
							// the next cells and overlays.
							g2d.setTransform(transform);

						} else if (element.getType() >= 0) // draw other
						// things
						{
							// Any other non-negative type indexes the images table directly, so
							// the type code must be below 6.
							g.drawImage(images[imageSize][element.getType()], (i * REAL_FIELDSIZE) + 1, (j
									* REAL_FIELDSIZE)
									+ 1, FIELDSIZE, FIELDSIZE, null);
						}
					} else
						g.drawImage(images[imageSize][0], (i * REAL_FIELDSIZE) + 1, (j * REAL_FIELDSIZE)
								+ 1, FIELDSIZE, FIELDSIZE, null);

					// Cells with a light value of exactly 0 are darkened while an active Pacman
					// exists, unless the server config turns on wallhack.
					if (lightMap[i][j] == 0 && active && !ServerConfig.getInstance().isWallhack()) {
						g.drawImage(transparency, (i * REAL_FIELDSIZE) + 1, (j * REAL_FIELDSIZE) + 1,
								FIELDSIZE, FIELDSIZE, null);
					}
				}
			}
		}
	}

	/**
	 * Zeichnet den Aktor an der Position (x,y) auf den Graphics g.
	 * 
	 * @param g
	 *            das Graphics-Objekt.
	 */
	private void paintAktoer(Graphics g, IAkteur akteur) {
		// Actor images are drawn facing east and rotated by direction about the cell centre; the
		// cell's pixel origin is pos * 33 + 1.
		Graphics2D g2d = (Graphics2D) g;

		int FIELDSIZE = 32;
		int REAL_FIELDSIZE = 33;

		// Agent is the default, so any actor that is neither Agent nor Wumpus uses the agent
		// image.
		int element = Element.AGENT;

		if (akteur instanceof Agent)
			element = Element.AGENT;
		else if (akteur instanceof Wumpus)
			element = Element.WUMPUS;

		AffineTransform transform = g2d.getTransform();
		switch (akteur.getDirection()) {
			// Direction 0 (north) rotates the east-facing image by 270 degrees.
			case 0 : {
				g2d.rotate(Math.toRadians(270), akteur.getPosX() * REAL_FIELDSIZE + FIELDSIZE / 2 + 1, akteur
						.getPosY()
						* REAL_FIELDSIZE + FIELDSIZE / 2 + 1);
				g2d.drawImage(images[0][element], akteur.getPosX() * REAL_FIELDSIZE + 1, akteur.getPosY()
						* REAL_FIELDSIZE + 1, FIELDSIZE, FIELDSIZE, null);
				break;
			}
			case 1 : {
				g2d.drawImage(images[0][element], akteur.getPosX() * REAL_FIELDSIZE + 1, akteur.getPosY()
						* REAL_FIELDSIZE + 1, FIELDSIZE, FIELDSIZE, null);
				break;
			}
			// Direction 2 (south) rotates by 90 degrees.
			case 2 : {
				g2d.rotate(Math.toRadians(90), akteur.getPosX() * REAL_FIELDSIZE + FIELDSIZE / 2 + 1, akteur
						.getPosY()
						* REAL_FIELDSIZE + FIELDSIZE / 2 + 1);
				g2d.drawImage(images[0][element], akteur.getPosX() * REAL_FIELDSIZE + 1, akteur.getPosY()
						* REAL_FIELDSIZE + 1, FIELDSIZE, FIELDSIZE, null);
				break;
			}
			case 3 : {
				// Direction 3 (west) draws the image from the cell's right edge with a negative
				// width, mirroring it left to right instead of rotating it upside down; for posX =
				// 2 it starts at 3 * 33 = 99.
				g2d.drawImage(images[0][element], (akteur.getPosX() + 1) * REAL_FIELDSIZE - 1 + 1, akteur
						.getPosY()
						* REAL_FIELDSIZE + 1, -FIELDSIZE, FIELDSIZE, null);
				break;
			}
		}
		// The saved transform is restored before the type letter is drawn, so the letter is never
		// rotated.
		g2d.setTransform(transform);

		// Each moving ghost type gets a black letter at offset 13 (12 for G) by 21 inside its
		// cell; standing ghosts and unknown types get no letter.
		if (akteur instanceof Wumpus) {
			switch (((Wumpus) akteur).getWumpusType()) {
				case Wumpus.TYP_RANDOM : {
					g.setColor(Color.BLACK);
					g.drawString("Z", akteur.getPosX() * REAL_FIELDSIZE + 1 + 13, akteur.getPosY()
							* REAL_FIELDSIZE + 1 + 21);
					break;
				}
				case Wumpus.TYP_GOTOPIT : {
					g.setColor(Color.BLACK);
					g.drawString("P", akteur.getPosX() * REAL_FIELDSIZE + 1 + 13, akteur.getPosY()
							* REAL_FIELDSIZE + 1 + 21);
					break;
				}
				case Wumpus.TYP_GOTOGOLD : {
					g.setColor(Color.BLACK);
					g.drawString("G", akteur.getPosX() * REAL_FIELDSIZE + 1 + 12, akteur.getPosY()
							* REAL_FIELDSIZE + 1 + 21);
					break;
				}
				case Wumpus.TYP_GOTOAGENT : {
					g.setColor(Color.BLACK);
					g.drawString("A", akteur.getPosX() * REAL_FIELDSIZE + 1 + 13, akteur.getPosY()
							* REAL_FIELDSIZE + 1 + 21);
					break;
				}
			}
		}
	}

	/**
	 * Turns mouse editing and the right-click popups on or off.
	 */
	public void setAbleToAlterField(boolean ableToAlterField) {
		this.ableToAlterField = ableToAlterField;
	}

	/**
	 * Fills the images table: row 0 holds 32-pixel images indexed by element type, row 1 holds
	 * 16-pixel copies of indexes 0 to 4.
	 */
	public void initImages() {
		images = new Image[2][6];
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		BufferedImage transparentImage = new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB);
		// The empty-cell image is built in memory as an opaque black 32x32 square rather than
		// loaded from a file.
		int farbe = Color.BLACK.getRGB();
		// Alpha 0.7 lets 30 percent of the covered cell show through.
		int transparentRgb = new Color(0f, 0f, 0f, 0.7f).getRGB();

		for (int i = 0; i < 32; i++) {
			for (int j = 0; j < 32; j++) {
				image.setRGB(i, j, farbe);
				transparentImage.setRGB(i, j, transparentRgb);
			}
		}

		transparency = transparentImage;
		images[0][0] = image;
		// Files are resolved against the current working directory, so the program must be started
		// where the Daten folder is reachable.
		images[0][1] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall.png"));
		images[0][2] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pit.png"));
		images[0][3] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/ghost_fh.png"));
		images[0][4] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/dot_orange.png"));
		images[0][5] = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman.png"));

		wall = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall.png"));
		wallEdge = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_edge.png"));
		wallEnd = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_end.png"));
		wallStraight = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_straight.png"));
		wallNS = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_ns.png"));
		wallNE = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_ne.png"));
		wallNES = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_nes.png"));
		wallNES_NE = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_nes_ne.png"));
		wallNES_SE = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_nes_se.png"));
		wallNESW = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_nesw.png"));
		wallNESW_NE = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_nesw_ne.png"));
		wallNESW_NE_SE = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_nesw_ne_se.png"));
		wallNESW_NE_SW = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_nesw_ne_sw.png"));
		wallNESW_NE_SE_SW = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall_nesw_ne_se_sw.png"));

		tmpWall = FileIO.readImageExtern(new File(".", "/Daten/Bilder/pacman_wall.png"));
		cherry = FileIO.readImageExtern(new File(".", "/Daten/Bilder/cherry.png"));
		// Halbe Größe:
		images[1][0] = image.getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		// Row 1 has no entry for index 5, so that slot stays null.
		images[1][1] = images[0][1].getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		images[1][2] = images[0][2].getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		images[1][3] = images[0][3].getScaledInstance(16, 16, Image.SCALE_DEFAULT);
		images[1][4] = images[0][4].getScaledInstance(16, 16, Image.SCALE_DEFAULT);
	}

	/**
	 * The getters expose the full-size images, row 0 of the table, plus the separately loaded
	 * cherry.
	 */
	public Image getPitImage() {
		return images[0][2];
	}

	public Image getWumpusImage() {
		return images[0][3];
	}

	public Image getMauerImage() {
		return images[0][1];
	}

	public Image getGoldImage() {
		return images[0][4];
	}

	public Image getCherryImage() {
		return cherry;
	}

} // End class
