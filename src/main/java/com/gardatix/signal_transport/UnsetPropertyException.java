package com.gardatix.signal_transport;

/**
 * A mapped signal was read before any value for it arrived.
 */
public class UnsetPropertyException extends Exception {
    public UnsetPropertyException(String message) {
        super(message);
    }
}
