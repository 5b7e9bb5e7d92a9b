/*
 * Tests MainMenuScreen, the score tracker, sound playback and SettingsScreen on the shared
 * headless game. Before each test the scoredb store is wiped and a new menu is pushed, so level 1
 * is the only playable level. Sounds are injected into the game's AssetManager as Mockito mocks,
 * so play calls and volumes can be verified without audio hardware.
 */
package app.screens;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.utils.Array;
import game.GameScreen;
import java.lang.reflect.Method;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    private ShallowSpaceGame game;
    private Preferences scores;
    private MainMenuScreen menu;

    @Before
    public void freshMenu() {
        game = Headless.game();
        scores = Gdx.app.getPreferences("scoredb");
        scores.clear();
        scores.flush();
        menu = new MainMenuScreen(game, null);
        game.pushScreen(menu);
    }

    /**
     * Checks all six level buttons: those above next are disabled and white at half alpha, the
     * next one is yellow, and earlier ones are opaque white. For next = 3, buttons 1 and 2 are
     * white, 3 is yellow, and 4 to 6 are disabled at alpha 0.5.
     */
    private void assertLevels(int next) {
        for (int i = 1; i <= 6; i++) {
            Button b = menu.levelButtons.get(i - 1);
            assertEquals(i > next, b.isDisabled());
            assertEquals(i == next ? Color.YELLOW : new Color(1, 1, 1, i > next ? 0.5f : 1), b.getColor());
        }
    }

    // AssetManager.addAsset is protected in libGDX 1.12.1.
    private static void addSound(String name, Sound sound) throws Exception {
        // Registers a ready-made object under a path, so later get and isLoaded calls find it
        // without a file on disk.
        Method add = AssetManager.class.getDeclaredMethod("addAsset", String.class, Class.class, Object.class);
        add.setAccessible(true);
        add.invoke(ShallowSpaceGame.assets, name, Sound.class, sound);
    }

    @Test
    public void choosingLevelPlaysSelectFadesAndStartsIt() throws Exception {
        assertLevels(1);
        Sound select = mock(Sound.class);
        addSound("sound/menuselect.ogg", select);
        // Firing a ChangeEvent runs the button's ChangeListener the way a tap would.
        menu.levelButtons.get(0).fire(new ChangeEvent());
        verify(select).play(game.getSfxVolume());
        // After one 0.5 s frame the menu is still current but its root table has begun fading;
        // four more frames, 2.5 s in all, reach the level.
        menu.render(0.5f);
        assertSame(menu, game.getScreen());
        assertTrue(menu.getRootTable().getColor().a < 1);
        for (int i = 0; i < 4; i++) menu.render(0.5f);
        assertSame(GameScreen.instance, game.getScreen());
        assertEquals(1, GameScreen.instance.getLevel());
        assertEquals("level_start level_name=1", Headless.events.get(Headless.events.size() - 1));
    }

    @Test
    public void menuShowsStoredProgressAgain() {
        // Saving through the tracker does not refresh the buttons: button 2 stays disabled until
        // show() reads the stored progress again.
        game.scoreTracker.saveLevelScore(2, 300);
        assertTrue(menu.levelButtons.get(1).isDisabled());
        menu.show();
        assertLevels(3);
        assertEquals(3, scores.getInteger("nextLevel"));
        assertEquals(300, scores.getInteger("levelscore_2"));
    }

    @Test
    public void nextLevelOnlyGrowsAndScoresAreOverwritten() {
        int logged = Headless.events.size();
        // nextLevel becomes the highest finished level plus one, so finishing 5 gives 6, and
        // finishing 2 later does not lower it. The level 2 score is replaced by the later 50
        // rather than keeping the higher 300. Every save logs its own level_end event.
        game.scoreTracker.saveLevelScore(5, 100);
        game.scoreTracker.saveLevelScore(2, 300);
        game.scoreTracker.saveLevelScore(2, 50);
        assertEquals(6, game.scoreTracker.getNextLevel());
        assertEquals(100, scores.getInteger("levelscore_5"));
        assertEquals(50, scores.getInteger("levelscore_2"));
        assertEquals(Arrays.asList("level_end level_name=5", "level_end level_name=2", "level_end level_name=2"),
                Headless.events.subList(logged, logged + 3));
    }

    @Test
    public void playSoundPrefersOggThenWavAtScaledVolume() throws Exception {
        // The mocked .wav is never played because an .ogg is chosen first when one is present.
        Sound unused = mock(Sound.class);
        addSound("sound/shipfire.wav", unused);
        game.playSound("shipfire");
        verifyNoInteractions(unused);
        Sound beep = mock(Sound.class);
        when(beep.play(anyFloat())).thenReturn(7L);
        // testbeep exists only as a .wav, so playSound falls back to it, returns the sound id 7
        // from play, and passes 0.5 times the sfx volume.
        addSound("sound/testbeep.wav", beep);
        assertEquals(7L, game.playSound("testbeep", 0.5f));
        verify(beep).play(0.5f * game.getSfxVolume());
    }

    @Test
    public void settingsStoreVolumesAndTiltThenCloseToMenu() {
        // Actor 1 of the menu stage opens the settings screen.
        menu.stage.getActors().get(1).fire(new ChangeEvent());
        SettingsScreen s = (SettingsScreen) game.getScreen();
        // The background has to be the stage's first actor so that it draws behind the controls.
        assertSame(s.background, s.stage.getActors().first());
        Array<Actor> rows = s.getRootTable().getChildren();
        Preferences main = Gdx.app.getPreferences("shallowmain");
        float sfx = game.getSfxVolume();
        ((Slider) rows.get(2)).setValue(0.3f);
        ((Slider) rows.get(4)).setValue(0.4f);
        assertEquals(0.3f, main.getFloat("musicVolume"), 1e-4f);
        assertEquals(0.4f, main.getFloat("sfxVolume"), 1e-4f);
        assertEquals(0.4f, game.getSfxVolume(), 1e-4f);
        game.setSfxVolume(sfx);
        CheckBox tilt = (CheckBox) rows.get(6);
        boolean on = game.isTiltControl();
        // Toggling twice leaves the tilt setting as it was found, for later tests.
        tilt.toggle();
        assertEquals(!on, game.isTiltControl());
        assertEquals(!on, main.getBoolean("tiltcontrol"));
        tilt.toggle();
        // Actor 2 closes settings, which returns to the menu and disposes of the settings stage
        // and the skin's atlas textures.
        s.stage.getActors().get(2).fire(new ChangeEvent());
        assertSame(menu, game.getScreen());
        assertEquals(0, s.stage.getActors().size);
        assertEquals(0, s.skin.getAtlas().getTextures().size);
    }
}
