/*
 * A no-op SignalListenerInterface: each signal, container, cache-state and device-error callback
 * ignores its arguments and returns.
 */
package com.gardatix.phoenix.crestronsignaltransportlib

import com.gardatix.signal_transport.SignalListenerInterface

/**
 * The class is open, so a subclass overrides only the callbacks it cares about. Container
 * callbacks accept a nullable containerName, and for strings a nullable value, while the
 * named-signal callbacks take non-null names.
 */
open class EmptySignalListener: SignalListenerInterface {
    override fun handleHardkeySignalChange(signalName: String, value: Int) {
    }

    override fun handleBooleanContainerSignalChange(containerName: String?, index: Int, value: Boolean) {
    }

    override fun handleCresstoreSignalChange(signalName: String, value: String) {
    }

    override fun handleStringSignalChange(signalName: String, value: String) {
    }

    override fun handleTransportCacheState(name: String, state: Boolean) {
    }

    override fun handleIntegerSignalChange(signalName: String, value: Int) {
    }

    override fun handleStringContainerSignalChange(containerName: String?, index: Int, value: String?) {
    }

    override fun handleBooleanSignalChange(signalName: String, value: Boolean) {
    }

    override fun handleIntegerContainerSignalChange(containerName: String?, index: Int, value: Int) {
    }

    override fun handleDeviceInterfaceError(name: String, error: String) {
    }
}
