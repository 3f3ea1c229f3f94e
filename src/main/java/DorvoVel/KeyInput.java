/*
 * Flies the player's ship from the keyboard: a key press turns the ship's control on, its release
 * turns it off. W/S thrust forward/back, A/D yaw left/right, Q/E strafe left/right, Space fires.
 */
package DorvoVel;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyInput implements KeyListener {

	private Ship ship;

	public void setShipListener(Ship ship) {
		this.ship = ship;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		control(e.getKeyCode(), true);
	}

	@Override
	public void keyReleased(KeyEvent e) {
		control(e.getKeyCode(), false);
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	private void control(int keyCode, boolean on) {
		if (ship == null) {
			return;
		}
		switch (keyCode) {
			case KeyEvent.VK_W -> ship.thrustForward(on);
			case KeyEvent.VK_S -> ship.thrustBackward(on);
			case KeyEvent.VK_A -> ship.yawLeft(on);
			case KeyEvent.VK_D -> ship.yawRight(on);
			case KeyEvent.VK_Q -> ship.translateLeft(on);
			case KeyEvent.VK_E -> ship.translateRight(on);
			case KeyEvent.VK_SPACE -> ship.setFireMode(on);
			default -> { }
		}
	}
}
