package belnevan.shallowspace.desktop;

import app.screens.EventLogger;
import app.screens.ShallowSpaceGame;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/**
 * Desktop start that stands in for the Android phone: the real game in an LWJGL3 window, with
 * its events written to the log instead of Firebase.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Shallow Space");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new ShallowSpaceGame(new EventLogger() {
            @Override
            public void logEvent(String event, String param, String value) {
                Gdx.app.log("event", event + " " + param + "=" + value);
            }
        }), config);
    }
}
