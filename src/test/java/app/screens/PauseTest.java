/*
 * Tests PauseMenuScreen over a running level. Each test pushes a new main menu, starts level 1,
 * renders two frames and opens the pause menu through the game's pause button. Afterwards any
 * pause menu still open is resumed, so later tests find a running level. Menu buttons are picked
 * by child index in the pause menu's root table: 0 main menu, 1 restart, 2 settings, 3 continue.
 */
package app.screens;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import game.GameScreen;
import game.Position;
import game.Spaceship;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class PauseTest {
    private ShallowSpaceGame game;
    private MainMenuScreen menu;
    private GameScreen gs;
    private Position start;
    private Spaceship ship;
    private PauseMenuScreen pm;

    @Before
    public void pauseLevel() {
        game = Headless.game();
        game.pushScreen(menu = new MainMenuScreen(game, null));
        game.startLevel(1);
        gs = GameScreen.instance;
        ship = gs.ship;
        start = ship.position.clone();
        // Two frames let the level scroll before pausing; the restart test relies on the offset
        // already being below 0.
        gs.render(0.1f);
        gs.render(0.1f);
        click(GameScreen.getPauseButton(gs));
        pm = gs.getPauseMenu();
        assertNotNull(pm);
    }

    @After
    public void closePause() {
        if (gs.getPauseMenu() != null) GameScreen.resumeFromPause(gs);
    }

    // Calls the game's own ClickListener, added after the Button's, which on a tap has already
    // handled the release.
    private static void click(Actor a) {
        InputEvent e = new InputEvent();
        e.setTarget(a);
        e.handle();
        ((ClickListener) a.getListeners().peek()).clicked(e, 0, 0);
    }

    private void choose(int button) {
        click(pm.getRootTable().getChild(button));
    }

    @Test
    public void pausedLevelStaysFrozenUntilContinue() {
        // Snapshot taken while paused; two more frames must leave position and scroll unchanged.
        float x = ship.position.posX, y = ship.position.posY, scroll = gs.getScrollOffset();
        gs.render(0.1f);
        gs.render(0.1f);
        assertEquals(x, ship.position.posX, 0);
        assertEquals(y, ship.position.posY, 0);
        assertEquals(scroll, gs.getScrollOffset(), 0);
        choose(3);
        // The first frame after continue closes the menu, and only the next frame scrolls again.
        gs.render(0.1f);
        assertNull(gs.getPauseMenu());
        gs.render(0.1f);
        assertTrue(gs.getScrollOffset() < scroll);
    }

    @Test
    public void restartClosesMenuAndReloadsLevel() {
        Label score = (Label) GameScreen.getStage(gs).getActors().get(2);
        // The score label shows three zero-padded digits, so 40 reads "040".
        gs.addScore(40);
        assertEquals("040", score.getText().toString());
        assertTrue(gs.getScrollOffset() < 0);
        // Restart builds a new ship at the start position, resets scroll to 0 and the score to
        // "000".
        choose(1);
        assertNull(gs.getPauseMenu());
        assertEquals("000", score.getText().toString());
        assertNotSame(ship, gs.ship);
        assertEquals(start.posX, gs.ship.position.posX, 0);
        assertEquals(start.posY, gs.ship.position.posY, 0);
        assertEquals(0, gs.getScrollOffset(), 0);
    }

    @Test
    public void settingsCloseReturnsToOpenPauseMenu() {
        // Settings opened from the pause menu close back to the game screen, with the same pause
        // menu instance still open.
        choose(2);
        SettingsScreen s = (SettingsScreen) game.getScreen();
        s.stage.getActors().get(2).fire(new ChangeEvent());
        assertSame(gs, game.getScreen());
        assertSame(pm, gs.getPauseMenu());
    }

    @Test
    public void menuClosesPauseAndReturnsToMainMenu() {
        choose(0);
        assertNull(gs.getPauseMenu());
        assertSame(menu, game.getScreen());
    }
}
