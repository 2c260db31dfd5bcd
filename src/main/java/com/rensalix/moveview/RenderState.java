/*
 * Marker type for render states; it declares no members.
 */
package com.rensalix.moveview;

public interface RenderState {
}
