package com.gardatix.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A value source that hands each value given to updateObservors to every observer added, in the
 * order they were added, on the caller's thread. Observers may be added or removed while values
 * are being delivered.
 */
public class Observable<T> {

    /**
     * Receives the values of the Observable it is added to.
     */
    public abstract static class Observer<T> {
        public abstract void observe(T value);
    }

    private final List<Observer<T>> observers = new CopyOnWriteArrayList<Observer<T>>();

    public void addObserver(Observer<T> observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeObserver(Observer<T> observer) {
        observers.remove(observer);
    }

    /**
     * Removes every observer.
     */
    public void clear() {
        observers.clear();
    }

    public void updateObservors(T value) {
        for (Observer<T> observer : observers) {
            observer.observe(value);
        }
    }
}
