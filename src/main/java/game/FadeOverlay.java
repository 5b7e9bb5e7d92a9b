package game;

/**
 * GameScreen uses its colour as the world batch tint.
 */
public final class FadeOverlay extends b.a.a.w.a.b_2 {
    FadeOverlay() {
    }
}
