/*
 * A do-nothing signal transport and IP-link client: send, register, logging and configuration
 * calls return with no effect, and every query returns a fixed default. String getters give an
 * empty string, getIntegerSignal gives -1, and boolean getters, sendSignal and publishCresStore
 * give false. Registration calls keep nothing, so no listener or IP-link handler passed in is ever
 * called back. The class is open, so a subclass can replace just the calls it needs.
 */
package com.gardatix.phoenix.crestronsignaltransportlib

import com.gardatix.cip.IplinkClientInterface
import com.gardatix.cip.IplinkHandlerInterface
import com.gardatix.signal_transport.SignalListenerInterface
import com.gardatix.signal_transport.SignalMappingValueObject
import com.gardatix.signal_transport.SignalTransportInterface
import java.nio.ByteBuffer

open class EmptySignalTransport: SignalTransportInterface, IplinkClientInterface  {
    override fun getSecureStoreSignal(signalName: String): String {
        return ""
    }

    override fun sendSmartObjectDigitalJoin(id: Int, smartObjectId: Int, join: Int, value: Boolean) {
    }

    override fun sendSmartObjectSerialJoin(id: Int, smartObjectId: Int, join: Int, value: String?) {
    }

    override fun sendSmartObjectAnalogJoin(id: Int, smartObjectId: Int, join: Int, value: Int) {
    }

    override fun getStringSignal(signalName: String): String {
        return ""
    }

    override fun pulseSignal(signalName: String) {
    }

    override fun getCresstoreFromSignalPath(signalPath: String): String {
        return ""
    }

    override fun sendAnalogJoin(id: Int, join: Int, value: Int) {
    }

    /**
     * false tells the caller the signal was not sent; the String and Int overloads below return
     * the same.
     */
    override fun sendSignal(signalName: String, value: Boolean): Boolean {
        return false
    }

    /**
     * -1 is returned for every name, whether or not such a signal exists.
     */
    override fun getIntegerSignal(signalName: String): Int {
        return -1
    }

    /**
     * There is no stored value to return as T, so every call throws IllegalAccessException; the
     * map variant further down returns an empty map instead.
     */
    override fun <T: Any?> getContainerValue(containerName: String?, index: Int, type: Class<T>?): T {
        throw IllegalAccessException("Unable to get a value for container vale $containerName, $index, $type")
    }

    override fun sendSerialJoin(id: Int, join: Int, value: String?) {
    }

    override fun sendSignal(signalName: String, value: String): Boolean {
        return false
    }

    override fun unregisterIplinkHandler(handler: IplinkHandlerInterface?) {
    }

    /**
     * Nothing is stored, so the listener never receives a callback; unregisterSignalListener and
     * registerSignalListenerToAllSignals are equally no-ops.
     */
    override fun registerSignalListener(signalNames: MutableList<String>, listener: SignalListenerInterface) {
    }

    override fun generateLogs() {
    }

    override fun getCresStoreSignal(signalName: String): String {
        return ""
    }

    override fun enableLogging(enabled: Boolean) {
    }

    override fun toggleDigitalJoin(id: Int, join: Int, value: Boolean) {
    }

    /**
     * Returns a new empty mutable map on each call, so a caller may add entries without affecting
     * later results.
     */
    override fun <T: Any?> getContainerValue(containerName: String?, type: Class<T>?): MutableMap<Int, T> {
        return emptyMap<Int, T>().toMutableMap()
    }

    override fun sendSignal(signalName: String, value: Int): Boolean {
        return false
    }

    override fun setPlatformStringsAsUTF8(enabled: Boolean) {
    }

    override fun getSignalTransportVersion(): String {
        return ""
    }

    override fun sendRepeatDigitalJoin(id: Int, join: Int, value: Boolean) {
    }

    override fun getBooleanSignal(signalName: String): Boolean {
        return false
    }

    override fun publishCresStore(cresStore: String): Boolean {
        return false
    }

    override fun sendDigitalJoin(id: Int, join: Int, value: Boolean) {
    }

    /**
     * A new object on each call, with whatever fields the no-argument constructor sets.
     */
    override fun getSignalInfo(signalName: String): SignalMappingValueObject {
        return SignalMappingValueObject()
    }

    override fun enableJavaLogging(enabled: Boolean) {
    }

    override fun unregisterSignalListener(signalNames: MutableList<String>, listener: SignalListenerInterface) {
    }

    override fun sendRawBytesAsArray(bytes: ByteArray?) {
    }

    override fun sendRawBytesDirect(buffer: ByteBuffer?) {
    }

    override fun registerSignalListenerToAllSignals(listener: SignalListenerInterface) {
    }

    override fun sendUpdateRequest(id: Int) {
    }

    override fun registerIplinkHandler(handler: IplinkHandlerInterface?) {
    }
}
