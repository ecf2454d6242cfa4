/*
 * Implements a scrolling obstacle sprite that tests itself against the player on every engine
 * frame and reacts according to its numeric type. Mirrors shatter, gaps and fire rings check where
 * the player is, types 1 and 10 can be stood on, and the rest cost a life or trip the player.
 * Every outcome is written into shared state: the GameConfig singleton and its jailBreaker, the
 * static ConfigParams player fields, and BrideRace.collidedWithGap. After the collision pass, the
 * same update sets the velocity of the PhysicsHandler registered in the constructor. Once the
 * obstacle has passed the left screen edge, it is put back at its spawn point. breakMirror
 * animates two shared fragment sprites.
 */
package com.zenlenix.mj2;

import android.util.Log;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.gameobjects.ConfigParams;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.managers.MJSoundManager;

import java.util.Arrays;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.shape.IShape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

/**
 * Live position is in the inherited mX/mY; baseX/baseY keep the spawn point that the ground test,
 * the off-screen reset and the mirror fragments return to.
 */
public class Obstacle extends AnimatedSprite {

	/**
	 * Selects the branch in onManagedUpdate; the codes handled there are 1, 3, 5, 6, 7, 10, 12, 13
	 * and 14, and any other code gets the general collision branch.
	 */
	protected int type;
	protected int subType;

	/**
	 * Set only through awardPoints and never cleared in this class, so it stays true after the
	 * obstacle is recycled.
	 */
	protected boolean pointsAwarded = false;
	protected boolean passed = false;
	protected boolean playerOnTop = false;
	protected String name = null;
	protected boolean bigHurdle = false;
	/**
	 * Only while this is true does the update apply OBSTACLE_SPEED; trips, gap hits and the
	 * off-screen reset clear it.
	 */
	protected boolean isMoving = false;
	/**
	 * Guards against counting one obstacle's hit on several frames; it is cleared again only when
	 * the obstacle is recycled off the left edge.
	 */
	protected boolean collided = false;
	/**
	 * Makes the glass sound play at most once per obstacle; nothing in this class sets it back to
	 * false.
	 */
	protected boolean mirrorCollided = false;
	protected boolean flag;
	public int available;
	GameConfig gameConfig;
	/**
	 * These modifier fields hold the last objects built by breakMirror, which builds the lower
	 * fragment second, so they end up pointing at the lower fragment's modifiers.
	 */
	MoveModifier moveModifier;
	AlphaModifier alphaModifier;
	RotationModifier rotationModifier;
	IEntityModifier.IEntityModifierListener mirrorListner;
	ParallelEntityModifier parallelModifier;
	private PhysicsHandler handler;
	/**
	 * Makes the fire-ring test in onManagedUpdate run on the first overlapping frame only,
	 * whatever its outcome.
	 */
	protected boolean collidedWithFireRing;
	private float baseX, baseY;

	public Obstacle(float pX, float pY,
			TiledTextureRegion pTextureRegion,
			VertexBufferObjectManager bufferObjectManager) {
		super(pX, pY, pTextureRegion, bufferObjectManager);
		collidedWithFireRing = false;
		available = 15;
		flag = false;
		gameConfig = GameConfig.getGameConfigInstance();
		moveModifier = null;
		alphaModifier = null;
		rotationModifier = null;
		mirrorListner = null;
		parallelModifier = null;
		handler = null;
		collided = false;
		// The handler moves the sprite each frame by its velocity times the elapsed seconds; the
		// update sets that velocity, so without this registration the obstacle would not scroll.
		handler = new PhysicsHandler(this);
		this.registerUpdateHandler(handler);
		this.baseX = pX;
		this.baseY = pY;

	}

	public PhysicsHandler getHandler() {
		return handler;
	}

	/**
	 * Only swaps the field used by the velocity code; the handler registered in the constructor
	 * stays registered and keeps moving the sprite.
	 */
	public void setHandler(PhysicsHandler handler) {
		this.handler = handler;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public void setSubType(int subType) {
		this.subType = subType;
	}

	public int getSubType() {
		return this.subType;
	}

	public void awardPoints() {
		this.pointsAwarded = true;
	}

	public boolean pointsAwarded() {
		return this.pointsAwarded;
	}

	public void setPassed(boolean passed) {
		this.passed = passed;
	}

	public boolean hasPassed() {
		return this.passed;
	}

	public void setPlayerOnTop(boolean onTop) {
		this.playerOnTop = onTop;
	}

	public boolean isPlayerOnTop() {
		return this.playerOnTop;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Writes mY directly and leaves baseY unchanged, so a different start value makes
	 * obstacleOnGround report the obstacle as being in the air.
	 */
	public void setStartY(float y) {
		mY = y;
	}

	public void setBigHurdle(boolean bigHurdle) {
		this.bigHurdle = bigHurdle;
	}

	public boolean isBigHurdle() {
		return this.bigHurdle;
	}

	public void setIsMoving(boolean move) {
		this.isMoving = move;
	}

	public boolean getIsMoving() {
		return this.isMoving;
	}

	public void setCollided(boolean flag) {
		this.collided = flag;
	}

	public boolean getCollided() {
		return this.collided;
	}

	public void setAvialble(int available) {
		this.available = available;
	}

	public int getAvailable() {
		return this.available;
	}

	/**
	 * Uses exact float equality: with baseY 400, a Y of 400 counts as ground, but 399.5 sends
	 * sliding collisions to the sky branch.
	 */
	private boolean obstacleOnGround() {
		if (getBaseY() == getY()) {
			return true;
		} else {
			return false;
		}

	}
	
	protected float indexY;
	
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		try {
			// Cleared at the start of every obstacle update, so the flag is true only for the
			// frame in which one of the branches below sets it.
			gameConfig.jailBreaker.hasPlayerPassed=false;
			// While any invisibility mode is on, none of the collision, standing or step-off
			// handling runs; only the velocity and recycle code below does.
			if (!gameConfig.turnOnTemporaryInvisibility && !Constants.powerInvisibilityOn && !Constants.powerSpeedAndInvisibilityOn) {

				// The hit test uses the player's first child shape, not the player entity itself.
				if (this.collidesWith((IShape) ConfigParams.player.getChildByIndex(0))) {
					// While sliding, ground obstacles and airborne ones are handled by separate
					// type lists; airborne obstacles of types other than 12, 14, 6 and 7 are
					// ignored.
					if (gameConfig.jailBreaker.isSliding) {
						if (obstacleOnGround()) {//if obstacle on ground
							// A mirror shatters as long as the player has not already tripped, and
							// it counts as passed instead of costing a life.
							if (type == 3) {//obstacle are mirrors
								if (!gameConfig.jailBreaker.isCollide) {//if the player has not tripped yet

									if (gameConfig.isSoundEnabled
											&& !mirrorCollided) {

										mirrorCollided = true;
										//sound
										gameConfig.jailBreaker.getMjSoundManager().playSound(MJSoundManager.SOUNDKEYS.SOUND_GLASS);
									}
									// The real sprite is hidden, and the two fragment sprites take
									// its place for the shatter animation.
									this.setVisible(false);
									breakMirror();
									gameConfig.jailBreaker.hasPlayerPassed = true;
								}
							} else if (type ==13) {
								// A gap hits only when the player is fully inside it horizontally
								// and its bottom edge exactly meets the gap's top; for example, a
								// gap at x 100 with width 200 contains a player at x 150 with
								// width 40, since 150 >= 100 and 190 < 300.
								if ((ConfigParams.player.getX() >= this.getX() && ConfigParams.player
										.getX()
										+ ConfigParams.player.getWidth() < this
										.getX() + this.getWidth())
										&& ConfigParams.player.getY()
										+ ConfigParams.player.getHeight() == this
										.getY()) {
									if (!gameConfig.jailBreaker.isCollide) {
										if (!collided) {
											collided = true;
											// Shared hit pattern: while lives remain and no trip
											// is pending, a life is taken only if
											// hurdleSetCreation is set, and that flag is cleared
											// so the loss is counted once; otherwise the obstacle
											// stops and the player is tripped.
											if (gameConfig.lifeCount > 0
													&& !gameConfig.trip) {
												if (gameConfig.lifeCount == 0) {
													gameConfig.trip = true;
												}
												if (gameConfig.hurdleSetCreation) {
													gameConfig.jailBreaker.hasPlayerPassed = true;
													BrideRace.collidedWithGap = true;																						
													gameConfig.jailBreaker.decrementLivesCount();
													gameConfig.hurdleSetCreation = false;
												}
											} else {														
												this.isMoving = false;
												BrideRace.collidedWithGap = true;
												gameConfig.jailBreaker
														.tripPlayer();																			

											}
										}
									}

								} else if (this.getX() + this.getWidth() < ConfigParams.player.getX()) {
									gameConfig.jailBreaker.hasPlayerPassed = true;
								}
						

							} else {
								if (!gameConfig.jailBreaker.isCollide) {
									if (!collided) {
										collided = true;
										if (gameConfig.lifeCount > 0
												&& !gameConfig.trip) {
											if (gameConfig.lifeCount == 0) {
												gameConfig.trip = true;
											}
											if (gameConfig.hurdleSetCreation) {
												gameConfig.jailBreaker
														.decrementLivesCount();
												
												gameConfig.hurdleSetCreation = false;
											}
										} else {
											// Unlike the other trip paths, this one also raises
											// both collision flags, which makes the velocity block
											// below zero this obstacle's speed and stop coins.
											gameConfig.isCollided = true;
											gameConfig.jailBreaker.isCollide = true;
											this.isMoving = false;
											gameConfig.jailBreaker.tripPlayer();
											

										}
									}
								}
							}
						} else {// obstacle on sky
							// Airborne obstacles of types 12 and 14 use the shared hit pattern and
							// mark the player as passed when a life is taken.
							if (type ==12) {
								if (!gameConfig.jailBreaker.isCollide) {
									if (!collided) {
										collided = true;
										if (gameConfig.lifeCount > 0
												&& !gameConfig.trip) {
											if (gameConfig.lifeCount == 0) {
												gameConfig.trip = true;
											}
											if (gameConfig.hurdleSetCreation) {
												gameConfig.jailBreaker.hasPlayerPassed = true;
												gameConfig.jailBreaker
														.decrementLivesCount();
												
												gameConfig.hurdleSetCreation = false;
											}
										} else {
											this.isMoving = false;
											gameConfig.jailBreaker
													.tripPlayer();
											
											
										}
									}
								}
							} 
							else if (type ==14) {
								if (!gameConfig.jailBreaker.isCollide) {
									if (!collided) {
										collided = true;
										if (gameConfig.lifeCount > 0
												&& !gameConfig.trip) {
											if (gameConfig.lifeCount == 0) {
												gameConfig.trip = true;
											}
											if (gameConfig.hurdleSetCreation) {
												gameConfig.jailBreaker.hasPlayerPassed = true;
												gameConfig.jailBreaker
														.decrementLivesCount();
												
												gameConfig.hurdleSetCreation = false;
											}
										} else {
											this.isMoving = false;
											gameConfig.jailBreaker
													.tripPlayer();
										}
									}
								}
							}else if(type ==6 ||type==7){
									// Types 6 and 7 take the same hit pattern; the velocity block
									// below never sets their speed.
									if(!gameConfig.jailBreaker.isCollide){
										if(!collided){
											collided = true;
											if(gameConfig.lifeCount>0 && !gameConfig.trip){
												if(gameConfig.lifeCount==0){
													gameConfig.trip = true;
												}
												if(gameConfig.hurdleSetCreation){
													gameConfig.jailBreaker.hasPlayerPassed=true;
													gameConfig.jailBreaker.decrementLivesCount();
													
													gameConfig.hurdleSetCreation=false;
												}
											}else{
												this.isMoving = false;
												gameConfig.jailBreaker.tripPlayer();
													
											}
										}
									}
							}

						}

					} 
					else {
						// Fire ring: the outcome is decided once, and the ring position comes from
						// gameConfig.fire, not from this sprite.
						if(type==5){
							if(!collidedWithFireRing){
								collidedWithFireRing = true;
								// Passing needs the player's top below the ring's top and its
								// bottom at or above the ring's midpoint; with the ring at y 100
								// and height 80, the midpoint is 140, so a player at y 105 with
								// height 30 (bottom 135) passes.
								if(ConfigParams.player.getY()>gameConfig.fire.getY() && (ConfigParams.player.getY()+ConfigParams.player.getHeight())<=(gameConfig.fire.getY()+gameConfig.fire.getHeight()/2)){
									gameConfig.jailBreaker.hasPlayerPassed= true;
								}else{
									if (!gameConfig.jailBreaker.isCollide) {
										if (!collided) {
											collided = true;
											if (gameConfig.lifeCount > 0
													&& !gameConfig.trip) {
												if (gameConfig.lifeCount == 0) {
													gameConfig.trip = true;
												}
												if (gameConfig.hurdleSetCreation) {
													gameConfig.jailBreaker.hasPlayerPassed = true;
													gameConfig.jailBreaker.decrementLivesCount();
													
													gameConfig.hurdleSetCreation = false;
												}
											} else {
												this.isMoving = false;
												gameConfig.jailBreaker.tripPlayer();
												
											}
										}
									}
								}
							}
						}else if (type == 13) {
							// Same gap geometry as in the sliding branch, with the same passed
							// test once the gap is behind the player.
							if ((ConfigParams.player.getX() >= this.getX() && ConfigParams.player
									.getX()
									+ ConfigParams.player.getWidth() < this
									.getX() + this.getWidth())
									&& ConfigParams.player.getY()
									+ ConfigParams.player.getHeight() == this
									.getY()) {
								if (!gameConfig.jailBreaker.isCollide) {
									if (!collided) {
										collided = true;
										if (gameConfig.lifeCount > 0
												&& !gameConfig.trip) {
											if (gameConfig.lifeCount == 0) {
												gameConfig.trip = true;
											}
											if (gameConfig.hurdleSetCreation) {
												gameConfig.jailBreaker.hasPlayerPassed = true;
												BrideRace.collidedWithGap = true;	
												gameConfig.jailBreaker
														.decrementLivesCount();
												
												gameConfig.hurdleSetCreation = false;
											}
										} else {														
											this.isMoving = false;
											BrideRace.collidedWithGap = true;
											gameConfig.jailBreaker.tripPlayer();
												
										}
									}
								}

							} else if (this.getX() + this.getWidth() < ConfigParams.player.getX()) {
								gameConfig.jailBreaker.hasPlayerPassed = true;
							}
						
						
							
						} else if (type == 3) {// normal mirrors
							// Without sliding, the mirror breaks whether it is on the ground or
							// not.
							if (!gameConfig.jailBreaker.isCollide) {
								// player and obstacle collides with sound on
								if (gameConfig.isSoundEnabled
										&& !mirrorCollided) {
									
									mirrorCollided = true;
									// sound of collision
									gameConfig.jailBreaker.getMjSoundManager().playSound(MJSoundManager.SOUNDKEYS.SOUND_GLASS);
								}
								// Set even when sound is off, so turning sound on later does not
								// replay the glass sound for this mirror.
								mirrorCollided = true;
								this.setVisible(false);
								breakMirror();
								gameConfig.jailBreaker.hasPlayerPassed = true;

							}
						} else {// other cases normal player obstacle
								// collides
							if ((type == 1 || type == 10)
									&& gameConfig.jailBreaker
											.playerOnTop(this)) {
											
								gameConfig.jailBreaker.onGround = false;
								gameConfig.jailBreaker.isOnRock = true;

								// Runs on the first contact frame only: pending player modifiers,
								// such as a jump arc, are cleared so they cannot pull the player
								// off the top.
								if(ConfigParams.playerOnObstacle != this){
									
									ConfigParams.player.clearEntityModifiers();
									// Puts the player's top at the obstacle top minus 85% of its
									// height, so 15% overlaps; with mY 300 and height 100, the
									// player goes to y 215 and its bottom to 315.
									ConfigParams.player.setPosition(
											ConfigParams.player.getBaseX(), mY
											- ConfigParams.player.getHeight()* 0.85f);
									
									if (gameConfig.jailBreaker.isJumping) {
										// Switches a landing from a jump to the run loop of tiles
										// 0 to 6 at 45 ms each.
										long[] frameDurations = new long[7];
										Arrays.fill(frameDurations, 45);
										ConfigParams.player.animate(frameDurations, 0, 6, true);
										gameConfig.jailBreaker.isJumping = false;
									}
								

								ConfigParams.playerOnObstacle = this;
								
								
								playerOnTop = true;
							
							} else if (gameConfig.jailBreaker.isSliding) {
															
							
								if(ConfigParams.playerOnObstacle != this){
									ConfigParams.player.clearEntityModifiers();
									ConfigParams.player.setPosition(
											ConfigParams.player.getBaseX(), mY
											- ConfigParams.player.getHeight()* 0.85f);
									
									
									if (gameConfig.jailBreaker.isJumping) {
										long[] frameDurations = new long[7];
										Arrays.fill(frameDurations, 45);
										ConfigParams.player.animate(frameDurations, 14, 15, true);
										gameConfig.jailBreaker.isJumping = false;
										
									}
								
			}
								ConfigParams.playerOnObstacle = this;
								
								playerOnTop = true;
								
								
							} else {
														
									
									// Clearing modifiers on every frame cancels any jump started
									// while standing here until the player leaves the top.
									ConfigParams.player.clearEntityModifiers();
									ConfigParams.player.setPosition(
											ConfigParams.player.getBaseX(), mY
											- ConfigParams.player.getHeight() * 0.85f);
									
									
									if (gameConfig.jailBreaker.isJumping) {
										Log.i("MISS JUMP", "IF 1A");
										long[] frameDurations = new long[7];
										Arrays.fill(frameDurations, 45);
										ConfigParams.player.animate(frameDurations, 0, 6, true);
										gameConfig.jailBreaker.isJumping = false;
									}else {
										Log.i("MISS JUMP", "ELSE 1A");

									}
								}

								ConfigParams.playerOnObstacle = this;
							
								playerOnTop = true;
							} else {
								if (!gameConfig.jailBreaker.isCollide) {
									if (!collided) {
										collided = true;
										if (gameConfig.lifeCount > 0
												&& !gameConfig.trip) {
											if (gameConfig.lifeCount == 0) {
												gameConfig.trip = true;
											}

											if (gameConfig.hurdleSetCreation) {
												gameConfig.jailBreaker
														.decrementLivesCount();
												
												gameConfig.hurdleSetCreation = false;
											}
										} else {

											// Raising isCollide makes every obstacle's velocity
											// block zero its speed on later frames.
											gameConfig.jailBreaker.isCollide = true;
											this.isMoving = false;
											// Stops this obstacle before tripPlayer runs, ahead of
											// the velocity block below.
											handler.setVelocityX(0);
											gameConfig.jailBreaker.tripPlayer();
											
										}
									}
								}
							}
						}
						}
				} else {
					// Step-off happens once the player's x passes this obstacle's right edge; with
					// mX 300 and width 100, the player must be past 400.
					if (ConfigParams.playerOnObstacle == this
							&& ConfigParams.player.getX() > mX + mWidth) {
					
						// A jump started while on top leaves the fall to the jump code; only a
						// walk-off gets the drop below.
						if ( !gameConfig.jailBreaker.isJumping) {

		ConfigParams.player.stopAnimation();
			gameConfig.jailBreaker.onGround = true;

			gameConfig.jailBreaker.isOnRock = false;

			gameConfig.jailBreaker.isJumping = false;

			ConfigParams.playerOnObstacle = null;

			// Tile 12 is shown during a 0.15-second drop from the current y to the player's base
			// y, keeping the base x.
			ConfigParams.player.setCurrentTileIndex(12);
			// drop the player back to the ground after leaving the obstacle
			MoveModifier mods = new MoveModifier(0.15f, ConfigParams.player.getBaseX(),
							ConfigParams.player.getBaseX(), ConfigParams.player.getY(),
							ConfigParams.player.getBaseY(),
							new IEntityModifier.IEntityModifierListener() {

								@Override
								public void onModifierStarted(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
								}

								@Override
								public void onModifierFinished(
										IModifier<IEntity> pModifier,
										IEntity pItem) {
									// After landing, tile 13 is shown, then the seven-frame run
									// loop restarts.
									ConfigParams.player
											.setCurrentTileIndex(13);
											ConfigParams.player
											.animate(new long[] { 45, 45, 45, 45,
													45, 45, 45 }, 0, 6, true);
								}

							}

					);
		
			ConfigParams.player.registerEntityModifier(mods);
			playerOnTop = false;
			}
					}

				}

			}
			// After a gap hit, OBSTACLE_SPEED is no longer applied to this obstacle below.
			if (BrideRace.collidedWithGap) {
				this.isMoving = false;
			}

			// Each frame either pushes the obstacle at OBSTACLE_SPEED or, once the player has
			// collided with anything, halts it and stops coins.
			if (gameConfig.jailBreaker.isCollide == false) {

				if (isMoving && type != 6 && type != 7) {
					handler.setVelocityX(Constants.OBSTACLE_SPEED);
				}

			} else {
				if (handler != null) {

					handler.setVelocityX(0);

				}
				// Set on every frame while isCollide holds, not only on the frame of the hit.
				gameConfig.jailBreaker.stopCoins = true;

			}

			// Recycles the obstacle once its right edge is off the left side; with mX -130 and
			// width 120, -10 < 0 triggers it. It returns to baseX/baseY, stopped and able to be
			// hit again.
			if ((this.mX + this.mWidth < 0)) {
				isMoving = false;
				collided = false;
				this.mX = getBaseX();
				this.mY = getBaseY();

				if (handler != null) {
					handler.setVelocityX(0);

				}

			}
			// Runs last so the handler applies the velocity chosen above in this same frame.
			super.onManagedUpdate(pSecondsElapsed);

		} catch (Exception e) {
			// Any exception drops the whole frame, including the super update and its movement,
			// and fetches the config singleton again.
			gameConfig = GameConfig.getGameConfigInstance();
		}
	}

	public float getBaseX() {
		return baseX;
	}

	public float getBaseY() {
		return baseY;
	}

	/**
	 * The fragments are shared GameConfig sprites, so a new break repositions them and stacks new
	 * modifiers on the same sprites.
	 */
	private void breakMirror() {
		try {
			// upper part
			gameConfig.breakedMirrorUpper.setPosition(this.mX, this.mY);
			gameConfig.breakedMirrorUpper.setRotation(0f);
			gameConfig.breakedMirrorUpper.setAlpha(1f);
			gameConfig.breakedMirrorUpper.setVisible(true);
			// Over 1.5 s the fragment moves 50 right and 50 up and turns a full circle while
			// fading to zero in 1 s; from (400, 300), it ends at (450, 250).
			gameConfig.breakedMirrorUpper
					.registerEntityModifier(
							parallelModifier = new ParallelEntityModifier(
									moveModifier = new MoveModifier(
											1.5f,
											gameConfig.breakedMirrorUpper
													.getX(),
											gameConfig.breakedMirrorUpper
													.getX() + 50,
											gameConfig.breakedMirrorUpper
													.getY(),
											gameConfig.breakedMirrorUpper
													.getY() - 50),
									alphaModifier = new AlphaModifier(
											1.0f,
											1.0f,
											0.0f),
									rotationModifier = new RotationModifier(
											1.5f,
											0f,
											360f,
											mirrorListner = new IEntityModifier.IEntityModifierListener() {
												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													// Only the rotation, the longest-running part, has a
													// listener, and it hides the fragment and parks it
													// at this obstacle's spawn point.
													gameConfig.breakedMirrorUpper
															.setVisible(false);
													gameConfig.breakedMirrorUpper
															.setPosition(
																	baseX,
																	baseY);
												}
											})));
			// lower part
			gameConfig.breakedMirrorLower.setPosition(this.mX,
					this.mY + 25);
			// The lower fragment starts 25 below the upper one and follows the same path, so from
			// (400, 325) it ends at (450, 275).
			gameConfig.breakedMirrorLower.setRotation(0f);
			gameConfig.breakedMirrorLower.setAlpha(1f);
			gameConfig.breakedMirrorLower.setVisible(true);
			gameConfig.breakedMirrorLower
					.registerEntityModifier(
							parallelModifier = new ParallelEntityModifier(
									moveModifier = new MoveModifier(
											1.5f,
											gameConfig.breakedMirrorLower
													.getX(),
											gameConfig.breakedMirrorLower
													.getX() + 50,
											gameConfig.breakedMirrorLower
													.getY(),
											gameConfig.breakedMirrorLower
													.getY() - 50),
									alphaModifier = new AlphaModifier(
											1.0f,
											1.0f,
											0.0f),
									rotationModifier = new RotationModifier(
											1.5f,
											0f,
											360f,
											mirrorListner = new IEntityModifier.IEntityModifierListener() {
												@Override
												public void onModifierStarted(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
												}

												@Override
												public void onModifierFinished(
														IModifier<IEntity> pModifier,
														IEntity pItem) {
													gameConfig.breakedMirrorLower
															.setVisible(false);
													gameConfig.breakedMirrorLower
															.setPosition(
																	baseX,
																	baseY);
												}
											})));
		} catch (IllegalArgumentException e) {
			// Failures are printed and ignored, so a failed break leaves the mirror hidden with no
			// fragments shown.
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
