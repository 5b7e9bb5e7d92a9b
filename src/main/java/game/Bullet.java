/*
 * Moves a cannon bullet in a straight line until it leaves the visible strip or hits something;
 * either one queues its removal, and a hit also plays an impact sound.
 */
package game;

class Bullet extends GameObject{
    final Position velocity;

    Bullet(){
        frame = loadFrame("bullet.png");
        velocity = new Position(-0.1f,0.1f);
    }

    @Override
    public boolean update(int dt) {
        float offset = world.getScrollOffset();
        if(position.posX +offset<-30||position.posX +offset>1920){
            GameScreen.currentLevel.queueRemoval(this);
            return false;
        }
        position.posX +=velocity.posX *dt;
        position.posY +=velocity.posY *dt;
        return true;
    }

    /**
     * The angle is in degrees and the speed is fixed at 0.3 per time unit, so 135 gives roughly
     * (-0.212, 0.212).
     */
    public void setAngle(int angle){
        double radians = Math.toRadians(angle);
        //noinspection SuspiciousNameCombination
        velocity.posY =((float)(Math.sin(radians)*0.3f));
        velocity.posX =((float)(Math.cos(radians)*0.3f));
    }

    @Override
    void onHit(int force) {
        GameScreen.currentLevel.queueRemoval(this);
        game.playSound("shipimpact");

    }
}
