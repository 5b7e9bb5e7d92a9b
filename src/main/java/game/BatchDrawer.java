package game;

import com.badlogic.gdx.math.Matrix4;

public class BatchDrawer {
	com.badlogic.gdx.graphics.g2d.a_2 batch;

	public BatchDrawer() {
		new Matrix4();
	}

	/**
	 * Requires setBatch to have run first; until then the batch field is null.
	 */
	public void draw(Frame frame, float x, float y) {
		batch.y(frame.getRegion(), x, y);
	}

	public void drawScaled(Frame frame, float x, float y, float w, float h) {
		batch.q(frame.getRegion(), x, y,w,h);
	}
	public void end() {
		batch.c();
	}

	public void setBatch(com.badlogic.gdx.graphics.g2d.a_2 batch) {
		this.batch = batch;
		batch.m();
	}
}
