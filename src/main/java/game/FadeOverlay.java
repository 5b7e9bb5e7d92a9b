package game;

/**
 * GameScreen uses its colour as the world batch tint.
 */
public final class FadeOverlay extends com.badlogic.gdx.scenes.scene2d.Actor {
    FadeOverlay() {
    }
}
