/*
 * Holds a mutable position where x is fixed at construction and only y can change later.
 */
package com.evtelin.game;

public class Fire {
	
	private int x;
	private int y;
	
	public Fire(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public void setY(int y) {
		this.y = y;
	}
}
