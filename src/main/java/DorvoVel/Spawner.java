/*
 * Runs the respawn and wave cycle on each update. With no player ship it waits two seconds, marks
 * every roster ship dead, resets the round and creates a new player wired to keyboard input. Once
 * the ship roster is empty it counts down three seconds, restores the player's hp, places one
 * enemy per round number, and then advances the round.
 */
package DorvoVel;

public class Spawner extends GameObject {

    private SoundManager soundManager;
    private KeyInput keyInput;
    private Camera camera;

    private double waveTimer = 3;
    private int round;

    double respawnTimer = 2;


    public Spawner(GameObject parent, SoundManager soundManager, Camera camera, KeyInput keyInput) {
        super(parent);
        this.keyInput = keyInput;
        this.soundManager = soundManager;
        this.camera = camera;

        round  = 1;

    }
    private boolean toSpawn = false;
    @Override
    public void update(double deltaTime){
        if(Rosters.playerShip== null){
            respawnTimer -= deltaTime;
            if(respawnTimer >=0){
                return;
            }
            // The respawn delay is reset so the next death waits the full two seconds again.
            respawnTimer = 2;
            round = 1;
            for (Ship ship : Rosters.shipRoster){
                ship.dead = true;
            }
            PlayerShip newPlayer = new PlayerShip(ROOT,soundManager,camera);
            keyInput.setShipListener(newPlayer);
        }


        if(!Rosters.shipRoster.isEmpty()){
            return;
        }

        waveTimer -= deltaTime;
        if(waveTimer > 0){
            return;
        }


        Rosters.playerShip.hp = 250;

        // Enemies sit on a diagonal away from the player; in round 3 they are offset by 30, 40 and
        // 50 on both axes.
        for(int i = 0; i < round; i++){
            new EnemyShip(ROOT,soundManager).setPosition(Rosters.playerShip.getGlobalPosition()[0] + 30 + i *10,Rosters.playerShip.getGlobalPosition()[1] + 30 + i *10);
        }
        round++;
        waveTimer = 3;

    }



}
