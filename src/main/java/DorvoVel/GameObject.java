/*
 * A node of the scene graph. Each object holds its position, rotation (degrees) and uniform scale
 * in its parent's frame, and its children. ROOT is the top of the scene: updateAll steps every
 * object under it once a frame, and ROOT.draw draws them all, each inside its parent's transform.
 */
package DorvoVel;

import java.util.ArrayList;
import java.util.List;

import com.jogamp.opengl.GL2;

public class GameObject {

	public static final GameObject ROOT = new GameObject(null);

	private GameObject parent;
	final List<GameObject> children = new ArrayList<>();
	private double[] position = new double[] {0, 0};
	private double rotation = 0;
	private double scale = 1;
	boolean showing = true;
	private boolean alive = true;

	public GameObject(GameObject parent) {
		this.parent = parent;
		if (parent != null) {
			parent.children.add(this);
		}
	}

	/**
	 * Updates every object in the scene once. The objects are listed before the first update, so
	 * those made during the step wait for the next one, and those destroyed during it are skipped.
	 */
	public static void updateAll(double timeDelta) {
		List<GameObject> objects = new ArrayList<>();
		ROOT.collect(objects);
		for (GameObject object : objects) {
			if (object.alive) {
				object.update(timeDelta);
			}
		}
	}

	private void collect(List<GameObject> objects) {
		objects.add(this);
		for (GameObject child : children) {
			child.collect(objects);
		}
	}

	public void update(double timeDelta) {
	}

	public void drawSelf(GL2 gl) {
	}

	public void draw(GL2 gl) {
		if (!showing) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslated(position[0], position[1], 0);
		gl.glRotated(rotation, 0, 0, 1);
		gl.glScaled(scale, scale, 1);
		drawSelf(gl);
		for (GameObject child : children) {
			child.draw(gl);
		}
		gl.glPopMatrix();
	}

	/**
	 * Moves the object by (dx, dy) in its parent's frame, whatever its own rotation and scale.
	 */
	public void translate(double dx, double dy) {
		position[0] += dx;
		position[1] += dy;
	}

	public void rotate(double degrees) {
		rotation += degrees;
	}

	public void scale(double factor) {
		scale *= factor;
	}

	public void setPosition(double x, double y) {
		position[0] = x;
		position[1] = y;
	}

	public double getRotation() {
		return rotation;
	}

	public void show(boolean showing) {
		this.showing = showing;
	}

	private double[][] getGlobalMatrix() {
		double[][] local = MathUtil.multiply(MathUtil.multiply(MathUtil.translationMatrix(position),
				MathUtil.rotationMatrix(rotation)), MathUtil.scaleMatrix(scale));
		return parent == null ? local : MathUtil.multiply(parent.getGlobalMatrix(), local);
	}

	private double[][] getInverseGlobalMatrix() {
		double[][] inverse = MathUtil.multiply(MathUtil.multiply(MathUtil.scaleMatrix(1 / scale),
				MathUtil.rotationMatrix(-rotation)), MathUtil.translationMatrix(new double[] {-position[0], -position[1]}));
		return parent == null ? inverse : MathUtil.multiply(inverse, parent.getInverseGlobalMatrix());
	}

	public double[] getGlobalPosition() {
		double[][] global = getGlobalMatrix();
		return new double[] {global[0][2], global[1][2]};
	}

	/**
	 * Moves the object under a new parent, keeping its place, turn and size in the world.
	 */
	public void setParent(GameObject newParent) {
		double[][] local = MathUtil.multiply(newParent.getInverseGlobalMatrix(), getGlobalMatrix());
		position = new double[] {local[0][2], local[1][2]};
		rotation = Math.toDegrees(Math.atan2(local[1][0], local[0][0]));
		scale = Math.hypot(local[0][0], local[1][0]);
		parent.children.remove(this);
		newParent.children.add(this);
		parent = newParent;
	}

	/**
	 * Takes the object and its children out of the scene: they are not updated or drawn again.
	 */
	public void destroy() {
		alive = false;
		for (GameObject child : new ArrayList<>(children)) {
			child.destroy();
		}
		parent.children.remove(this);
	}
}
