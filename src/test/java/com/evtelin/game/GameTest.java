package com.evtelin.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

public class GameTest {
	
	static {
		// Set before any AWT class loads; the static block runs ahead of every test.
		System.setProperty("java.awt.headless", "true");
	}
	
	private Game game;
	
	@Before
	public void setUp() {
		game = new Game();
		game.setSize(800, 572);
	}
	
	private void press(int key, int times) {
		for (int i = 0; i < times; i++) {
			game.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, key, KeyEvent.CHAR_UNDEFINED));
		}
	}
	
	// The box of every pixel that paint draws in the given colour, or null.
	private Rectangle drawn(Color color) {
		BufferedImage screen = new BufferedImage(800, 572, BufferedImage.TYPE_INT_RGB);
		game.paint(screen.getGraphics());
		Rectangle box = null;
		for (int x = 0; x < 800; x++) {
			for (int y = 0; y < 572; y++) {
				if (screen.getRGB(x, y) == color.getRGB()) {
					Rectangle pixel = new Rectangle(x, y, 1, 1);
					box = box == null ? pixel : box.union(pixel);
				}
			}
		}
		return box;
	}
	
	@Test
	public void screenShowsShipAtBottomAndTargetAtTop() {
		assertEquals(new Rectangle(0, 572-64, 64, 64), drawn(Color.lightGray));
		assertTrue(new Rectangle(0, 11, 20, 20).contains(drawn(Color.blue)));
	}
	
	@Test
	public void arrowsMoveShipWithinBounds() {
		press(KeyEvent.VK_RIGHT, 1);
		// One right press moves the ship 20 pixels.
		assertEquals(20, drawn(Color.lightGray).x);
		press(KeyEvent.VK_LEFT, 2);
		assertEquals(0, drawn(Color.lightGray).x);
		press(KeyEvent.VK_RIGHT, 40);
		// Forty presses would reach 800; the ship stops at 726 instead.
		assertEquals(726, drawn(Color.lightGray).x);
	}
	
	@Test
	public void spaceFiresShotAboveShip() {
		press(KeyEvent.VK_RIGHT, 1);
		press(KeyEvent.VK_SPACE, 1);
		// The shot starts at the ship's x plus half its 64-pixel width.
		assertEquals(new Rectangle(20+32, 500, 10, 20), drawn(Color.red));
	}
	
	@Test
	public void noHitWithoutOverlap() {
		assertFalse(game.checkHitbox());
		press(KeyEvent.VK_SPACE, 1);
		assertFalse(game.checkHitbox());
	}
	
	// From x 580 the shot reaches the target's row at tick 470, when the target, back from
	// its turn at 772, stands at 606: the hit opens the dialog, which throws when headless.
	@Test(timeout = 10000, expected = HeadlessException.class)
	public void hitEndsGame() {
		// 29 steps of 20 put the ship at 580.
		press(KeyEvent.VK_RIGHT, 29);
		press(KeyEvent.VK_SPACE, 1);
		game.run();
	}
	
	// Shots fired and drawn on another thread while the loop runs must not stop it before the hit.
	@Test(timeout = 10000)
	public void firingWhileLoopRunsEndsInHit() throws InterruptedException {
		Throwable[] end = new Throwable[1];
		Thread loop = new Thread(game::run);
		// join does not rethrow the loop's exception, so the handler keeps it for the assertion.
		loop.setUncaughtExceptionHandler((thread, e) -> end[0] = e);
		press(KeyEvent.VK_RIGHT, 29);
		loop.start();
		Graphics screen = new BufferedImage(800, 572, BufferedImage.TYPE_INT_RGB).getGraphics();
		for (long stop = System.currentTimeMillis() + 1000; System.currentTimeMillis() < stop;) {
			press(KeyEvent.VK_SPACE, 1);
			game.paint(screen);
		}
		loop.join();
		// The message names what ended the loop, or null if nothing was thrown.
		assertTrue(String.valueOf(end[0]), end[0] instanceof HeadlessException);
	}
}
