/*
 * Runs a side-scrolling level in a 1920x1080 virtual space. Each frame, render advances the
 * horizontal scroll, runs gameplay while Playing, and then draws the world, the stage and the HUD.
 * Companion.create builds one shared instance, reuses it for every level, and sets the static
 * currentLevel and smoke effects that game objects and drawing read. When the ship passes the
 * level width, the state becomes Endlevel: the ship's actor glides to the centre and a score table
 * is shown. A pause menu, while open, stops continuous rendering, and the world is drawn frozen
 * beneath it until continue is requested.
 */
package game;

import app.screens.BaseScreen;
import app.screens.PauseMenuScreen;
import app.screens.SettingsScreen;
import app.screens.ShallowSpaceGame;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;


public final class GameScreen extends BaseScreen {

    /**
     * The single screen that Companion.create builds on first use and reuses for every later
     * level.
     */
    public static GameScreen instance;
    /**
     * Static so that findCollision, addObstacle and the game objects reach the same level; each
     * loadLevel replaces it.
     */
    public static LevelManager currentLevel;

    /**
     * Both smoke effects are replaced and disposed as a pair in Companion.create.
     */
    private static ParticleEffect smokeEffect;
    private static ParticleEffect startSmokeEffect;
    public static final Companion companion = new Companion();

    public Spaceship ship;
    /**
     * Running total of seconds, summed from each render delta, including paused frames.
     */
    private static float time;
    /**
     * World x of the screen's left edge, in virtual units. It grows 75 per second in render and
     * jumps ahead when the ship passes screen x 1420; getScrollOffset returns its negation.
     */
    private float scrollX;
    private Viewport viewport;
    private PauseMenuScreen pauseMenu;
    private PauseMenuScreen.PauseActionListener pauseListener;
    private GameState state;
    private Table levelCompleteTable;
    /**
     * Never added to the stage. drawWorld acts it by hand and tints the world batch with its
     * colour, so fading its alpha from 0 to 1 fades the world in.
     */
    private Actor fadeOverlay;
    private final BatchDrawer view;
    private ParticleEffects particleEffects;
    private Color textColor;
    private final GaugeBar fuelBar;
    private final GaugeBar powerBar;
    private ShapeRenderer shapeRenderer;
    /**
     * Used both for the levels/level<n>.svg path and as the key under which the score is saved.
     */
    private int level;
    private final Joystick joystick;
    private Button pauseButton;
    private final EventListener pauseClickListener;
    private final Label scoreLabel;
    private int score;
    /**
     * Physical width in pixels from the last resize, used by touchUp to tell the two halves apart.
     */
    private int screenWidth;

    /**
     * Playing runs updateGameplay each frame; Endlevel only animates the ship's actor while the
     * scene keeps drawing.
     */
    public enum GameState {
        Playing,
        Endlevel,
    }

    /**
     * Placed after the stage in the multiplexer set up by show, so it sees only input events the
     * stage left unhandled.
     */
    public final class GameInputProcessor extends InputAdapter {

        @Override
        public boolean keyDown(int keycode) {
            switch (keycode) {
                // arrow keys
                case Input.Keys.UP:
                case Input.Keys.DOWN:
                case Input.Keys.LEFT:
                case Input.Keys.RIGHT:
                    // keysDown is indexed by the raw libGDX keycode, so its length must exceed
                    // every arrow keycode.
                    GameScreen.this.ship.keysDown[keycode] = true;
                    return true;
                case Input.Keys.SPACE:
                    GameScreen.this.ship.fireMissile();
                    return true;
                case Input.Keys.Q:
                    // Adds 10 health with no upper limit, then breaks out to return false, so the
                    // key counts as unhandled.
                    GameScreen.this.ship.health += 10;
                    break;
            }
            return false;
        }

        @Override
        public boolean touchDown(int x, int y, int pointer, int button) {
            // This splits on half of viewport.getScreenWidth(), not screenWidth as touch-up does.
            if (x > (GameScreen.this.viewport.getScreenWidth())/2) {
                GameScreen.this.ship.fireMissile();
            }  else {
                // Left half: place the joystick under the finger
                Vector3 touchpos = new Vector3(x, y, 0);
                // Converts the touch from screen pixels, with y pointing down, into stage
                // coordinates, with y pointing up.
                GameScreen.this.stage.getCamera().unproject(touchpos);
                // Offsets by half the joystick's size so that its centre lands under the finger.
                GameScreen.this.joystick.setPosition(touchpos.x - (GameScreen.this.joystick.getWidth() / 2), touchpos.y - (GameScreen.this.joystick.getHeight() / 2));

                GameScreen.this.joystick.simulateTouch();
            }
            return true;
        }

        @Override
        public boolean touchDragged(int x, int y, int pointer) {
            // Claims every drag without acting on it.
            return true;
        }

        @Override
        public boolean touchUp(int x, int y, int pointer, int button) {
            // Releasing a fire touch on the right half leaves the movement keys as they are.
            if (x > GameScreen.this.screenWidth / 2) {
                return true;

            }
            // Any release on the left half clears every entry, including arrow keys still held on
            // a keyboard.
            for (int c = 0; c < GameScreen.this.ship.keysDown.length; c++) {
                GameScreen.this.ship.keysDown[c] = false;
            }
            return true;
        }

        @Override
        public boolean keyUp(int keycode) {
            switch (keycode) {
                // arrow keys
                case Input.Keys.UP:
                case Input.Keys.DOWN:
                case Input.Keys.LEFT:
                case Input.Keys.RIGHT:
                    GameScreen.this.ship.keysDown[keycode] = false;
                    return true;
                default:
                    return false;
            }
        }
    }


    /**
     * A horizontal gauge laid out in the 1920x1080 virtual space; its constants are design sizes
     * scaled by 2.7.
     */
    public static final class GaugeBar {

        public static final Companion companion = new Companion();

        /**
         * These work out to a margin of 189, a bar length of 540 and a bar y of 999.
         */
        private static final float MARGIN = 70 * 2.7f;
        private static final float BAR_LENGTH = 200 * 2.7f;
        private static final float BAR_Y = 1080 - (30 * 2.7f);

        public static final float getBarLength() {
            return BAR_LENGTH;
        }

        public static final float getMargin() {
            return MARGIN;
        }

        private final float barX;
        private final Color fillColor;
        private final Color backgroundColor;
        /**
         * elapsed counts the seconds since value last rose; lastValue holds the previous frame's
         * value so that a rise can be detected.
         */
        private float lastValue;
        private float elapsed;

        public static final class Companion {
            private Companion() {

            }

            public final float getBarLength() {
                return GaugeBar.getBarLength();
            }

            public final float getMargin() {
                return GaugeBar.getMargin();
            }
        }

        public final void draw(ShapeRenderer shapeRenderer, float value, float delta) {
            if (value > this.lastValue) {
                // A rise restarts the thickness pulse computed below.
                this.elapsed = 0.0f;
            }
            this.lastValue = value;
            this.elapsed += delta;
            // blink while the value is low
            if (value < 3 && ((int) (this.elapsed * 2.0f)) % 2 == 1) {
                // The bar hides whenever elapsed times two rounds down to an odd number. For
                // example, elapsed 0.6 gives 1, so it is hidden, and 1.2 gives 2, so it is shown,
                // giving one blink per second.
                return;
            }
            float height = 10;
            // The bar is 14 tall at the moment of a rise, 9 after one second, and shrinks toward
            // 4.
            float extraHeight = 4 + height / (this.elapsed + 1);
            // A value of 10 fills the whole 540, and 5 fills 270; values above 10 draw past the
            // background.
            float fillLength = BAR_LENGTH * value / height;
            // drawHud begins the renderer in Line mode, and auto shape type lets set switch to
            // Filled inside that same begin.
            shapeRenderer.setAutoShapeType(true);
            shapeRenderer.set(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.setColor(this.backgroundColor);
            shapeRenderer.rect(this.barX, BAR_Y, BAR_LENGTH, extraHeight);
            shapeRenderer.setColor(this.fillColor);
            shapeRenderer.rect(this.barX, BAR_Y, fillLength, extraHeight);
        }

        public GaugeBar(Color color, float barX) {
            this.barX = barX;
            this.fillColor = color;
            // The copy keeps mul from darkening the shared Color constant. mul(0.5f) also halves
            // alpha, so the background is translucent.
            this.backgroundColor = color.cpy();
            this.backgroundColor.mul(0.5f);
        }
    }

    /**
     * Returns the first overlapping object other than except, checking active objects before
     * static ones. Returns null if nothing overlaps.
     */
    public final GameObject findCollision(Rectangle rect, GameObject except) {
        for (GameObject obj : currentLevel.activeObjects) {
            if (obj != except && obj.overlaps(rect)) {
                return obj;
            }
        }
        for (GameObject obj2 : currentLevel.staticObjects) {
            if (obj2 != except && obj2.overlaps(rect)) {
                return obj2;
            }
        }
        return null;
    }

    /**
     * The HUD uses the stage's getCamera().combined matrix rather than the scrolling camera. delta is the frame
     * delta, which GaugeBar accumulates.
     */
    private final void drawHud(int health, int fuel, float delta) {
        // Both labels sit at the same x positions as their bars, so the text lines up over them.
        float margin = GaugeBar.getMargin();
        float length = GaugeBar.getBarLength();
        this.batch.begin();
        Matrix4 projection = this.stage.getCamera().combined;
        this.batch.setProjectionMatrix(projection);
        this.batch.setColor(this.textColor);

        // Text baseline 1039.5, which is above the bars at y 999.
        float textY = 1080 - 15 * 2.7f;
        this.defaultFont.draw(this.batch, "Power", margin, textY);
        this.batch.setColor(this.textColor);

        // 1920 - 189 - 540 = 1191, the same x as the fuel bar.
        this.defaultFont.draw(this.batch, "Fuel", (int) (1920 - margin - length), textY);
        this.batch.end();

        // Begun as Line, but each GaugeBar.draw switches it to Filled.
        this.shapeRenderer.begin(ShapeRenderer.ShapeType.Line);
        this.shapeRenderer.setProjectionMatrix(projection);
        this.fuelBar.draw(this.shapeRenderer, fuel, delta);
        // The power bar shows the ship's health.
        this.powerBar.draw(this.shapeRenderer, health, delta);
        this.shapeRenderer.end();
    }

    private final boolean reachedEnd() {
        // True once the ship's world x passes the level's width.
        return this.ship.position.posX > currentLevel.size.x;
    }

    public static final void resumeFromPause(GameScreen gameScreen) {
        gameScreen.closePauseMenu();
    }

    public static final ParticleEffect getSmokeEffect() {
        return smokeEffect;
    }

    public static final Joystick getJoystick(GameScreen gameScreen) {
        return gameScreen.joystick;
    }

    public static final Button getPauseButton(GameScreen gameScreen) {
        return gameScreen.pauseButton;
    }

    public static final int getScreenWidth(GameScreen gameScreen) {
        return gameScreen.screenWidth;
    }

    public static final Stage getStage(GameScreen gameScreen) {
        return gameScreen.stage;
    }

    public static final ParticleEffect getStartSmokeEffect() {
        return startSmokeEffect;
    }

    public static final void setSmokeEffect(ParticleEffect particleEffect) {
        smokeEffect = particleEffect;
    }

    public static final void setStartSmokeEffect(ParticleEffect particleEffect) {
        startSmokeEffect = particleEffect;
    }

    private final void showLevelComplete() {
        this.state = GameState.Endlevel;

        // The ship's world x becomes a stage x by subtracting scrollX. The actor then glides to
        // the screen centre over 2 seconds, and render maps it back to world space.
        Position pos = this.ship.getPosition();
        this.ship.actor.clearActions();
        this.ship.actor.setPosition(pos.posX - this.scrollX, pos.posY);
        this.ship.actor.addAction(Actions.moveTo(960, 590, 2.0f));

        Table table = new Table(getSkin());
        this.levelCompleteTable = table;

        getRootTable().add(table);

        table.add("Level complete");
        table.row();
        String format = String.format("Score: %d", this.score);
        table.add(format);
        table.row();
        // Levels 1 to 5 offer a next level; level 6 and above show the closing message instead.
        if (this.level < 6) {
            TextButton nextButton = new TextButton("Next level", getSkin());
            table.add(nextButton);
            nextButton.addListener(new ChangeListener() {
                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    // loadLevel returns the state to Playing; the table fades out over half a
                    // second and then removes itself.
                    GameScreen.this.loadLevel(GameScreen.this.getLevel() + 1);
                    table.addAction(Actions.sequence(Actions.fadeOut(0.5f), Actions.removeActor()));
                }
            });
        } else {
            table.add("Hey, you finished the game! But no worry, more levels will be released shorty, stay tuned!");
        }
        // Runs once per completion, because the Endlevel state keeps render from calling
        // updateGameplay again.
        ShallowSpaceGame.getInstance().scoreTracker.saveLevelScore(this.level, this.score);
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * One instance is reused. Every call reloads the level and replaces both static smoke
         * effects, releasing the old ones.
         */
        public final GameScreen create(int level) {
            if (GameScreen.instance == null) {
                GameScreen.instance = new GameScreen();
            }
            // The world reference is set before loading, so objects built by loadLevel see this
            // screen.
            GameObject.world = GameScreen.instance;
            GameScreen.instance.loadLevel(level);
            GameScreen.instance.removeLevelCompleteTable();
            GameScreen.instance.setParticleEffects(ParticleEffects.getInstance());
            // The effects of the previous call are released before they are replaced.
            if (GameScreen.getSmokeEffect() != null) {
                GameScreen.getSmokeEffect().dispose();
                // Both effects are always assigned together below, so a non-null smoke effect
                // means the start effect exists too.
                GameScreen.getStartSmokeEffect().dispose();
            }
            GameScreen.setSmokeEffect(new ParticleEffect());
            GameScreen.getSmokeEffect().load(Gdx.files.internal("particles/smoke_moving.p"), Gdx.files.internal("img"));
            // 1080 / 2 is integer division, giving 540.
            GameScreen.getSmokeEffect().setPosition(1920f / 2, 1080 / 2);
            GameScreen.getSmokeEffect().start();

            GameScreen.setStartSmokeEffect(new ParticleEffect());

            GameScreen.getStartSmokeEffect().load(Gdx.files.internal("particles/smoke_startgame.p"), Gdx.files.internal("img"));
            GameScreen.getStartSmokeEffect().setPosition(1920f / 2, 1080 / 2);
            GameScreen.getStartSmokeEffect().start();
            return GameScreen.instance;
        }

        public final Button createButton(TextureAtlas textureAtlas, String name) {
            // The up region is name and the down region is name + "_d", for example "btn_pause_d".
            return new Button(new Button.ButtonStyle(new TextureRegionDrawable(textureAtlas.findRegion(name)),
                    new TextureRegionDrawable(textureAtlas.findRegion(name + "_d")), null));
        }
    }

    public final void loadLevel(int level) {
        this.state = GameState.Playing;

        this.ship = new Spaceship();
        // Also resets the label to "000".
        setScore(0);
        // The start is x 100, y 540, replaced by the level's shipStart when it has one.
        this.ship.setPosition(100.0f, 1080 / 2);

        // On failure the stack trace is printed, and scrollX and level keep their old values,
        // while currentLevel already refers to the new manager.
        try {
            currentLevel = new LevelManager(this);
            // An int formatted with %s gives paths such as levels/level3.svg.
            String format = String.format("levels/level%s.svg", level);
            currentLevel.loadLevel(Gdx.files.internal(format));
            if (currentLevel.shipStart != null) {
                this.ship.copyPosition(currentLevel.shipStart);
            }
            this.scrollX = 0.0f;
            this.level = level;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void restartLevel() {
        loadLevel(this.level);
        Label label = new Label("Level " + this.level, getSkin());
        // The label fades in over 2 seconds while a 3-second fade-out and a 4-second growth by 5
        // run in parallel; after 4 seconds it removes itself.
        label.addAction(Actions.sequence(Actions.parallel(Actions.fadeIn(2.0f), Actions.fadeOut(3.0f),
                Actions.scaleBy(5.0f, 5.0f, 4.0f)), Actions.removeActor()));
        label.setScale(1.0f);
        label.setPosition(1920f / 2, 1080 / 2);
        label.setAlignment(Align.center);
        label.setFontScale(1.0f);
        label.setColor(Color.GREEN);
        this.stage.addActor(label);
        // Dims the world to fully transparent and fades it back in over 5 seconds through
        // drawWorld's tint.
        this.fadeOverlay.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.fadeOverlay.addAction(Actions.fadeIn(5.0f));

        Gdx.app.log("shallwspace", "smokestart");

        this.state = GameState.Playing;
        removeLevelCompleteTable();
    }

    // Removes the completion table left over from Endlevel, when restarting or starting from the menu.
    private final void removeLevelCompleteTable() {
        if (this.levelCompleteTable != null) {
            getRootTable().removeActor(this.levelCompleteTable);
            this.levelCompleteTable = null;
        }
    }

    public final void setParticleEffects(ParticleEffects particleEffects) {
        this.particleEffects = particleEffects;
    }

    public final void setScore(int score) {
        this.score = score;
        // Zero-padded to three digits: 7 becomes "007", while 1234 stays "1234".
        String format = String.format("%03d", score);
        this.scoreLabel.setText(format);
    }

    /**
     * deltaTime is in milliseconds, already clamped by render to the range 1 to 1000.
     */
    public final void updateGameplay(int deltaTime) {
        this.stage.act();
        if (reachedEnd()) {
            showLevelComplete();
            return;
        }
        Position pos = this.ship.getPosition();
        // The ship's x on screen. For example, posX 500 with scrollX 200 gives 300, which is below
        // 400, so posX is pushed to 600.
        float xPos = pos.posX + this.getScrollOffset();
        if (xPos < 400.0f) {
            // keep the ship from falling behind the left edge
            this.ship.position.posX = (-this.getScrollOffset()) + 400.0f;
            // If the push drives the ship into a RectangleBody or PolygonBody, health drops to 0.
            GameObject collision = this.findCollision(this.ship.getBounds(), this.ship);
            if ((collision instanceof RectangleBody) || (collision instanceof PolygonBody)) {
                this.ship.health = 0;
            }
            // The pushed position is recorded as lastPosition too.
            this.ship.lastPosition = this.ship.position.clone();
        }
        else if (xPos > 1420) {
            // Keeps the ship at screen x 1420 or less. For example, posX 2000 with scrollX 500
            // gives xPos 1500, so scrollX becomes 580.
            this.scrollX = pos.posX - 1420;
        }
        currentLevel.update(this.getScrollOffset(), deltaTime);
        if (!this.ship.update(deltaTime)) {
            startSmokeEffect.isComplete();
        }
        if (!this.ship.isExplosionUnfinished()) {
            restartLevel();
        }
    }

    public final void addScore(int value) {
        setScore(this.score + value);
    }

    public final void addShipFuel(int amount) {
        this.ship.addFuel(amount);
    }

    public final Viewport getViewport() {
        return this.viewport;
    }

    /**
     * The object is queued, and the next LevelManager.update adds it to the active objects.
     */
    public final void addObstacle(GameObject obj) {
        currentLevel.queueAdd(obj);
    }

    public final void drawWorld(BatchDrawer drawer, float delta) {
        // Acted here because it is not on the stage, which would otherwise run its fade.
        this.fadeOverlay.act(delta);
        drawer.setBatch(this.stage.getBatch());
        drawer.batch.setColor(this.fadeOverlay.getColor());
        if (currentLevel.background != null) {
            // Drawn before the scrolling projection below is applied.
            drawer.batch.draw(currentLevel.background, 0.0f, 0.0f, 1920, 1080);
        }
        Camera camera = this.viewport.getCamera();
        // Centring the camera at scrollX + 960 puts world x scrollX at the left edge of the
        // screen.
        camera.position.x = this.scrollX + 1920 / 2;
        camera.update();
        drawer.batch.setProjectionMatrix(camera.combined);
        // Static objects are drawn first, so active objects and the ship lie over them.
        for (GameObject obj : currentLevel.staticObjects) {
            obj.draw(drawer);
        }
        for (GameObject obj2 : currentLevel.activeObjects) {
            obj2.draw(drawer);
        }
        this.ship.draw(drawer);
        this.particleEffects.updateEffects(drawer.batch, delta);
        drawer.end();

        // smoke effect at startgame
        if (!startSmokeEffect.isComplete()) {
            this.batch.begin();
            startSmokeEffect.draw(this.batch, delta);
            this.batch.end();
        }

        // The stage, holding the joystick, pause button, score and level labels, is drawn over the
        // world, and the HUD goes on top of everything.
        this.stage.act(delta);
        this.stage.draw();

        drawHud(this.ship.health, this.ship.fuel, delta);
    }

    public GameScreen() {
        this.viewport = new StretchViewport(1920, 1080);
        this.pauseListener = new PauseMenuScreen.PauseActionListener() {
            @Override
            public final void onPauseAction(PauseMenuScreen.PauseAction pauseAction) {
                ShallowSpaceGame game = ShallowSpaceGame.getInstance();
                if (pauseAction != null) {
                    switch (pauseAction) {
                        case Settings:
                            // Settings is pushed on top while the pause menu stays open; show
                            // reopens it on return.
                            game.pushScreen(new SettingsScreen(game, null));
                            return;
                        case MainMenu:
                            // Closing the pause menu first restores continuous rendering before
                            // the screen is popped.
                            GameScreen.resumeFromPause(GameScreen.this);
                            game.popScreen();
                            game.pauseMusic();
                            return;
                        case RestartLevel:
                            GameScreen.resumeFromPause(GameScreen.this);
                            GameScreen.this.restartLevel();
                            return;
                        default:
                            return;
                    }
                }
            }
        };
        this.pauseClickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Reacts only when the pause button itself is the event target.
                if (event.getTarget() == GameScreen.getPauseButton(GameScreen.this)) {
                    // A fresh menu is made on each click; render sees that pauseMenu is non-null
                    // and switches to drawing the paused view.
                    GameScreen.this.setPauseMenu(new PauseMenuScreen(ShallowSpaceGame.getInstance(), GameScreen.this.getPauseListener()));
                    GameScreen.this.getPauseMenu().show();

                    Viewport viewport = GameScreen.getStage(GameScreen.this).getViewport();
                    // Sized to the stage viewport's current pixel size.
                    GameScreen.this.getPauseMenu().resize(viewport.getScreenWidth(), viewport.getScreenHeight());
                    // Paired with setContinuousRendering(true) in closePauseMenu.
                    Gdx.graphics.setContinuousRendering(false);
                }
            }
        };
        this.state = GameState.Playing;
        this.fadeOverlay = new FadeOverlay();
        this.view = new BatchDrawer();
        this.textColor = Color.WHITE.cpy();
        // The fuel bar sits at 1191 on the right and the power bar at 189 on the left.
        this.fuelBar = new GaugeBar(Color.WHITE, 1920f - GaugeBar.getMargin() - GaugeBar.getBarLength());
        this.powerBar = new GaugeBar(Color.RED, GaugeBar.getMargin());
        this.shapeRenderer = new ShapeRenderer();
        this.level = 1;
        // Scaling is read once here, from the stage viewport's height at construction time.
        this.joystick = Joystick.create(this.getScaling());

        this.stage.addActor(this.joystick);

        this.pauseButton = companion.createButton(ShallowSpaceGame.getAtlas(), "btn_pause");
        this.pauseButton.addListener(this.pauseClickListener);
        this.stage.addActor(this.pauseButton);
        // Top-left corner, 30 units below the top edge.
        this.pauseButton.setPosition(50.0f, 1080 - this.pauseButton.getHeight() - 30);

        this.scoreLabel = new Label("000", getSkin());
        this.scoreLabel.setPosition(960, 1040);
        this.stage.addActor(this.scoreLabel);

        // A half-multiplied copy of white, giving grey at half alpha: 0.5, 0.5, 0.5, 0.5.
        this.textColor.mul(0.5f);
    }

    @Override
    public void show() {
        // The stage gets first pick of input, and GameInputProcessor handles the rest.
        Gdx.input.setInputProcessor(new InputMultiplexer(this.stage, new GameInputProcessor()));
        super.show();
        // When returning from a screen pushed over the pause menu, the menu is shown again and the
        // world fade-in is skipped.
        if (this.pauseMenu != null) {
            this.pauseMenu.show();
            return;
        }
        this.fadeOverlay.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.fadeOverlay.addAction(Actions.fadeIn(5.0f));
    }

    @Override
    public void resize(int width, int height) {
        // true centres the camera in the 1920x1080 view.
        this.viewport.update(width, height, true);
        super.resize(width, height);
        this.screenWidth = width;
    }

    public final float getScrollOffset() {
        return -this.scrollX;
    }

    public final int getLevel() {
        return this.level;
    }


    public final float getScaling() {
        // Virtual units per physical pixel: a 540-pixel-tall screen gives 2.0.
        return 1080f / this.stage.getViewport().getScreenHeight();
    }


    protected final PauseMenuScreen.PauseActionListener getPauseListener() {
        return this.pauseListener;
    }

    public final PauseMenuScreen getPauseMenu() {
        return this.pauseMenu;
    }

    public final void setPauseMenu(PauseMenuScreen pauseMenuScreen) {
        this.pauseMenu = pauseMenuScreen;
    }

    private final void closePauseMenu() {
        this.pauseMenu.hide();
        this.pauseMenu.disposeScreen();
        this.pauseMenu = null;
        // With pauseMenu now null, show restores the game input and restarts the 5-second world
        // fade-in.
        show();
        Gdx.graphics.setContinuousRendering(true);
    }


    @Override
    public void render(float delta) {
        time += delta;
        if (this.pauseMenu != null) {
            // Delta 0 freezes the fade overlay, the particle effects and the stage actions beneath
            // the menu.
            drawWorld(this.view, 0.0f);
            this.pauseMenu.render(delta);
            if (this.pauseMenu.isContinueRequested()) {
                closePauseMenu();
                return;
            }
            return;
        }
        // frame time in milliseconds, clamped to 1..1000
        int deltaMs = (int) (1000 * delta);
        if (deltaMs == 0) {
            deltaMs = 1;
        } else if (deltaMs > 1000) {
            deltaMs = 1000;
        }
        // 75 units per second: 16 ms advances the scroll by 1.2. The scroll also keeps moving
        // during Endlevel.
        float scrollSpeed = deltaMs * 75 / 1000.0f;
        this.scrollX += scrollSpeed;

        switch (this.state) {
            case Endlevel:
                this.ship.stepActors(delta);
                // The actor moves in stage space, so adding scrollX turns its position back into
                // world x, where drawing places the ship.
                this.ship.setPosition(this.scrollX + this.ship.actor.getX(),
                        this.ship.actor.getY());
                drawWorld(this.view, delta);
                return;
            case Playing:
                updateGameplay(deltaMs);
                drawWorld(this.view, delta);
                return;
            default:
                return;
        }
    }

    @Override
    protected String getScreenName() {
        return "gamescreen";
    }

    public static final GameScreen getInstance(int level) {
        // Each call reloads the given level on the shared instance.
        return companion.create(level);
    }
}
