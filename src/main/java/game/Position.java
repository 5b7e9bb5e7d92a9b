package game;

/**
 * Container for "position", as a pair of floats.
 */
public class Position {
	/**
	 * Mutable fields; clone() returns a separate instance.
	 */
	public float posX, posY;

	public Position() {
		super();
	}

	@Override
	public Position clone() {
		return new Position(posX, posY);
	}
	public Position(float posX, float posY) {
		super();
		this.posX = posX;
		this.posY = posY;
	}

}
