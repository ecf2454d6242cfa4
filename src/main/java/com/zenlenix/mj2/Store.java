/*
 * Runs an in-game store dialog where saved coins buy levels for five powers, unlock and select a
 * second character, and buy resurrection wings. The constructor binds views, fills the price table
 * and copies saved state from MJSharedPreferenceManager into fields. Each purchase changes only
 * those fields, then setRequiredCoinForIncPower redraws the screen and calls setPowerDiscriptions
 * and setUpgradeStateText. onFinish writes the fields back when the window loses focus or back is
 * pressed, and regaining focus reloads them, so the in-memory values are current only between
 * those two events. The wing count differs: each wing purchase writes it to preferences at once.
 */
package com.zenlenix.mj2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.mj2.constants.Constants;
import com.zenlenix.mj2.inapp.InAppPurchase;
import com.zenlenix.mj2.managers.MJSharedPreferenceManager;
import com.zenlenix.vcp.VCHandler;

/**
 * Full-screen translucent dialog that is also the click listener for the buy-coins button and all
 * eight upgrade areas, and onClick tells them apart by view id.
 */
public class Store extends Dialog implements View.OnClickListener {
	/**
	 * Holds the constructor's context cast to Activity, and supplies string resources and the
	 * context for preference calls.
	 */
	private Activity mContext;
	/**
	 * Each power pairs a background layout, repainted to show its level, with an upgrade layout
	 * that receives the clicks.
	 */
	private LinearLayout ll_power_invisibility_bg, ll_power_invisibility_UpGrade;
	private LinearLayout ll_increaseCoin_power_bg, ll_increaseCoin_power_UpGrade;
	private LinearLayout ll_speed_invisibility_power_bg, ll_speed_invisibility_power_UpGrade;
	private LinearLayout ll_magnet_power_bg, ll_magnet_power_UpGrade;
	private LinearLayout ll_superCoin_power_bg, ll_superCoin_power_UpGrade;
	private LinearLayout ll_red_mj_bg, ll_red_mj_Upgrade;
	private LinearLayout ll_blue_mj_bg, ll_blue_mj_Upgrade;
	private LinearLayout ll_default_mj_bg, ll_default_mj_Upgrade;
	private LinearLayout ll_res_mj, ll_res_mj_Upgrade;
	private Button		buy_coins;
	/**
	 * Power levels run from 0 to 6. Below 6 a level indexes power_Coins for the next price; 6
	 * means fully bought, and the tile then toggles the power on or off, except for increase coin.
	 */
	private int invisibility_Power_state = 0;
	private int speed_invisibility_Power_state = 0;
	private int magnet_Power_state = 0;
	private int increaseCoin_Power_state = 0;
	private int superCoin_Power_state = 0;
	/**
	 * Unlock flags are loaded from and saved back to preferences; this class changes
	 * isBlueUnlocked but only loads and saves isRedUnlocked.
	 */
	public boolean isDefaultUnlocked = true;
	public boolean isBlueUnlocked = false;
	public boolean isRedUnlocked = false;

	/**
	 * 0 selects the default character and 1 the blue one; onFinish saves it.
	 */
	private int current_character = 0;
	private MJSharedPreferenceManager mjPreferenceManager;
	/**
	 * Price of the next level, indexed by a power's current level, shared by all five powers.
	 */
	private int[] power_Coins;
	private boolean power_enabled = false;
	/**
	 * Working coin balance; purchases subtract here and only onFinish stores the result.
	 */
	private long total_Game_Coin = 0;

	public Store(Context context) {
		super(context,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// The context passed in must be an Activity, or this cast throws ClassCastException.
		mContext = (Activity) context;
		setContentView(R.layout.store_dialog);
		mjPreferenceManager = MJSharedPreferenceManager.getInstance(context);
		power_Coins = new int[6];
		buy_coins = (Button)findViewById(R.id.buy_coins);
		buy_coins.setOnClickListener(this);
		// initPowerCoins and setClickListener must run before setPreviousPowersState, because its
		// redraw reads power_Coins and the layout fields, which would otherwise be empty or null.
		initPowerCoins();
		setClickListener();
		setPreviousPowersState();
		// Each time the store is built, a long toast shows the virtual currency balance reported
		// by VCHandler.
		Toast.makeText(mContext, "VC : " + VCHandler.getVCHandlerInstance(mContext).getVirtualCurrency(), Toast.LENGTH_LONG).show();
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Losing focus saves and gaining focus reloads. For example, while InAppPurchase covers
		// the dialog, the coins spent here are stored first, and on return the reload picks up any
		// change made to the stored balance meanwhile.
		if (hasFocus) {
			setPreviousPowersState();
		} else {
			onFinish();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * The preference keys read here must match the ones onFinish writes, or saved levels would not
	 * come back.
	 */
	void setPreviousPowersState() {
		total_Game_Coin = mjPreferenceManager.getCoins(mContext);
		increaseCoin_Power_state = mjPreferenceManager.getPowerState(mContext,
				"INCREASE_COIN_POWER_STATE");
		invisibility_Power_state = mjPreferenceManager.getPowerState(mContext,
				"INVISIBILITY_POWER_STATE");
		speed_invisibility_Power_state = mjPreferenceManager.getPowerState(
				mContext, "SPEED_INVISIBILITY_POWER_STATE");
		magnet_Power_state = mjPreferenceManager.getPowerState(mContext,
				"MAGNET_POWER_STATE");
		superCoin_Power_state = mjPreferenceManager.getPowerState(mContext,
				"SUPERCOIN_POWER_STATE");
		power_enabled = mjPreferenceManager.getIsPowerEnabled(mContext);
		current_character = mjPreferenceManager.getCharacter(mContext);
		isBlueUnlocked = mjPreferenceManager.getCharacterUnlockedStatus(mContext, "MJBlue");
		isRedUnlocked = mjPreferenceManager.getCharacterUnlockedStatus(mContext, "MJRed");
		setRequiredCoinForIncPower();
	}

	/**
	 * Redraws the balance, the five tile backgrounds and the five price labels. Level 6 still
	 * passes the <=6 test, and getDrawableId gives it the same image as level 5.
	 */
	void setRequiredCoinForIncPower() {
		((TextView) findViewById(R.id.txt_Total_Game_Coins))
				.setText("" + total_Game_Coin);
		if(invisibility_Power_state <= 6)
			ll_power_invisibility_bg.setBackgroundDrawable(getContext()
				.getResources().getDrawable(
						getDrawableId(invisibility_Power_state)));
		if(increaseCoin_Power_state <= 6)
			ll_increaseCoin_power_bg.setBackgroundDrawable(getContext()
				.getResources().getDrawable(
						getDrawableId(increaseCoin_Power_state)));
		if(speed_invisibility_Power_state <= 6)
			ll_speed_invisibility_power_bg.setBackgroundDrawable(getContext()
				.getResources().getDrawable(
						getDrawableId(speed_invisibility_Power_state)));
		if(magnet_Power_state <= 6)
			ll_magnet_power_bg.setBackgroundDrawable(getContext()
				.getResources()
				.getDrawable(getDrawableId(magnet_Power_state)));
		if(superCoin_Power_state <= 6)
			ll_superCoin_power_bg.setBackgroundDrawable(getContext()
				.getResources()
				.getDrawable(getDrawableId(superCoin_Power_state)));

		// At level 6 the price label is blank; otherwise it shows the next price, e.g. level 3
		// shows power_Coins[3] = 5000.
		if (increaseCoin_Power_state < 6)
			((TextView) findViewById(R.id.txt_dugdugi_coins))
					.setText("" + power_Coins[increaseCoin_Power_state]);
		else
			((TextView) findViewById(R.id.txt_dugdugi_coins))
					.setText("");

		if (invisibility_Power_state < 6)
			((TextView) findViewById(R.id.txt_sd_power_coins))
					.setText("" + power_Coins[invisibility_Power_state]);
		else
			((TextView) findViewById(R.id.txt_sd_power_coins))
					.setText("");

		if (speed_invisibility_Power_state < 6)
			((TextView) findViewById(R.id.txt_invisible_coins))
					.setText("" + power_Coins[speed_invisibility_Power_state]);
		else
			((TextView) findViewById(R.id.txt_invisible_coins))
					.setText("");

		if (magnet_Power_state < 6)
			((TextView) findViewById(R.id.txt_blind_coins))
					.setText("" + power_Coins[magnet_Power_state]);
		else
			((TextView) findViewById(R.id.txt_blind_coins))
					.setText("");

		if (superCoin_Power_state < 6)
			((TextView) findViewById(R.id.txt_freez_coins))
					.setText("" + power_Coins[superCoin_Power_state]);
		else
			((TextView) findViewById(R.id.txt_freez_coins))
					.setText("");

		((TextView) findViewById(R.id.txt_player_one_coins)).setText("0");
		// The blue tile shows the bought text once unlocked; otherwise it shows MJ_BLUE_COST,
		// which is 100.
		if(isBlueUnlocked)
			((TextView) findViewById(R.id.txt_player_two_coins)).setText(mContext.getString(R.string.store_bought));
		else
			((TextView) findViewById(R.id.txt_player_two_coins)).setText(""+CharacterCost.MJ_BLUE_COST);
		((TextView) findViewById(R.id.txt_player_res_coins)).setText("500");

		setPowerDiscriptions();
		setUpgradeStateText();
	}

	/**
	 * Fills the character and power descriptions. Below level 5 a power describes what the next
	 * level gives, by passing state+1 to the Constants lookups.
	 */
	void setPowerDiscriptions() {
		((TextView) findViewById(R.id.txt_player_one_description)).setText(mContext.getString(R.string.power_classicMJ));
		((TextView) findViewById(R.id.txt_player_two_description)).setText(mContext.getString(R.string.power_blueMJ));
		((TextView) findViewById(R.id.txt_player_res_description))
				.setText("When active you resurrect immediately after death.");

		// The default character is marked active only when current_character is 0.
		if (current_character == 0) {
			((TextView) findViewById(R.id.txt_player_one_upgrade)).setText( mContext.getString(R.string.power_active));
		}
		else {
			((TextView) findViewById(R.id.txt_player_one_upgrade)).setText(mContext.getString(R.string.power_inActive));
		}
		// The blue tile reads as locked until bought, then active or inactive depending on whether
		// current_character is 1.
		if(isBlueUnlocked){
			if (current_character == 1) {
				((TextView) findViewById(R.id.txt_player_two_upgrade)).setText(mContext.getString(R.string.power_active));
			}
			else {
				((TextView) findViewById(R.id.txt_player_two_upgrade)).setText(mContext.getString(R.string.power_inActive));
			}
		}
		else {
			((TextView) findViewById(R.id.txt_player_two_upgrade)).setText(mContext.getString(R.string.store_locked));
		}
		
		((TextView) findViewById(R.id.txt_player_res_upgrade)).setText(""+mjPreferenceManager.getWingCount(mContext));
		// Three cases per power: levels 0 to 4 describe the next level's duration (level 2 shows
		// getInvisibilityTime(3) seconds), level 5 names the toggle that level 6 unlocks, and
		// level 6 shows that toggle with its stored enabled or disabled state.
		if (invisibility_Power_state < 6) {

			if (invisibility_Power_state == 5) {
				((TextView) findViewById(R.id.txt_sd_discription)).setText(mContext.getString(R.string.power_disablePower) + " "+mContext.getString(R.string.power_invi));
			} else {
				((TextView) findViewById(R.id.txt_sd_discription)).setText(mContext.getString(R.string.power_invisibility) + " " + Constants.getInvisibilityTime(invisibility_Power_state+1) + " "+ mContext.getString(R.string.store_sec));
			}
		} else {
			if(mjPreferenceManager.getIsInvisibilityEnabled(mContext))
				((TextView) findViewById(R.id.txt_sd_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_invi) + "("+mContext.getString(R.string.power_enabled)+")");
			else
				((TextView) findViewById(R.id.txt_sd_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_invi) + "("+mContext.getString(R.string.power_disabled)+")");
		}
		if (speed_invisibility_Power_state < 6) {
			if (speed_invisibility_Power_state == 5) {
				((TextView) findViewById(R.id.txt_inv_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_spAndInvi));
			} else {
				((TextView) findViewById(R.id.txt_inv_discription)).setText(mContext.getString(R.string.power_speedAndInvisibility) + " " + Constants.getInvisibilityAndSpeedTime(speed_invisibility_Power_state+1) +" "+ mContext.getString(R.string.store_sec));
			}
		} else {
			if(mjPreferenceManager.getIsSpeedAndInvisibilityEnabled(mContext))
				((TextView) findViewById(R.id.txt_inv_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_spAndInvi) + "("+mContext.getString(R.string.power_enabled)+")");
			else
				((TextView) findViewById(R.id.txt_inv_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_spAndInvi) + "("+mContext.getString(R.string.power_disabled)+")");
		}
		if (magnet_Power_state < 6) {
			if (magnet_Power_state == 5) {
				((TextView) findViewById(R.id.txt_blind_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_mag));
			} else
			{
				((TextView) findViewById(R.id.txt_blind_discription)).setText(mContext.getString(R.string.power_magnet) + " " + Constants.getMagnetTime(magnet_Power_state+1) +" "+ mContext.getString(R.string.store_sec) );
			}
		} else
		{
			if(mjPreferenceManager.getIsMagnetEnabled(mContext))
				((TextView) findViewById(R.id.txt_blind_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_mag) + "("+mContext.getString(R.string.power_enabled)+")");
			else
				((TextView) findViewById(R.id.txt_blind_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_mag) + "("+mContext.getString(R.string.power_disabled)+")");
		}

		// Super coin follows the same three cases but shows Constants.getSuperCoinValue with no
		// seconds suffix.
		if (superCoin_Power_state < 6) {
			if (superCoin_Power_state == 5) {
				((TextView) findViewById(R.id.txt_freez_discription)).setText(mContext.getString(R.string.power_disablePower) + " " + mContext.getString(R.string.power_sCoin));
			} else {
				((TextView) findViewById(R.id.txt_freez_discription)).setText(mContext.getString(R.string.power_superCoin) + " "  + Constants.getSuperCoinValue(superCoin_Power_state+1) );
			}
		} else {
			if(mjPreferenceManager.getIsSuperCoinEnabled(mContext))
				((TextView) findViewById(R.id.txt_freez_discription)).setText(mContext.getString(R.string.power_disablePower) + " "+mContext.getString(R.string.power_sCoin) + "(" + mContext.getString(R.string.power_enabled)+")");
			else
				((TextView) findViewById(R.id.txt_freez_discription)).setText(mContext.getString(R.string.power_disablePower)+ " " + mContext.getString(R.string.power_sCoin)+"("+mContext.getString(R.string.power_disabled)+")");
		}

		// Increase coin has no toggle: levels 0 to 1 describe doubling, levels 2 to 4 tripling
		// with the next level's distance, level 5 the full text, and at level 6 the label is not
		// set here.
		if (increaseCoin_Power_state < 6) {
			if(increaseCoin_Power_state < 2)
				((TextView) findViewById(R.id.txt_dugdugi_description)).setText(mContext.getString(R.string.power_doubleCoin) + " " +  Constants.getIncreaseCoinValue(increaseCoin_Power_state+1)+" m");
			else if(increaseCoin_Power_state >= 2 && increaseCoin_Power_state < 5)
				((TextView) findViewById(R.id.txt_dugdugi_description)).setText(mContext.getString(R.string.power_tripleCoin)+ " " + Constants.getIncreaseCoinValue(increaseCoin_Power_state+1)+" m");
			else
				((TextView) findViewById(R.id.txt_dugdugi_description)).setText(mContext.getString(R.string.power_full));
		}
	}


	/**
	 * Prices by current level. Taking one power from 0 to 6 costs 250 + 1000 + 2500 + 5000 + 7000
	 * + 25000 = 40750 coins.
	 */
	void initPowerCoins() {
		power_Coins[0] = 250;
		power_Coins[1] = 1000;
		power_Coins[2] = 2500;
		power_Coins[3] = 5000;
		power_Coins[4] = 7000;
		power_Coins[5] = 25000;
		
	}

	/**
	 * Each upgrade label reads "Upgrade" until its power reaches 6, then the full text from
	 * getText.
	 */
	void setUpgradeStateText() {
		
		((TextView) findViewById(R.id.txt_dugdugi_upgrade)).setText( getText(increaseCoin_Power_state));
		((TextView) findViewById(R.id.txt_sd_upgrade)).setText( getText(invisibility_Power_state));
		((TextView) findViewById(R.id.txt_blind_upgrade)).setText( getText(magnet_Power_state));
		((TextView) findViewById(R.id.txt_fz_upgrade)).setText( getText(superCoin_Power_state));
		((TextView) findViewById(R.id.txt_inv_upgrade)).setText( getText(speed_invisibility_Power_state));
	}

	/**
	 * Binds all tile layouts, but only the upgrade layouts get this listener; the background
	 * layouts are only repainted. It must run before the first redraw.
	 */
	void setClickListener() {
		ll_power_invisibility_bg = (LinearLayout) findViewById(R.id.ll_sd_power_bg);
		ll_power_invisibility_UpGrade = (LinearLayout) findViewById(R.id.ll_invisibility_power_upgrade);
		ll_increaseCoin_power_bg = (LinearLayout) findViewById(R.id.ll_dugdugi_power_bg);
		ll_increaseCoin_power_UpGrade = (LinearLayout) findViewById(R.id.ll_increaseCoin_power_upgrade);
		ll_speed_invisibility_power_bg = (LinearLayout) findViewById(R.id.ll_invisible_power_bg);
		ll_speed_invisibility_power_UpGrade = (LinearLayout) findViewById(R.id.ll_speed_invisibility_power_upgrade);
		ll_magnet_power_bg = (LinearLayout) findViewById(R.id.ll_blind_power_bg);
		ll_magnet_power_UpGrade = (LinearLayout) findViewById(R.id.ll_magnet_power_upgrade);
		ll_superCoin_power_bg = (LinearLayout) findViewById(R.id.ll_freez_power_bg);
		ll_superCoin_power_UpGrade = (LinearLayout) findViewById(R.id.ll_superCoin_power_upgrade);

		ll_default_mj_bg = (LinearLayout) findViewById(R.id.ll_player_one_bg);
		ll_default_mj_Upgrade = (LinearLayout) findViewById(R.id.ll_player_one_upgrade);
		ll_blue_mj_bg = (LinearLayout) findViewById(R.id.ll_player_two_bg);
		ll_blue_mj_Upgrade = (LinearLayout) findViewById(R.id.ll_player_two_upgrade);
		ll_res_mj = (LinearLayout) findViewById(R.id.ll_player_res_bg);
		ll_res_mj_Upgrade = (LinearLayout) findViewById(R.id.ll_player_res_upgrade);

		ll_increaseCoin_power_UpGrade.setOnClickListener(this);
		ll_power_invisibility_UpGrade.setOnClickListener(this);
		ll_speed_invisibility_power_UpGrade.setOnClickListener(this);
		ll_magnet_power_UpGrade.setOnClickListener(this);
		ll_superCoin_power_UpGrade.setOnClickListener(this);
		ll_default_mj_Upgrade.setOnClickListener(this);
		ll_blue_mj_Upgrade.setOnClickListener(this);
		ll_res_mj_Upgrade.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every power case uses the same level-before-price test. Because of the && short circuit,
		// level 6 is never used as an index into the six-entry price array.
		switch (v.getId()) {
		case R.id.buy_coins:
			// Opens the purchase screen over the dialog; the resulting loss of focus makes
			// onFinish save the current state.
			getContext().startActivity(new Intent(getContext(), InAppPurchase.class));
			break;
		case R.id.ll_invisibility_power_upgrade:
			// Example: at level 2 with 3000 coins, 2500 is subtracted, leaving 500, and the level
			// becomes 3, so the tile shows bg3 and a price of 5000.
			if (invisibility_Power_state < 6
					&& total_Game_Coin >= power_Coins[invisibility_Power_state]) {
				total_Game_Coin -= power_Coins[invisibility_Power_state];
				invisibility_Power_state++;
				setRequiredCoinForIncPower();
			} else {
				// Below level 6 the else branch means too few coins, so it offers more coins. At
				// level 6 the click flips the stored enable flag in preferences and refreshes only
				// the descriptions.
				if (invisibility_Power_state < 6) {
					openConfirmationDialog();
				}
				else
				{
					mjPreferenceManager.setIsInvisibilityEnabled(mContext, !mjPreferenceManager.getIsInvisibilityEnabled(mContext));
					setPowerDiscriptions();
				}
			}
			break;

		// Same buy-or-toggle flow as invisibility, using the speed-and-invisibility enable flag.
		case R.id.ll_speed_invisibility_power_upgrade:
			if (speed_invisibility_Power_state < 6
					&& total_Game_Coin >= power_Coins[speed_invisibility_Power_state]) {
				total_Game_Coin -= power_Coins[speed_invisibility_Power_state];
				speed_invisibility_Power_state++;
				setRequiredCoinForIncPower();
			} else {
				if (speed_invisibility_Power_state < 6) {
					openConfirmationDialog();
				}
				else
				{
					mjPreferenceManager.setIsSpeedAndInvisibilityEnabled(mContext, !mjPreferenceManager.getIsSpeedAndInvisibilityEnabled(mContext));
					setPowerDiscriptions();
				}
			}
			break;
		// Same buy-or-toggle flow, using the magnet enable flag.
		case R.id.ll_magnet_power_upgrade:
			if (magnet_Power_state < 6
					&& total_Game_Coin >= power_Coins[magnet_Power_state]) {
				total_Game_Coin -= power_Coins[magnet_Power_state];
				magnet_Power_state++;
				setRequiredCoinForIncPower();
			} else {
				if (magnet_Power_state < 6) {
					openConfirmationDialog(); 
				}
				else
				{
					mjPreferenceManager.setIsMagnetEnabled(mContext, !mjPreferenceManager.getIsMagnetEnabled(mContext));
					setPowerDiscriptions();
				}
			}
			break;

		// Same buy-or-toggle flow, using the super coin enable flag.
		case R.id.ll_superCoin_power_upgrade:
			if (superCoin_Power_state < 6
					&& total_Game_Coin >= power_Coins[superCoin_Power_state]) {
				total_Game_Coin -= power_Coins[superCoin_Power_state];
				superCoin_Power_state++;
				setRequiredCoinForIncPower();
			} else
			{
				if (superCoin_Power_state < 6) {
					openConfirmationDialog();
				}
				else
				{
					mjPreferenceManager.setIsSuperCoinEnabled(mContext, !mjPreferenceManager.getIsSuperCoinEnabled(mContext));
					setPowerDiscriptions();
				}
			}
			break;

		// Increase coin has no level 6 toggle, so a click at level 6 does nothing.
		case R.id.ll_increaseCoin_power_upgrade:
			if (increaseCoin_Power_state < 6
					&& total_Game_Coin >= power_Coins[increaseCoin_Power_state]) {
				total_Game_Coin -= power_Coins[increaseCoin_Power_state];
				increaseCoin_Power_state++;
				setRequiredCoinForIncPower();
			} else {
				if (increaseCoin_Power_state < 6) {
					openConfirmationDialog();
				}
			}
			break;
		// Selecting the default character costs nothing, and the view redraws only when the choice
		// changes.
		case R.id.ll_player_one_upgrade:
			if (current_character != 0) {
				current_character = 0;
				setRequiredCoinForIncPower();
			}
			break;
		// The first affordable click unlocks blue without selecting it, and a later click selects
		// it. For example, with 150 coins the balance becomes 50 and current_character stays 0.
		case R.id.ll_player_two_upgrade:
			if (!isBlueUnlocked) {
				if (total_Game_Coin >= CharacterCost.MJ_BLUE_COST) {
					total_Game_Coin -= CharacterCost.MJ_BLUE_COST;
					isBlueUnlocked = true;
					setRequiredCoinForIncPower();
				} else
					openConfirmationDialog();

			} else if (current_character != 1) {
				current_character = 1;
				setRequiredCoinForIncPower();
			}
			break;
		// Wings can be bought repeatedly at 500 each. The count is stored at once, while the coin
		// deduction waits for onFinish.
		case R.id.ll_player_res_upgrade:
			if (total_Game_Coin >= 500) {
				total_Game_Coin -= 500;
				mjPreferenceManager.setWingCount(mContext, mjPreferenceManager.getWingCount(mContext)+1);
				setRequiredCoinForIncPower();
			} else{
				openConfirmationDialog();
			}
			break;
		}
	}

	/**
	 * Maps a level to its background image: 1 to 5 get their own image, 6 reuses bg5, and 0 or any
	 * other value gets bg0.
	 */
	int getDrawableId(int power) {
		int drawableId = R.drawable.img_power_bg0;
		switch (power) {
		case 1:
			drawableId = R.drawable.img_power_bg1;
			break;

		case 2:
			drawableId = R.drawable.img_power_bg2;
			break;

		case 3:
			drawableId = R.drawable.img_power_bg3;
			break;

		case 4:
			drawableId = R.drawable.img_power_bg4;
			break;

		case 5:
			drawableId = R.drawable.img_power_bg5;
			break;

		case 6:
			drawableId = R.drawable.img_power_bg5;
			break;
		}
		return drawableId;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Saves before dismissing so the choices made in the dialog persist. The key event is
		// still passed to the superclass afterward.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onFinish();
			dismiss();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Writes every field back to preferences. Powers count as enabled when any of invisibility,
	 * speed-invisibility, magnet or super coin is above 0; increase coin is not checked. The
	 * derived values use the current level, not state+1; for example, magnet level 3 stores
	 * getMagnetTime(3).
	 */
	private void onFinish() {
		
		if (invisibility_Power_state <= 0 && speed_invisibility_Power_state <= 0 && magnet_Power_state <= 0 && superCoin_Power_state <= 0) {
			mjPreferenceManager.setIsPowerEnabled(mContext, false);
		} else {
			mjPreferenceManager.setIsPowerEnabled(mContext, true);
		}
		mjPreferenceManager.setCharacter(mContext, current_character);
		mjPreferenceManager.setCharacterUnlockedStatus(mContext, "MJBlue", isBlueUnlocked);
		mjPreferenceManager.setCharacterUnlockedStatus(mContext, "MJRed", isRedUnlocked);
		mjPreferenceManager.setCoins(getContext(), total_Game_Coin);
		mjPreferenceManager.setPowerState(getContext(),	increaseCoin_Power_state, "INCREASE_COIN_POWER_STATE");
		mjPreferenceManager.setPowerState(getContext(), invisibility_Power_state, "INVISIBILITY_POWER_STATE");
		mjPreferenceManager.setInvisibilityTime(getContext(), Constants.getInvisibilityTime(invisibility_Power_state));
		mjPreferenceManager.setPowerState(getContext(), speed_invisibility_Power_state, "SPEED_INVISIBILITY_POWER_STATE");
		mjPreferenceManager.setSpeedAndInvisibilityTime(getContext(), Constants.getInvisibilityAndSpeedTime(speed_invisibility_Power_state));
		mjPreferenceManager.setPowerState(getContext(), magnet_Power_state, "MAGNET_POWER_STATE");
		mjPreferenceManager.setMagnetTime(getContext(), Constants.getMagnetTime(magnet_Power_state));
		mjPreferenceManager.setPowerState(getContext(), superCoin_Power_state, "SUPERCOIN_POWER_STATE");
		mjPreferenceManager.setSuperCoin(getContext(), Constants.getSuperCoinValue(superCoin_Power_state));
		
	}

	/**
	 * Character prices and labels; of these, this class reads only MJ_BLUE_COST.
	 */
	public class CharacterCost {
		public static final int MJ_BLUE_COST = 100;
		public static final int MJ_RED_COST = 15000;
		public static final int MJ_DEFAULT_COST = 0;
		public static final String UNLOCKED = "Unlocked";
		public static final String BOUGHT = "Bought";
	}

	/**
	 * Shown when coins fall short. Yes opens InAppPurchase, and any exception from starting it is
	 * caught and ignored; No just closes the alert.
	 */
	public void openConfirmationDialog() {
		AlertDialog.Builder dialog = null;
		dialog = new AlertDialog.Builder(getContext())
				.setTitle(mContext.getString(R.string.store_notEnoughCoins))
				.setMessage(mContext.getString(R.string.store_getMoreCoins))
				.setPositiveButton(mContext.getString(R.string.store_yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try{
									getContext().startActivity(new Intent(getContext(),InAppPurchase.class));
								}catch(Exception e){}
							}
						}).setNegativeButton(mContext.getString(R.string.store_no), null);
		dialog.show();
	}
	
	/**
	 * Walks the view tree depth first, calling itself on every child of a ViewGroup; a view that
	 * is not a ViewGroup ends that branch.
	 */
	public void setTypeface(View mView) {
		if (mView != null && mView instanceof TextView) {
		}
		if (mView != null && mView instanceof Button) {
		}
		if (mView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) mView).getChildCount(); i++) {
				View child = ((ViewGroup) mView).getChildAt(i);
				setTypeface(child);
			}
		} else {
			return;
		}
	}
	
	private void initSponsorPayOfferWall() {
	}

	/**
	 * Label for an upgrade area: "Upgrade" below level 6, otherwise the full string resource.
	 */
	String getText(int power_state){
		return power_state < 6 ? "Upgrade" : mContext.getString(R.string.power_full);
	}
}
