/*
 * A tappable wing icon that spends one stored wing to switch on the wing power, then times the
 * power and later brings the icon back. A tap sets GameConfig.wingPowerActive, sets lifeCount to 1
 * and shows the player's wing sprite. Each frame adds elapsed time until WING_TIME seconds pass,
 * then clears those and starts the reappear countdown. The stored wing count, read through the
 * BrideRace context's preference manager, gates both tapping and reappearing. The shared
 * GameConfig singleton carries this state to other game objects.
 */
package com.zenlenix.mj2.gameobjects;

import android.widget.Toast;

import com.zenlenix.mj2.BrideRace;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class WingPower extends Sprite{

	    /**
	     * Seconds of active wing power so far; set back to zero when the power ends and on each
	     * frame of the reappear countdown.
	     */
	    float powerStartTimer = 0.0f;
	    float powerReappearTimer = 0.0f;
	    boolean startReappearTimer = false;
	    /**
	     * Length in whole seconds of both the active power and the wait before the icon shows
	     * again.
	     */
	    final int WING_TIME = 20;
	    public BrideRace mContext;

	    GameConfig gameConfig;

		public WingPower(float pX, float pY,
				ITextureRegion pTextureRegion,
				VertexBufferObjectManager vertexBufferObjectManager, BrideRace context) {
			super(pX, pY, pTextureRegion, vertexBufferObjectManager);
			mContext = context;
	        gameConfig = GameConfig.getGameConfigInstance();
	 	}

		@Override
	    protected void onManagedUpdate(float pSecondsElapsed) {
	        super.onManagedUpdate(pSecondsElapsed);
	        if (gameConfig.wingPowerActive) {
	            powerStartTimer += pSecondsElapsed;

	            // Flooring makes this true from 20.0 up to just under 21 seconds, and the reset
	            // below makes it fire once; at 0.016 s per frame that is about 1250 frames.
	            if (Math.floor(powerStartTimer) == WING_TIME) {
	                gameConfig.wingPowerActive = false;
	                startReappearTimer = true;
	                powerStartTimer = 0.0f;
	                // Ending the power takes away the extra life it granted and hides the wings
	                // drawn on the player.
	                gameConfig.lifeCount = 0;
	                gameConfig.playerWingSprite.setVisible(false);
	            }
	        }
	        if (startReappearTimer) {
	            if (mContext.getMjSharedPreferenceManager().getWingCount(mContext) > 0) {
	                // While the jail breaker is colliding, the countdown pauses without resetting,
	                // so only non-colliding time counts toward WING_TIME.
	                if (! gameConfig.jailBreaker.isCollide) {
	                    powerStartTimer = 0.0f;
	                    powerReappearTimer += pSecondsElapsed;
	                    // startReappearTimer stays true until the next activation, so this countdown
	                    // repeats every WING_TIME seconds while wings remain.
	                    if ( Math.floor(powerReappearTimer) == WING_TIME) {
	                        setVisible(true);
	                        powerReappearTimer = 0.0f;
	                        gameConfig.jailBreaker.wingsOn = false;
	                    }
	                }
	            }
	        }
	    }

	    @Override
	    public boolean onAreaTouched(TouchEvent event, float pTouchAreaLocalX,
                                     float pTouchAreaLocalY) {
	        // The method returns true whenever the icon is visible and wings remain, so every
	        // action of that touch is consumed, not only the press.
	        boolean perfomed = false;
	        // Only react while visible and while wings remain
	        if ( isVisible() && mContext.getMjSharedPreferenceManager().getWingCount(mContext) > 0) {
	            perfomed = true;
	            int eventaction = event.getAction();
	            switch (eventaction) {
	                case TouchEvent.ACTION_DOWN:
	                    // A wing is spent only on the press that activates it; hiding the sprite below
	                    // keeps later events of the same touch from spending another.
	                    mContext.getMjSharedPreferenceManager().setWingCount(mContext,mContext.getMjSharedPreferenceManager().getWingCount(mContext) - 1);
	                    gameConfig.wingPowerActive = true;
	                    // Ends the reappear countdown, which would hold the active timer at zero.
	                    startReappearTimer = false;
	                    gameConfig.lifeCount = 1;
	                    gameConfig.playerWingSprite.setVisible(true);
	                    // The toast is posted to the UI thread and reads the count there, after
	                    // the decrement above.
	                    mContext.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								Toast.makeText(mContext, "Wings : "+mContext.getMjSharedPreferenceManager().getWingCount(mContext), Toast.LENGTH_SHORT).show();
								
							}
						});
	                    setVisible(false);
	                    break;
	            }
	        }
	        return perfomed;
	    }

}
