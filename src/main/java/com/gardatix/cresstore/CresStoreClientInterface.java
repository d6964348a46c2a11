/*
 * Declares the calls a CresStore client offers: setting the handler for updates, subscribing and
 * unsubscribing, raw JSON set and get, reading one named signal, sending string, int or boolean
 * values by interface type, logging, and DeviceInterface signal requests; most of them report
 * failure as CresStoreException.
 */
package com.gardatix.cresstore;

import com.gardatix.cresstoreredis.CresStoreException;

/**
 * CresStore access as the signal transport uses it.
 */
public interface CresStoreClientInterface {
    void setCresStoreHandler(CresStoreHandlerInterface cresStoreHandler);

    void subscribe(String filter) throws CresStoreException;

    /**
     * Also declares UnsupportedOperationException, so an implementation may refuse to unsubscribe
     * at all.
     */
    void unsubscribe(String signal) throws UnsupportedOperationException, CresStoreException;

    void set(String fullJson) throws CresStoreException;

    String get(String fullJson, boolean hasJson) throws CresStoreException;

    String getSignal(String fullSignalName, boolean hasJson) throws CresStoreException;

    void sendSignal(String fullSignalName, String value, CresStoreInterfaceType signalType) throws CresStoreException;

    void sendSignal(String fullSignalName, int value, CresStoreInterfaceType signalType) throws CresStoreException;

    void sendSignal(String fullSignalName, boolean value, CresStoreInterfaceType signalType) throws CresStoreException;

    void enableLogging(boolean isEnabled);

    void getDeviceInterfaceSignal(String fullSignalName) throws CresStoreException;
}
