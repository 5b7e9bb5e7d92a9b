/*
 * Rocket that launches upward with a flame effect once the ship passes a diagonal line through it.
 * On a hit it explodes and grants 100 score and 1 fuel.
 */
package game;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;

class Rocket extends GameObject {
    boolean launched=false;
    private ParticleEffect flame;

    Rocket() {
        frame = loadFrame("rocket.png");
        flame = ParticleEffects.getInstance().obtainFlame(0, 0);
    }

    @Override
    public boolean update(int dt) {
        if(!launched) {
            Position sp = GameScreen.instance.ship.getPosition();
            // Launches when ship x plus ship y exceeds rocket x plus rocket y: a rocket at
            // (1000,100) and a ship at (900,250) give 1150 > 1100.
            if ((sp.posX + sp.posY) - position.posY > position.posX) {
                launched = true;
            }
        }
        if(launched) {
            position.posY += dt * 0.35;
            flame.setPosition(position.posX + size.posX /2, position.posY);
        }
        return true;
    }

    @Override
    void onHit(int force) {
        GameScreen.currentLevel.queueRemoval(this);
        ParticleEffects fx = ParticleEffects.getInstance();
        fx.releaseEffect(flame);
        fx.spawnExplosion(position);
        game.playSound("rocketexpl");
        world.addScore(100);
        world.addShipFuel(1);
    }
}
