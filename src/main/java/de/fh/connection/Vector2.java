/*
 * Mutable pair of integer coordinates (x;y) that can be serialized. The set, add, sub and mul
 * methods all change this instance in place. clone returns a new instance with the same two
 * values, and equals compares only x and y.
 */
package de.fh.connection;

import java.io.Serializable;

/**
 * Eine Position oder Richtung im Feld (x,y). Wird in StartInfo und PacmanPercept verschickt.
 */
public class Vector2 implements Serializable {

	private static final long serialVersionUID = 3214621345874539452L;

	public int x;
	public int y;

	public Vector2(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void set(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public void set(Vector2 other) {
		set(other.x, other.y);
	}

	public void add(Vector2 other) {
		x += other.x;
		y += other.y;
	}

	public void sub(Vector2 other) {
		x -= other.x;
		y -= other.y;
	}

	/**
	 * Each product is cast to int, which cuts toward zero, so (3,-3) times 0.5 gives (1,-1).
	 */
	public void mul(float factor) {
		x = (int) (x * factor);
		y = (int) (y * factor);
	}

	@Override
	public Vector2 clone() {
		return new Vector2(x, y);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof Vector2 && ((Vector2) obj).x == x && ((Vector2) obj).y == y;
	}

	@Override
	public int hashCode() {
		// Equal vectors hash alike, but different ones can collide: (0,31) and (1,0) both give 31.
		return 31 * x + y;
	}

	@Override
	public String toString() {
		return "(" + x + ";" + y + ")";
	}
}
