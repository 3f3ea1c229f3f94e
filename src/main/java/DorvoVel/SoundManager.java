/*
 * Plays the game's sounds, each a WAV resource in a new Clip that is closed when it stops, so the
 * clips of rapid fire don't pile up.
 */
package DorvoVel;

import java.io.IOException;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class SoundManager {

	public void playCannon() throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		play("/sounds/cannon.wav");
	}

	public void playExplosion() throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		play("/sounds/explosion.wav");
	}

	public void playTalkLaugh() throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		play("/sounds/laugh.wav");
	}

	private void play(String resource) throws UnsupportedAudioFileException, IOException, LineUnavailableException {
		Clip clip = AudioSystem.getClip();
		clip.addLineListener(event -> {
			if (event.getType() == LineEvent.Type.STOP) {
				clip.close();
			}
		});
		clip.open(AudioSystem.getAudioInputStream(SoundManager.class.getResource(resource)));
		clip.start();
	}
}
