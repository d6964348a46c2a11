/*
 * Receives change notifications for signals named by a path, with one callback per value type; the
 * container variants add the index of the changed element, and two more callbacks report device
 * interface errors by subsystem and the state of the transport cache.
 */
package com.gardatix.signal_transport;

/**
 * Listener interface for changes on signals
 *
 */

public interface SignalListenerInterface {

    void handleBooleanSignalChange(String signalPath, boolean data);
    void handleIntegerSignalChange(String signalPath, int data);
    void handleHardkeySignalChange(String signalPath, int data);
    void handleStringSignalChange(String signalPath, String data);
    void handleBooleanContainerSignalChange(String signalPath, int index, boolean data);
    void handleIntegerContainerSignalChange(String signalPath, int index, int data);
    void handleStringContainerSignalChange(String signalPath, int index, String data);
    void handleCresstoreSignalChange(String signalPath, String data);
    void handleDeviceInterfaceError(String subsystem, String error);
    void handleTransportCacheState(String accessVeneer, final boolean empty);

}
