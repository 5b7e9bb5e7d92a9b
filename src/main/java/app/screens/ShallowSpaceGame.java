package app.screens;

import b.a.a.o;
import b.a.a.p;
import b.a.a.w.a.h;

import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.o0;

import game.ForceField;
import game.GameScreen;

import java.util.Stack;

/**
 * Root of the game. It holds a static instance and atlas, a stack of screens for push and pop
 * navigation, a stage drawing the smoke backdrop, the music and the preferences.
 */
public class ShallowSpaceGame extends b.a.a.f {

    private static ShallowSpaceGame instance;
    private static m atlas;
    boolean flashing = false;
    private final String[] soundFiles = new String[]{
            "sound/forcefield.ogg",
            "sound/shipfire.ogg",
            "sound/shipexplode.ogg",
            "sound/shipimpact.ogg",
            "sound/shipfire2.ogg",
            "sound/rocketexpl.ogg",
            "sound/cannonfire.ogg",
            "sound/cannonexpl.ogg",
            "sound/menuselect.ogg",
            "sound/Powerup2.ogg"
    };
    private final EventLogger eventLogger;
    public ScoreTracker scoreTracker;
    public static b.a.a.q.e_2 assets = new b.a.a.q.e_2();
    private h stage;
    Stack<p> screenStack = new Stack<p>();
    private SplashScreen splashScreen;
    private b.a.a.r.a_2 music;
    private b.a.a.r.a_2 viceMusic;
    private o preferences;
    private float sfxVolume;
    private int frameCounter;
    private SmokeBackground smokeBackground;

    public ShallowSpaceGame(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public static m getAtlas() {
        if (atlas == null) {
            // Cached after the first lookup. dispose() clears the cache, so the next lookup goes
            // back to the asset manager.
            atlas = (m) assets.A("atlas/main.atlas");
        }
        return atlas;
    }

    public static ShallowSpaceGame getInstance() {
        return instance;
    }

    public static void logEvent(String eventname) {
        b.a.a.g.a.i("shallowspace", eventname);
    }

    @Override
    public void c(int width, int height) {
        super.c(width, height);
        stage.p0().n(width, height, true);
    }

    @Override
    public void d() {
        logEvent("create");
        // Set before any screen is built, because screens reach the game through getInstance().
        ShallowSpaceGame.instance = this;
        loadAssets();
        // The splash stays current until e() sees loading finish and pushes the main menu.
        g(splashScreen = new SplashScreen());

        o0.a();
        new l();

        stage = new h();

        // Add smoke background
        smokeBackground = new SmokeBackground();
        stage.T(smokeBackground);

        stage.p0().l(1920, 1080);

        music = b.a.a.g.c.b(b.a.a.g.e.b("sound/music/spel.ogg"));
        music.I();
        music.h(true);
        preferences = b.a.a.g.a.k("shallowmain");
        scoreTracker = new ScoreTracker();

        // Both volumes default to 1.0 when nothing is stored.
        sfxVolume = preferences.a("sfxVolume", 1.0f);
        music.G(preferences.a("musicVolume", 1f));
    }

    @Override
    public void dispose() {
        music.dispose();
        preferences.flush();
        assets.dispose();
        if (atlas != null) {
            atlas = null;
        }

        super.dispose();
    }

    @Override
    public void e() {
        b.a.a.g.f.glClearColor(0, 0, 0, 1);
        b.a.a.g.f.glClear(16384);

        // Parity flips every 1024 units of o0.a(). For example, 5120 gives 5 (odd, no flash) and
        // 6144 gives 6 (even). This class only ever sets flashForcefield to true, on each change
        // into the even phase, and never clears it.
        frameCounter = (int) (o0.a() / 1024);
        boolean nowflash = frameCounter % 2 == 0;
        if (nowflash != flashing) {
            flashing = nowflash;
            if (nowflash) {
                ForceField.flashForcefield = true;
            }
        }

        // Render smoke as a backdrop
        stage.R();
        stage.d0();

        // The backdrop stage is drawn before super.e(), so it comes first in the frame.
        super.e();


        // Runs once, when assets.h0() is true while the splash is still up. Nulling splashScreen
        // stops the menu from being pushed again.
        if (splashScreen != null && assets.h0()) {
            splashScreen.disposeScreen();
            splashScreen = null;
            viceMusic = assets.D("sound/music/vice3.ogg", b.a.a.r.a_2.class);
            viceMusic.G(preferences.a("musicVolume", 1f));

            pushScreen(new MainMenuScreen(this, null));
        }
    }

    public boolean isFlashing() {
        return flashing;
    }

    public float getMusicVolume() {
        return music.K();
    }

    public float getSfxVolume() {
        return sfxVolume;
    }

    public boolean isTiltControl() {
        return preferences.b("tiltcontrol");
    }

    public void pauseMusic() {
        if (viceMusic != null) {
            viceMusic.j();
        }
        music.I();
    }

    public long playSound(String s) {
        return playSound(s, 1.0f);
    }


    /**
     * Tries the .ogg name first and falls back to .wav with the same base; "menuselect" becomes
     * "sound/menuselect.ogg". The volume is sfxVolume times volume, for example 0.8 × 0.5 = 0.4.
     */
    public long playSound(String s, float volume) {

        String soundName = "sound/" + s + ".ogg";
        if (!assets.Y(soundName)) {
            soundName = "sound/" + s + ".wav";
        }

        long soundId = assets.D(soundName, b.a.a.r.b_2.class).x(sfxVolume * volume);
        b.a.a.g.a.i("shallowspace", "playing sound:" + s);

        return soundId;
    }

    /**
     * Does nothing on an empty stack, so the current screen stays. The screen being left is not
     * disposed here.
     */
    public void popScreen() {
        if (screenStack.size() > 0) {
            g(screenStack.pop());
        }
    }

    /**
     * The current screen is saved first so popScreen can restore it. When there is no current
     * screen, nothing is pushed.
     */
    public void pushScreen(p screen) {
        p currentScreen = f();

        if (currentScreen != null) {
            screenStack.push(currentScreen);
        }
        g(screen);

        smokeBackground.addAction(b.a.a.w.a.j.a_2.h(2.0f));
    }

    public void setMusicVolume(float volume) {
        music.G(volume);
        viceMusic.G(volume);
        preferences.f("musicVolume", volume);
    }

    public void setSfxVolume(float volume) {
        this.sfxVolume = volume;
        preferences.f("sfxVolume", volume);
    }

    public void setTiltControl(boolean b) {
        preferences.d("tiltcontrol", b);
        preferences.flush();
    }

    public void startLevel(int levelnumber) {
        GameScreen gameScreen = GameScreen.getInstance(levelnumber);
        pushScreen(gameScreen);
        music.j();
        viceMusic.I();
        viceMusic.h(true);
        eventLogger.logEvent("level_start", "level_name", Integer.toString(levelnumber));
    }


    protected void loadAssets() {

        b.a.a.t.a_2 sounds = b.a.a.g.e.b("sound/");
        sounds.g();

        b.a.a.g.a.i("shallow", "loading res:");
        assets.Z("sound/menuselect.ogg", b.a.a.r.b_2.class);
        for (String fileName : soundFiles) {

            if (fileName.endsWith(".wav") || fileName.endsWith(".ogg")) {
                b.a.a.g.a.i("shallow", "loading file:" + fileName);
                assets.Z(fileName, b.a.a.r.b_2.class);
                continue;
            }
        }

        assets.Z("atlas/main.atlas", m.class);
        assets.Z("sound/music/vice3.ogg", b.a.a.r.a_2.class);

    }

    /**
     * Progress lives in its own "scoredb" preferences. The next level defaults to 1.
     */
    public class ScoreTracker {
        o preferences = b.a.a.g.a.k("scoredb");

        int getNextLevel() {
            return preferences.e("nextLevel", 1);
        }

        /**
         * The next level only ever grows. Finishing level 2 while it is 5 leaves it at 5, and
         * finishing level 5 raises it to 6. The level score is overwritten on every call.
         */
        public void saveLevelScore(int i, int score) {
            int newNextLevel = i + 1;
            if (newNextLevel > getNextLevel()) {
                preferences.c("nextLevel", newNextLevel);
            }
            preferences.c("levelscore_" + i, score);

            preferences.flush();

            eventLogger.logEvent("level_end", "level_name", Integer.toString(i));
        }
    }

    class SmokeBackground extends b.a.a.w.a.b_2 {
        private com.badlogic.gdx.graphics.g2d.e_2 particles = new com.badlogic.gdx.graphics.g2d.e_2();

        public SmokeBackground() {
            particles.A(b.a.a.g.e.b("particles/smoke_moving.p"), b.a.a.g.e.b("img"));
            // Centred on the 1920 by 1080 layout.
            particles.Y(960, 540);
            particles.Z();
        }

        @Override
        public void act(float delta) {

            if (b.a.a.g.b.h()) {
                particles.a0(delta);
            }
        }

        @Override
        public void draw(com.badlogic.gdx.graphics.g2d.a_2 batch, float parentAlpha) {
            batch.o(1.0f, 1.0f, 1.0f, 0.001f);
            batch.P(770, 771);

            for (k sprite : ((com.badlogic.gdx.graphics.g2d.g) particles.r().r()).h()) {
                sprite.z(0.001f);
            }

            particles.i(batch);
        }


    }
}
