/*
 * Launches AndroidLauncher under Robolectric through create, start and resume. It then checks that
 * the activity becomes Gdx.app with a ShallowSpaceGame listener, that it keeps the screen on and
 * sets the expected system UI visibility flags, and that analytics events reach Firebase. Events
 * are read from Robolectric's ShadowLog under the FirebaseAnalytics tag after saving a score
 * through a new ScoreTracker of the running game.
 */
package belnevan.shallowspace.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import app.screens.ShallowSpaceGame;

import com.badlogic.gdx.Gdx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    @Test
    public void launchStartsTheGameKeepsTheScreenOnAndSendsEventsToFirebase() {
        AndroidLauncher activity = Robolectric.buildActivity(AndroidLauncher.class).create().start().resume().get();

        assertSame(activity, Gdx.app);
        assertTrue(Gdx.app.getApplicationListener() instanceof ShallowSpaceGame);
        // A bitmask check, because the window may carry other flags besides keep-screen-on.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(4098, activity.getWindow().getDecorView().getSystemUiVisibility());

        ShallowSpaceGame game = (ShallowSpaceGame) Gdx.app.getApplicationListener();
        // ScoreTracker is an inner class, so it needs the game instance to be created.
        game.new ScoreTracker().saveLevelScore(2, 150);
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.equals("level_end level_name=2")));
    }
}
