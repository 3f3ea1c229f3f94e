/*
 * A circle of a given radius about the object's origin, kept as a polygon of 32 points so that it
 * is drawn like any PolygonalGameObject: a null fill or line colour skips that pass.
 */
package DorvoVel;

public class CircularGameObject extends PolygonalGameObject {

	private static final int SEGMENTS = 32;

	public CircularGameObject(GameObject parent, double radius, double[] fillColour, double[] lineColour) {
		super(parent, null, fillColour, lineColour);
		setRadius(radius);
	}

	public void setRadius(double radius) {
		double[] points = new double[SEGMENTS * 2];
		for (int i = 0; i < SEGMENTS; i++) {
			double angle = 2 * Math.PI * i / SEGMENTS;
			points[2 * i] = radius * Math.cos(angle);
			points[2 * i + 1] = radius * Math.sin(angle);
		}
		setPoints(points);
	}
}
