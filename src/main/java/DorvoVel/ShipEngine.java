/*
 * Builds the ship's wireframe hull as four outline-only polygons: two wings, a body and a cockpit,
 * all sharing one white line colour array. Ship writes to the public polygon fields every frame to
 * recolour and jitter them. The point arrays are in the engine's local frame, where +y is forward.
 */
package DorvoVel;

public class ShipEngine extends GameObject {

	private double hp;
	
	private double[] engineColour = new double[] {1, 1, 1, 1};
	
	public PolygonalGameObject wing1Pg;
	private double[] wing1 = new double[] {-0.5, -0.5, -2, 0.5, -2, 0.75, -1, 1};
	
	public PolygonalGameObject wing2Pg;
	private double[] wing2 = new double[] {+0.5, -0.5, 2, 0.5, 2, 0.75, 1, 1};
	
	public PolygonalGameObject bodyPg;
	private double[] body = new double[] {-0.5, -0.5, -1, 1, +1, +1, +0.5, -0.5};
	
	public PolygonalGameObject cockpitPg;
	private double[] cockpit = new double[] {-0.5, 1, -0.25, 1.5, +0.25, +1.5, 0.5, 1};
	
	public ShipEngine(GameObject parent) {
		super(parent);
		hp = 100;
		
		// A null fill means each polygon draws only its outline.
		wing1Pg = new PolygonalGameObject(this, wing1, null, engineColour);
		wing2Pg = new PolygonalGameObject(this, wing2, null, engineColour);
		bodyPg = new PolygonalGameObject(this, body, null, engineColour);
		cockpitPg = new PolygonalGameObject(this, cockpit, null, engineColour);
	}
}
