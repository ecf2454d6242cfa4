/*
 * Stand-in for the AndEngine 2D engine's IShape: an entity with a size, which collides with other
 * shapes and can be a touch area.
 */
package org.andengine.entity.shape;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.ITouchArea;

public interface IShape extends IEntity, ITouchArea {

	float getWidth();

	float getHeight();

	void setWidth(float pWidth);

	void setHeight(float pHeight);

	boolean collidesWith(IShape pOtherShape);
}
