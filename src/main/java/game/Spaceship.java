package game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Player ship. Input comes from the touchpad first, then the accelerometer, then keys. Fuel is
 * spent over time, and collisions either collect a cell, cost health, or push the ship
 * out.
 */
public class Spaceship extends GameObject {
	public float velocityX, velocityY, inputY, inputX;
	private int hitCooldown = 0;
	boolean blinkVisible = true;
	public float friction = 0.003f;
	// Key state, indexed by key code.
	boolean[] keysDown = new boolean[100];
	public int fuel, health;
	Actor actor = new Actor();
	private int fuelTimer = 0;
	Missile missile;
	Position lastPosition = new Position();
	private ParticleEffect explosion, flame;
	private ParticleEmitter flameEmitter;
	private Joystick touchpad;

	public Spaceship() {
		frame = loadFrame("spaceship.png");
		flame = new ParticleEffect();
		flame.load(Gdx.files.internal("particles/shipflame.p"),
				Gdx.files.internal("img"));
		flame.scaleEffect(3);
		flameEmitter = flame.getEmitters().get(1);
		reset();
		touchpad = Joystick.getInstance();
	}

	// Gets and scales input from the accelerometer
	private boolean updateAccelerometer() {
		if (!game.isTiltControl())
			return false;
		inputY = clampSymmetric(-Gdx.input.getAccelerometerX() / 2, 1);
		inputX = clampSymmetric(Gdx.input.getAccelerometerY() / 2, 1);
		return true;
	}

	private void addHealth(int amount) {
		// Health is capped at 10, the same value reset() starts from.
		health = Math.min(health + amount, 10);
	}
	/**
	 * Limits val to [-maxAbsVal, maxAbsVal]; with 1, an input of 1.7 becomes 1 and -3 becomes -1.
	 */
	private float clampSymmetric(float val, float maxAbsVal) {
		return clamp(val, -maxAbsVal, maxAbsVal);
	}

	private float clamp(float val, float min, float max) {
		return Math.min(max, Math.max(min, val));
	}
	private void spawnExplosion() {
		explosion = new ParticleEffect();
		explosion.load(Gdx.files.internal("particles/shipexpl.p"),
				Gdx.files.internal("img"));
		explosion.scaleEffect(2);
		explosion.setPosition(position.posX, position.posY);
		explosion.start();
		game.playSound("shipexplode");

	}

	/**
	 * Tries nudges of +4 y, -4 y, +4 x and -4 x on a copy, so b is left unchanged. On the first
	 * free spot, hint moves by that offset. Returns false if all four still collide.
	 */
	private boolean tryEscapeCollision(Rectangle b, Position hint) {
		Rectangle cpy = new Rectangle();
		cpy.set(b);
		// Candidate offsets to move the rectangle by. We'll pick whichever
		// passes first.
		int[] offsets = { 0, 4, 0, -4, 4, 0, -4, 0 };
		for (int o = 0; o < offsets.length; o += 2) {
			cpy.x = b.x + offsets[o];
			cpy.y = b.y + offsets[o + 1];
			if (world.findCollision(cpy, this) == null) {
				hint.posX += offsets[o];
				hint.posY += offsets[o + 1];
				return true;
			}

		}
		return false;
	}
	private boolean isKeyDown(int key) {
		return keysDown[key];
	}
	private boolean updateTouchpad() {
		if(touchpad.isTouched()){
			// On a NaN reading only inputX is zeroed; inputY keeps its last value.
			if(Float.isNaN(touchpad.getKnobPercentX())){
				inputX=0;
			}else{
				inputX = touchpad.getKnobPercentX();
				inputY = touchpad.getKnobPercentY();
			}
			return true;
		}
		return false;
	}
	@Override
	public void draw(BatchDrawer batch) {
		if (explosion != null) {
			explosion.draw(batch.batch, Gdx.graphics.getDeltaTime());
		} else {
			if (blinkVisible) {
				batch.draw(frame, position.posX, position.posY);
				flame.draw(batch.batch,
						Gdx.graphics.getDeltaTime());
			}
		}
	}

	@Override
	public boolean update(int timeDeltaMs) {
		if (health < 1) {
			if (explosion == null)
				spawnExplosion();
			return false;
		}
		flameEmitter.setContinuous(false);
		if (!updateTouchpad()&& !updateAccelerometer()) {
			// Fall back to key input.
			if (isKeyDown(Input.Keys.RIGHT))
				inputX = 1;
			else if (isKeyDown(Input.Keys.LEFT))
				inputX = -1;
			else
				inputX = 0;
			if (isKeyDown(Input.Keys.UP))
				inputY = 1;
			else if (isKeyDown(Input.Keys.DOWN))
				inputY = -1;
			else
				inputY = -0f;
		}
		// When the fuel runs out, the ship stops accelerating.
		if (fuel < 1) {
			inputY = 0;
			inputX = 0;
		}
		// A zero delta returns before the fuel timer, movement and collision checks run.
		if (timeDeltaMs == 0)
			return true;
		fuelTimer += timeDeltaMs;
		// Once more than 3000 ms has built up, one fuel unit is spent and the excess is dropped,
		// so a full tank of 10 lasts a little over 30 seconds.
		if (fuelTimer > 3000) {
			fuel--;
			fuelTimer = 0;
		}
		if (inputX != 0)
			flameEmitter.setContinuous(true);
		velocityX += inputX * 1;

		float vyAccel = inputY * 10 * friction * timeDeltaMs;
		// Accelerate vertically, then apply friction.
		velocityY += vyAccel;
		velocityY -= friction * timeDeltaMs * velocityY;

		// Position moves by 10 units per input step every 35 ms; inputX 1 over 35 ms moves 10
		// units.
		velocityX = 10 * inputX;
		position.posX += (velocityX * timeDeltaMs / 35);
		velocityY = 10 * inputY;
		// With no fuel the ship sinks at a fixed 4 units per 35 ms.
		if (fuel < 1)
			velocityY = -4;
		position.posY += (velocityY * timeDeltaMs / 35);
		// Keeps posY within [0, 1080 - size.posY].
		position.posY = Math.min(
				Math.max(0, position.posY),
				1080.0f
						- size.posY);
		GameObject o = world.findCollision(
				getBounds(), this);
		// Missiles never count as a collision here. Collected cells return early, skipping the
		// push-out and blink update this frame.
		if (o != null && !(o instanceof Missile)) {
			if (o instanceof FuelCell) {
				addFuel(10);
				game.playSound("Powerup2");
				GameScreen.currentLevel.queueRemoval(o);
				return true;
			} else if (o instanceof PowerCell) {
				addHealth(10);
				game.playSound("Powerup2");
				GameScreen.currentLevel.queueRemoval(o);
				return true;
			}
			if (hitCooldown < 1) {
				// Lets the object react to the hit, e.g. by exploding.
				o.onHit(1);
				// A rocket does more damage than anything else.
				health -= (o instanceof Rocket) ? 4 : 1;
				// Gives 500 ms without further damage after a hit.
				hitCooldown = 500;
			}
			// Handles sliding out of collision objects
			if (!tryEscapeCollision(getBounds(),
					position)) {
				// If no nudge frees the ship, it goes back to the last position that had no
				// collision.
				position.posX = lastPosition.posX;
				position.posY = lastPosition.posY;
			}
		} else {
			lastPosition.posX = position.posX;
			lastPosition.posY = position.posY;
		}
		if (hitCooldown > 0) {
			// The ship flickers every 128 ms while cooling down; a cooldown of 400 gives 400 % 256
			// = 144, which is visible.
			blinkVisible = ((hitCooldown % 256) > 128);
			hitCooldown -= timeDeltaMs;
		} else
			blinkVisible = true;
		flame.setPosition(position.posX,
				position.posY + size.posY / 2.0f);
		return true;
	}

	public boolean stepActors(float delta) {
		actor.act(delta);
		flame.setPosition(position.posX,
				position.posY + size.posY / 2.0f);
		// Done when there are no pending actions.
		if (actor.getActions().size == 0)
			return false;
		return true;

	}

	void addFuel(int amount) {
		fuel += amount;
		if (fuel > 10)
			fuel = 10;
	}

	public boolean isExplosionUnfinished() {
		// Also true when no explosion was ever spawned.
		if (explosion == null || !explosion.isComplete()) {
			return true;
		}
		return false;
	}

	public void fireMissile() {
		missile = LevelManager.createMissile();
		missile.setPosition(position.posX, position.posY - 5);
		// Initial velocity
		missile.velocity.posX = 0.2f;
		missile.velocity.posY = -0.1f;
		world.addObstacle(missile);
		game.playSound("shipfire2");
		missile.startAccelerating();
	}

	/**
	 * Restores fuel and health to full; position and hit cooldown are left as they are.
	 */
	void reset() {
		fuel = 10;
		velocityX = 0;
		velocityY = 1;
		health = 10;
	}
}
