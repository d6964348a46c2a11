package com.gardatix.phoenix.hardkeycompositelib.source

import com.gardatix.phoenix.hardkeycompositelib.model.HardKeyEvent
import com.gardatix.signal_transport.SignalListenerInterface
import com.gardatix.signal_transport.SignalTransportInterface

import io.reactivex.Flowable

/**
 * Extends the signal interfaces so one object can be registered with a transport and receive key
 * signals directly.
 */
interface HardKeySource : SignalTransportInterface, SignalListenerInterface {

    /**
     * Emits a [HardKeyEvent] when a hard key is pressed or released.
     */
    fun hardKeyEvents(): Flowable<HardKeyEvent>

}
