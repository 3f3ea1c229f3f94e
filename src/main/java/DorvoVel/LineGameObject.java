/*
 * Draws one straight segment in the object's local coordinates, with a separate colour at each
 * end. Both constructors start the two ends on the same colour array. setLine overwrites the
 * endpoint arrays in place, and drawSelf reads them on every draw, so a change shows on the next
 * frame.
 */
package DorvoVel;

import com.jogamp.opengl.GL2;

public class LineGameObject extends GameObject {
	private double[] p1 = new double[2], p2 = new double[2];
	private double[] myLineColour1;
	private double[] myLineColour2;
	
	public LineGameObject(GameObject parent, double[] lineColour) {
		super(parent);
		p1[0] = 0;
		p1[1] = 0;
		p2[0] = 1;
		p2[1] = 0;
		myLineColour1 = lineColour;
		// Both ends share this one array until a setter replaces one of them, so changing the
		// array's contents recolours both ends.
		myLineColour2 = myLineColour1;
	}
	
	public LineGameObject(GameObject parent, double x1, double y1, double x2, double y2, double[] lineColour) {
		super(parent);
		p1[0] = x1;
		p1[1] = y1;
		p2[0] = x2;
		p2[1] = y2;
		myLineColour1 = lineColour;
		myLineColour2 = myLineColour1;
	}
	
	public double[] getLineColour1() {
		return myLineColour1;
	}
	
	public double[] getLineColour2() {
		return myLineColour2;
	}
	
	public void setLineColour1(double[] lineColour) {
		myLineColour1 = lineColour;
	}
	
	public void setLineColour2(double[] lineColour) {
		myLineColour2 = lineColour;
	}
	
	public void setLine(double x1, double y1, double x2, double y2) {
		p1[0] = x1;
		p1[1] = y1;
		p2[0] = x2;
		p2[1] = y2;
	}
	
	/**
	 * Each colour array must hold at least four values (RGBA). A colour is set before each vertex,
	 * so with smooth shading the line blends from colour 1 at p1 to colour 2 at p2.
	 */
	public void drawSelf(GL2 gl) {
		gl.glBegin(GL2.GL_LINES);
		
			gl.glColor4d(myLineColour1[0],
					myLineColour1[1],
					myLineColour1[2],
					myLineColour1[3]);
			gl.glVertex2d(p1[0], p1[1]);
			
			gl.glColor4d(myLineColour2[0],
					myLineColour2[1],
					myLineColour2[2],
					myLineColour2[3]);	
			gl.glVertex2d(p2[0], p2[1]);
	
		gl.glEnd();
	}
}
