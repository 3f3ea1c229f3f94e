/*
 * A base spacecraft. It builds a hull, six thrusters and two guns as children, and each update
 * runs simple Newtonian motion driven by boolean control flags. The control methods set a flag and
 * switch on the matching thrusters. update turns the flags into velocity, moves and rotates, fires
 * the guns in turn, caps speed, and tints and jitters the child shapes by hp. Collisions and shell
 * hits come from scanning the static Rosters. Only contacts involving Rosters.playerShip count, so
 * enemies never hurt each other.
 */
package DorvoVel;

import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

public class Ship extends GameObject {
	
	protected SoundManager soundManager;
	
	protected ShipEngine shipEngine;
	
	//Thrusters
	protected ShipThruster thrusterAft1;
	protected ShipThruster thrusterAft2;
	
	protected ShipThruster thrusterFore1;
	protected ShipThruster thrusterFore2;
	
	protected ShipThruster thrusterStarboard;
	protected ShipThruster thrusterPort;
	
	protected ShipGun gunFore1;
	protected ShipGun gunFore2;
	
	//Movement and stuff
	protected double xVel, yVel, rotVel;
	protected boolean yawLeft, yawRight, thrustForward, thrustBackward, translateLeft, translateRight, stopTotal, firing;
	/**
	 * The firing interval in seconds is fireRate minus cumulativeFireRate. It shrinks while the
	 * trigger is held and stops shrinking once it would drop below minFireRate.
	 */
	protected double fireRate = 0.2, minFireRate = 0.025, cumulativeFireRate = 0, lastFireDelay = 0;
	
	//Whether the ship has just hit someone
	public boolean dead;
	protected double hp;
	
	/**
	 * Seconds left until the aft thrusters each emit the next exhaust puff.
	 */
	protected double exhaustTimer;
	
	
	public Ship(GameObject parent, SoundManager soundManager) {
		super(parent);
		this.soundManager = soundManager;
		shipEngine = new ShipEngine(this);
		
		
		// Offsets are in ship-local units with +y forward, since thrust in update uses heading
		// plus 90 degrees. The aft thrusters sit at y -0.8 and are turned 180 degrees.
		thrusterAft1 = new ShipThruster(this);
		thrusterAft1.translate(-0.2, -0.8);
		thrusterAft1.rotate(180);
		thrusterAft1.scale(0.17);
		
		thrusterAft2 = new ShipThruster(this);
		thrusterAft2.translate(0.2, -0.8);
		thrusterAft2.rotate(180);
		thrusterAft2.scale(0.17);
		
		thrusterStarboard = new ShipThruster(this);
		thrusterStarboard.translate(-1.75, 0.1);
		thrusterStarboard.rotate(146);
		thrusterStarboard.scale(0.1);
		
		thrusterPort = new ShipThruster(this);
		thrusterPort.translate(1.75, 0.1);
		thrusterPort.rotate(214);
		thrusterPort.scale(0.1);
		
		thrusterFore1 = new ShipThruster(this);
		thrusterFore1.translate(-1.7 , 1);
		thrusterFore1.rotate(15);
		thrusterFore1.scale(0.1);
		
		thrusterFore2 = new ShipThruster(this);
		thrusterFore2.translate(1.7, 1);
		thrusterFore2.rotate(-15);
		thrusterFore2.scale(0.1);
		
		gunFore1 = new ShipGun(this, true);
		gunFore1.scale(0.2);
		gunFore1.translate(-0.7, 1.1);
		
		gunFore2 = new ShipGun(this, false);
		gunFore2.scale(0.2);
		gunFore2.translate(0.7, 1.1);
		
		xVel = 0;
		yVel = 0;
		thrustForward = false;
		stopTotal = false;
		firing = false;
		// The starting hp of 250 is also the divisor in update's tint and jitter formulas.
		hp = 250;
		exhaustTimer = 0.2;
		
	}
	
	public void setDead(boolean d) {
		dead = d;
	}
	
	@Override
	public void destroy() {
		Rosters.shipRoster.remove(this);
		super.destroy();
	}
	
	private double collisionRange = 2;
	private void checkCollisionDeath() {
		double myX = getGlobalPosition()[0];
		double myY = getGlobalPosition()[1];
		for (Ship otherShip : Rosters.shipRoster) {
			// shipRoster holds EnemyShip, and PlayerShip is not one, so otherShip is never the
			// player. Only the player's own check can match, and it marks both itself and the
			// enemy as dead.
			if (this == Rosters.playerShip || otherShip == Rosters.playerShip) {
				if (otherShip != this) {
					if(Math.hypot(otherShip.getGlobalPosition()[0] - myX, otherShip.getGlobalPosition()[1] - myY)  < collisionRange) {
						dead = true;
						otherShip.setDead(true);
					}
				}
			}
		}
	}
	
	private double shellCollisionRange = 1.8;
	private void checkShellHits() {
		double myX = getGlobalPosition()[0];
		double myY = getGlobalPosition()[1];
		for (Shell shell : Rosters.shellRoster) {
			// A hit needs the player as target or shooter and never counts a ship's own shells.
			// Each hit costs 5 hp, so a full-health ship dies on the 50th hit.
			if (this == Rosters.playerShip || shell.getOriginator() == Rosters.playerShip) {
				if (shell.getOriginator() != this) {
					if(Math.hypot(shell.getGlobalPosition()[0] - myX, shell.getGlobalPosition()[1] - myY)  < shellCollisionRange) {
						hp -= 5;
						// The shell is only flagged dead here and removes itself in its own
						// update. This keeps shellRoster unchanged during this for-each loop,
						// which would otherwise throw ConcurrentModificationException.
						Explosion explosion = new Explosion(shell, 0.5, 1, true, soundManager);
						explosion.setParent(ROOT);
						explosion.scale(10);
						shell.setDead(true);
					}
				}
			}
		}
	}
	
	@Override
	public void update(double timeDelta) {
		// Every 0.2 s of game time, each aft thruster spawns one exhaust, whether or not the ship
		// is thrusting.
		exhaustTimer -= timeDelta;
		if (exhaustTimer <= 0) {
			new Exhaust(thrusterAft1);
			new Exhaust(thrusterAft2);
			exhaustTimer = 0.2;
		}
		checkShellHits();
		checkCollisionDeath();
		
		if (dead || hp <= 0) {
			// The explosion is built as the ship's child and moved to ROOT before destroy runs.
			Explosion explosion = new Explosion(this, 1, 2, true, soundManager);
			explosion.scale(2);
			explosion.setParent(ROOT);
			destroy();
			return;
		}
		
		
		if (thrustForward) {
			// Forward is local +y, which is the heading plus 90 degrees, at 50 units/s². At
			// rotation 0, cos 90 = 0 and sin 90 = 1, so only yVel gains 50·timeDelta.
			yVel += Math.sin(Math.toRadians(getRotation()) + Math.PI/2) * timeDelta * 50;
			xVel += Math.cos(Math.toRadians(getRotation()) + Math.PI/2) * timeDelta * 50;
			
		}
		
		if (thrustBackward) {
			yVel -= Math.sin(Math.toRadians(getRotation()) + Math.PI/2) * timeDelta * 50;
			xVel -= Math.cos(Math.toRadians(getRotation()) + Math.PI/2) * timeDelta * 50;
		}
		
		if (translateLeft) {
			// Strafing uses the heading angle itself, that is local +x, at the same 50 units/s².
			yVel -= Math.sin(Math.toRadians(getRotation())) * timeDelta * 50;
			xVel -= Math.cos(Math.toRadians(getRotation())) * timeDelta * 50;
		}
		
		if (translateRight) {
			yVel += Math.sin(Math.toRadians(getRotation())) * timeDelta * 50;
			xVel += Math.cos(Math.toRadians(getRotation())) * timeDelta * 50;
		}
		
		if (yawLeft) {
			// Yaw changes angular velocity at 300 deg/s² rather than the angle itself, so rotation
			// keeps coasting after the key is released; nothing here damps it.
			rotVel += timeDelta * 300;
		}
		
		if (yawRight) {
			rotVel -= timeDelta * 300;
		}
		
		// Movement uses the velocities from before this frame's recoil and speed cap; those take
		// effect next frame.
		rotate(rotVel * timeDelta);
		translate(xVel * timeDelta, yVel * timeDelta);
		
		if (firing) {
			lastFireDelay += timeDelta;
			// While the gap is at least 0.025, cumulativeFireRate grows by timeDelta/10. Starting
			// from 0.2, the gap reaches 0.025 after about 1.75 s of holding the trigger.
			if (!(fireRate - cumulativeFireRate < minFireRate)) {
				cumulativeFireRate += timeDelta / 10;
			}
			if (lastFireDelay >= fireRate - cumulativeFireRate) {
				fireCannons();
				lastFireDelay = 0;
			}
		} else {
			// Releasing the trigger resets both counters, so the next burst starts at the 0.2 s
			// interval and its first shot waits a full interval.
			lastFireDelay = 0;
			cumulativeFireRate = 0;
		}
		
		// Terminal velocity
		double currentSpeed = Math.sqrt(xVel * xVel + yVel * yVel);
		double terminalVelocity = 30;
		if (currentSpeed > terminalVelocity) {
			xVel/= currentSpeed;
			yVel/= currentSpeed;
			xVel *= terminalVelocity;
			yVel *= terminalVelocity;
		}
		
		//Rotation velocity limit
		if (rotVel > 180) {
			rotVel = 180;
		}
		
		if (rotVel < -180) {
			rotVel = -180;
		}
		
		// Red stays at 1 while green and blue fall with hp, fading from white to red; hp 125 gives
		// {1, 0.5, 0.5, 1}.
		double[] newLineColour = new double[] {1, hp/250, hp/250, 1};
		
		shipEngine.bodyPg.setLineColour(newLineColour);
		shipEngine.cockpitPg.setLineColour(newLineColour);
		shipEngine.wing1Pg.setLineColour(newLineColour);
		shipEngine.wing2Pg.setLineColour(newLineColour);
		thrusterAft1.thrusterPg.setLineColour(newLineColour);
		thrusterAft2.thrusterPg.setLineColour(newLineColour);
		thrusterStarboard.thrusterPg.setLineColour(newLineColour);
		thrusterPort.thrusterPg.setLineColour(newLineColour);
		thrusterFore1.thrusterPg.setLineColour(newLineColour);
		thrusterFore2.thrusterPg.setLineColour(newLineColour);
		
		// Jitter scales with the damage fraction 1 - hp/250. Hull parts get a third of it, side
		// and fore thrusters and guns get three times it, and aft thrusters get it unchanged. At
		// hp 125 the fraction is 0.5, so the hull gets about 0.167 and the guns 1.5.
		shipEngine.bodyPg.setJitter((1 - hp/250)/3);
		shipEngine.cockpitPg.setJitter((1 - hp/250)/3);
		shipEngine.wing1Pg.setJitter((1 - hp/250)/3);
		shipEngine.wing2Pg.setJitter((1 - hp/250)/3);
		thrusterStarboard.thrusterPg.setJitter((1 - hp/250)*3);
		thrusterPort.thrusterPg.setJitter((1 - hp/250)*3);
		thrusterFore1.thrusterPg.setJitter((1 - hp/250)*3);
		thrusterFore2.thrusterPg.setJitter((1 - hp/250)*3);
		thrusterAft1.thrusterPg.setJitter((1 - hp/250));
		thrusterAft2.thrusterPg.setJitter((1 - hp/250));
		gunFore1.gunPg.setJitter((1 - hp/250)*3);
		gunFore2.gunPg.setJitter((1 - hp/250)*3);
		
		
		
	}
	
	/**
	 * Each control sets the flag that update reads next frame and turns the matching thrusters on
	 * or off. A thruster shared by several controls stays on while any of them is held.
	 */
	public void thrustForward(boolean on) {
		thrustForward = on;
		thrusterAft1.setOn(on);
		thrusterAft2.setOn(on);
	}
	
	public void thrustBackward(boolean on) {
		thrustBackward = on;
		thrusterFore1.setOn(on || yawLeft || translateRight);
		thrusterFore2.setOn(on || yawRight || translateLeft);
	}
	
	public void yawLeft(boolean on) {
		yawLeft = on;
		thrusterFore1.setOn(on || thrustBackward || translateRight);
		thrusterPort.setOn(on || translateLeft);
	}
	
	public void yawRight(boolean on) {
		yawRight = on;
		thrusterFore2.setOn(on || thrustBackward || translateLeft);
		thrusterStarboard.setOn(on || translateRight);
	}
	
	public void translateRight(boolean on) {
		translateRight = on;
		thrusterFore1.setOn(on || thrustBackward || yawLeft);
		thrusterStarboard.setOn(on || yawRight);
	}
	
	public void translateLeft(boolean on) {
		translateLeft = on;
		thrusterFore2.setOn(on || thrustBackward || yawRight);
		thrusterPort.setOn(on || yawLeft);
	}
	
	public void setFireMode(boolean on) {
		firing = on;
	}
	
	public double getRotVel() {
		return rotVel;
	}
	
	
	private boolean firedLeft = true;
	/**
	 * Guns alternate, starting with the right one. The side flips even when the chosen gun is too
	 * hot to fire.
	 */
	public void fireCannons() {
		if (firedLeft) {
			fireRight();
			firedLeft = false;
		} else {
			fireLeft();
			firedLeft = true;
		}
	}
	
	public void fireLeft() {
		// A gun hotter than its maximum skips the shot entirely, with no flash, recoil, shell or
		// sound; each shot adds 50 to its temperature.
		if (gunFore1.getTemperature() > gunFore1.getMaxTemp()) {
			return;
		}
		new CannonFlash(gunFore1);
		
		// Recoil is a 2 degree turn plus 0.1 units/s taken off velocity along the new heading.
		rotate(2);
		yVel -= Math.sin(Math.toRadians(getRotation()) + Math.PI/2) / 10;
		xVel -= Math.cos(Math.toRadians(getRotation()) + Math.PI/2) / 10;
		
		gunFore1.setTemperature(gunFore1.getTemperature() + 50);
		
		double kickX = Math.cos(Math.toRadians(getRotation()) + Math.PI/2) * 40;
		double kickY = Math.sin(Math.toRadians(getRotation()) + Math.PI/2) * 40;
		
		// Shell velocity is 40 along the heading plus the ship's velocity after recoil.
		double shellXVel = kickX + xVel;
		double shellYVel = kickY + yVel;
		
		// The shell starts as the gun's child; its constructor reparents it to ROOT.
		Shell shell = new Shell(gunFore1, shellXVel, shellYVel, this);
		shell.scale(0.5);
		
		try {
			soundManager.playCannon();
		} catch (UnsupportedAudioFileException | IOException
				| LineUnavailableException e) {
			e.printStackTrace();
		}
	}
	
	public void fireRight() {
		// Mirrors fireLeft for gunFore2, with a -2 degree recoil turn.
		if (gunFore2.getTemperature() > gunFore2.getMaxTemp()) {
			return;
		}
		new CannonFlash(gunFore2);
		
		rotate(-2);
		yVel -= Math.sin(Math.toRadians(getRotation()) + Math.PI/2) / 10;
		xVel -= Math.cos(Math.toRadians(getRotation()) + Math.PI/2) / 10;
		
		gunFore2.setTemperature(gunFore2.getTemperature() + 50);
		
		double kickX = Math.cos(Math.toRadians(getRotation()) + Math.PI/2) * 40;
		double kickY = Math.sin(Math.toRadians(getRotation()) + Math.PI/2) * 40;
		
		double shellXVel = kickX + xVel;
		double shellYVel = kickY + yVel;
		
		Shell shell = new Shell(gunFore2, shellXVel, shellYVel, this);
		shell.scale(0.5);
		
		try {
			soundManager.playCannon();
		} catch (UnsupportedAudioFileException | IOException
				| LineUnavailableException e) {
			e.printStackTrace();
		}
	}
	
	
}
