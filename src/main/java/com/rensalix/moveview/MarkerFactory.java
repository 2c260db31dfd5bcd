/*
 * Supplies MoveResultBuilder.Marker objects through one shared factory instance; each get call
 * returns a new Marker.
 */
package com.rensalix.moveview;

import dagger.internal.Factory;

public final class MarkerFactory implements Factory<MoveResultBuilder.Marker> {
   private static final MarkerFactory instance = new MarkerFactory();

   @Override
   public final MoveResultBuilder.Marker get() {
      return new MoveResultBuilder.Marker();
   }

   public static Factory<MoveResultBuilder.Marker> provide() {
      return instance;
   }
}
