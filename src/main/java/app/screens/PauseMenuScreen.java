package app.screens;

import b.a.a.w.a.k.n;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * The pause menu.
 */
public class PauseMenuScreen extends BaseScreen {

    Image dimImage;

    private PauseActionListener listener;
    private m atlas;


    public enum PauseAction {
        Continue,
        MainMenu,
        Settings,
        RestartLevel
    }

    private boolean continueRequested;
    private Button mainMenuButton;
    private Button restartButton;


    public PauseMenuScreen(final ShallowSpaceGame game, PauseActionListener listener) {

        this.listener = listener;

        this.atlas = ShallowSpaceGame.getAtlas();

        mainMenuButton = createButton(atlas, "btn_cancel");
        // A black image at half alpha dims whatever lies beneath the pause menu.
        dimImage = new Image(atlas.n("black"));
        dimImage.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        stage.T(dimImage);

        Table menuTable = getRootTable();

        // Four buttons sit in one row with their captions in the row below, in the same column
        // order. Reordering one row means reordering the other.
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
        menuTable.add("Menu");
        menuTable.add("Restart");
        menuTable.add("Settings");
        menuTable.add("Continue");

        // One listener is shared by all four buttons and identifies the button by the event's
        // actor. Menu and restart call event.f() before reporting. Continue also sets
        // continueRequested. Settings only reports its action.
        b.a.a.w.a.k.e_2 clickListener = new b.a.a.w.a.k.e_2() {
            @Override
            public void clicked(b.a.a.w.a.f event, float x, float y) {

                if (event.h()) return;
                b.a.a.w.a.b_2 actor = event.e();

                PauseAction action;

                if (actor == mainMenuButton) {
                    event.f();
                    action = PauseAction.MainMenu;
                } else if (actor == restartButton) {
                    event.f();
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
        // b.a.a.g.a.j().
        stage.V(new b.a.a.w.a.d_2() {
            @Override
            public boolean handle(b.a.a.w.a.c_2 event) {
                if (event instanceof b.a.a.w.a.f) {
                    b.a.a.w.a.f keyEvent = (b.a.a.w.a.f) event;
                    if (keyEvent.x() == b.a.a.w.a.f.a_2.keyDown) {
                        // Key code 4 is the back key
                        if (keyEvent.r() == 4) {
                            b.a.a.g.a.j();
                        }
                    }

                }
                return true;
            }
        });

        b.a.a.g.d.f(true);
    }

    public static Button createButton(m atlas, String name) {
        Button.ButtonStyle style = new Button.ButtonStyle(
                new n(atlas.n(name)),
                new n(atlas.n(name + "_d")),
                null
        );
        Button button = new Button(style);
        return button;
    }


    @Override
    public void c(int width, int height) {
        super.c(width, height);
        // The dim image takes the full 1920 by 1080 layout size on every resize, not the window
        // size passed in.
        dimImage.setSize(1920, 1080);
    }

    @Override
    public void d() {
        super.d();
        b.a.a.g.d.i(stage);
    }

    /**
     * Only the continue button sets this, and nothing in this class ever clears it.
     */
    public boolean isContinueRequested() {
        return continueRequested;
    }

    public interface PauseActionListener {
        void onPauseAction(PauseAction action);
    }
}
