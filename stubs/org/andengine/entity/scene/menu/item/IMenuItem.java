/*
 * Stand-in for the AndEngine 2D engine's IMenuItem: a shape with an id that a MenuScene
 * highlights while pressed and reports when clicked.
 */
package org.andengine.entity.scene.menu.item;

import org.andengine.entity.shape.IShape;

public interface IMenuItem extends IShape {

	int getID();

	void onSelected();

	void onUnselected();
}
