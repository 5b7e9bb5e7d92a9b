package game;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Array;

public class ParticleEffects {
 static ParticleEffectPool explosionPool;
    static ParticleEffectPool flamePool;
    private static ParticleEffects instance;
    Array<ParticleEffectPool.PooledEffect> activeEffects=new Array<ParticleEffectPool.PooledEffect>();

    private ParticleEffects() {
        ParticleEffect particleEffect = new ParticleEffect();
        particleEffect.A(b.a.a.g.e.b("particles/explo1.p"), b.a.a.g.e.b("img"));
        particleEffect.W(2f);
        // Each pool starts with room for 1 effect and keeps at most 2 idle ones; more can still be
        // obtained.
        explosionPool = new ParticleEffectPool(particleEffect, 1, 2);

        particleEffect = new ParticleEffect();
        particleEffect.A(b.a.a.g.e.b("particles/rocketflame.p"), b.a.a.g.e.b("img"));
        flamePool = new ParticleEffectPool(particleEffect, 1, 2);
    }

    /**
     * Created on first use; the constructor fills both static pools, and later calls reuse the
     * same instance and pools.
     */
    public static ParticleEffects getInstance(){
        if(instance==null){
            instance=new ParticleEffects();
        }
        return instance;
    }

    public ParticleEffect spawnExplosion(Position position) {
        return obtainExplosion(position.posX, position.posY);
    }

    /**
     * Every effect obtained here stays in activeEffects until updateEffects, releaseEffect or
     * releaseAll returns it to its pool.
     */
    ParticleEffectPool.PooledEffect obtainExplosion(float x, float y) {
        ParticleEffectPool.PooledEffect effect = explosionPool.obtain();
        effect.Y(x,y);
        activeEffects.c(effect);
        return effect;
    }

    ParticleEffectPool.PooledEffect obtainFlame(float x, float y) {
        ParticleEffectPool.PooledEffect effect = flamePool.obtain();
        effect.Y(x,y);
        activeEffects.c(effect);
        return effect;
    }

    public void releaseAll(){
        // Every effect goes back to its pool before the list is cleared.
        for(int i=activeEffects.j-1; i>=0;i--){
            activeEffects.get(i).b0();
        }
        activeEffects.clear();
    }

    /**
     * The effect must come from one of these pools; any other ParticleEffect fails the cast with
     * ClassCastException.
     */
    public void releaseEffect(ParticleEffect effect){
        ParticleEffectPool.PooledEffect pooled = (ParticleEffectPool.PooledEffect) effect;
        pooled.b0();
        activeEffects.z(pooled,true);
    }

    void updateEffects(com.badlogic.gdx.graphics.g2d.a_2 batch, float time) {
        //Loop backwards so we can remove items
        for (int i = activeEffects.j - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = activeEffects.get(i);
            effect.n(batch, time);
            if (effect.z()) {
                effect.b0(); //Releases back to pool.
                activeEffects.x(i); //Remove from active effects.
            }
        }
    }
}
