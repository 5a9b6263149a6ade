/*
 * Holds a grid of Element cells with a border of walls, and a list of the actors (IAkteur)
 * standing on it. The grid is built from a width and height, or read from a text file by
 * loadField, which calls init. Cells are placed with addObjekte, cleared with removeObjekt, and
 * moved with moveElementPossible followed by moveElement, which carries gold and cherry flags
 * between cells. getLightMap runs a SquidLib field of view over the walls, and getView uses it to
 * hide unseen cells. saveField writes the same text format that loadField reads, and subclasses
 * supply getPercept.
 */
package de.fh.elements;

import de.fh.connection.ActionEffect;
import de.fh.connection.Percept;
import de.fh.connection.Vector2;
import de.fh.connection.server.ServerConfig;
import de.fh.elements.aktoer.Agent;
import de.fh.elements.aktoer.IAkteur;
import de.fh.elements.aktoer.Pacman;
import de.fh.elements.aktoer.Wumpus;
import squidpony.squidgrid.FOV;
import squidpony.squidgrid.Radius;
import de.fh.helper.io.FileIO;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public abstract class Field {
    /**
     * Both sizes include the two border walls, so interior coordinates run from 1 to maxX-2 and
     * from 1 to maxY-2.
     */
    protected int maxX;
    protected int maxY;
    /**
     * Indexed as [x][y]. A null entry is a free cell, and so is an Element of type FREE left
     * behind by removeObjekt or moveElement.
     */
    protected Element[][] fields;
    /**
     * Kept in step with the grid: the Element overload of addObjekte adds actors, and removeObjekt
     * and removeAgents take them out.
     */
    protected ArrayList<IAkteur> akteurList;
    /**
     * getObjekt returns this one shared instance for every null cell, so callers get a FREE
     * element instead of null.
     */
    protected Element freeElements;

    /**
     * The sizes are not known until the file header is read, so all setup happens in loadField
     * through init.
     */
    public Field(String path){
        loadField(path);
    }

    /**
     * Only the border is filled; interior cells stay null (free). For example, 5 by 4 walls off
     * columns 0 and 4 and rows 0 and 3, leaving a 3 by 2 interior.
     */
    public Field(final int maxX, final int maxY) {
        this.maxX = maxX;
        this.maxY = maxY;
        freeElements = new Element(Element.FREE);
        akteurList = new ArrayList<>();
        fields = new Element[maxX][maxY];
        for (int i = 0; i < maxX; i++) {
            fields[i][0] = new Element(Element.WALL);
            fields[i][maxY - 1] = new Element(Element.WALL);
        }
        for (int i = 0; i < maxY; i++) {
            fields[0][i] = new Element(Element.WALL);
            fields[maxX - 1][i] = new Element(Element.WALL);
        }
    }

    /**
     * Repeats the constructor's setup so that loadField can size and reset the grid after reading
     * the header line.
     */
    private void init(final int maxX, final int maxY) {
        this.maxX = maxX;
        this.maxY = maxY;
        freeElements = new Element(Element.FREE);
        akteurList = new ArrayList<>();
        fields = new Element[maxX][maxY];
        for (int i = 0; i < maxX; i++) {
            fields[i][0] = new Element(Element.WALL);
            fields[i][maxY - 1] = new Element(Element.WALL);
        }
        for (int i = 0; i < maxY; i++) {
            fields[0][i] = new Element(Element.WALL);
            fields[maxX - 1][i] = new Element(Element.WALL);
        }
    }

    public abstract Percept getPercept(final int posX, final int posY);

    /**
     * Gap filling is on by default, so getView always sees the gap-filled map.
     */
    public double[][] getLightMap(final int posX, final int posY) {
        return getLightMap(posX, posY, true);
    }

    /**
     * Walls get resistance 1 and every other cell 0. With fillGaps, a wall whose diagonal
     * neighbour is also a wall, while both shared orthogonal cells are open, gets one of those
     * cells marked opaque. The choice depends on which side of the pair the first Pacman or Agent
     * stands, not on posX and posY.
     */
    public double[][] getLightMap(final int posX, final int posY, final boolean fillGaps) {
        // Flat list of coordinate pairs (x, y, x, y, ...) for the cells marked opaque.
        ArrayList<Integer> gapWalls = new ArrayList<>();
        double[][] resistanceMap = new double[fields.length][fields[0].length];
        Element element;
        for (int x = 0; x < fields.length; x++) {
            for (int y = 0; y < fields[x].length; y++) {
                if (getElementType(fields[x][y]) == Element.WALL) {
                    resistanceMap[x][y] = 1;
                    if (fillGaps) {
                        IAkteur akteur = getAgent();
                        // Border walls are skipped, so every getNeighbor call below stays inside
                        // the array.
                        if (akteur != null && x != 0 && y != 0 && x != fields.length - 1 && y != fields[x].length - 1) {
                            // Walls at (x,y) and (x+1,y-1) with north and east open: the east cell
                            // is blocked for an agent up-left of the wall, the north cell for one
                            // down-right.
                            element = getNeighbor(x, y, 0);
                            if (getElementType(element) != Element.WALL) {
                                element = getNeighbor(x, y, 4);
                                if (getElementType(element) == Element.WALL) {
                                    element = getNeighbor(x, y, 1);
                                    if (getElementType(element) != Element.WALL) {
                                        if (akteur.getPosX() <= x && akteur.getPosY() <= y) {
                                            resistanceMap[x + 1][y] = 1;
                                            gapWalls.add(x + 1);
                                            gapWalls.add(y);
                                        } else if (akteur.getPosX() >= x && akteur.getPosY() >= y) {
                                            resistanceMap[x][y - 1] = 1;
                                            gapWalls.add(x);
                                            gapWalls.add(y - 1);
                                        }
                                    }
                                } else {
                                    // Walls at (x,y) and (x-1,y-1) with north and west open: north
                                    // is blocked for an agent at or right of x and at or below y,
                                    // west for one at or left of x and at or above y.
                                    element = getNeighbor(x, y, 7);
                                    if (getElementType(element) == Element.WALL) {
                                        element = getNeighbor(x, y, 3);
                                        if (getElementType(element) != Element.WALL) {
                                            if (akteur.getPosX() <= x && akteur.getPosY() >= y) {
                                                resistanceMap[x][y - 1] = 1;
                                                gapWalls.add(x);
                                                gapWalls.add(y - 1);
                                            } else if (akteur.getPosX() >= x && akteur.getPosY() <= y) {
                                                resistanceMap[x - 1][y] = 1;
                                                gapWalls.add(x - 1);
                                                gapWalls.add(y);
                                            }
                                        }
                                    }
                                }
                            }
                            // Runs whatever the north checks found, so one wall can add a blocker
                            // on each side. Here the walls are at (x,y) and (x+1,y+1) with south
                            // and east open, and the tests use strict comparisons.
                            element = getNeighbor(x, y, 2);
                            if (getElementType(element) != Element.WALL) {
                                element = getNeighbor(x, y, 5);
                                if (getElementType(element) == Element.WALL) {
                                    element = getNeighbor(x, y, 1);
                                    if (getElementType(element) != Element.WALL) {
                                        if (akteur.getPosX() < x && akteur.getPosY() > y) {
                                            resistanceMap[x + 1][y] = 1;
                                            gapWalls.add(x + 1);
                                            gapWalls.add(y);
                                        } else if (akteur.getPosX() > x && akteur.getPosY() < y) {
                                            resistanceMap[x][y + 1] = 1;
                                            gapWalls.add(x);
                                            gapWalls.add(y + 1);
                                        }
                                    }
                                } else {
                                    // Walls at (x,y) and (x-1,y+1) with south and west open: south
                                    // is blocked for an agent strictly up-left, west for one
                                    // strictly down-right.
                                    element = getNeighbor(x, y, 6);
                                    if (getElementType(element) == Element.WALL) {
                                        element = getNeighbor(x, y, 3);
                                        if (getElementType(element) != Element.WALL) {
                                            if (akteur.getPosX() < x && akteur.getPosY() < y) {
                                                resistanceMap[x][y + 1] = 1;
                                                gapWalls.add(x);
                                                gapWalls.add(y + 1);
                                            } else if (akteur.getPosX() > x && akteur.getPosY() > y) {
                                                resistanceMap[x - 1][y] = 1;
                                                gapWalls.add(x - 1);
                                                gapWalls.add(y);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        FOV fov = new FOV(5);
        // A radius of Integer.MAX_VALUE leaves the range unbounded, so only cells with resistance
        // limit light. The result has the grid's shape, and values above 0 mean lit.
        double[][] lightMap = fov.calculateFOV(resistanceMap, posX, posY, Integer.MAX_VALUE, Radius.CIRCLE);

        // The added blockers are forced to 0, so getView hides them as unseen even though they are
        // not walls.
        for (int i = 0; i < gapWalls.size(); i += 2) {
            lightMap[gapWalls.get(i)][gapWalls.get(i + 1)] = 0;
        }

        return lightMap;
    }

    /**
     * Maps null (a free or missing cell) to -1, which matches no wall test and shows as hidden in
     * getView.
     */
    private int getElementType(Element element) {
        if (element == null) {
            return -1;
        } else {
            return element.getType();
        }
    }

    /**
     * Directions run 0 to 7: N, E, S, W, NE, SE, SW, NW, with north at y-1. Returns null for a
     * null cell, for an unknown direction, or when the index leaves the array, because the bounds
     * exception is swallowed.
     */
    private Element getNeighbor(final int posX, final int posY, int direction) {
        Element element = null;
        try {
            switch (direction) {
                case 0: //North
                    element = fields[posX][posY - 1];
                    break;
                case 1: //East
                    element = fields[posX + 1][posY];
                    break;
                case 2: //South
                    element = fields[posX][posY + 1];
                    break;
                case 3: //West
                    element = fields[posX - 1][posY];
                    break;
                case 4: //NorthEast
                    element = fields[posX + 1][posY - 1];
                    break;
                case 5: //SouthEast
                    element = fields[posX + 1][posY + 1];
                    break;
                case 6: //SouthWest
                    element = fields[posX - 1][posY + 1];
                    break;
                case 7: //NorthWest
                    element = fields[posX - 1][posY - 1];
                    break;
            }
        } catch (ArrayIndexOutOfBoundsException e) {
        }
        return element;
    }

    public int[][] getView(final int posX, final int posY, int size, final boolean wallHack) {
        // An even size is reduced by one so the window has a centre cell. For example, size 4
        // becomes 3 and covers posX-1 to posX+1.
        if (size % 2 == 0 && size != 0) {
            size--;
        }
        // Checked after the decrement, so -2 becomes -3 and is rejected here.
        if (size < 0) {
            throw new IllegalArgumentException("size smaller than zero.");
        }

        // Unless wallHack is set, cells with no light are hidden as -1. Null cells read -1, as in
        // the window below.
        double[][] lightMap = getLightMap(posX, posY);

        // Size 0 returns the whole grid, indexed like fields, instead of a window.
        if (size == 0) {
            int[][] view = new int[fields.length][fields[0].length];
            for (int i = 0; i < fields.length; i++) {
                for (int j = 0; j < fields[0].length; j++) {
                    // Written as "not greater than 0", so any light value of 0 or below is hidden.
                    if (!wallHack && !(lightMap[i][j] > 0)) {
                        view[i][j] = -1;
                    } else {
                        view[i][j] = getElementType(fields[i][j]);
                    }
                }
            }
            return view;
        } else {
            int[][] view = new int[size][size];
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    // Window cell (x,y) maps to grid cell (posX+x-size/2, posY+y-size/2). With
                    // size 5 and posX 1, x=0 lands on column -1 and reads -1.
                    if (posX + x - size / 2 < 0 || posY + y - size / 2 < 0) {
                        view[x][y] = -1;
                    } else if (posX + x - size / 2 >= fields.length || posY + y - size / 2 >= fields[0].length) {
                        view[x][y] = -1;
                    } else if (fields[posX + x - size / 2][posY + y - size / 2] == null) {
                        view[x][y] = -1;
                    } else if (!wallHack && lightMap[posX + x - size / 2][posY + y - size / 2] == 0) {
                        view[x][y] = -1;
                    } else {
                        view[x][y] = fields[posX + x - size / 2][posY + y - size / 2].getType();
                    }
                }
            }
            return view;
        }
    }

    /**
     * Border cells are rejected with false, so the surrounding walls can never be replaced through
     * this method.
     */
    public boolean addObjekte(final int posX, final int posY, final int objektTyp) {

        if (posX < 1 || posY < 1 || posX > maxX - 2 || posY > maxY - 2) {
            return false;
        }

        if (objektTyp == Element.FREE) {
            // FREE is stored as null, the same free marker the constructor leaves.
            fields[posX][posY] = null;
        } else if (objektTyp == Element.WUMPUS) {
            // The wumpus is written into the cell first, then passed to the Element overload,
            // which registers it in akteurList.
            fields[posX][posY] = new Wumpus(this, posX, posY);
            addObjekte(posX, posY, fields[posX][posY]);
        } else if (objektTyp == Element.AGENT) {
            // Walks the actor list backwards, counting Agents and Pacmen, and removes each one
            // from the point where the count reaches the configured maximum. Going backwards keeps
            // unvisited indices valid while removeObjekt shrinks the list. With a maximum of 2 and
            // actors a, b, c, c is kept and b and a are removed, which leaves room for the new
            // one.
            if (ServerConfig.getInstance().isServerFixStartPos()) {
                int anzAgents = 0;
                int anzMaxAgents = ServerConfig.getInstance().getAgents();
                for (int i = akteurList.size() - 1; i >= 0; i--) {
                    if (akteurList.get(i) instanceof Agent) {
                        anzAgents++;
                        if (anzAgents >= anzMaxAgents) {
                            Agent agent = (Agent) akteurList.get(i);
                            removeObjekt(agent.getPosX(), agent.getPosY());
                        }
                    } else if (akteurList.get(i) instanceof Pacman) {
                        anzAgents++;
                        if (anzAgents >= anzMaxAgents) {
                            Pacman agent = (Pacman) akteurList.get(i);
                            removeObjekt(agent.getPosX(), agent.getPosY());
                        }
                    }
                }
            }
            // The connection type decides the kind of player: an Agent for Wumpus connections, a
            // Pacman otherwise.
            if (ServerConfig.getInstance().getConnectionType() == ServerConfig.ConnectionType.Wumpus) {
                fields[posX][posY] = new Agent(this, posX, posY);
            } else {
                fields[posX][posY] = new Pacman(this, posX, posY);
            }
        } else {
            fields[posX][posY] = new Element(objektTyp);
        }
        return true;
    }

    /**
     * An actor is added to akteurList. A cell's cherry and glitter flags are carried over to the
     * new object, so an actor remembers what it is standing on.
     */
    public boolean addObjekte(final int posX, final int posY, final Element objekte) {
        // Same interior-only rule as the type-based overload.
        if (posX < 1 || posY < 1 || posX > maxX - 2 || posY > maxY - 2) {
            return false;
        }
        if (objekte instanceof IAkteur) {
            akteurList.add((IAkteur) objekte);
        }
        // Carrying the flags over lets moveElement later restore gold or a cherry when the actor
        // leaves the cell. A null cell has nothing to carry.
        if (fields[posX][posY] != null) {
            if (fields[posX][posY].isCherry()) {
                objekte.addCherry();
            }
            if (fields[posX][posY].isGlitter()) {
                objekte.addGold();
            }
            fields[posX][posY] = objekte;
            return true;
        } else {
            fields[posX][posY] = objekte;
            return true;
        }
    }

    /**
     * Border cells are ignored silently. The cell becomes a FREE element rather than null, and an
     * actor in it is also dropped from akteurList.
     */
    public void removeObjekt(final int posX, final int posY) {

        if (posX < 1 || posY < 1 || posX > maxX - 2 || posY > maxY - 2) {
            return;
        }

        if (fields[posX][posY] instanceof IAkteur) {
            akteurList.remove(fields[posX][posY]);
        }
        fields[posX][posY] = new Element(Element.FREE);
    }

    /**
     * Returns INVALID_LOCATION for a wall or a target outside the checked range, AGENT_DEAD for a
     * cell holding a pit, a wumpus or an agent, and SUCCESS otherwise. A null target counts as free.
     */
    public int moveElementPossible(final int fromPosX, final int fromPosY, final int toPosX, final int toPosY) {
        if (toPosX < 0 || toPosY < 0 || toPosX > maxX || toPosY > maxY) {
            return ActionEffect.INVALID_LOCATION;
        }
        // A null target is skipped, and any type other than the listed ones (gold, for example)
        // also falls through to SUCCESS.
        if (fields[toPosX][toPosY] != null) {
            int typ = fields[toPosX][toPosY].getType();
            if (typ == Element.PIT || typ == Element.WUMPUS || typ == Element.AGENT) {
                return ActionEffect.AGENT_DEAD;
            }
            if (typ == Element.WALL) {
                return ActionEffect.INVALID_LOCATION;
            }
        }
        return ActionEffect.SUCCESS;
    }

    /**
     * Does no checks of its own; callers use moveElementPossible first. The source cell must be
     * non-null.
     */
    public void moveElement(final int vonPosX, final int vonPosY, final int nachPosX, final int nachPosY) {
        // Moving onto a null cell: a mover carrying glitter loses it, and a GOLD element is left
        // where it stood.
        if (fields[nachPosX][nachPosY] == null) {
            fields[nachPosX][nachPosY] = fields[vonPosX][vonPosY];
            if (fields[vonPosX][vonPosY].isGlitter()) {
                fields[nachPosX][nachPosY].removeGold();
                fields[vonPosX][vonPosY] = new Element(Element.GOLD);
            } else {
                fields[vonPosX][vonPosY] = new Element(Element.FREE);
            }
        } else {
            // The target's flags are read before it is overwritten, because the target element is
            // discarded by the move.
            boolean glitterFrom = fields[vonPosX][vonPosY].isGlitter();
            boolean glitterTo = fields[nachPosX][nachPosY].isGlitter();
            // Only an agent carries a cherry (AGENT_CHERRY); it leaves an uneaten one behind.
            boolean cherryFrom = fields[vonPosX][vonPosY].getType() == Element.AGENT_CHERRY;
            boolean cherryTo = fields[nachPosX][nachPosY].isCherry() && fields[vonPosX][vonPosY].isAgent();

            fields[nachPosX][nachPosY] = fields[vonPosX][vonPosY];
            fields[vonPosX][vonPosY] = new Element(Element.FREE);

            // The restore order matters: flags the mover brought are moved back to the new FREE
            // source cell, then flags found on the target are given to the mover. For example, an
            // agent with glitter stepping onto a cherry leaves gold behind and ends up holding
            // only the cherry.
            if (glitterFrom) {
                fields[vonPosX][vonPosY].addGold();
                fields[nachPosX][nachPosY].removeGold();
            }
            if (cherryFrom) {
                fields[vonPosX][vonPosY].addCherry();
                fields[nachPosX][nachPosY].removeCherry();
            }
            if (glitterTo) {
                fields[nachPosX][nachPosY].addGold();
            }
            if (cherryTo) {
                fields[nachPosX][nachPosY].addCherry();
            }
        }
    }

    public void printField() {
        // Prints a column header, then one row per y with the row number and a letter per cell.
        // Null and FREE cells print blank, and types without a case print nothing.
        String ausgabe = "  ";

        for (int i = 0; i < maxX; i++) {
            ausgabe += " " + i + " ";
        }
        ausgabe += "\n";
        for (int j = 0; j < maxY; j++) {
            ausgabe += j + " ";
            for (int i = 0; i < maxX; i++) {
                if (fields[i][j] == null) {
                    ausgabe += "   ";
                    continue;
                }
                switch (fields[i][j].getType()) {
                    case Element.CHERRY:
                        ausgabe += " C ";
                        break;
                    case Element.WALL:
                        ausgabe += " M ";
                        break;
                    case Element.PIT:
                        ausgabe += " P ";
                        break;
                    case Element.WUMPUS:
                        ausgabe += " W ";
                        break;
                    case Element.AGENT:
                        ausgabe += " A ";
                        break;
                    case Element.GOLD:
                        ausgabe += " G ";
                        break;
                    case Element.FREE:
                        ausgabe += "   ";
                        break;
                }
            }
            ausgabe += "\n";
        }
        System.out.println(ausgabe);
    }

    /**
     * Returns the live list field itself, the same object as getAkteurList.
     */
    public ArrayList<IAkteur> getAktoerList() {
        return akteurList;
    }

    /**
     * Returns the first Pacman or Agent in the list of actors.
     *
     * @return IAkteur gibt ein {@link IAkteur} aus. Wenn dies null ist konnte kein Agent gefunden werden.
     */
    public IAkteur getAgent() {
        // Actors are checked in insertion order, so the earliest added Pacman or Agent wins and
        // wumpuses are passed over.
        if (akteurList.size() == 0) {
            return null;
        }
        for (int i = 0; i < akteurList.size(); i++) {
            if (akteurList.get(i) instanceof IAkteur) {
                IAkteur akteur = akteurList.get(i);
                if (akteur instanceof Pacman || akteur instanceof Agent) {
                    return akteur;
                }
            }
        }
        return null;
    }

    public ArrayList<IAkteur> getAkteurList() {
        return akteurList;
    }

    /**
     * Reuses the first actor, of any kind, that reports not active. If there is none, a new player
     * is placed on a random free cell.
     */
    public IAkteur getAkteurWithoutConnection() {
        if (akteurList.size() == 0) {
            return null;
        }
        for (int i = 0; i < akteurList.size(); i++) {
            if (akteurList.get(i) instanceof IAkteur) {
                IAkteur akteur = akteurList.get(i);
                if (!akteur.isActive()) {
                    return akteur;
                }
            }
        }
        //Add new
        Random random = new Random();
        int x = -1;
        int y = -1;
        do {
            // nextInt(maxX-1)+1 yields 1 to maxX-1. The last column and row are walls, which are
            // non-null, so the loop simply draws again until it hits a null cell.
            x = random.nextInt(maxX - 1) + 1;
            y = random.nextInt(maxY - 1) + 1;
        } while (fields[x][y] != null);
        addObjekte(x, y, Element.AGENT);
        // The new actor is taken as the last entry of akteurList and given a random direction from
        // 0 to 3.
        IAkteur akteur = akteurList.get(akteurList.size() - 1);
        akteur.setDirection(random.nextInt(4));
        return akteur;
    }

    /**
     * Returns the Element on the Vector2 vec
     *
     * @param vec Vector2
     * @return Element the Element on the vec
     * @see Element
     */
    public Element getObjekt(final Vector2 vec) {
        return getObjekt(vec.x, vec.y);
    }

    /**
     * Returns the Element on the position (x|y)
     *
     * @param x int
     * @param y int
     * @return Element the Element on the position
     * @see Element
     */
    public Element getObjekt(final int x, final int y) {
        // Inside the grid a null cell gives the shared freeElements. Outside it, for example at x
        // = -1, a new OUT_OF_RANGE element is built on each call.
        if (x <= maxX - 1 && y <= maxY - 1 && x >= 0 && y >= 0) {
            if (fields[x][y] == null) {
                return freeElements;
            }
            return fields[x][y];
        }
        return new Element(Element.OUT_OF_RANGE);
    }

    /**
     * Raw access: may return null and does no bounds check.
     */
    public Element getElement(final int x, final int y) {
        return fields[x][y];
    }

    public int getMaxX() {
        return maxX;
    }

    public int getMaxY() {
        return maxY;
    }

    public void removeAgents() {
        // The index only advances when nothing was removed, because removing shifts the next entry
        // into position i. Only Agent instances are cleared, not Pacman.
        for (int i = 0; i < akteurList.size(); ) {
            if (akteurList.get(i) instanceof Agent) {
                IAkteur aktoer = akteurList.get(i);
                fields[aktoer.getPosX()][aktoer.getPosY()] = new Element();
                akteurList.remove(i);
            } else {
                i++;
            }
        }
    }

    /**
     * True as soon as one wumpus has a type other than TYP_STANDING.
     */
    public boolean isMovableWumpus() {
        for (int i = 0; i < akteurList.size(); i++) {
            if (akteurList.get(i) instanceof Wumpus) {
                Wumpus wumpus = (Wumpus) akteurList.get(i);
                if (wumpus.getWumpusType() != Wumpus.TYP_STANDING) {
                    return true;
                }
            }
        }
        return false;
    }

    public void saveField(final String pfad) {
        // The header holds the interior size; for a 5 by 4 grid it is "[3,2]". Each interior cell
        // of a known type is then written as "Cell[i,j] : code".
        try (FileWriter writer = FileIO.getFileWriter(pfad)) {
            writer.write("[" + (getMaxX() - 2) + "," + (getMaxY() - 2) + "]\n");
            for (int i = 1; i < getMaxX() - 1; i++) {
                for (int j = 1; j < getMaxY() - 1; j++) {
                    Element objekte = getElement(i, j);
                    if (objekte != null) {
                        switch (objekte.getType()) {
                            case Element.WALL:
                                writer.write("Cell[" + i + "," + j + "] : O\n");
                                // Each continue moves on to the next cell. Null, FREE and any
                                // unlisted types are not written, so loadField leaves those cells
                                // null.
                                continue;
                            case Element.PIT:
                                writer.write("Cell[" + i + "," + j + "] : P\n");
                                continue;
                            case Element.WUMPUS:
                                if (objekte instanceof Wumpus) {
                                    Wumpus wumpus = (Wumpus) objekte;
                                    if (wumpus.getWumpusType() != Wumpus.TYP_STANDING) {
                                        // Only a moving wumpus stores its type and direction. A
                                        // standing one is written as a bare "W", which loads back
                                        // as a default wumpus.
                                        writer.write("Cell[" + i + "," + j + "] : W " + wumpus.getWumpusType() + " "
                                                + wumpus.getDirection() + "\n");
                                    } else {
                                        writer.write("Cell[" + i + "," + j + "] : W\n");
                                    }
                                }
                                continue;
                            case Element.GOLD:
                                writer.write("Cell[" + i + "," + j + "] : G\n");
                                continue;
                            case Element.AGENT:
                                // Only Agent instances are written, with their direction; a Pacman
                                // in an AGENT cell is skipped.
                                if (objekte instanceof Agent) {
                                    Agent agent = (Agent) objekte;
                                    writer.write("Cell[" + i + "," + j + "] : A " + agent.getDirection() + "\n");
                                }
                                continue;
                            case Element.CHERRY:
                                writer.write("Cell[" + i + "," + j + "] : C\n");
                                continue;
                        }
                    }
                }
            }
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void loadField(String path) {
        try (BufferedReader reader = FileIO.getBufferedReaderExtern(new File(path))) {
            // Reads the header first; for example "[3,2]" gives init(5,4), which adds the border
            // walls around the stored interior.
            String zeile = reader.readLine();
            int mitte = zeile.indexOf(',');
            int x = Integer.parseInt(zeile.substring(zeile.indexOf('[') + 1, mitte).trim());
            int y = Integer.parseInt(zeile.substring(mitte + 1, zeile.indexOf(']')).trim());
            init(x + 2, y + 2);
            while ((zeile = reader.readLine()) != null) {
                // Each cell line is split at '[', ',', ']' and ':'. The code after the colon has
                // its spaces stripped, so "Cell[2,1] : A 3" gives x=2, y=1 and code "A3".
                mitte = zeile.indexOf(',');
                x = Integer.parseInt(zeile.substring(zeile.indexOf('[') + 1, mitte).trim());
                y = Integer.parseInt(zeile.substring(mitte + 1, zeile.indexOf(']')).trim());
                String code = zeile.substring(zeile.indexOf(':') + 1).replace(" ", "");
                switch (code.charAt(0)) {
                    case 'O':
                        addObjekte(x, y, Element.WALL);
                        break;
                    case 'P':
                        addObjekte(x, y, Element.PIT);
                        break;
                    case 'W':
                        if (code.length() > 1) {
                            try {
                                // Each digit is read as its character code minus '0'. From
                                // "W23" this gives type 2 and direction 3, and only single digits
                                // round-trip.
                                int type = code.charAt(1) - '0';
                                int direction = code.charAt(2) - '0';
                                Wumpus wumpus = new Wumpus(this, x, y);
                                wumpus.setWumpusType(type);
                                wumpus.setDirection(direction);
                                addObjekte(x, y, wumpus);
                            } catch (NumberFormatException e) {
                            }
                        } else {
                            addObjekte(x, y, Element.WUMPUS);
                        }
                        break;
                    case 'A':
                        if (code.length() > 1) {
                            try {
                                // The direction is the digit after 'A', applied to the actor that
                                // addObjekte has just placed in the cell.
                                int direction = code.charAt(1) - '0';
                                addObjekte(x, y, Element.AGENT);
                                ((IAkteur) getElement(x, y)).setDirection(direction);
                            } catch (NumberFormatException e) {
                            }
                        } else {
                            addObjekte(x, y, Element.AGENT);
                        }
                        break;
                    case 'G':
                        addObjekte(x, y, Element.GOLD);
                        break;
                    case 'C':
                        addObjekte(x, y, Element.CHERRY);
                        break;
                    default:
                        // Any other code letter clears the cell to null.
                        addObjekte(x, y, Element.FREE);
                        break;
                }
            }
        } catch (FileNotFoundException e) {
            // If the file cannot be opened, init never runs and the grid fields stay unset.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
