/*
 * Builds the settings page over a dimmed background: music and effects volume sliders, a
 * tilt-control checkbox, a close button and a fixed help text. Each control writes its new value
 * straight to the game as it changes, and the starting values are read from the game when the
 * screen is built. Two skins are in use. The inherited shared skin serves the labels and the close
 * button. A second skin, loaded from the same file with the shared skin's big font as its default
 * font, serves the sliders and the checkbox.
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;

public class SettingsScreen extends BaseScreen {


    private TextureAtlas atlas;
    private Slider musicSlider;
    private Slider fxSlider;
    Image background;
    /**
     * Separate from the base class skin and released in disposeScreen().
     */
    Skin skin;

    public SettingsScreen(final ShallowSpaceGame game, SettingsCallback settingsCallback) {

        FileHandle skinFile = Gdx.files.internal("skin/newskin/uiskin.json");
        skin = new Skin(skinFile);
        // getSkin() builds the shared skin first, so the big font exists before this skin borrows
        // it.
        skin.add("default-font", getSkin().getFont("bigfont"));
        this.atlas = ShallowSpaceGame.getAtlas();
        Table table = getRootTable();
        table.align(Align.left);
        table.padLeft(100.0f);

        background = new Image(atlas.findRegion("black"));
        background.setColor(1.0f, 1.0f, 1.0f, 0.5f);
        // Index 0 puts the background behind every other actor, including the root table added
        // just before.
        stage.getRoot().addActorAt(0, background);

        // With no position set, the close button sits at the stage origin, the bottom-left corner.
        Actor backButton = new TextButton("Close", getSkin());
        stage.addActor(backButton);

        backButton.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Returns to the screen that was beneath this one, which every opening pushed, and
                // releases this screen, as each opening builds a new one.
                game.popScreen();
                disposeScreen();
            }
        });

        Label label = new Label("Settings", getSkin(), "bigfont", Color.GREEN);
        table.add(label).left().padBottom(100.0f);
        table.row();

        table.add("Music volume").left().padRight(100.0f);
        table.row();
        // The range 0 to 1 in steps of 0.01 matches the volume scale the game stores.
        musicSlider = new Slider(0, 1, 0.01f, false, skin);
        // Set before the listener is added, so this starting value is not written back to the
        // game.
        musicSlider.setValue(game.getMusicVolume());
        table.add(musicSlider).size(1000.0f, 100.0f);
        table.row();
        musicSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.setMusicVolume(musicSlider.getValue());
            }
        });

        table.add("FX volume").left();
        table.row();
        fxSlider = new Slider(0, 1, 0.01f, false, skin);
        fxSlider.setValue(game.getSfxVolume());
        table.add(fxSlider).size(1000.0f, 100.0f).fill();
        fxSlider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.setSfxVolume(fxSlider.getValue());
            }
        });
        table.row();
        table.add("Tilt control").left();
        table.row();
        final CheckBox box = new CheckBox("", skin);
        // Also set before its listener is attached, so no preference is written while the screen
        // is built.
        box.setChecked(game.isTiltControl());
        box.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.setTiltControl(box.isChecked());
            }
        });
        table.add(box).left();

        Table descTable = new Table(getSkin());
        // Fixes the single column at 400 wide, so the wrapped description keeps that width.
        descTable.columnDefaults(0).width(400).align(Align.left);
        descTable.add("Controls");
        descTable.row();
        Label desc = new Label("Control your ship with the onscreen joystick. Press the screen on the left side to enable it. Touching the right side of the screen fires your cannon. " +
                "\n\nWhen 'Tilt control' is enabled you control your ship by tilting your device the direction you want to go. ",
                getSkin());
        descTable.add(desc);

        stage.addActor(descTable);
        descTable.setPosition(1300, 100);
        descTable.setSize(400.0f, 1000.0f);
        // Wrapping lets the text break across lines within the 400-wide column instead of running
        // as one long line.
        desc.setWrap(true);
    }


    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // The background is stretched to the full world after the viewport update.
        background.setSize(1920, 1080);
    }

    @Override
    public void disposeScreen() {
        super.disposeScreen();
        // The big font belongs to the shared skin, which has just released it.
        skin.remove("default-font", BitmapFont.class);
        skin.dispose();
    }

    @Override
    public void show() {
        super.show();
        Gdx.input.setInputProcessor(stage);
    }

    public interface SettingsCallback {
    }
}
