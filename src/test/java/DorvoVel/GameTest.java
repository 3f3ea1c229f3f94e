/*
 * Drives the game without a window: the tests step the scene graph directly with
 * GameObject.updateAll in fixed 0.02 s steps and press keys through KeyInput with made-up AWT key
 * events. ROOT and Rosters are static and shared by every test, so clearScene empties both before
 * each one. The tests then check spawn and fire timings, positions worked out through the
 * transforms, and that destroyed objects leave the scene and stop updating.
 */
package DorvoVel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GameTest {

	/**
	 * With 0.02 s a step, run(1) is 50 updates, and a tolerance of 0.05 s in a timing check allows
	 * about two steps either way.
	 */
	private static final double STEP = 0.02;
	private static final SoundManager SOUND = new SoundManager();
	private final Camera camera = new Camera();

	@BeforeEach
	void clearScene() {
		// The loop walks a copy because destroy removes the object from ROOT.children, which would
		// otherwise change under the loop.
		for (GameObject object : new ArrayList<>(GameObject.ROOT.children)) {
			object.destroy();
		}
		// Rosters is static and is not reset by destroying the scene above, so it is cleared here
		// as well.
		Rosters.playerShip = null;
		Rosters.shipRoster.clear();
		Rosters.shellRoster.clear();
	}

	private static void run(double seconds) {
		// The count is rounded so that a quotient that comes out as 4.999… or 5.000…1 still gives
		// exactly 5 steps; comparing against the raw quotient could run one step too few or too
		// many.
		for (int i = 0; i < Math.round(seconds / STEP); i++) {
			GameObject.updateAll(STEP);
		}
	}

	/** Steps the scene until done holds, and returns the seconds that took. */
	private static double runUntil(BooleanSupplier done, double limit) {
		// Counting from 1 makes i * STEP the time elapsed after the i-th step; for example, a
		// limit of 3 allows 150 steps.
		for (int i = 1; i <= limit / STEP; i++) {
			GameObject.updateAll(STEP);
			if (done.getAsBoolean()) {
				return i * STEP;
			}
		}
		// fail throws, and its generic return type lets it stand as the double this method
		// returns.
		return fail("not within " + limit + " s");
	}

	private static void key(KeyInput keys, int keyCode, boolean pressed) {
		// A KeyEvent needs a source component, so a throwaway JPanel serves; only the key code
		// matters to KeyInput.
		KeyEvent event = new KeyEvent(new JPanel(), pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
				0, 0, keyCode, KeyEvent.CHAR_UNDEFINED);
		if (pressed) {
			keys.keyPressed(event);
		} else {
			keys.keyReleased(event);
		}
	}

	private PlayerShip boundPlayer(KeyInput keys) {
		PlayerShip player = new PlayerShip(GameObject.ROOT, SOUND, camera);
		keys.setShipListener(player);
		return player;
	}

	@Test
	void startMakesThePlayerAtTheCentreBoundToTheKeys() {
		Game game = new Game();
		// The Spawner made by Game brings in the player about 2 s after the start.
		assertEquals(2, runUntil(() -> Rosters.playerShip != null, 3), 0.05);
		PlayerShip player = Rosters.playerShip;
		run(0.1);
		assertArrayEquals(new double[] {0, 0}, player.getGlobalPosition(), 1e-9);
		assertEquals(30, game.camera.getScale(), 1e-9);

		key(game.keyInput, KeyEvent.VK_W, true);
		run(0.5);
		assertTrue(player.getGlobalPosition()[1] > 1);
	}

	@Test
	void thrustMovesTheShipForwardUpToTheSpeedCapAndZoomsOut() {
		KeyInput keys = new KeyInput();
		PlayerShip player = boundPlayer(keys);
		key(keys, KeyEvent.VK_W, true);
		run(1);
		// The test expects one second of thrust to reach the speed cap of 30 and to widen the
		// camera from 30 to 45.
		assertEquals(30, player.yVel, 1e-9);
		assertEquals(45, camera.getScale(), 1e-9);

		key(keys, KeyEvent.VK_W, false);
		double y0 = player.getGlobalPosition()[1];
		run(0.5);
		double y1 = player.getGlobalPosition()[1];
		run(0.5);
		// Equal distances in two equal half-seconds show that, with no thrust, the ship keeps its
		// speed.
		assertEquals(y1 - y0, player.getGlobalPosition()[1] - y1, 1e-9);
	}

	/** Returns x, y and turn of a new player ship after the key is held for half a second. */
	private double[] flown(int keyCode) {
		// This resets the scene itself because one test calls flown several times.
		clearScene();
		KeyInput keys = new KeyInput();
		PlayerShip player = boundPlayer(keys);
		key(keys, keyCode, true);
		run(0.5);
		double[] position = player.getGlobalPosition();
		return new double[] {position[0], position[1], MathUtil.normaliseAngle(player.getRotation())};
	}

	@Test
	void eachKeyWorksItsOwnControl() throws ReflectiveOperationException {
		assertTrue(flown(KeyEvent.VK_S)[1] < -1);
		assertTrue(flown(KeyEvent.VK_A)[2] > 10);
		assertTrue(flown(KeyEvent.VK_D)[2] < -10);
		assertTrue(flown(KeyEvent.VK_Q)[0] < -1);
		assertTrue(flown(KeyEvent.VK_E)[0] > 1);

		clearScene();
		KeyInput keys = new KeyInput();
		PlayerShip player = boundPlayer(keys);
		key(keys, KeyEvent.VK_S, true);
		key(keys, KeyEvent.VK_A, true);
		key(keys, KeyEvent.VK_A, false);
		// Releasing A while S is still held must leave the fore thrusters on, since backward
		// thrust also uses them.
		assertTrue(isOn(player.thrusterFore1) && isOn(player.thrusterFore2));
	}

	private static boolean isOn(ShipThruster thruster) throws ReflectiveOperationException {
		// The thruster's on flag is private, so it is read through reflection.
		Field on = ShipThruster.class.getDeclaredField("on");
		on.setAccessible(true);
		return on.getBoolean(thruster);
	}

	@Test
	void holdingFireShootsFromTheGunsInTurnFasterAndFaster() {
		KeyInput keys = new KeyInput();
		PlayerShip player = boundPlayer(keys);
		key(keys, KeyEvent.VK_SPACE, true);
		List<Double> shotTimes = new ArrayList<>();
		for (int i = 1; i <= 75; i++) {
			int before = Rosters.shellRoster.size();
			GameObject.updateAll(STEP);
			if (Rosters.shellRoster.size() > before) {
				// Shells are appended in firing order, so the new one sits at index before; an
				// even count means the right gun fired.
				Shell shell = Rosters.shellRoster.get(before);
				assertEquals(player, shell.getOriginator());
				// The right gun fires first, then the left, in turn.
				double side = shell.getGlobalPosition()[0] - player.getGlobalPosition()[0];
				assertTrue(before % 2 == 0 ? side > 0.5 : side < -0.5);
				shotTimes.add(i * STEP);
			}
		}
		int last = shotTimes.size() - 1;
		assertTrue(last >= 5);
		// The gap between the first two shots must be more than 0.05 s longer than the gap between
		// the last two, so the rate of fire rises while fire is held.
		assertTrue(shotTimes.get(1) - shotTimes.get(0) > shotTimes.get(last) - shotTimes.get(last - 1) + 0.05);
		assertTrue(player.gunFore1.getTemperature() > 0);

		key(keys, KeyEvent.VK_SPACE, false);
		int shells = Rosters.shellRoster.size();
		// An overheated right gun must fire nothing, while the left gun still fires one shell.
		player.gunFore2.setTemperature(player.gunFore2.getMaxTemp() + 1);
		player.fireRight();
		assertEquals(shells, Rosters.shellRoster.size());
		player.fireLeft();
		assertEquals(shells + 1, Rosters.shellRoster.size());
	}

	@Test
	void wavesBringOneMoreEnemyEachRoundAndRestoreThePlayer() {
		new Game();
		runUntil(() -> Rosters.playerShip != null, 3);
		PlayerShip player = Rosters.playerShip;
		// The first enemy appears 3 s after the player, at (30, 30).
		assertEquals(3, runUntil(() -> !Rosters.shipRoster.isEmpty(), 4), 0.05);
		assertEquals(1, Rosters.shipRoster.size());
		assertArrayEquals(new double[] {30, 30}, Rosters.shipRoster.get(0).getGlobalPosition(), 1e-9);

		Rosters.shipRoster.get(0).setDead(true);
		runUntil(() -> Rosters.shipRoster.isEmpty(), 1);
		// The hp is lowered so that the check below shows the next round restoring it to 250.
		player.hp = 100;
		assertEquals(3, runUntil(() -> !Rosters.shipRoster.isEmpty(), 4), 0.05);
		assertEquals(2, Rosters.shipRoster.size());
		assertArrayEquals(new double[] {30, 30}, Rosters.shipRoster.get(0).getGlobalPosition(), 1e-9);
		// Each further enemy of a round stands 10 units further out along the diagonal.
		assertArrayEquals(new double[] {40, 40}, Rosters.shipRoster.get(1).getGlobalPosition(), 1e-9);
		assertEquals(250, player.hp);
	}

	@Test
	void enemyTurnsOnThePlayerFiresAndIdlesWithoutOne() {
		PlayerShip player = new PlayerShip(GameObject.ROOT, SOUND, camera);
		EnemyShip enemy = new EnemyShip(GameObject.ROOT, SOUND);
		// With the player at the origin and the enemy at (40, 0), the player lies along the
		// enemy's negative x axis.
		enemy.setPosition(40, 0);
		runUntil(() -> Rosters.shellRoster.stream().anyMatch(shell -> shell.getOriginator() == enemy), 3);
		// The player lies to its left, so its nose (heading plus 90 degrees) turns to about 90,
		// and its shells hit.
		assertEquals(90, MathUtil.normaliseAngle(enemy.getRotation()), 45);
		runUntil(() -> player.hp < 250, 2);

		// One step after the player is gone the enemy must have let go of every control; the flags
		// are read directly.
		player.destroy();
		run(STEP);
		assertFalse(enemy.firing || enemy.thrustForward || enemy.yawLeft || enemy.yawRight);
	}

	@Test
	void onlyAnothersShellsHurtAndAShipAtZeroHpIsGone() {
		PlayerShip player = new PlayerShip(GameObject.ROOT, SOUND, camera);
		player.setFireMode(true);
		// A second of its own fire must leave the player at full hp.
		run(1);
		assertEquals(250, player.hp);

		EnemyShip enemy = new EnemyShip(GameObject.ROOT, SOUND);
		enemy.setPosition(0, 10);
		runUntil(() -> enemy.hp < 250, 1);
		// One hit costs 5 hp, so setting hp to 5 makes the next hit fatal.
		assertEquals(245, enemy.hp);
		enemy.hp = 5;
		runUntil(() -> !Rosters.shipRoster.contains(enemy), 1);
		assertFalse(GameObject.ROOT.children.contains(enemy));
	}

	@Test
	void rammingDestroysBothShips() {
		PlayerShip player = new PlayerShip(GameObject.ROOT, SOUND, camera);
		player.setFireMode(true);
		player.lastFireDelay = 1;
		// Placed 1.5 below the player, the enemy overlaps it, and one step must remove both ships
		// and every shell.
		new EnemyShip(GameObject.ROOT, SOUND).setPosition(0, -1.5);
		run(STEP);
		assertNull(Rosters.playerShip);
		assertTrue(Rosters.shipRoster.isEmpty());
		assertTrue(Rosters.shellRoster.isEmpty());
	}

	@Test
	void afterThePlayersDeathEnemiesDieAndANewPlayerStartsAtRoundOne() {
		Game game = new Game();
		runUntil(() -> !Rosters.shipRoster.isEmpty(), 6);
		PlayerShip first = Rosters.playerShip;
		first.hp = 0;
		run(STEP);
		assertNull(Rosters.playerShip);

		assertEquals(2, runUntil(() -> Rosters.playerShip != null, 3), 0.05);
		run(STEP);
		// A new player clears the remaining enemies, and the round count restarts at one.
		assertTrue(Rosters.shipRoster.isEmpty());
		PlayerShip second = Rosters.playerShip;
		assertNotSame(first, second);
		key(game.keyInput, KeyEvent.VK_W, true);
		run(0.5);
		assertTrue(second.getGlobalPosition()[1] > 1);

		runUntil(() -> !Rosters.shipRoster.isEmpty(), 3.5);
		assertEquals(1, Rosters.shipRoster.size());
	}

	@Test
	void markerShowsOnlyForAFarEnemy() {
		new PlayerShip(GameObject.ROOT, SOUND, camera);
		EnemyShip far = new EnemyShip(GameObject.ROOT, SOUND);
		// At distance 100 the marker must show; at 20 it must stay hidden.
		far.setPosition(100, 0);
		EnemyShip near = new EnemyShip(GameObject.ROOT, SOUND);
		near.setPosition(0, 20);
		run(STEP);
		assertTrue(far.marker.showing);
		assertFalse(near.marker.showing);
	}

	@Test
	void aShipsDeathLeavesAnExplosionThatEndsByItself() {
		EnemyShip enemy = new EnemyShip(GameObject.ROOT, SOUND);
		enemy.setPosition(10, 5);
		enemy.setDead(true);
		run(STEP);
		// The exact class is matched so that a CannonFlash or Exhaust on ROOT is not picked up.
		GameObject explosion = GameObject.ROOT.children.stream()
				.filter(object -> object.getClass() == Explosion.class).findFirst().orElseThrow();
		assertArrayEquals(new double[] {10, 5}, explosion.getGlobalPosition(), 1e-9);
		assertFalse(GameObject.ROOT.children.contains(enemy.marker));
		run(2.1);
		assertFalse(GameObject.ROOT.children.contains(explosion));
	}

	@Test
	void aShellStartsAtTheMuzzleOfATurnedShip() {
		Ship ship = new Ship(GameObject.ROOT, SOUND);
		ship.setPosition(5, 5);
		ship.rotate(90);
		ship.fireLeft();
		Shell shell = Rosters.shellRoster.get(0);
		// The shot turns the ship 2 degrees more; the left gun's muzzle is (-0.7, 1.1 + 0.2 * 1.1)
		// in the ship's frame.
		double angle = Math.toRadians(92), x = -0.7, y = 1.1 + 0.2 * 1.1;
		// The muzzle offset is rotated by 92 degrees and then moved by the ship's position (5, 5);
		// the ship's scale is 1.
		assertArrayEquals(new double[] {5 + x * Math.cos(angle) - y * Math.sin(angle),
				5 + x * Math.sin(angle) + y * Math.cos(angle)}, shell.getGlobalPosition(), 1e-9);
		assertTrue(GameObject.ROOT.children.contains(shell));
	}

	@Test
	void anObjectDestroyedDuringTheStepAndItsChildrenAreNoLongerUpdated() {
		int[] updates = new int[2];
		// The parent destroys itself on its first update. Its child is already in that step's list
		// but is skipped because it is no longer alive, and from the next step on neither is in
		// the scene, so the counts end at {1, 0}.
		GameObject parent = new GameObject(GameObject.ROOT) {
			@Override
			public void update(double timeDelta) {
				updates[0]++;
				destroy();
			}
		};
		new GameObject(parent) {
			@Override
			public void update(double timeDelta) {
				updates[1]++;
			}
		};
		run(2 * STEP);
		assertArrayEquals(new int[] {1, 0}, updates);
	}
}
