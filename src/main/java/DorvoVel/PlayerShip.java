/*
 * The player's ship. It registers itself in Rosters.playerShip, which Ship's collision and hit
 * checks use to decide who can hurt whom, and it steers the Camera. Each update first redraws
 * lines to every enemy, then sets the camera scale and a lead marker from the current velocity,
 * and runs the base Ship physics. Only after that does it move the camera. destroy clears the
 * roster slot.
 */
package DorvoVel;

import java.io.IOException;
import java.util.ArrayList;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class PlayerShip extends Ship {

	private Camera gameView;
	private ArrayList<LineGameObject> markers;
	public LineGameObject leadMarker;
	private double[] markerColour = new double[] {1, 0.56, 0, 1};
	
	public PlayerShip(GameObject parent, SoundManager soundManager, Camera gameView) {
		super(parent, soundManager);
		Rosters.playerShip = this;
		this.gameView = gameView;
		gameView.setScale(30);
		double[] leadColour = new double[] {1, 0, 0, 1};
		leadMarker = new LineGameObject(GameObject.ROOT, 0, 0, 0.1, 0.1, leadColour);
	}
	
	public void update(double timeDelta) {
		updateEnemyMarkers();
		// The scale uses the average of the signed velocity components: xVel 10 and yVel 20 give
		// |15| + 30 = 45, while opposite components cancel out.
		gameView.setScale(Math.abs((xVel + yVel)/2) + 30);
		double[] globalPos = getGlobalPosition();
		
		// The lead marker sits where the ship will be in one fifth of a second at its current
		// velocity.
		leadMarker.setPosition(globalPos[0] + xVel/5, globalPos[1] + yVel/5);
		
		leadMarker.show(false);
		
		super.update(timeDelta);
		
		// The camera moves after super.update, so it follows the position reached in this frame.
		gameView.setPosition(getGlobalPosition()[0], getGlobalPosition()[1]);
	}
	
	private void updateEnemyMarkers() {
		for (EnemyShip enemyShip : Rosters.shipRoster) {
			double[] myPos = getGlobalPosition();
			double[] theirPos = enemyShip.getGlobalPosition();
			
			// An enemy's line shows only when that enemy is farther away than twice the camera
			// scale; at scale 30, lines within 60 units are hidden.
			if (Math.hypot(myPos[0] - theirPos[0], myPos[1] - theirPos[1]) > gameView.getScale() * 2) {
				enemyShip.marker.show(true);
			} else {
				enemyShip.marker.show(false);
			}
			enemyShip.marker.setLine(myPos[0], myPos[1], theirPos[0], theirPos[1]);
		}
		
	}
	
	@Override
	public void destroy() {
		leadMarker.destroy();	
		try {
			soundManager.playTalkLaugh();
		} catch (UnsupportedAudioFileException | IOException
				| LineUnavailableException e) {
			e.printStackTrace();
		}
		Rosters.playerShip = null;
		super.destroy();
	}
}
