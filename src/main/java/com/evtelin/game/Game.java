/*
 * A Swing panel that runs a small shooting game. The arrow keys move the player ship sideways and
 * space fires a shot. run() loops every 5 ms: it moves each shot up, bounces a target ball left
 * and right, repaints, and ends once a shot overlaps the ball. The key handler, the loop and paint
 * all share the shot list, which is copy-on-write so it can be changed while it is being iterated.
 */
package com.evtelin.game;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Game extends JPanel implements KeyListener {
	
	private int time = 0;
	private int used_fire = 0;
	private BufferedImage image;
	private CopyOnWriteArrayList<Fire> fires = new CopyOnWriteArrayList<Fire>();
	private int fireSpeed = 1;
	
	
	private int topX = 0;
	private int topdirX = 2;
	
	private int playerX = 0;
	private int player_Speed = 20;
	
	private boolean time_stoped = false;
	
	public Game() {
		try {
			// If the resource is missing, getResource returns null and ImageIO.read throws
			// IllegalArgumentException, which is caught, so image stays null.
			image = ImageIO.read(Game.class.getResource("/uzay_gemisi.png"));
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		this.setBackground(Color.black);
	}

	@Override
	public void keyTyped(KeyEvent e) {}

	@Override
	public void keyPressed(KeyEvent e) {
		int key = e.getKeyCode();
		
		if (key == KeyEvent.VK_LEFT) {
			playerX -= player_Speed;
			if (playerX < 0) {
				playerX = 0;
			}
		}else if (key == KeyEvent.VK_RIGHT) {
			playerX += player_Speed;
			// This caps the ship's left edge at 726 (770 minus 44).
			if (playerX > 770-44) {
				playerX = 770-44;
			}
		}else if (key == KeyEvent.VK_SPACE) {
			// Offset 32 starts the shot near the ship's middle, and y 500 is fixed whatever the
			// panel height.
			fires.add(new Fire(playerX + 32, 500));
			used_fire++;
		}
		
	}

	@Override
	public void keyReleased(KeyEvent e) {}
	
	public boolean checkHitbox() {
		Iterator<Fire> i = fires.iterator();
		Fire temp;
		while (i.hasNext()) {
			temp = i.next();
			// The 10x20 shot box and the 20x20 target box at y 11 match the shapes drawn in paint.
			if (new Rectangle(temp.getX(), temp.getY(), 10, 20).intersects(new Rectangle(topX, 11, 20, 20))) {
				return true;
			}
		}
		
		return false;
	}
	
	public void run() {
		while (!time_stoped) {
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			time += 5;
			for (Fire temp : fires) {
				temp.setY(temp.getY()-fireSpeed);
			}
			if (checkHitbox()) {
				// For example, a time of 2500 ms shows "Time: 2.5".
				JOptionPane.showMessageDialog(this, "Time: " + (float)time/1000 + ", Used Fire: " + used_fire, "Game Over!", JOptionPane.INFORMATION_MESSAGE);
				time_stoped = true;
			}
			topX += topdirX;
			// The ball turns only after passing 770 or dropping below 0, so it overshoots by up to
			// 2 pixels.
			if (topX > 770) {
				topdirX = -topdirX;
			}if (topX < 0) {
				topdirX = -topdirX;
			}
			
			repaint();
		}
	}
	
	public void paint(Graphics g) {
		super.paint(g);
		g.setColor(Color.white);
		g.drawString("Space Game v1.0", 10, 10);
		if (time_stoped) {
			g.drawString("Time Stoped!", 120, 10);
		}
		g.setColor(Color.blue);
		g.fillOval(topX, 11, 20, 20);
		g.drawImage(image, playerX, this.getHeight()-64, this);
		g.setColor(Color.red);
		for (Fire temp : fires) {
			g.fillRect(temp.getX(), temp.getY(), 10, 20);
			if (temp.getY() < 0) {
				// Removing here is allowed because the copy-on-write list iterates over a
				// snapshot.
				fires.remove(temp);
			}
		}
	}
}
