package app.screens;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoadingTest {
    @Test
    public void loadingEndsInTheMainMenuOverTheSplash() {
        ShallowSpaceGame game = Headless.game();

        assertTrue(game.getScreen() instanceof MainMenuScreen);
        assertTrue(game.screenStack.peek() instanceof SplashScreen);
        assertTrue(ShallowSpaceGame.assets.isLoaded("atlas/main.atlas"));
        assertNull(ShallowSpaceGame.getAtlas().findRegion("nothing"));
        assertSame(game, ShallowSpaceGame.getInstance());
    }
}
