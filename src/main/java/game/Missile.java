/*
 * Projectile that explodes on the first object it touches other than another missile or the ship,
 * hitting that object with force 1. It is also removed once it leaves the view horizontally.
 */
package game;

class Missile extends GameObject {
    boolean accelerating;
    Position velocity=new Position(0.05f, 0);

    Missile() {
        frame = loadFrame("missile.png");
    }

    @Override
    public boolean update(int dt) {
        GameObject collision = collide();
        if(collision!=null && !(collision instanceof Missile) && !(collision instanceof Spaceship)){
            collision.onHit(1);
            GameScreen.currentLevel.queueRemoval(this);
            ParticleEffects.getInstance().obtainExplosion(position.posX + size.posX, position.posY);
            game.playSound("shipfire");
            return false;
        }
        float offset = world.getScrollOffset();
        if(position.posX +offset<-10||position.posX +offset>1920){
            GameScreen.currentLevel.queueRemoval(this);
            return false;
        }
        // An accelerating missile moves only in x and gains dt/1000 of speed each update, so with
        // dt 16 the speed goes from 0.05 to 0.066. Otherwise only y changes, by velocity.posY,
        // which starts at 0.
        if (accelerating) {
            position.posX += velocity.posX * dt;
            velocity.posX += dt/1000f;
        }
        else position.posY += velocity.posY*dt;
        return true;
    }

    public void startAccelerating(){
        accelerating=true;
    }

    void setBomb(boolean isBomb){
        frame = loadFrame(isBomb?"bomb":"missile.png");
    }

}
