/*
 * Keeps one process-wide set of listeners, created on the first getInstance call, to which callers
 * add or remove listeners. Null arguments are ignored, and any throwable is swallowed.
 */
package com.lorlaria.video;

import java.util.HashSet;

public final class ListenerRegistry implements Listener {

    private static ListenerRegistry instance;
    private HashSet listeners;

    public static ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /**
     * Creates the set on first use. Both add and remove go through here, so a null return just
     * skips the change.
     */
    private HashSet getListeners() {
        try {
            if (this.listeners == null) {
                this.listeners = new HashSet();
            }
            return this.listeners;
        } catch (Throwable th){}
		
		return null;
    }

    public final void addListener(Listener observer) {
        if (observer != null) {
            try {
                HashSet observers = this.getListeners();
                if (observers != null) {
                     // HashSet ignores a listener that is already present, so adding it twice
                     // stores it once.
                     observers.add(observer);
                }
            } catch (Throwable th) {}
        }
    }

    public final void removeListener(Listener observer) {
        if (observer != null) {
            try {
                HashSet observers = this.getListeners();
                if (observers != null) {
                    observers.remove(observer);
                }
           } catch (Throwable th) {}
        }
    }
}
