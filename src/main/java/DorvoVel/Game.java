/*
 * The start. A Game holds the camera, the sounds, the keys and the Spawner on ROOT; main opens
 * the window that shows it. Each frame steps the scene by the seconds since the last frame, clears
 * to black, applies the camera and draws from ROOT.
 */
package DorvoVel;

import javax.swing.JFrame;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.awt.GLJPanel;
import com.jogamp.opengl.util.FPSAnimator;

public class Game implements GLEventListener {

	final Camera camera = new Camera();
	final KeyInput keyInput = new KeyInput();
	private long lastFrame;

	public Game() {
		new Spawner(GameObject.ROOT, new SoundManager(), camera, keyInput);
	}

	public static void main(String[] args) {
		Game game = new Game();
		GLJPanel panel = new GLJPanel(new GLCapabilities(GLProfile.get(GLProfile.GL2)));
		panel.addGLEventListener(game);
		panel.addKeyListener(game.keyInput);
		panel.setFocusable(true);

		JFrame frame = new JFrame("Space Shooter");
		frame.add(panel);
		frame.setSize(1024, 768);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
		panel.requestFocusInWindow();
		new FPSAnimator(panel, 60).start();
	}

	@Override
	public void init(GLAutoDrawable drawable) {
		lastFrame = System.nanoTime();
	}

	@Override
	public void display(GLAutoDrawable drawable) {
		long now = System.nanoTime();
		GameObject.updateAll((now - lastFrame) / 1e9);
		lastFrame = now;

		GL2 gl = drawable.getGL().getGL2();
		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
		camera.setView(gl, (double) drawable.getSurfaceWidth() / drawable.getSurfaceHeight());
		GameObject.ROOT.draw(gl);
	}

	@Override
	public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
	}

	@Override
	public void dispose(GLAutoDrawable drawable) {
	}
}
