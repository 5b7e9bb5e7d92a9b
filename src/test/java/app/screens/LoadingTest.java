/*
 * Checks the startup path on the shared game: after dispose and create, a SplashScreen shows
 * first, rendering swaps in MainMenuScreen while the splash stays beneath it on the screen stack,
 * and the music, sound and atlas assets end up loaded, with getAtlas returning the managed atlas.
 */
package app.screens;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import org.junit.Test;

public class LoadingTest {
    @Test
    public void loadingShowsTheSplashThenPushesTheMainMenuOverIt() {
        ShallowSpaceGame game = Headless.game();
        // as on a relaunch in the same process
        game.dispose();
        game.create();
        Screen splash = game.getScreen();
        assertTrue(splash instanceof SplashScreen);

        // The 1000-frame cap makes a stalled loader fail the assertions below instead of hanging
        // the run.
        for (int i = 0; i < 1000 && game.getScreen() == splash; i++) {
            game.render();
        }
        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertSame(splash, game.screenStack.peek());
        assertTrue(ShallowSpaceGame.assets.isLoaded("sound/music/vice3.ogg"));
        assertTrue(ShallowSpaceGame.assets.isLoaded("sound/Powerup2.ogg"));
        assertSame(ShallowSpaceGame.assets.get("atlas/main.atlas", TextureAtlas.class), ShallowSpaceGame.getAtlas());
    }
}
