/*
 * Builds the pause overlay. A half-transparent black image dims the view, and a table shows four
 * buttons (menu, restart, settings and continue) with captions beneath. Clicks become PauseAction
 * values that are passed to the listener given to the constructor, which decides what each one
 * does. Continue also sets a flag that isContinueRequested() exposes, and a stage-wide listener
 * exits the application on the back key.
 */
package app.screens;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The pause menu.
 */
public class PauseMenuScreen extends BaseScreen {

    Image dimImage;

    private PauseActionListener listener;
    private TextureAtlas atlas;


    public enum PauseAction {
        Continue,
        MainMenu,
        Settings,
        RestartLevel
    }

    /**
     * Set by the continue button and never cleared here, so once true it stays true.
     */
    private boolean continueRequested;
    private Button mainMenuButton;
    private Button restartButton;


    public PauseMenuScreen(final ShallowSpaceGame game, PauseActionListener listener) {

        this.listener = listener;

        this.atlas = ShallowSpaceGame.getAtlas();

        mainMenuButton = createButton(atlas, "btn_cancel");
        dimImage = new Image(atlas.findRegion("black"));
        // A white tint at half alpha lets the black region darken the view behind it by half.
        dimImage.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        stage.addActor(dimImage);

        Table menuTable = getRootTable();

        // The spacing of 100 between cells also applies to the caption row added below.
        menuTable.defaults().space(100.0f);
        menuTable.add(mainMenuButton);

        restartButton = createButton(atlas, "btn_restart");
        menuTable.add(restartButton);

        Button settingsButton = createButton(atlas, "menu_settings");
        settingsButton.setName("settings");
        menuTable.add(settingsButton);

        Button continueButton = createButton(atlas, "btn_continue");
        menuTable.add(continueButton);

        menuTable.row();
        // String cells become labels styled by the root table's skin.
        menuTable.add("Menu");
        menuTable.add("Restart");
        menuTable.add("Settings");
        menuTable.add("Continue");

        // One listener is shared by all four buttons and identifies the button by the event's
        // actor. Menu and restart call event.handle() before reporting. Continue also sets
        // continueRequested. Settings only reports its action.
        ClickListener clickListener = new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // The target is the clicked button, which the chain below matches by identity.
                Actor actor = event.getTarget();

                PauseAction action;

                if (actor == mainMenuButton) {
                    event.handle();
                    action = PauseAction.MainMenu;
                } else if (actor == restartButton) {
                    event.handle();
                    action = PauseAction.RestartLevel;
                } else if (actor == continueButton) {
                    continueRequested = true;
                    action = PauseAction.Continue;
                } else if (actor == settingsButton) {
                    action = PauseAction.Settings;
                } else {
                    if (actor == mainMenuButton) {
                        listener.onPauseAction(PauseAction.MainMenu);
                        continueRequested = true;
                    }
                    return;
                }
                listener.onPauseAction(action);
            }
        };


        mainMenuButton.addListener(clickListener);
        restartButton.addListener(clickListener);
        continueButton.addListener(clickListener);
        settingsButton.addListener(clickListener);

        // This listener returns true for every event, key or not. Only a back-key press triggers
        // Gdx.app.exit().
        stage.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                if (event instanceof InputEvent) {
                    InputEvent keyEvent = (InputEvent) event;
                    if (keyEvent.getType() == InputEvent.Type.keyDown) {
                        if (keyEvent.getKeyCode() == Input.Keys.BACK) {
                            Gdx.app.exit();
                        }
                    }

                }
                return true;
            }
        });

        // The back key is caught so that it reaches the stage listener instead of going to the
        // system's default handling.
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Pairs the named region as the up image with its _d variant as the down image.
     */
    public static Button createButton(TextureAtlas atlas, String name) {
        Button.ButtonStyle style = new Button.ButtonStyle(
                new TextureRegionDrawable(atlas.findRegion(name)),
                new TextureRegionDrawable(atlas.findRegion(name + "_d")),
                null
        );
        Button button = new Button(style);
        return button;
    }


    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The dim image is sized to the full world after the viewport update, so it covers the
        // whole 1920 by 1080 view.
        dimImage.setSize(1920, 1080);
    }

    @Override
    public void show() {
        super.show();
        // Takes input back on each show, so clicks reach this stage.
        Gdx.input.setInputProcessor(stage);
    }

    public boolean isContinueRequested() {
        return continueRequested;
    }

    public interface PauseActionListener {
        void onPauseAction(PauseAction action);
    }
}
