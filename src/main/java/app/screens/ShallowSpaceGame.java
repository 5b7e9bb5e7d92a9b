/*
 * Runs the game at the top level. It queues assets in create() and shows a splash until they are
 * loaded. It then puts up the main menu and navigates with a stack of screens: pushScreen() keeps
 * the current screen and popScreen() restores it. Behind every screen it draws a smoke particle
 * backdrop on its own stage, which fades out once a screen is pushed. It also owns the menu and
 * level music, sound playback scaled by the effects volume, saved settings and level progress, and
 * a timer that triggers force field flashes.
 */
package app.screens;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import game.ForceField;
import game.GameScreen;

import java.util.Stack;

public class ShallowSpaceGame extends Game {

    /**
     * Set in create() and null before it, so getInstance() must not be called earlier.
     */
    private static ShallowSpaceGame instance;
    /**
     * Cached from the asset manager on first use and cleared in dispose().
     */
    private static TextureAtlas atlas;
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
    /**
     * Static so the screens can read loaded assets; dispose() replaces it with a new manager.
     */
    public static AssetManager assets = new AssetManager();
    private Stage stage;
    /**
     * Holds the screens beneath the current one, most recent on top; pushScreen() adds to it and
     * popScreen() restores from it.
     */
    Stack<Screen> screenStack = new Stack<Screen>();
    private SplashScreen splashScreen;
    private Music music;
    private Music viceMusic;
    private Preferences preferences;
    /**
     * Multiplier applied to every played sound, read from preferences in create() and changed by
     * the settings slider in the range 0 to 1.
     */
    private float sfxVolume;
    private int flashCycle;
    private SmokeBackground smokeBackground;

    public ShallowSpaceGame(EventLogger eventLogger) {
        this.eventLogger = eventLogger;
    }

    public static TextureAtlas getAtlas() {
        if (atlas == null) {
            // Throws if called before the atlas finishes loading, as AssetManager.get does for
            // assets that are not loaded.
            atlas = assets.get("atlas/main.atlas");
        }
        return atlas;
    }

    public static ShallowSpaceGame getInstance() {
        return instance;
    }

    public static void logEvent(String eventname) {
        Gdx.app.log("shallowspace", eventname);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Keeps the backdrop stage's viewport in step with the window, as the screens do with
        // theirs.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void create() {
        logEvent("create");
        // The instance is published before any screen is built, because screens call
        // getInstance().
        ShallowSpaceGame.instance = this;
        // Loading only queues the files; assets.update() in render() does the work frame by frame.
        loadAssets();
        // The splash stays current until render() sees loading finish and pushes the main menu.
        setScreen(splashScreen = new SplashScreen());

        new SpriteBatch();

        stage = new Stage();

        // Add smoke background
        smokeBackground = new SmokeBackground();
        stage.addActor(smokeBackground);

        // Uses the same 1920 by 1080 world as the screens, so the particle position (960, 540) is
        // its centre.
        stage.getViewport().setWorldSize(1920, 1080);

        music = Gdx.audio.newMusic(Gdx.files.internal("sound/music/spel.ogg"));
        music.play();
        music.setLooping(true);
        preferences = Gdx.app.getPreferences("shallowmain");
        scoreTracker = new ScoreTracker();

        // Saved volumes default to 1 when nothing is stored yet.
        sfxVolume = preferences.getFloat("sfxVolume", 1.0f);
        music.setVolume(preferences.getFloat("musicVolume", 1f));
    }

    @Override
    public void dispose() {
        music.dispose();
        // Writes out the volume changes, which the volume setters store without flushing.
        preferences.flush();
        assets.dispose();
        // A disposed manager takes no more loads, so a game created again in this process gets a
        // new one.
        assets = new AssetManager();
        if (atlas != null) {
            atlas = null;
        }

        super.dispose();
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Parity flips every 1024 units of TimeUtils.millis(). For example, 5120 gives 5 (odd, no flash) and
        // 6144 gives 6 (even). This class only ever sets flashForcefield to true, on each change
        // into the even phase, and never clears it.
        flashCycle = (int) (TimeUtils.millis() / 1024);
        boolean nowflash = flashCycle % 2 == 0;
        if (nowflash != flashing) {
            flashing = nowflash;
            if (nowflash) {
                ForceField.flashForcefield = true;
            }
        }

        // Render smoke as a backdrop
        stage.act();
        stage.draw();

        // The backdrop stage is drawn before super.render(), so it comes first in the frame.
        super.render();


        // Runs once, when assets.update() is true while the splash is still up. Nulling splashScreen
        // stops the menu from being pushed again.
        if (splashScreen != null && assets.update()) {
            splashScreen.disposeScreen();
            splashScreen = null;
            // The level music comes from the manager because it was queued with the other assets;
            // the menu music was opened directly in create().
            viceMusic = assets.get("sound/music/vice3.ogg", Music.class);
            viceMusic.setVolume(preferences.getFloat("musicVolume", 1f));

            pushScreen(new MainMenuScreen(this, null));
        }
    }

    public boolean isFlashing() {
        return flashing;
    }

    public float getMusicVolume() {
        return music.getVolume();
    }

    public float getSfxVolume() {
        return sfxVolume;
    }

    public boolean isTiltControl() {
        return preferences.getBoolean("tiltcontrol");
    }

    public void pauseMusic() {
        // viceMusic stays null until loading finishes, so it is checked before pausing; the menu
        // music then plays again.
        if (viceMusic != null) {
            viceMusic.pause();
        }
        music.play();
    }

    public long playSound(String name) {
        return playSound(name, 1.0f);
    }


    public long playSound(String name, float volume) {

        // Tries the .ogg name first and falls back to .wav when that is not loaded; for example,
        // "menuselect" resolves to sound/menuselect.ogg.
        String soundName = "sound/" + name + ".ogg";
        if (!assets.isLoaded(soundName)) {
            soundName = "sound/" + name + ".wav";
        }

        // The final volume is the settings multiplier times the per-call volume, for example 0.5 ×
        // 0.8 = 0.4. The returned id identifies this playing instance.
        long soundId = assets.get(soundName, Sound.class).play(sfxVolume * volume);
        Gdx.app.log("shallowspace", "playing sound:" + name);

        return soundId;
    }

    public void popScreen() {
        // Nothing happens on an empty stack, and the screen being left is not disposed here;
        // callers such as the settings close button dispose it themselves.
        if (screenStack.size() > 0) {
            setScreen(screenStack.pop());
        }
    }

    public void pushScreen(Screen screen) {
        Screen currentScreen = getScreen();

        if (currentScreen != null) {
            screenStack.push(currentScreen);
        }
        setScreen(screen);

        // Each push restarts a two-second fade to transparent on the backdrop; nothing here fades
        // it back in.
        smokeBackground.addAction(Actions.fadeOut(2.0f));
    }

    public void setMusicVolume(float volume) {
        music.setVolume(volume);
        viceMusic.setVolume(volume);
        // Stored without flushing; it is written out later, in dispose() or when setTiltControl()
        // flushes the same preferences.
        preferences.putFloat("musicVolume", volume);
    }

    public void setSfxVolume(float volume) {
        this.sfxVolume = volume;
        preferences.putFloat("sfxVolume", volume);
    }

    public void setTiltControl(boolean enabled) {
        preferences.putBoolean("tiltcontrol", enabled);
        // Flushed at once, unlike the volume settings.
        preferences.flush();
    }

    public void startLevel(int levelnumber) {
        GameScreen gameScreen = GameScreen.getInstance(levelnumber);
        pushScreen(gameScreen);
        // The menu music pauses and the level track loops while the level runs; pauseMusic()
        // switches back.
        music.pause();
        viceMusic.play();
        viceMusic.setLooping(true);
        // Paired with the level_end event that ScoreTracker.saveLevelScore() sends.
        eventLogger.logEvent("level_start", "level_name", Integer.toString(levelnumber));
    }


    protected void loadAssets() {

        FileHandle sounds = Gdx.files.internal("sound/");
        sounds.list();

        Gdx.app.log("shallow", "loading res:");
        assets.load("sound/menuselect.ogg", Sound.class);
        for (String fileName : soundFiles) {

            // Only .wav and .ogg entries are queued as sounds.
            if (fileName.endsWith(".wav") || fileName.endsWith(".ogg")) {
                Gdx.app.log("shallow", "loading file:" + fileName);
                assets.load(fileName, Sound.class);
                continue;
            }
        }

        // The atlas and the level music join the same queue; getAtlas() and the splash hand-off in
        // render() read them once they are loaded.
        assets.load("atlas/main.atlas", TextureAtlas.class);
        assets.load("sound/music/vice3.ogg", Music.class);

    }

    /**
     * Inner class, so level-end events go through the game's event logger; progress lives in a
     * separate scoredb preferences store.
     */
    public class ScoreTracker {
        Preferences preferences = Gdx.app.getPreferences("scoredb");

        int getNextLevel() {
            return preferences.getInteger("nextLevel", 1);
        }

        public void saveLevelScore(int level, int score) {
            int newNextLevel = level + 1;
            // Progress only moves forward: finishing level 2 with nextLevel 4 keeps 4, while
            // finishing level 4 raises it to 5.
            if (newNextLevel > getNextLevel()) {
                preferences.putInteger("nextLevel", newNextLevel);
            }
            // The score is overwritten on each save and keyed by level, for example levelscore_3.
            preferences.putInteger("levelscore_" + level, score);

            preferences.flush();

            eventLogger.logEvent("level_end", "level_name", Integer.toString(level));
        }
    }

    class SmokeBackground extends Actor {
        private ParticleEffect particles = new ParticleEffect();

        public SmokeBackground() {
            particles.load(Gdx.files.internal("particles/smoke_moving.p"), Gdx.files.internal("img"));
            // Centre of the 1920 by 1080 backdrop world.
            particles.setPosition(960, 540);
            particles.start();
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Particles advance only while rendering is continuous.
            if (Gdx.graphics.isContinuousRendering()) {
                particles.update(delta);
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            batch.setColor(1.0f, 1.0f, 1.0f, 0.001f);
            batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

            for (Sprite sprite : particles.getEmitters().first().getSprites()) {
                sprite.setAlpha(0.001f);
            }

            particles.draw(batch);
        }


    }
}
