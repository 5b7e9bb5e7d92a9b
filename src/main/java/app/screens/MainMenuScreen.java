package app.screens;

import b.a.a.w.a.k.n;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import java.util.ArrayList;

/**
 * The main menu with the level selection.
 */
public class MainMenuScreen extends BaseScreen {


    private ShallowSpaceGame game;
    private m atlas;
    ArrayList<Button> levelButtons = new ArrayList<Button>();

    public MainMenuScreen(ShallowSpaceGame game, NavigationListener navigationListener) {
        this.game = game;
        this.atlas = ShallowSpaceGame.getAtlas();

        Table menuTable = getRootTable();

        // Top left corner
        b.a.a.w.a.b_2 settingsButton = createMenuButton(atlas, "menu-settings-small2x");
        stage.T(settingsButton);
        // Pins the top edge to the top of the 1080-high layout. For example, a 120-high button
        // ends up at y = 960.
        settingsButton.setPosition(0.0f, 1080.0f - settingsButton.getHeight());
        settingsButton.addListener(new b.a.a.w.a.k.d_2() {
            @Override
            public void changed(b.a.a.w.a.k.d_2.a_2 event, b.a.a.w.a.b_2 actor) {
                // Pushing keeps the menu on the screen stack, so closing settings with popScreen
                // returns here.
                ShallowSpaceGame gme = ShallowSpaceGame.getInstance();
                gme.pushScreen(new SettingsScreen(gme, null));
            }
        });

        Label label = new Label("Shallow Space", getSkin(), "bigfont", Color.g);
        label.setAlignment(2);
        stage.T(label);
        label.setPosition(960, 1030, 1);

        TextButton.TextButtonStyle style = createTextButtonStyle(atlas, "levelselector");
        ShallowSpaceGame.ScoreTracker scoreTracker = game.scoreTracker;

        menuTable.defaults().pad(10.0f);
        // Levels are numbered from 1 across two rows of three. Buttons carry 1 to 6 as user
        // objects, while their list index runs from 0 to 5.
        int level = 1;

        for (int i = 0; i < 2; i++) {

            for (int j = 0; j < 3; j++) {
                Button button = createLevelButton(atlas, style, levelLabel(level));
                // LevelClickListener reads this back by casting the user object to Integer.
                button.setUserObject(level);
                menuTable.add(button);
                levelButtons.add(button);

                level++;
            }
            menuTable.row();
        }
        // One listener on the table handles all six buttons, telling them apart by the actor each
        // event carries.
        menuTable.addListener(new LevelClickListener(this, menuTable, game));

        menuTable.setHeight(1080);
    }

    private TextButton.TextButtonStyle createTextButtonStyle(m atlas, String name) {
        return new TextButton.TextButtonStyle(
                new n(atlas.n(name)),
                new n(atlas.n(name + "_d")),
                null,
                getSkin().getFont("default-font")
        );
    }

    public Button createLevelButton(m atlas, TextButton.TextButtonStyle style, String label) {
        Button button = new TextButton(label, style);
        return button;
    }

    public static Button createMenuButton(m atlas, String name) {
        Button.ButtonStyle style = new Button.ButtonStyle(
                new n(atlas.n(name)),
                new n(atlas.n(name + "_d")),
                null
        );
        Button button = new Button(style);
        return button;
    }


    /**
     * Gives Roman numerals for levels 1 to 6. Any other number gets the fallback text.
     */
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
     * Compares the 0-based list index with the stored next level, which starts at 1. With
     * nextLevel 3, index 3 (level IV) turns yellow, indices 4 and 5 go to half alpha and are
     * disabled, and indices 0 to 2 are left as they are. Nothing here re-enables a button.
     */
    private void highlightLevels() {
        int nextLevel = game.scoreTracker.getNextLevel();
        for (int i = 0; i < levelButtons.size(); i++) {
            Button button = levelButtons.get(i);
            if (nextLevel == i) {
                button.setColor(1.0f, 1.0f, 0.0f, 1.0f);
            } else if (i > nextLevel) {
                button.setColor(1.0f, 1.0f, 1.0f, 0.5f);
                button.setDisabled(true);
            }
        }
    }

    @Override
    public void b() {
        super.b();
    }

    @Override
    public void d() {
        super.d();

        Table menuTable = getRootTable();
        menuTable.addAction(b.a.a.w.a.j.a_2.f(1.0f));
        b.a.a.g.d.i(stage);
        // Runs on every show, so progress saved since the last visit is picked up.
        highlightLevels();
    }

    @Override
    public void e(float delta) {
        super.e(delta);
    }

    @Override
    protected String getScreenName() {
        return "menu";
    }

    public interface NavigationListener {
    }
}
