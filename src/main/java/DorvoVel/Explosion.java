/*
 * A burst that grows to the given radius and fades over its lifetime in seconds, then destroys
 * itself. It plays the explosion sound when it is made, if asked to.
 */
package DorvoVel;

import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class Explosion extends GameObject {

	private CircularGameObject burst;
	private double size, lifetime, age = 0;

	public Explosion(GameObject parent, double size, double lifetime, boolean playSound, SoundManager soundManager) {
		super(parent);
		this.size = size;
		this.lifetime = lifetime;
		burst = new CircularGameObject(this, 0, new double[] {1, 0.6, 0, 1}, new double[] {1, 1, 0, 1});
		if (playSound) {
			try {
				soundManager.playExplosion();
			} catch (UnsupportedAudioFileException | IOException
					| LineUnavailableException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void update(double timeDelta) {
		age += timeDelta;
		if (age >= lifetime) {
			destroy();
			return;
		}
		double fade = 1 - age / lifetime;
		burst.setRadius(size * age / lifetime);
		burst.setFillColour(new double[] {fade, 0.6 * fade, 0, 1});
		burst.setLineColour(new double[] {fade, fade, 0, 1});
	}
}
