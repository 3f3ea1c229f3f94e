/*
 * Draws a thruster as a trapezoid, with a flame line that grows while the thruster is on and
 * shrinks once it is off, and jitters the flame tip at random while firing. The flame always
 * starts at (0,0.5), its length is kept between 0 and 2, and it is given an orange first colour
 * and a blue second colour.
 */
package DorvoVel;

import java.util.Random;

public class ShipThruster extends GameObject{

    private double hp;
    private double[] thrusterColour = {1,1,1,1};
    public PolygonalGameObject thrusterPg;
    private double[] thruster = {-1,-1,
                                 -0.5,0.5,
                                 0.5,0.5,
                                 1,-1};
    private boolean on;

    private LineGameObject flameL;
    private double [] flameColour1 = {1,0.25,0,1};
    private double []   flameColour2 = {0,0.75,1,1};
    private double [] flame = {0,-1};
    private double length;


    public ShipThruster(GameObject parent){
        super(parent);
        hp = 100;

        thrusterPg = new PolygonalGameObject(this,thruster,null,this.thrusterColour);
        on  = false;

        flameL = new LineGameObject(this,0,0.5,0,0.5,flameColour1);
        flameL.setLineColour2(flameColour2);

        length = 0.0;

    }
    public void setOn(boolean on){
        this.on = on;
    }
    @Override
    public void update(double deltaTime){

        // Each offset starts in [0,1) and is negated half the time, so the tip moves within (-1,1)
        // on each axis.
        Random rand = new Random();

        double tipOffsetX = rand.nextDouble();

        if(rand.nextBoolean()){
            tipOffsetX  = tipOffsetX * -1;
        }

        double tipOffsetY = rand.nextDouble();

        if(rand.nextBoolean()){
            tipOffsetY = tipOffsetY * -1;
        }

        if(on){
            // The flame grows 50 units per second and shrinks at 100, so it reaches the cap of 2
            // in 0.04 s and collapses in 0.02 s.
            length+= deltaTime * 50;
        }
        else if (length > 0){
            length -= deltaTime * 100;
        }
        else{
            // With the thruster off and the length already zero, nothing needs redrawing, so the
            // line keeps its last zero-length shape.
            return;
        }
        if (length <0){
            length = 0;
        }
        if (length >2){
            length = 2;
        }
        if(on){
            flameL.setLine(0,0.5,0 + tipOffsetX,0.5 + length + tipOffsetY);
        }
        else{
            // When off, the flame shrinks straight along y with no jitter.
            flameL.setLine(0,0.5,0,0.5 + length);
        }

    }




}
