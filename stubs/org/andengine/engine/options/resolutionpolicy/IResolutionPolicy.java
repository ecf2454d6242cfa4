/*
 * Stand-in for the AndEngine 2D engine's resolution policy type: no rendering, so a policy has
 * no members here.
 */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
