/*
 * Declares what a signal transport offers: sending boolean, integer or string values to a signal
 * path, reading current values, registering listeners that get changes through
 * SignalListenerInterface, and looking up mapping information for a path.
 */
package com.gardatix.signal_transport;

import com.gardatix.cresstoreredis.CresStoreException;

import java.util.List;
import java.util.Map;

/**
 * Interface to signal transport.
 */
public interface SignalTransportInterface {
    void enableLogging(final boolean enable);
    void generateLogs();
    String getCresstoreFromSignalPath(final String signalPath) throws CresStoreException;

    /*!
     *  SIGNAL SENDING FUNCTIONS
     */
    boolean sendSignal(final String signalPath, final boolean value);
    /**
     * The sendSignal overloads differ only in value type, and each returns a boolean to the
     * caller.
     */
    boolean sendSignal(final String signalPath, final int value);
    boolean sendSignal(final String signalPath, final String value);
    boolean publishCresStore(final String value);

    /*!
     *  SIGNAL GETTING FUNCTIONS
     */
    <T> Map<Integer,T> getContainerValue(String signalPath, Class<T> cls) throws UnsetPropertyException;
    <T> T getContainerValue(String signalPath, int index, Class<T> cls) throws UnsetPropertyException;
    /**
     * The typed getters are declared to throw UnsetPropertyException, so callers must handle it on
     * each read.
     */
    boolean getBooleanSignal(String signalPath) throws UnsetPropertyException;
    int getIntegerSignal(String signalPath) throws UnsetPropertyException;
    String getStringSignal(String signalPath) throws UnsetPropertyException;

    /*!
     * SIGNAL REGISTERING FUNCTIONS
     */
    void registerSignalListener(final List<String> signalPathList, final SignalListenerInterface signalListener);
    void unregisterSignalListener(final List<String> signalPathList, final SignalListenerInterface signalListener);
    /**
     * Takes one listener and no path list, unlike registerSignalListener, which subscribes only to
     * the listed paths.
     */
    void registerSignalListenerToAllSignals(SignalListenerInterface listener);

    /*!
    *  SIGNAL MAPPING FUNCTIONS
    */
    SignalMappingValueObject getSignalInfo(String signalPath);
    String getSecureStoreSignal(String signalPath);
    /**
     * Unlike getSecureStoreSignal, declared to throw CresStoreException, as
     * getCresstoreFromSignalPath also is.
     */
    String getCresStoreSignal(String signalPath) throws CresStoreException;

    void pulseSignal(String signalPath);
    String getSignalTransportVersion();

}
