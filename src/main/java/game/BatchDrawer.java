/*
 * Draws frames through a libGDX Batch: setBatch stores the batch and begins it, draw calls follow,
 * and end closes it.
 */
package game;

import com.badlogic.gdx.graphics.g2d.Batch;

public class BatchDrawer {
	Batch batch;

	public BatchDrawer() {
	}

	public void draw(Frame frame, float x, float y) {
		batch.draw(frame.getRegion(), x, y);
	}

	public void drawScaled(Frame frame, float x, float y, float w, float h) {
		batch.draw(frame.getRegion(), x, y,w,h);
	}
	public void end() {
		batch.end();
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
		batch.begin();
	}
}
