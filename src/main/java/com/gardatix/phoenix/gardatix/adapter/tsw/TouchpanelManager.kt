/*
 * Connects the touch panel's signal transport to a UI callback. Construction sends a
 * reserve-hardkeys command and a HARDKEY_MASTER_CONTROL signal. After register stores the callback
 * and subscribes to mSignalList, incoming integer, boolean and string changes are turned into
 * TouchpanelProperty objects through per-type provider maps and forwarded; getProperty reads a
 * current value on demand, choosing the reader from the transport's signal type. disableSuspend
 * starts a timer chain that pulses the extend-suspend-timeout signal, and enableSuspend stops it;
 * signal handlers need register to have run first, because mToUI is lateinit.
 */
package com.gardatix.phoenix.gardatix.adapter.tsw

import com.gardatix.cip.IplinkClientInterface
import com.gardatix.phoenix.gardatix.facade_touchpanel.SignalNameConstants
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelPropertyName
import com.gardatix.phoenix.gardatix.facade_touchpanel.TouchpanelToUI
import com.gardatix.phoenix.gardatix.facade_touchpanel.data.TouchpanelProperty
import com.gardatix.phoenix.crestronsignaltransportlib.EmptySignalListener
import com.gardatix.signal_transport.SignalListenerInterface
import com.gardatix.signal_transport.SignalTransportInterface

import com.gardatix.phoenix.gardatix.CipControlReserveHardkeys
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicInteger

import timber.log.Timber

/**
 * TouchpanelManager for TSW.
 * This class manages all touch panel specific properties for the TSW device.
 */
class TouchpanelManager(val transport: SignalTransportInterface) :
    SignalListenerInterface by EmptySignalListener() {

    /**
     * One timer thread runs every prevent-suspend task, so pulses never overlap.
     */
    private val suspendTimer = Timer("Suspend Timer")
    /**
     * Zero means no prevent-suspend chain is running; disableSuspend relies on this with
     * compareAndSet.
     */
    private val remainingPulses = AtomicInteger(0)

    /**
     * Any mapped signal that arrives before register throws UninitializedPropertyAccessException
     * here.
     */
    private lateinit var mToUI: TouchpanelToUI

    /**
     * Constructing the manager already sends over the transport, and sendReserveHardkeyCommand
     * casts the transport to IplinkClientInterface, so any other transport makes construction
     * throw ClassCastException.
     */
    init {
        sendReserveHardkeyCommand()
        transport.sendSignal("HARDKEY_MASTER_CONTROL", true)

        Timber.d("SignalTransport Version: %s", transport.signalTransportVersion)
    }

    /**
     * Unmapped signal names are only logged; a mapped one is converted by its provider and pushed
     * to the UI.
     */
    override fun handleIntegerSignalChange(signalName: String, signalValue: Int) {
        Timber.d("handleIntegerSignalChange $signalName, $signalValue")
        val action = signalNameToIntTouchpanelPropertyProvider[signalName]
        action?.let {
            mToUI.onTouchpanelPropertyChange(it.invoke(signalValue))
        }
    }


    /**
     * Same lookup-and-forward path as the integer handler, using the boolean provider map.
     */
    override fun handleBooleanSignalChange(signalName: String, signalValue: Boolean) {
        Timber.d("handleBooleanSignalChange $signalName, $signalValue")
        val action = signalNameToBooleanTouchpanelPropertyProvider[signalName]
        action?.let {
            mToUI.onTouchpanelPropertyChange(it.invoke(signalValue))
        }
    }

    override fun handleStringSignalChange(signalName: String, signalValue: String) {
        Timber.d("handleStringSignalChange $signalName, $signalValue")
        val action = signalNameToStringTouchpanelPropertyProvider[signalName]
        action?.let {
            mToUI.onTouchpanelPropertyChange(it.invoke(signalValue))
        }
    }

    override fun handleCresstoreSignalChange(signalName: String, signalValue: String?) {
        Timber.d("handleCresstoreSignalChange $signalName, $signalValue")
//        TODO do nothing?
    }

    override fun handleHardkeySignalChange(signalName: String, signalValue: Int) {
        Timber.d("handleHardkeySignalChange $signalName, $signalValue")
//        TODO : handle or test if we need to react at hardkey signals?
    }

    /**
     * The callback is stored before the listener is registered, so signals delivered right after
     * registration find mToUI set; the result is always true, and a second call replaces the
     * callback and registers again.
     */
    fun register(callbackInterface: TouchpanelToUI): Boolean {
        mToUI = callbackInterface
//        TODO : Review if we need all  these signal for touchpanel or not
        transport.registerSignalListener(mSignalList, this)
        Timber.i("registered events signalList: $mSignalList")
        return true
    }

    /**
     * Throws IllegalArgumentException when the transport has no info for the signal, when the type
     * is unrecognized, or when the matching provider map lacks the name; for example, type
     * "analog" reads the integer signal and passes it to the integer provider.
     */
    fun getProperty(property: TouchpanelPropertyName): TouchpanelProperty {
        val info = transport.getSignalInfo(property.signalName) ?: throw IllegalArgumentException(
            "No SignalMappingValueObject for property " + property
        )
        Timber.d("info.signalType: ${info.signalType}")
        Timber.d("info.signalType: $info")
        Timber.d("property.signalName: ${property.signalName}")
        Timber.d("property: $property")

        val touchpanelProperty: TouchpanelProperty? = when (info.signalType) {
            "analog" -> signalNameToIntTouchpanelPropertyProvider[property.signalName]?.invoke(
                transport.getIntegerSignal(property.signalName)
            )
            "cresstore" -> signalNameToStringTouchpanelPropertyProvider[property.signalName]?.invoke(
                transport.getCresStoreSignal(property.signalName)
            )
            "interlock" -> { //here we treat interlock as a boolean
                // Interlock values are read with getBooleanSignal and use the boolean provider
                // map.
                signalNameToBooleanTouchpanelPropertyProvider[property.signalName]?.invoke(
                    transport.getBooleanSignal(property.signalName)
                )
            }
            "digital" -> signalNameToBooleanTouchpanelPropertyProvider[property.signalName]?.invoke(
                transport.getBooleanSignal(property.signalName)
            )
            "serial" -> signalNameToStringTouchpanelPropertyProvider[property.signalName]?.invoke(transport.getStringSignal(property.signalName))

            else -> {
                // Unknown signal types yield null, which becomes the exception below.
                null
            }
        }

        return touchpanelProperty
            ?: throw IllegalArgumentException("No property provider defined for property " + property)
    }

    /**
     * Cancels the pending task so no further pulse is sent, purges it from the timer queue, and
     * resets the counter so the next disableSuspend starts a fresh chain.
     */
    fun enableSuspend() {
        Timber.v("enableSuspend")

        if (::preventSuspendTask.isInitialized) {
            preventSuspendTask.cancel()
        }

        suspendTimer.purge()
        remainingPulses.set(0)
    }

    /**
     * With no chain running, the counter goes from 0 to 25 atomically and a chain starts;
     * otherwise the running chain is simply refilled to 25. From a fresh start, pulses go out at
     * 0, 8, …, 192 seconds, and the chain ends at 200 seconds.
     */
    fun disableSuspend() {
        Timber.v("disableSuspend")

        // number of suspend-timeout pulses to send before suspend is allowed again
        if (remainingPulses.compareAndSet(0, 25)) {
            schedulePreventSuspend()
        } else {
            Timber.d("Disable suspend called when currently in prevent suspend state")
            remainingPulses.set(25)
        }
    }

    /**
     * Holds only the latest scheduled task so enableSuspend can cancel it; it stays uninitialized
     * until the first chain starts, hence the isInitialized check.
     */
    private lateinit var preventSuspendTask: TimerTask

    /**
     * Each run pulses and schedules a new one-shot task that calls this again after 8000 ms. When
     * getAndDecrement returns 0, the counter drops to -1, and the else branch restores it to 0.
     */
    private fun schedulePreventSuspend() {
        if (remainingPulses.getAndDecrement() > 0) {
            Timber.v("Preventing suspend")
            transport.pulseSignal(SignalNameConstants.EXTEND_SUSPEND_TIMEOUT_SIGNAL_NAME)
            preventSuspendTask = object : TimerTask() {
                override fun run() {
                    schedulePreventSuspend()
                }
            }
            suspendTimer.schedule(preventSuspendTask, 8000L)
        } else {
            Timber.d("Suspend re-enabled")
            remainingPulses.set(0)
        }
    }

    /**
     * A direct buffer is sent as is; any other buffer is copied into a byte array of its full
     * capacity and sent that way.
     */
    private fun sendReserveHardkeyCommand() {
        val ici = this.transport as IplinkClientInterface

        val reserveHardkeyCommand = CipControlReserveHardkeys().serialize()

        if (reserveHardkeyCommand.isDirect) {
            Timber.i("sendReserveHardkeyCommand via direct method")
            ici.sendRawBytesDirect(reserveHardkeyCommand)
        } else {
            Timber.w("sendReserveHardkeyCommand via array method")
            val buffer = ByteArray(reserveHardkeyCommand.capacity())
            reserveHardkeyCommand.get(buffer, 0, reserveHardkeyCommand.capacity())
            ici.sendRawBytesAsArray(buffer)
        }
    }
}
