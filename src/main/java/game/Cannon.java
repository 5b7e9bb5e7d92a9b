/*
 * Stationary turret that fires a Bullet at a fixed angle every two seconds and briefly swaps to a
 * recoil image after each shot. When its health runs out it is removed and grants 200 score and 4
 * ship fuel.
 */
package game;

public class Cannon extends GameObject {
    int angle = 135;
    int timer=0;
    int health=2;
    private Frame baseFrame;
    private Frame recoilFrame;

    /**
     * The subtype's name is the atlas image and also picks the firing angle; a null subtype uses
     * the plain cannon image and keeps 135 degrees.
     */
    public Cannon(ObjectSpec.ObjectType type) {
        String name;
        if(type!=null) {
            name = type.toString();
            switch (type) {
                case cannon0deg:
                    angle = 0;
                    break;
                case cannon90deg:
                    angle = 90;
                    break;
                case cannon135deg:
                    angle = 135;
                    break;
                case cannon180deg:
                    angle = 180;
                    break;
                case cannon225deg:
                    angle = 225;
                    break;
                case cannon270deg:
                    angle = 270;
                    break;
            }
        }
        else name="cannon.png";
        // fire shows the recoil image, loaded first: loadFrame also resets size, so the bounds
        // take the idle image's dimensions.
        recoilFrame = loadFrame("cannon_recoil");
        baseFrame=frame = loadFrame(name);
    }

    @Override
    public boolean update(int dt) {
        timer+=dt;
        // A shot fires once more than 2000 of accumulated dt has passed; from 500 onward the idle
        // image returns, so the recoil frame shows for about the first 500.
        if(timer>2000){
            timer=0;
            fire();
        }
        else if(timer>500)
            frame=baseFrame;

        return true;
    }

    void fire(){
        Bullet bullet = (Bullet) LevelManager.instantiate(Bullet.class);
        bullet.setPosition(position.posX + 25, position.posY + 25);
        bullet.setAngle(angle);
        world.addObstacle(bullet);
        frame = recoilFrame;
        game.playSound("cannonfire");
    }

    @Override
    void onHit(int force) {
        // Health starts at 2, so the third hit takes it to -1 and destroys the cannon.
        if(--health<0) {
            GameScreen.currentLevel.queueRemoval(this);
            game.playSound("cannonexpl");
            world.addScore(200);
            world.addShipFuel(4);
        }
    }
}
