package app.screens;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;

/**
 * The main menu with the level selection.
 */
public class MainMenuScreen extends BaseScreen {


    private ShallowSpaceGame game;
    private TextureAtlas atlas;
    /**
     * Holds the level buttons in level order, so index i is level i + 1; highlightLevels() relies
     * on this.
     */
    ArrayList<Button> levelButtons = new ArrayList<Button>();

    public MainMenuScreen(ShallowSpaceGame game, NavigationListener navigationListener) {
        this.game = game;
        // The atlas must already be loaded into the asset manager before this screen is built.
        this.atlas = ShallowSpaceGame.getAtlas();

        Table menuTable = getRootTable();

        // Top left corner
        Actor settingsButton = createMenuButton(atlas, "menu-settings-small2x");
        stage.addActor(settingsButton);
        // The button's bottom sits one button height below the 1080 top edge, pinning it to the
        // top-left corner.
        settingsButton.setPosition(0.0f, 1080.0f - settingsButton.getHeight());
        settingsButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                ShallowSpaceGame gme = ShallowSpaceGame.getInstance();
                // No callback is passed; the settings screen closes itself by popping back to this
                // menu.
                gme.pushScreen(new SettingsScreen(gme, null));
            }
        });

        Label label = new Label("Shallow Space", getSkin(), "bigfont", Color.GREEN);
        label.setAlignment(Align.top);
        stage.addActor(label);
        // The label's centre is put at x 960, half the 1920 world width, near the top edge.
        label.setPosition(960, 1030, Align.center);

        TextButton.TextButtonStyle style = createTextButtonStyle(atlas, "levelselector");

        menuTable.defaults().pad(10.0f);
        int level = 1;

        for (int i = 0; i < 2; i++) {

            for (int j = 0; j < 3; j++) {
                Button button = createLevelButton(atlas, style, levelLabel(level));
                // Stores the level number on the button so LevelClickListener can read it back.
                button.setUserObject(level);
                menuTable.add(button);
                levelButtons.add(button);

                level++;
            }
            menuTable.row();
        }
        // Change events from the buttons bubble up to the table, so one listener serves all six.
        menuTable.addListener(new LevelClickListener(this, menuTable, game));

        menuTable.setHeight(1080);
    }

    private TextButton.TextButtonStyle createTextButtonStyle(TextureAtlas atlas, String name) {
        // The region with the _d suffix is the pressed image; the checked image is left null.
        return new TextButton.TextButtonStyle(
                new TextureRegionDrawable(atlas.findRegion(name)),
                new TextureRegionDrawable(atlas.findRegion(name + "_d")),
                null,
                getSkin().getFont("default-font")
        );
    }

    public Button createLevelButton(TextureAtlas atlas, TextButton.TextButtonStyle style, String label) {
        Button button = new TextButton(label, style);
        return button;
    }

    /**
     * Uses the same pairing of up image and _d pressed image as the text style, but without text.
     */
    public static Button createMenuButton(TextureAtlas atlas, String name) {
        Button.ButtonStyle style = new Button.ButtonStyle(
                new TextureRegionDrawable(atlas.findRegion(name)),
                new TextureRegionDrawable(atlas.findRegion(name + "_d")),
                null
        );
        Button button = new Button(style);
        return button;
    }


    private String levelLabel(int level) {
        switch (level) {
            case 1:
                return "I";
            case 2:
                return "II";
            case 3:
                return "III";
            case 4:
                return "IV";
            case 5:
                return "V";
            case 6:
                return "VI";
            default:
                return "ha";
        }
    }

    /**
     * Compares the level number, list index + 1, with the stored next level, which starts at 1.
     * With nextLevel 3, level III turns yellow, IV to VI go to half alpha and are disabled, and
     * I and II are shown plain and enabled.
     */
    private void highlightLevels() {
        int nextLevel = game.scoreTracker.getNextLevel();
        for (int i = 0; i < levelButtons.size(); i++) {
            Button button = levelButtons.get(i);
            if (nextLevel == i + 1) {
                button.setColor(1.0f, 1.0f, 0.0f, 1.0f);
            } else if (i + 1 > nextLevel) {
                button.setColor(1.0f, 1.0f, 1.0f, 0.5f);
            } else {
                button.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            }
            // A disabled button fires no change event, so locked levels cannot be started.
            button.setDisabled(i + 1 > nextLevel);
        }
    }

    @Override
    public void resume() {
        super.resume();
    }

    @Override
    public void show() {
        super.show();

        Table menuTable = getRootTable();
        // Fades the table back in after the one-second fade-out that precedes a level start, so
        // returning to the menu shows the grid again.
        menuTable.addAction(Actions.fadeIn(1.0f));
        // The stage must become the input processor again on each show, because other screens take
        // it over.
        Gdx.input.setInputProcessor(stage);
        // Refreshed on every show, so a level completed since the last visit is unlocked.
        highlightLevels();
    }

    @Override
    public void render(float delta) {
        super.render(delta);
    }

    @Override
    protected String getScreenName() {
        return "menu";
    }

    public interface NavigationListener {
    }
}
