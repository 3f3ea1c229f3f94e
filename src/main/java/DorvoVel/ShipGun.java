/*
 * Builds a gun outline as a child polygon of the given parent and tints its lines from white
 * toward red as its temperature rises, cooling it a little on each update. Other code sets and
 * reads the temperature through the accessors, and getMaxTemp exposes the scale the tint is based
 * on.
 */
package DorvoVel;

public class ShipGun extends GameObject {
    private double hp;
    private double [] gunColour = {1,1,1,1};
    private double temperature = 0;
    private double maxTemp = 1000;
    private double coolRate = 200;

    public PolygonalGameObject gunPg;
    /**
     * Vertex pairs are x,y.
     */
    private double [] gunL = {-0.5,-0.5,
                              -0.5,1,
                             -0.25,1.2,
                              -0.25,1.5,
                              0.5,1.5,
                              0.5,-0.5};

    private double [] gunR = {0.5,-0.5,
                              0.5,1,
                              0.25,1.2,
                              0.25,1.5,
                              -0.5,1.5,
                              -0.5,-0.5};

    public  ShipGun(GameObject parent, boolean left){
        super(parent);
        hp = 100;

        // Exactly one of the two outlines is built; gunR mirrors gunL across the y axis.
        if(left){
            gunPg = new PolygonalGameObject(this,gunL,null,gunColour);
        }
        if(!left){
            gunPg = new PolygonalGameObject(this,gunR,null,gunColour);
        }
    }
    @Override
    public void update(double deltaTime){

        // Red stays 1 while green and blue fall in a straight line from 1 at zero heat to 0 at
        // maxTemp, so a temperature of 250 gives (1000-250)/1000 = 0.75. The tint is taken before
        // this frame's cooling.
        double [] gunColour2 = {1,(maxTemp - temperature) / maxTemp,(maxTemp - temperature) /  maxTemp,1};


        gunPg.setLineColour(gunColour2);

        // Cooling runs only while the temperature is above zero, at 200 units per second; with
        // deltaTime 0.05, a temperature of 600 drops to 590.
        if(temperature >0){
            temperature -= coolRate * deltaTime;
        }




    }
    public void setTemperature(double temp){
        temperature = temp;
    }
    public double getTemperature(){
        return temperature;
    }
    public double getMaxTemp(){
        return maxTemp;
    }
}
