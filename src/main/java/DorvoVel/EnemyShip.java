/*
 * An enemy. It joins Rosters.shipRoster and carries a marker line on ROOT, which PlayerShip draws
 * from the player to it when it is far off. Each update it steers with the Ship controls alone:
 * it turns toward the player, thrusts when facing it and fires when lined up; with no player it
 * lets go of every control.
 */
package DorvoVel;

public class EnemyShip extends Ship {

	public LineGameObject marker;

	public EnemyShip(GameObject parent, SoundManager soundManager) {
		super(parent, soundManager);
		Rosters.shipRoster.add(this);
		marker = new LineGameObject(ROOT, new double[] {1, 0.56, 0, 1});
		marker.show(false);
	}

	@Override
	public void update(double timeDelta) {
		PlayerShip player = Rosters.playerShip;
		if (player == null) {
			yawLeft(false);
			yawRight(false);
			thrustForward(false);
			setFireMode(false);
		} else {
			double[] myPos = getGlobalPosition();
			double[] theirPos = player.getGlobalPosition();
			double dx = theirPos[0] - myPos[0], dy = theirPos[1] - myPos[1];
			double distance = Math.hypot(dx, dy);
			// Its shells fly at 40 plus its own velocity, so it aims off by the drift that velocity
			// gives them on the way, which also keeps it from circling the player. The ship's nose
			// points along its heading plus 90 degrees.
			double bearing = Math.toDegrees(Math.atan2(dy - yVel * distance / 40, dx - xVel * distance / 40)) - 90;
			double turn = MathUtil.normaliseAngle(bearing - getRotation());
			// Yaw changes rotVel at 300 deg/s² and nothing damps it, so stopping the spin by
			// yawing against it takes rotVel²/600 degrees more; it does so once the target lies
			// within that.
			double coast = getRotVel() * Math.abs(getRotVel()) / 600;
			yawLeft(turn > coast);
			yawRight(turn < coast);
			// It closes in the slower the nearer it is, so that it has time to shoot.
			double closing = (xVel * dx + yVel * dy) / distance;
			thrustForward(Math.abs(turn) < 45 && closing < distance / 2 - 5);
			setFireMode(Math.abs(turn) < 10);
		}
		super.update(timeDelta);
	}

	@Override
	public void destroy() {
		marker.destroy();
		super.destroy();
	}
}
