/*
 * Turns intercom signals from the transport into IntercomProperty values and incoming-call
 * notifications. Boolean and string changes are mapped through two lookup tables into DoorName,
 * IsCallActive or IntercomSupportsVideo, then pushed to the IntercomToUI set by registerCallback;
 * until that callback is set, updates are logged and dropped. A true INTERCOM_INCOMING_CALL goes
 * to the IncomingSipCallHandler from registerIncomingCall, and if none is registered the call is
 * declined by signal. getProperty reads current values on demand through the same tables, picking
 * a string or boolean read from the transport's signal type.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.phoenix.gardatix.facade_intercom.IncomingSipCallHandler
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomPropertyName
import com.gardatix.phoenix.gardatix.facade_intercom.IntercomToUI
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty.DoorName
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty.IntercomSupportsVideo
import com.gardatix.phoenix.gardatix.facade_intercom.data.IntercomProperty.IsCallActive
import com.gardatix.phoenix.crestronsignaltransportlib.EmptySignalListener
import com.gardatix.signal_transport.SignalListenerInterface
import com.gardatix.signal_transport.SignalTransportInterface
import com.gardatix.signal_transport.UnsetPropertyException

import timber.log.Timber

/**
 * Listener callbacks not overridden here are delegated to EmptySignalListener.
 */
class IntercomManager(
        val signalTransport: SignalTransportInterface
) : SignalListenerInterface by EmptySignalListener() {

    /**
     * This is null until registerCallback runs; property updates that arrive earlier are not
     * queued, so they are lost.
     */
    private var mToUI: IntercomToUI? = null
    private var mIncomingCall: IncomingSipCallHandler? = null

    init {
        signalTransport.registerSignalListener(listOf(
                "INTERCOM_INCOMING_CALL",
                "INTERCOM_CALL_ACTIVE",
                "INTERCOM_SUPPORTS_VIDEO",
                "INTERCOM_DOOR_NAME"
        ), this)
    }

    /**
     * Keyed by signal name. Only INTERCOM_DOOR_NAME is backed by a string, so string changes and
     * string-typed getProperty calls for any other name find no entry.
     */
    private val signalNameToStringIntercomPropertyProvider = mapOf<String, (String) -> DoorName>(
            "INTERCOM_DOOR_NAME" to { name -> DoorName(name) }
    )

    /**
     * Both the boolean change handlers and getProperty use this table. INTERCOM_INCOMING_CALL has
     * no entry here, so it can never be read as a property.
     */
    private val signalNameToBooleanIntercomPropertyProvider = mapOf<String, (Boolean) -> IntercomProperty>(
            "INTERCOM_CALL_ACTIVE" to { IsCallActive(it) },
            "INTERCOM_SUPPORTS_VIDEO" to { IntercomSupportsVideo(it) }
    )

    override fun handleBooleanSignalChange(signalName: String, signalValue: Boolean) {
        when (signalName) {
            "INTERCOM_INCOMING_CALL" -> handleIncomingCallChange(signalValue)
            "INTERCOM_CALL_ACTIVE" -> handleCallActiveChange(signalValue)
            "INTERCOM_SUPPORTS_VIDEO" -> handleIntercomSupportsVideoChange(signalValue)
            else -> signalNameToBooleanIntercomPropertyProvider[signalName]?.let {
                mToUI?.onIntercomPropertyChange(it(signalValue)) ?: Timber.d("Callback module is not wired up yet")
            }
        }
    }

    override fun handleStringSignalChange(signalName: String, signalValue: String) {
        // Unknown names are ignored silently. For example, INTERCOM_DOOR_NAME with "Front" becomes
        // DoorName("Front") and is passed to the UI callback.
        signalNameToStringIntercomPropertyProvider[signalName]?.let {
            mToUI?.onIntercomPropertyChange(it(signalValue)) ?: Timber.d("Callback module is not wired up yet")
        }
    }

    /**
     * Replaces any earlier callback, and returns true on every call.
     */
    fun registerCallback(callbackInterface: IntercomToUI): Boolean {
        mToUI = callbackInterface
        return true
    }

    fun registerIncomingCall(callbackInterface: IncomingSipCallHandler) {
        mIncomingCall = callbackInterface
    }

    /**
     * Throws IllegalArgumentException if the transport has no info for the name, if the type is
     * not one of the four handled, or if the matching table has no entry. For example, a digital
     * signal missing from the boolean table falls past the when to the final throw.
     */
    @Throws(UnsetPropertyException::class)
    fun getProperty(property: IntercomPropertyName): IntercomProperty {
        val signalInfo = signalTransport.getSignalInfo(property.signalName)
                ?: throw IllegalArgumentException("No SignalMappingValueObject for property $property")
        val signalType = signalInfo.signalType
        // Serial and cresstore types are read as strings, and interlock and digital as booleans; a
        // name held only in the other table ends in the throw below.
        when (signalType) {
            "serial", "cresstore" -> signalNameToStringIntercomPropertyProvider[property.signalName]?.let {
                val signalValue = signalTransport.getStringSignal(property.signalName)
                return it(signalValue)
            }

            "interlock", "digital" -> signalNameToBooleanIntercomPropertyProvider[property.signalName]?.let {
                val signalValue = signalTransport.getBooleanSignal(property.signalName)
                return it(signalValue)
            }
        }
        throw IllegalArgumentException("No property provider defined for property $property")
    }

    private fun handleIncomingCallChange(isIncoming: Boolean) {
        // A false value does nothing here.
        if (isIncoming) {
            // With no handler registered, the call is declined at once by sending true on
            // INTERCOM_DECLINE_CALL.
            mIncomingCall?.onIncomingCall() ?: run {
                Timber.e("Incoming call is being triggered before intercom is ready")
                signalTransport.sendSignal("INTERCOM_DECLINE_CALL", true)
            }
        }
    }

    /**
     * Wraps the value as IntercomSupportsVideo and forwards it, or only logs when no UI callback
     * is set yet.
     */
    private fun handleIntercomSupportsVideoChange(isSupported: Boolean) {
        signalNameToBooleanIntercomPropertyProvider["INTERCOM_SUPPORTS_VIDEO"]?.let {
            mToUI?.onIntercomPropertyChange(it(isSupported)) ?: Timber.d("Callback module is not wired up yet")
        }
    }

    /**
     * Works the same way for IsCallActive: it wraps the value and forwards it, or only logs when
     * no callback is set.
     */
    private fun handleCallActiveChange(isActive: Boolean) {
        signalNameToBooleanIntercomPropertyProvider["INTERCOM_CALL_ACTIVE"]?.let {
            mToUI?.onIntercomPropertyChange(it(isActive)) ?: Timber.d("Callback module is not wired up yet")
        }
    }
}
