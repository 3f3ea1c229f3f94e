/*
 * A short-lived projectile. It is built as a child of the firing gun, moved 1.1 along that frame,
 * and then reparented to ROOT, after which it drifts at a fixed velocity. It adds itself to
 * Rosters.shellRoster, which Ship scans for hits. It is destroyed after two seconds or once
 * flagged dead, and its circle flickers in size and yellow brightness each frame.
 */
package DorvoVel;

import java.util.Random;

public class Shell extends GameObject {

	private CircularGameObject circle;
	private double[] missileColour = new double [] {1, 1, 0, 1};
	private double xVel, yVel, ttl = 2;
	private Ship originator; //the ship that fired this shell
	private boolean dead; //Whether the shell has just hit someone
	
	public Shell(GameObject parent, double xVel, double yVel, Ship originator) {
		super(parent);
		this.originator = originator;
		Rosters.shellRoster.add(this);
		circle = new CircularGameObject(this, 1, null, missileColour);
		this.xVel = xVel;
		this.yVel = yVel;
		translate(0, 1.1);
		setParent(ROOT);
	}
	
	public void update(double timeDelta) {
		ttl -= timeDelta;
		if (ttl <= 0 || dead) {
			destroy();
		}
		Random random = new Random();
		translate(xVel * timeDelta, yVel * timeDelta);
		// The radius is random in [0, 1) each frame, which makes the shell flicker.
		circle.setRadius(random.nextDouble());
		double colour = random.nextDouble();
		double[] newCol = new double[] {colour, colour, 0, 1};
		circle.setLineColour(newCol);
	}
	
	public void destroy() {
		Rosters.shellRoster.remove(this);
		super.destroy();
	}
	
	public void setDead(boolean d) {
		dead = d;
	}

	public Ship getOriginator() {
		return originator;
	}
}
