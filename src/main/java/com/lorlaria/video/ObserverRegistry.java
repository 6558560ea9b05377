/*
 * Keeps a lazily created list of observers for subclasses, ignoring null and skipping any observer
 * already present by equals.
 */
package com.lorlaria.video;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册观察对象辅助类
 */
public abstract class ObserverRegistry {
    private List observers;

    public final void addObserver(Object observer) {
        List observerList;
        try {
            if (observer == null) {
                return;
            }

            // The list exists only after the first non-null observer is added.
            if (this.observers == null) {
                this.observers = new ArrayList();
            }

            observerList = this.observers;
            if (!observerList.contains(observer)) {
                observerList.add(observer);
            }
        } catch (Throwable ignored) {
        }
    }

}
