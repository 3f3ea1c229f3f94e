/*
 * The flash of a shot at the gun's muzzle; it moves with the gun and is gone after a tenth of a
 * second.
 */
package DorvoVel;

public class CannonFlash extends Explosion {

	public CannonFlash(GameObject parent) {
		super(parent, 1, 0.1, false, null);
		translate(0, 1.5);
	}
}
