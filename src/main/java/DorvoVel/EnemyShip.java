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
			// The ship's nose points along its heading plus 90 degrees.
			double bearing = Math.toDegrees(Math.atan2(theirPos[1] - myPos[1], theirPos[0] - myPos[0])) - 90;
			double turn = MathUtil.normaliseAngle(bearing - getRotation());
			// Yaw changes rotVel at 300 deg/s², so the turn still to come once the yaw is let go
			// is rotVel²/600; turn only while the target lies beyond it.
			double coast = getRotVel() * Math.abs(getRotVel()) / 600;
			yawLeft(turn > coast);
			yawRight(turn < coast);
			thrustForward(Math.abs(turn) < 45);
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
