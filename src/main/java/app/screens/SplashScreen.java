package app.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.l;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class SplashScreen extends BaseScreen {


    private Image splashImage;
    private l splashTexture = new l("img/splash.png");
    protected boolean fadeFinished;


    public SplashScreen() {

        l.b_2 filter = l.b_2.Linear;
        splashTexture.M(filter, filter);

    }

    /**
     * The image, its fade sequence and the loading label are created here on every resize, not
     * once in the constructor.
     */
    @Override
    public void c(int width, int height) {
        super.c(width, height);

        splashImage = new Image(splashTexture);

        splashImage.addAction(b.a.a.w.a.j.a_2.v(
                b.a.a.w.a.j.a_2.c(0.0f),
                b.a.a.w.a.j.a_2.f(1f),
                b.a.a.w.a.j.a_2.e(1f),
                b.a.a.w.a.j.a_2.p(new Runnable() {
                    public void run() {
                        // Only the end of the sequence sets this flag. The game leaves the splash
                        // when loading finishes, whatever the flag says.
                        fadeFinished = true;
                    }
                })));

        stage.T(splashImage);
        Label label = new Label("Loading...", getSkin());
        // x 960 is the horizontal centre of the 1920-wide layout.
        label.setPosition(960, 0);
        label.setAlignment(1, 1);
        label.setFontScale(1.0f);
        stage.T(label);
        label.setColor(Color.g);
    }

    /**
     * The splash texture belongs to this screen, so it is freed here along with the base
     * resources.
     */
    @Override
    public void disposeScreen() {
        super.disposeScreen();
        splashTexture.dispose();
    }
}
