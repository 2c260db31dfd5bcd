/*
 * Contract for a builder that produces one render data value.
 */
package com.rensalix.moveview;

public interface RenderBuilder<D extends RenderData> {
   D build();
}
