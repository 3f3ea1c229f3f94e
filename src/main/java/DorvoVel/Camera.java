/*
 * The view on the world: centred on its position, reaching scale world units from the centre to
 * the top and bottom edges of the window. PlayerShip moves it and sets its scale each frame.
 */
package DorvoVel;

import com.jogamp.opengl.GL2;

public class Camera {

	private double x, y;
	private double scale = 1;

	public void setScale(double scale) {
		this.scale = scale;
	}

	public double getScale() {
		return scale;
	}

	public void setPosition(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Sets the projection for a window width/height times as wide as it is high.
	 */
	public void setView(GL2 gl, double aspect) {
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrtho(x - scale * aspect, x + scale * aspect, y - scale, y + scale, -1, 1);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
}
