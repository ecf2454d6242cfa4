/*
 * Activity for a coin store. Four buttons each start an in-app purchase of a coin pack, and a
 * convert button opens a dialog that turns virtual currency into the game's stored coins. Button
 * labels come from the Constants coin and price arrays, at indexes 0 to 3. Purchases and
 * conversion both go through the VCHandler singleton, with this activity passed as the
 * IVirtualCurrencyHandler. Coin totals are kept in MJSharedPreferenceManager. The click sound is
 * created once in onCreate and plays only when GameConfig has sound enabled.
 */
package com.zenlenix.mj2.inapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.mj2.R;
import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.gameobjects.GameConfig;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;
import com.zenlenix.vcp.IVirtualCurrencyHandler;
import com.zenlenix.vcp.VCHandler;

public class InAppPurchase extends Activity implements View.OnClickListener, IVirtualCurrencyHandler{

	private Button btnInApp1, btnInApp2, btnInApp3, btnInApp4;
	private MJSharedPreferenceManager mSharedPref;
	/**
	 * Amount typed into the conversion dialog, parsed again on each press of the dialog's convert
	 * button.
	 */
	private int editTextInput;
	private final int VC = 0; // conversionStatusArray array's VC index no 0 for setting index  
	private final int LC = 1; // conversionStatusArray array's LC index no 1 for setting index
	/**
	 * Holds the result of the last convertVirtualCurrency call: null means the conversion could
	 * not be made, and -1 at index LC means the amount was rejected.
	 */
	private int[] conversionStatusArray;
	private GameConfig gameConfig;
	MediaPlayer btnClickMP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_coins);
		mSharedPref = MJSharedPreferenceManager.getInstance(this);
		gameConfig  = GameConfig.getGameConfigInstance();
		conversionStatusArray = new int[2];
		// Views must be looked up before listeners are attached and labels set, because
		// setClickListener uses the button fields.
		setBasicContents();
		setClickListener();
		initMedia();
	}

	private void setBasicContents() {
		btnInApp1 = (Button) findViewById(R.id.inapp1);
		btnInApp2 = (Button) findViewById(R.id.inapp2);
		btnInApp3 = (Button) findViewById(R.id.inapp3);
		btnInApp4 = (Button) findViewById(R.id.inapp4);
	}

	private void setClickListener() {
		btnInApp1.setOnClickListener(this);
		btnInApp2.setOnClickListener(this);
		btnInApp3.setOnClickListener(this);
		btnInApp4.setOnClickListener(this);
		findViewById(R.id.btn_convert).setOnClickListener(this);
		setButtonText();
	}

	private void setButtonText() {
		// Each label joins the coin count, the bc_coinsFor string and the price with spaces, so a
		// pack of 100 priced 0.99 reads as 100, that string, then 0.99.
		btnInApp1.setText(Constants.MJInAppCoins[0]+" "+ getString(R.string.bc_coinsFor)+" "+(Constants.MJInAppCoinsPrice[0]));
		btnInApp2.setText(Constants.MJInAppCoins[1]+" "+ getString(R.string.bc_coinsFor)+" "+(Constants.MJInAppCoinsPrice[1]));
		btnInApp3.setText(Constants.MJInAppCoins[2]+" "+ getString(R.string.bc_coinsFor)+" "+(Constants.MJInAppCoinsPrice[2]));
		btnInApp4.setText(Constants.MJInAppCoins[3]+" "+ getString(R.string.bc_coinsFor)+" "+(Constants.MJInAppCoinsPrice[3]));
	}

	private void handleInAppClicks(String itemId){
		playSound();
		// The toast shows the raw item id before the purchase request is sent.
		showToast(itemId, Toast.LENGTH_SHORT);
		VCHandler.getVCHandlerInstance(this).buyInAppItem(itemId, this);
	}

	public void showVCtoCDialog(Context context) {
		// A new full-screen translucent dialog is built each time it opens, and it shows the
		// virtual and local balances as they are at that moment.
		Dialog vcDialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		vcDialog.setContentView(R.layout.convert_vc);

		Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);
		RelativeLayout main = (RelativeLayout)vcDialog.findViewById(R.id.rlt_main);
		main.startAnimation(animation);
		vcDialog.show();

		final EditText editText = (EditText) vcDialog.findViewById(R.id.editText);
		final TextView vcPointsTextView = (TextView) vcDialog.findViewById(R.id.tv_mjpoint);
		vcPointsTextView.setText(getString(R.string.bc_virtual) + " : " + VCHandler.getVCHandlerInstance(this).getVirtualCurrency());
		
		final TextView mjCoinsTextView = (TextView) vcDialog.findViewById(R.id.tv_mjcoins);
		mjCoinsTextView.setText(getString(R.string.bc_local) + " : " + MJSharedPreferenceManager.getInstance(this).getCoins(this));

		Button btnConversion = (Button)vcDialog.findViewById(R.id.btn_convert);
		
		btnConversion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field counts as 0, and the next check rejects 0 with a toast without
				// attempting a conversion.
				if(editText.getText().toString().equals(""))
					editTextInput = 0;
				else
					editTextInput = Integer.parseInt(editText.getText().toString());
				if(editTextInput == 0) {
					showToast(getString(R.string.bc_conversionAmntGreater), Toast.LENGTH_LONG);
				} else {
					conversionStatusArray = VCHandler.getVCHandlerInstance(InAppPurchase.this).convertVirtualCurrency(editTextInput);
					if(conversionStatusArray == null) {
						showToast(getString(R.string.bc_sorryVC), Toast.LENGTH_LONG);						
					} else if(conversionStatusArray[LC] == -1) {
						showToast(getString(R.string.bc_invalidVC), Toast.LENGTH_LONG);
					} else {
						showToast(getString(R.string.bc_conversionSuccessful), Toast.LENGTH_SHORT);
						editText.setText("");
						playSound();
						// On the first successful conversion, stored coins are reset to 0 and the
						// flag is set, so the reset happens only once: 50 stored coins plus 200
						// converted end at 200, while later conversions add to the existing
						// balance.
						if(!MJSharedPreferenceManager.getInstance(InAppPurchase.this).getFirstConversion(InAppPurchase.this)) {
							MJSharedPreferenceManager.getInstance(InAppPurchase.this).setCoins(InAppPurchase.this, 0L);
							MJSharedPreferenceManager.getInstance(InAppPurchase.this).setFirstConversion(InAppPurchase.this, true);
						}
						// The handler's local currency is added to the stored coins, then
						// consumeLocalCurrency is called with the amount just credited.
						MJSharedPreferenceManager.getInstance(InAppPurchase.this).setCoins(InAppPurchase.this, (MJSharedPreferenceManager.getInstance(InAppPurchase.this).getCoins(InAppPurchase.this) + 
								VCHandler.getVCHandlerInstance(InAppPurchase.this).getLocalCurrency()));
						VCHandler.getVCHandlerInstance(InAppPurchase.this).consumeLocalCurrency(VCHandler.getVCHandlerInstance(InAppPurchase.this).getLocalCurrency());
						// Both labels are refreshed in place, so the open dialog shows the new
						// balances.
						vcPointsTextView.setText(getString(R.string.bc_virtual) + " : " + VCHandler.getVCHandlerInstance(InAppPurchase.this).getVirtualCurrency());
						mjCoinsTextView.setText(getString(R.string.bc_local) + " : " + MJSharedPreferenceManager.getInstance(InAppPurchase.this).getCoins(InAppPurchase.this));	
					}
				}
			}
		});
	}	

	@Override
	public void showManagedPurchasedSuccessMessage(String pItemId) {
	}

	@Override
	public void onClick(View v) {
		// The four pack buttons and the layout's convert button all share this listener; the
		// dialog's own convert button has a separate one.
		switch (v.getId()) {
		case R.id.inapp1:
			handleInAppClicks(Constants.BuyCoinIds.mj001);
			break;
		case R.id.inapp2:
			handleInAppClicks(Constants.BuyCoinIds.mj002);
			break;
		case R.id.inapp3:
			handleInAppClicks(Constants.BuyCoinIds.mj003);
			break;
		case R.id.inapp4:
			handleInAppClicks(Constants.BuyCoinIds.mj004);
			break;
		case R.id.btn_convert:
			playSound();
			showVCtoCDialog(InAppPurchase.this);
			break;
		}
	}

	/**
	 * Any failure while showing a toast is swallowed, so a toast never interrupts a purchase or a
	 * conversion.
	 */
	private void showToast(String pText, int pLength) {
		try {
			Toast.makeText(this, pText, pLength).show();
		} catch (Resources.NotFoundException e) {
		} catch (Throwable t) {
		}
	}

	@Override
	public void updateVirtualCurrencyUI(final int pVirtualCurrency) {
		// Kindle billing calls this from a background task, so the toast is posted to the UI thread.
		runOnUiThread(new Runnable() {
			public void run() {
				showToast("VC : " + pVirtualCurrency, Toast.LENGTH_LONG);
			}
		});
	}


	public void initMedia()
	{
		try{
			// MediaPlayer.create returns null if it cannot create the player; the catch blocks in
			// playSound and releaseSound then absorb the resulting exception.
			btnClickMP = MediaPlayer.create( this, R.raw.click);
		}catch (Exception e) {
		}
	}
	public void playSound()
	{
		try{
			// Nothing plays when sound is off, and any error from the player, including one that
			// was never created, is ignored.
			if(gameConfig.isSoundEnabled){
				btnClickMP.start();
			}
		}catch (Exception e) {
		}
	}
	public void releaseSound()
	{
		try{
			// Frees the click player; errors here are ignored as well, including when the player
			// was never created.
			btnClickMP.release();
		}catch (Exception e) {
		}
	}
}
