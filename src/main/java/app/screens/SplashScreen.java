/*
 * Shows the splash image, which fades in over one second and holds for another, and a green
 * "Loading..." label at the bottom centre while the game loads assets. The image and the label are
 * created in resize(). The texture, loaded when the screen is built, is released with the base
 * resources in disposeScreen().
 */
package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;

public class SplashScreen extends BaseScreen {


    private Image splashImage;
    private Texture splashTexture = new Texture("img/splash.png");
    protected boolean fadeFinished;


    public SplashScreen() {

        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        splashTexture.setFilter(filter, filter);

    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        splashImage = new Image(splashTexture);

        splashImage.addAction(Actions.sequence(
                Actions.alpha(0.0f),
                Actions.fadeIn(1f),
                Actions.delay(1f),
                Actions.run(new Runnable() {
                    public void run() {
                        // Marks that the two-second fade-and-hold sequence has finished.
                        fadeFinished = true;
                    }
                })));

        stage.addActor(splashImage);
        Label label = new Label("Loading...", getSkin());
        label.setPosition(960, 0);
        label.setAlignment(Align.center, Align.center);
        label.setFontScale(1.0f);
        stage.addActor(label);
        label.setColor(Color.GREEN);
    }

    @Override
    public void disposeScreen() {
        super.disposeScreen();
        splashTexture.dispose();
    }
}
