/*
 * On-screen touchpad kept as a single shared instance: create builds it once from atlas images,
 * scales it to screen density, and leaves it hidden and half transparent. simulateTouch fires a
 * synthetic touch-down and shows it, and lifting the touch hides it again.
 */
package game;

import app.screens.ShallowSpaceGame;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Joystick extends Touchpad {
    static Joystick instance;

    public Joystick(float deadzoneRadius, TouchpadStyle style){
        super(deadzoneRadius,style);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                setVisible(false);
            }
        });
    }

    public static Joystick getInstance(){
        return instance;
    }

    public static Joystick create(float scaleFactor){
        // Later calls return the existing joystick unchanged and ignore their scaleFactor.
        if(instance!=null)
            return instance;
        TextureAtlas atlas = ShallowSpaceGame.getAtlas();
        TextureRegionDrawable joystickBackground = new TextureRegionDrawable(atlas.findRegion("joybackground"));
        TextureRegionDrawable joystickKnob = new TextureRegionDrawable(atlas.findRegion("joyknob"));
        TouchpadStyle style = new TouchpadStyle(joystickBackground,joystickKnob);

        instance = new Joystick(50, style);
        // For example, density 1.5 and scaleFactor 1 give a scale of 3, tripling width and height.
        float scale = Gdx.graphics.getDensity()*2* scaleFactor;
        instance.setHeight(instance.getHeight()*scale);
        instance.setWidth(instance.getWidth()*scale);
        instance.setVisible(false);
        instance.setColor(1f,1f,1f,0.5f);
        return instance;
    }

    public void simulateTouch(){
        InputEvent event = Pools.obtain(InputEvent.class);
        event.setType(InputEvent.Type.touchDown);
        event.setButton(0);
        fire(event);
        setVisible(true);
    }
}
