/*
 * Global lists shared by ships and shells for collision, hit and marker checks.
 */
package DorvoVel;

import java.util.ArrayList;

public class Rosters {

	public static PlayerShip playerShip;
	public static ArrayList<EnemyShip> shipRoster = new ArrayList<>();
	public static ArrayList<Shell> shellRoster = new ArrayList<>();

}
