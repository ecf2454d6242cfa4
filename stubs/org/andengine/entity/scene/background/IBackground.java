/*
 * Stand-in for the AndEngine 2D engine's scene background type: no rendering, so a background
 * only holds what the game sets on it.
 */
package org.andengine.entity.scene.background;

public interface IBackground {
}
