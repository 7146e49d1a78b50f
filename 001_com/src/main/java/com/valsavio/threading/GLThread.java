/*
 * Marshals scene2d actor changes onto the libgdx application thread. Each method wraps the change
 * in a Runnable passed to Gdx.app.postRunnable, which runs it on that thread before a later frame.
 * As a result, other threads can add actions, clear actions or remove actors without touching the
 * stage directly. The work happens later, not before the method returns.
 */
package com.valsavio.threading;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class GLThread {
    
    public static void addAction(final Actor actor, final Action action) {
        addAction(actor, action, false);
    }

    public static void addAction(final Actor actor, final Action action,
                                 final boolean clearActions
    ) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Clearing inside the same Runnable, before adding, leaves the new action as the
                // actor's only one once it runs.
                if (clearActions) {
                    actor.clearActions();
                }
                actor.addAction(action);
            }
        });
    }
    
    public static void removeActor(final Actor actor) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                actor.remove();
            }
        });
    }    
    
    public static void clearActions(final Actor actor) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                actor.clearActions();  
            }
        });
    }
}
