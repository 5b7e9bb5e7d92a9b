/*
 * A plain scene2d actor that can be constructed only inside its package.
 */
package game;

import com.badlogic.gdx.scenes.scene2d.Actor;

public final class FadeOverlay extends Actor {
    FadeOverlay() {
    }
}
