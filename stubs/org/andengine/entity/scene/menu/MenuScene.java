/*
 * Stand-in for the AndEngine 2D engine's MenuScene: no rendering; a camera scene whose added items
 * are attached as children and hit-tested in scene coordinates, last added first. ACTION_DOWN on
 * an item selects it (onSelected); ACTION_UP unselects the selected item and clicks the items
 * under the touch, last added first, calling the listener's onMenuItemClicked with coordinates
 * local to the item until one returns true. Child scenes, touch areas and the scene touch
 * listener work as in Scene (child scene first, items next).
 */
package org.andengine.entity.scene.menu;

import android.view.MotionEvent;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.input.touch.TouchEvent;

public class MenuScene extends CameraScene {

	private final ArrayList<IMenuItem> mMenuItems = new ArrayList<IMenuItem>();
	private IOnMenuItemClickListener mOnMenuItemClickListener;
	private IMenuItem mSelectedMenuItem;

	public MenuScene(final Camera pCamera) {
		super(pCamera);
	}

	public void addMenuItem(final IMenuItem pMenuItem) {
		this.mMenuItems.add(pMenuItem);
		this.attachChild(pMenuItem);
	}

	public void setOnMenuItemClickListener(final IOnMenuItemClickListener pOnMenuItemClickListener) {
		this.mOnMenuItemClickListener = pOnMenuItemClickListener;
	}

	@Override
	protected boolean onTouchAreasTouched(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final ArrayList<IMenuItem> menuItems = new ArrayList<IMenuItem>(this.mMenuItems);
		switch (pSceneTouchEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			for (int i = menuItems.size() - 1; i >= 0; i--) {
				final IMenuItem menuItem = menuItems.get(i);
				if (menuItem.contains(x, y)) {
					this.unselect();
					this.mSelectedMenuItem = menuItem;
					menuItem.onSelected();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			this.unselect();
			if (this.mOnMenuItemClickListener != null) {
				for (int i = menuItems.size() - 1; i >= 0; i--) {
					final IMenuItem menuItem = menuItems.get(i);
					if (menuItem.contains(x, y)) {
						final float[] local = menuItem.convertSceneToLocalCoordinates(x, y);
						if (this.mOnMenuItemClickListener.onMenuItemClicked(this, menuItem, local[0], local[1])) {
							return true;
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			this.unselect();
			break;
		}
		return super.onTouchAreasTouched(pSceneTouchEvent);
	}

	private void unselect() {
		if (this.mSelectedMenuItem != null) {
			this.mSelectedMenuItem.onUnselected();
			this.mSelectedMenuItem = null;
		}
	}

	public interface IOnMenuItemClickListener {

		boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX,
				float pMenuItemLocalY);
	}
}
