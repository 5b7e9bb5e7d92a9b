package app.screens;

import b.a.a.p;
import b.a.a.w.a.h;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.l;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

/**
 * Base for all screens. It owns a batch, a stage and a skin that is built on first use, and it
 * logs each lifecycle callback under getScreenName().
 */
public abstract class BaseScreen implements p {
    protected final l batch = new l();
    protected final h stage = new h();
    protected BitmapFont defaultFont;
    private Skin skin;
    private Table rootTable;

    public BaseScreen() {
        // Every screen lays out against a fixed 1920 by 1080 size, and the absolute positions in
        // the subclasses assume it.
        stage.p0().l(1920, 1080);
    }

    @Override
    public void a() {
        b.a.a.g.a.i("shallowspace", "Pausing screen: " + getScreenName());
    }

    @Override
    public void b() {
        b.a.a.g.a.i("shallowspace", "Resuming screen: " + getScreenName());
    }

    @Override
    public void c(int width, int height) {
        stage.p0().n(width, height, true);
    }

    @Override
    public void d() {
        b.a.a.g.a.i("shallowspace", "Showing screen: " + getScreenName());
    }

    @Override
    public void e(float delta) {
        stage.S(delta);
        stage.d0();
    }

    @Override
    public void f() {
        b.a.a.g.a.i("shallowspace", "Hiding screen: " + getScreenName());
    }

    /**
     * Releases the stage and the batch, and the skin only if it was ever built. The screen must
     * not be used after this.
     */
    public void disposeScreen() {
        b.a.a.g.a.i("shallowspace", "Disposing screen: " + getScreenName());
        stage.dispose();
        batch.dispose();
        if (skin != null) {
            skin.dispose();
        }
    }

    protected String getScreenName() {
        return "noname";
    }

    /**
     * Built once on first call. Fonts are generated at sizes 32 and 54 and registered as
     * "default-font" and "bigfont", so defaultFont stays null until this has run.
     */
    protected Skin getSkin() {
        if (skin == null) {
            b.a.a.t.a_2 skinFile = b.a.a.g.e.b("skin/newskin/uiskin.json");
            skin = new Skin(skinFile);

            com.badlogic.gdx.graphics.g2d.freetype.a_2 generator =
                    new com.badlogic.gdx.graphics.g2d.freetype.a_2(b.a.a.g.e.b("TitilliumWeb-Regular.ttf"));
            com.badlogic.gdx.graphics.g2d.freetype.a_2.c_2 parameter =
                    new com.badlogic.gdx.graphics.g2d.freetype.a_2.c_2(); // font parameter
            parameter.a = 32;
            defaultFont = generator.z(parameter);
            skin.add("default-font", defaultFont);
            parameter.a = 54;
            BitmapFont bigFont = generator.z(parameter);
            skin.add("bigfont", bigFont);
            // The generator is needed only to produce the two fonts, so it is released once both
            // exist.
            generator.dispose();

            skin.get(Label.LabelStyle.class).font = defaultFont;
            skin.get(TextButton.TextButtonStyle.class).font = defaultFont;
            skin.get(CheckBox.CheckBoxStyle.class).font = defaultFont;
            skin.add("default-font", defaultFont);
        }
        return skin;
    }

    /**
     * Created once, sized to fill its parent and added to the stage. Building it also builds the
     * skin.
     */
    protected Table getRootTable() {
        if (rootTable == null) {
            rootTable = new Table(getSkin());
            rootTable.setFillParent(true);
            stage.T(rootTable);
        }
        return rootTable;
    }
}
