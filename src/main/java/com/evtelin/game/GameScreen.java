/*
 * Builds an 800x600 non-resizable window holding a Game that handles its own key events, then runs
 * the game loop on the main thread.
 */
package com.evtelin.game;

import javax.swing.JFrame;

public class GameScreen {
	
	public static void main(String[] args) {
		JFrame screen = new JFrame("Space Game");
		screen.setSize(800, 600);
		screen.setResizable(false);
		screen.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		Game game = new Game();
		game.addKeyListener(game);
		game.setFocusable(true);
		screen.add(game);
		screen.setVisible(true);
		// Focus is requested once the window is visible so key presses reach the game's listener.
		game.requestFocus();
		
		game.run();
	}
}
