/*
 * Contract for a board overlay that can be built and cleared.
 */
package com.rensalix.moveview;

import com.rensalix.serializable.tile.Coordinate;

public interface OverlayLayer<COORD extends Coordinate> {
   void build();

   void clear();
}
