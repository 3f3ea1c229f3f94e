/*
 * A puff from an aft thruster: a small burst left in the world where the thruster is, so it stays
 * behind as the ship flies on, fading and gone after a second.
 */
package DorvoVel;

public class Exhaust extends Explosion {

	public Exhaust(GameObject parent) {
		super(parent, 1, 1, false, null);
		setParent(ROOT);
	}
}
