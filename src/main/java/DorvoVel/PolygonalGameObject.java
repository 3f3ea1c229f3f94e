/*
 * Draws a polygon from a flat x,y array in local coordinates. A null fill or line colour skips
 * that pass; when both are set, the fill is drawn first and the outline on top of it. Each vertex
 * is shifted by a fresh random amount in [0, jitter) on each axis, drawn again for every pass and
 * every frame, so the shape shimmers. Ship raises jitter as its hp falls.
 */
package DorvoVel;

import com.jogamp.opengl.GL2;

import java.util.Random;

public class PolygonalGameObject extends GameObject {

	/**
	 * The array is kept as passed in, laid out x0, y0, x1, y1 and so on. An odd trailing value is
	 * ignored because the loops run length/2 times.
	 */
	private double[] myPoints;
	private double[] myFillColour;
	private double[] myLineColour;
	private double jitter = 0;
	
	public PolygonalGameObject(GameObject parent, double[] points, double[] fillColour, double[] lineColour) {
		super(parent);
		myPoints = points;
		myFillColour = fillColour;
		myLineColour = lineColour;
	}
	
	public double[] getPoints() {
		return myPoints;
	}
	
	public void setPoints(double[] points) {
		myPoints = points;
	}
	
	public double[] getFillColour() {
		return myFillColour;
	}
	
	public void setFillColour(double[] fillColour) {
		myFillColour = fillColour;
	}
	
	public void setJitter(double j) {
		jitter = j;
	}
	
	public double[] getLineColour() {
		return myLineColour;
	}
	
	public void setLineColour(double[] lineColour) {
		myLineColour = lineColour;
	}
	
	public void drawSelf(GL2 gl) {
		// A new generator is made for each draw; with jitter 0 every offset is 0, so the shape
		// stays still.
		Random random = new Random();
		if (myFillColour != null) {
			
			gl.glColor4d(myFillColour[0],
					myFillColour[1],
					myFillColour[2],
					myFillColour[3]);
			gl.glPolygonMode(GL2.GL_FRONT_AND_BACK, GL2.GL_FILL);
			gl.glBegin(GL2.GL_POLYGON);
			
				int placeInArray = 0;
				int counter;
				for (counter = 0; counter < myPoints.length/2; counter++) {
					// Offsets are never negative, so jitter only pushes vertices up and to the
					// right, by less than jitter.
					double y = jitter * random.nextDouble();
					double x = jitter * random.nextDouble();
					gl.glVertex2d(myPoints[placeInArray] + x, myPoints[placeInArray + 1] + y);
					placeInArray += 2;
				}
			
			gl.glEnd();
		
		}
		if (myLineColour != null) {
			
			gl.glColor4d(myLineColour[0],
					myLineColour[1],
					myLineColour[2],
					myLineColour[3]);
			gl.glBegin(GL2.GL_LINE_LOOP);
				int placeInArray = 0;
				int counter;
				for (counter = 0; counter < myPoints.length/2; counter++) {
					double y = jitter * random.nextDouble();
					double x = jitter * random.nextDouble();
					// Java evaluates operands left to right, so this reads x and then y and
					// advances by two, the same as the fill loop.
					gl.glVertex2d(myPoints[placeInArray++] + x, myPoints[placeInArray++] + y);
					
				}
			gl.glEnd();
		}
	}
}
