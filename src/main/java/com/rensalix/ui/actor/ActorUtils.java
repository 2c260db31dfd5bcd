/*
 * Two helpers that apply a vector to a scene2d actor: one sets its size and centres its origin,
 * the other sets its position.
 */
package com.rensalix.ui.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public final class ActorUtils {

    /**
     * Sizes the actor and puts its origin at its centre, so that a mirroring scale turns it in place.
     */
    public static void sizeTo(Actor actor, Vector2 size) {
        actor.setSize(size.x, size.y);
        actor.setOrigin(Align.center);
    }

    /**
     * setPosition places the actor's lower-left corner at the vector, not its centre.
     */
    public static void moveTo(Actor actor, Vector2 position) {
        actor.setPosition(position.x, position.y);
    }
}
