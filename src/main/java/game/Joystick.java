package game;

import app.screens.ShallowSpaceGame;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Touchpad;
import com.badlogic.gdx.utils.Pools;

public class Joystick extends Touchpad {
    static Joystick instance;

    public Joystick(float deadzoneRadius, TouchpadStyle style){
        super(deadzoneRadius,style);
        addListener(new b.a.a.w.a.g() {
            @Override
            public boolean touchDown(b.a.a.w.a.f event, float x, float y, int pointer, int button) {
                // Claims the touch so that the matching touchUp also reaches this listener.
                return true;
            }

            @Override
            public void touchUp(b.a.a.w.a.f event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The pad hides itself after each release; simulateTouch shows it again.
                setVisible(false);
            }
        });
    }

    /**
     * Null until create has run.
     */
    public static Joystick getInstance(){
        return instance;
    }

    /**
     * Builds the single shared instance once; later calls return it and ignore any new
     * scaleFactor.
     */
    public static Joystick create(float scaleFactor){
        if(instance!=null)
            return instance;
        TextureAtlas atlas = ShallowSpaceGame.getAtlas();
        b.a.a.w.a.k.n joystickBackground = new b.a.a.w.a.k.n(atlas.findRegion("joybackground"));
        b.a.a.w.a.k.n joystickKnob = new b.a.a.w.a.k.n(atlas.findRegion("joyknob"));
        TouchpadStyle style = new TouchpadStyle(joystickBackground,joystickKnob);

        // 50 is the deadzone radius handed to Touchpad.
        instance = new Joystick(50, style);
        // Width and height get the same factor, so the aspect ratio is kept.
        float scale = b.a.a.g.b.f()*2* scaleFactor;
        instance.setHeight(instance.getHeight()*scale);
        instance.setWidth(instance.getWidth()*scale);
        instance.setVisible(false);
        instance.setColor(1f,1f,1f,0.5f);
        return instance;
    }

    /**
     * Fires a pooled touch-down event at the pad, then makes it visible.
     */
    public void simulateTouch(){
        b.a.a.w.a.f event = Pools.obtain(b.a.a.w.a.f.class);
        event.H(b.a.a.w.a.f.a_2.touchDown);
        event.z(0);
        fire(event);
        setVisible(true);
    }
}
