/*
 * Common base for the game's screens. Each one owns a stage with a 1920 by 1080 world size, a
 * sprite batch, and a skin and root table that are built on first use. render() advances and draws
 * the stage, and resize() refits its viewport. The show, hide, pause and resume hooks log the name
 * that subclasses supply through getScreenName(). Disposal goes through disposeScreen(), which
 * dispose() calls and which subclasses extend to release their own resources.
 */
package app.screens;

import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Stage;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public abstract class BaseScreen implements Screen {
    /**
     * Owned by this screen and released in disposeScreen().
     */
    protected final SpriteBatch batch = new SpriteBatch();
    protected final Stage stage = new Stage();
    /**
     * Null until the first getSkin() call sets it.
     */
    protected BitmapFont defaultFont;
    private Skin skin;
    private Table rootTable;

    public BaseScreen() {
        // Fixes the world at 1920 by 1080, so subclasses can place actors in those coordinates
        // whatever the window size.
        stage.getViewport().setWorldSize(1920, 1080);
    }

    @Override
    public void pause() {
        Gdx.app.log("shallowspace", "Pausing screen: " + getScreenName());
    }

    @Override
    public void resume() {
        Gdx.app.log("shallowspace", "Resuming screen: " + getScreenName());
    }

    @Override
    public void resize(int width, int height) {
        // The true argument centres the camera on the world, so (960, 540) stays at the middle of
        // the window after a resize.
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void show() {
        Gdx.app.log("shallowspace", "Showing screen: " + getScreenName());
    }

    @Override
    public void render(float delta) {
        stage.act(delta);
        stage.draw();
    }

    @Override
    public void hide() {
        Gdx.app.log("shallowspace", "Hiding screen: " + getScreenName());
    }

    public void disposeScreen() {
        Gdx.app.log("shallowspace", "Disposing screen: " + getScreenName());
        stage.dispose();
        batch.dispose();
        // The skin exists only if getSkin() was called, so otherwise there is nothing to release.
        if (skin != null) {
            skin.dispose();
        }
    }

    @Override
    public void dispose() {
        disposeScreen();
    }

    protected String getScreenName() {
        return "noname";
    }

    protected Skin getSkin() {
        // Built once on first use and returned by every later call, so the fonts are generated
        // only once per screen.
        if (skin == null) {
            FileHandle skinFile = Gdx.files.internal("skin/newskin/uiskin.json");
            skin = new Skin(skinFile);

            FreeTypeFontGenerator generator =
                    new FreeTypeFontGenerator(Gdx.files.internal("TitilliumWeb-Regular.ttf"));
            FreeTypeFontGenerator.FreeTypeFontParameter parameter =
                    new FreeTypeFontGenerator.FreeTypeFontParameter(); // font parameter
            parameter.size = 32;
            defaultFont = generator.generateFont(parameter);
            skin.add("default-font", defaultFont);
            parameter.size = 54;
            BitmapFont bigFont = generator.generateFont(parameter);
            skin.add("bigfont", bigFont);
            // The generator is released once both sizes are made; the generated fonts stay
            // registered in the skin, which releases them when it is disposed.
            generator.dispose();

            // Points the default label, button and checkbox styles at the size-32 font, so widgets
            // built from this skin use it instead of the font named in the JSON.
            skin.get(Label.LabelStyle.class).font = defaultFont;
            skin.get(TextButton.TextButtonStyle.class).font = defaultFont;
            skin.get(CheckBox.CheckBoxStyle.class).font = defaultFont;
            skin.add("default-font", defaultFont);
        }
        return skin;
    }

    protected Table getRootTable() {
        if (rootTable == null) {
            // The table fills the stage and is added only once, so repeated calls share one layout
            // root.
            rootTable = new Table(getSkin());
            rootTable.setFillParent(true);
            stage.addActor(rootTable);
        }
        return rootTable;
    }
}
