/*
 * Builds one ShallowSpaceGame per test JVM on libGDX's headless backend and shares it across every
 * test class. GL20 is replaced by a Mockito mock whose shader and program calls succeed, so
 * rendering code runs without a GPU. The game's event callback appends "event key=value" strings
 * to the static events list, which tests read from the end. Both preference stores are wiped
 * first, and the game is rendered until its screen is a MainMenuScreen, so callers start from a
 * loaded menu.
 */
package app.screens;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;

import org.mockito.stubbing.Answer;

/** The one game of the test run, on libGDX's headless backend with a mocked GL20. */
public final class Headless {
    public static final List<String> events = new ArrayList<>();
    private static ShallowSpaceGame game;

    /** Creates the game once, on empty preferences, and renders until the main menu shows. */
    public static synchronized ShallowSpaceGame game() {
        if (game == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            // A negative value keeps the headless backend from rendering on its own timer, so
            // frames advance only through explicit render calls.
            config.updatesPerSecond = -1;
            config.preferencesDirectory = ".prefs/shallowspace-tests/";
            // The backend's listener is an empty adapter, so the backend never drives the game;
            // the game is created, resized and rendered by hand below.
            new HeadlessApplication(new ApplicationAdapter() {}, config);
            GL20 gl = mock(GL20.class);
            // A shared counter hands each created shader and program a fresh, increasing handle
            // starting at 1, so none is 0 and no two collide.
            int[] ids = {0};
            when(gl.glCreateShader(anyInt())).thenAnswer(i -> ++ids[0]);
            when(gl.glCreateProgram()).thenAnswer(i -> ++ids[0]);
            // Answers status queries by writing into the caller's buffer: compile and link status
            // report 1, and any other queried parameter reports 0.
            Answer<Void> status = i -> {
                int name = i.getArgument(1);
                ((IntBuffer) i.getArgument(2)).put(0,
                        name == GL20.GL_COMPILE_STATUS || name == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            };
            doAnswer(status).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
            doAnswer(status).when(gl).glGetProgramiv(anyInt(), anyInt(), any());
            Gdx.gl = Gdx.gl20 = gl;
            // Clearing and flushing both stores removes saved progress and settings from earlier
            // runs, so level 1 is the only unlocked level at start.
            Gdx.app.getPreferences("scoredb").clear();
            Gdx.app.getPreferences("scoredb").flush();
            Gdx.app.getPreferences("shallowmain").clear();
            Gdx.app.getPreferences("shallowmain").flush();
            game = new ShallowSpaceGame((event, key, value) -> events.add(event + " " + key + "=" + value));
            game.create();
            game.resize(1920, 1080);
            // Stops as soon as the menu is showing; after 1000 frames the game is returned even if
            // some other screen is still up.
            for (int i = 0; i < 1000 && !(game.getScreen() instanceof MainMenuScreen); i++) {
                game.render();
            }
        }
        return game;
    }
}
