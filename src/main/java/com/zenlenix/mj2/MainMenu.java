/*
 * Inflates the menu layout, records this activity in the GameConfig singleton's mainMenu field and
 * routes both buttons to one onClick switch. Starting BrideRace does not finish the menu, so it
 * stays underneath the game; any exception in setup or in a click shows the load-menu error
 * instead of propagating.
 */
package com.zenlenix.mj2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zenlenix.mj2.constants.Messages;
import com.zenlenix.mj2.gameobjects.GameConfig;

/**
 * The main menu: Play starts a run, Store opens the store dialog.
 */
public class MainMenu extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.menu);
			GameConfig.getGameConfigInstance().mainMenu = this;
			findViewById(R.id.btnPlay).setOnClickListener(this);
			findViewById(R.id.btnStore).setOnClickListener(this);
		} catch (Exception e) {
			Messages.displayErrorMainMenu(getString(R.string.messages_eLoadMenu), this);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.btnPlay:
				startActivity(new Intent(this, BrideRace.class));
				break;
			case R.id.btnStore:
				new Store(this).show();
				break;
			}
		} catch (Exception e) {
			Messages.displayErrorMainMenu(getString(R.string.messages_eLoadMenu), this);
		}
	}
}
