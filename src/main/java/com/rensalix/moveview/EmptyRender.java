/*
 * Render state that carries no data.
 */
package com.rensalix.moveview;

public final class EmptyRender implements RenderState {
}
