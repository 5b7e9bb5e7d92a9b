/*
 * Lazily created singleton that loads an explosion effect and a rocket flame effect into two pools
 * and tracks every effect it hands out. updateEffects draws and advances the obtained effects and
 * returns finished ones to their pool; releaseEffect and releaseAll return them early.
 */
package game;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;

public class ParticleEffects {
 /**
  * Static but assigned only when the instance is constructed, so getInstance must run before these
  * pools are used.
  */
 static ParticleEffectPool explosionPool;
    static ParticleEffectPool flamePool;
    private static ParticleEffects instance;
    Array<ParticleEffectPool.PooledEffect> activeEffects=new Array<ParticleEffectPool.PooledEffect>();

    private ParticleEffects() {
        ParticleEffect particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("particles/explo1.p"), Gdx.files.internal("img"));
        particleEffect.scaleEffect(2f);
        // The pool starts with room for 1 and keeps at most 2 freed effects; more can still be
        // obtained, but extra ones are not retained when freed.
        explosionPool = new ParticleEffectPool(particleEffect, 1, 2);

        particleEffect = new ParticleEffect();
        particleEffect.load(Gdx.files.internal("particles/rocketflame.p"), Gdx.files.internal("img"));
        flamePool = new ParticleEffectPool(particleEffect, 1, 2);
    }

    public static ParticleEffects getInstance(){
        if(instance==null){
            instance=new ParticleEffects();
        }
        return instance;
    }

    public ParticleEffect spawnExplosion(Position position) {
        return obtainExplosion(position.posX, position.posY);
    }

    ParticleEffectPool.PooledEffect obtainExplosion(float x, float y) {
        ParticleEffectPool.PooledEffect effect = explosionPool.obtain();
        effect.setPosition(x,y);
        activeEffects.add(effect);
        return effect;
    }

    ParticleEffectPool.PooledEffect obtainFlame(float x, float y) {
        ParticleEffectPool.PooledEffect effect = flamePool.obtain();
        effect.setPosition(x,y);
        activeEffects.add(effect);
        return effect;
    }

    public void releaseAll(){
        for(int i=activeEffects.size-1; i>=0;i--){
            activeEffects.get(i).free();
        }
        activeEffects.clear();
    }

    /**
     * The effect must come from one of these pools, because it is cast to a pooled effect.
     */
    public void releaseEffect(ParticleEffect effect){
        ParticleEffectPool.PooledEffect pooled = (ParticleEffectPool.PooledEffect) effect;
        pooled.free();
        activeEffects.removeValue(pooled,true);
    }

    void updateEffects(Batch batch, float time) {
        //Loop backwards so we can remove items
        for (int i = activeEffects.size - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = activeEffects.get(i);
            // Drawing with the elapsed time also advances the effect, so a finished one is
            // detected right after its last frame.
            effect.draw(batch, time);
            if (effect.isComplete()) {
                effect.free(); //Releases back to pool.
                activeEffects.removeIndex(i); //Remove from active effects.
            }
        }
    }
}
