/*
 * Stand-in for the AndEngine 2D engine's FillResolutionPolicy (camera stretched over the whole
 * surface): no rendering. The render surface view scales touches by its own size in any case.
 */
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
