/*
 * Turns incoming hard key signals into HardKeyEvent emissions, holding them back from a suspend
 * until the device has resumed and is ready. The transport calls the two handle methods; a key
 * signal goes either straight to hardKeyEventPublisher or into signalQueue, depending on
 * routeHardkeyEventToQueue. A suspend signal turns queuing on, and a resume signal starts a
 * two-stage timer. A combineLatest chain over isPyngReady, the suspend flag and the timer stage
 * decides when to drain the queue and turn queuing off.
 */
package com.gardatix.phoenix.hardkeycompositelib.source

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronsignaltransportlib.EmptySignalListener
import com.gardatix.phoenix.crestronsignaltransportlib.EmptySignalTransport
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.hardkeycompositelib.model.HardKeyEvent
import com.gardatix.phoenix.hardkeytypelib.model.HardKeyTypes
import com.gardatix.signal_transport.SignalListenerInterface
import com.gardatix.signal_transport.SignalTransportInterface

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.functions.Function3
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import java.util.Queue
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Milliseconds: after a resume the first stage ends at 3000 ms and the second at 6000 ms.
 */
private const val DELAY_WAIT_FOR_CONNECTION_SETUP = 3000L
private const val DELAY_WAIT_FOR_PYNG_READY = 3000L

class HardKeySourceImpl(
        private val hardKeySignalNameToTypeMap: Map<String, HardKeyTypes>,
        signalTransport: SignalTransportInterface,
        pyngReadyPublisher: PyngReadyPublisher,
        private val backgroundScheduler: Scheduler
) : HardKeySource,
        SignalTransportInterface by EmptySignalTransport(),
        SignalListenerInterface by EmptySignalListener() {

    /**
     * A PublishProcessor keeps no history, so a subscriber receives only events sent after it
     * subscribes.
     */
    private val hardKeyEventPublisher = PublishProcessor.create<HardKeyEvent>()

    private val signalQueue: Queue<HardKeySignal> = ConcurrentLinkedQueue<HardKeySignal>()
    /**
     * False until the first suspend, so key signals received before any suspend are sent straight
     * out.
     */
    private var routeHardkeyEventToQueue: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts true so that an initial isPyngReady value of true does not count as a fresh
     * false-to-true change.
     */
    private val previousIsPyngReadyValue = AtomicBoolean(true)

    private val suspendStatePublisher = BehaviorProcessor.createDefault<Boolean>(false)
    private val timeoutPublisher = BehaviorProcessor.createDefault(TimeoutCode.INIT)
    @Volatile
    private var timerJob: Job? = null

    init {
        val signalNamesRegClone: MutableList<String> = hardKeySignalNameToTypeMap.keys.toMutableList()
        signalNamesRegClone.add("DEVICE_SUSPEND_STATE")
        signalNamesRegClone.add("DEVICE_RESUME_STATE")

        signalTransport.registerSignalListener(signalNamesRegClone, this)
        Timber.i("Registered for signals: $signalNamesRegClone")

        val checkAndDrainQueue: Flowable<Boolean> = Flowable.combineLatest(
                pyngReadyPublisher.isPyngReady(),
                suspendStatePublisher,
                timeoutPublisher,
                Function3<Boolean, Boolean, TimeoutCode, Boolean> { isPyngReady: Boolean, suspendState: Boolean, timeoutCode: TimeoutCode ->
                    Timber.i("pr=$isPyngReady ss=$suspendState tc=$timeoutCode)")

                    // True only on a false-to-true move: after a suspend stores true, an emission
                    // of false stores false, and the next true yields true here.
                    val releventChangeInPyngReady =
                            !previousIsPyngReadyValue.getAndSet(isPyngReady) && isPyngReady
                    // Kotlin's infix and/or share one precedence and group left to right, so this
                    // drains when isPyngReady is true, not suspended and the first stage is over,
                    // or when isPyngReady has just turned true, or when the second stage is over;
                    // the last two cases ignore the suspend state.
                    if (isPyngReady and !suspendState and (timeoutCode == TimeoutCode.CONNECTION_SETUP_WAIT_OVER)
                            or releventChangeInPyngReady
                            or (timeoutCode == TimeoutCode.PYNG_READY_WAIT_OVER)
                    ) {
                        drainQueue()
                        routeHardkeyEventToQueue.set(false)
                    }
                    true
                })

        // Since the combiner always returns true, only the first value passes
        // distinctUntilChanged, but the combiner still runs on every combined emission, on
        // whichever thread its triggering source emits from.
        checkAndDrainQueue
                .distinctUntilChanged()
                .shareReplayLatest()
                .subscribeOn(getBackgroundScheduler())
                .observeOn(getBackgroundScheduler())
                .subscribe( {
                },
                        { Timber.e(it) })
    }

    fun getBackgroundScheduler(): Scheduler {
        return backgroundScheduler
    }

    override fun hardKeyEvents(): Flowable<HardKeyEvent> {
        return hardKeyEventPublisher
    }

    /**
     * Called by the transport for key signals; a value of 0 maps to UP and any other value to
     * DOWN.
     */
    override fun handleHardkeySignalChange(signalName: String, signalValue: Int) {
        Timber.i("Got signal $signalName, $signalValue")
        if (routeHardkeyEventToQueue.get()) {
            Timber.i("Enqueue hard key event ($signalName, $signalValue)")
            addToQueue(HardKeySignal(signalName, signalValue))
        } else {
            // Sending queued signals first keeps them ahead of this one in delivery order.
            drainQueue()

            val hardKeyType = hardKeySignalNameToTypeMap[signalName]
            if (hardKeyType == null) {
                Timber.w("Was going to send hard key event to UI, but didn't find in name-to-type map ($signalName, $signalValue)")
            } else {
                Timber.i("Sending hardkey event to UI (immediately, from signal): ($signalName, $signalValue)")
                val hardKeyEvent = HardKeyEvent(hardKeyType, if (signalValue == 0) HardKeyEvent.Interaction.UP else HardKeyEvent.Interaction.DOWN)
                hardKeyEventPublisher.onNext(hardKeyEvent)
            }
        }
    }

    /**
     * Only a true value acts; a false value of either state signal is logged and otherwise
     * ignored.
     */
    override fun handleBooleanSignalChange(signalName: String, signalValue: Boolean) {
        Timber.i("Got signal $signalName, $signalValue")
        if (signalName == "DEVICE_SUSPEND_STATE" && signalValue) {
            // Cancelling the timer and resetting the stage stops a pending timer from draining
            // during the suspend.
            timerJob?.cancel()
            timeoutPublisher.onNext(TimeoutCode.INIT)
            routeHardkeyEventToQueue.set(true)
            // Resetting to true means a drain on isPyngReady needs a fresh false-then-true
            // sequence after this suspend.
            previousIsPyngReadyValue.set(true)
            suspendStatePublisher.onNext(true)
        } else if (signalName == "DEVICE_RESUME_STATE" && signalValue) {
            // Example: resume at 0 ms clears suspend; at 3000 ms the queue drains if isPyngReady
            // is true, and at 6000 ms it drains regardless.
            startTimer()
            suspendStatePublisher.onNext(false)
        }
    }

    private fun startTimer() {
        timeoutPublisher.onNext(TimeoutCode.INIT)
        timerJob?.cancel()
        timerJob = CoroutineScope(Dispatchers.IO).launch {
            delay(DELAY_WAIT_FOR_CONNECTION_SETUP)
            Timber.i("DELAY_WAIT_FOR_CONNECTION_SETUP over")
            timeoutPublisher.onNext(TimeoutCode.CONNECTION_SETUP_WAIT_OVER)

            delay(DELAY_WAIT_FOR_PYNG_READY)
            Timber.i("DELAY_WAIT_FOR_PYNG_READY over")
            timeoutPublisher.onNext(TimeoutCode.PYNG_READY_WAIT_OVER)
        }
    }

    @Synchronized
    private fun addToQueue(hardKeySignal: HardKeySignal) {
        signalQueue.add(hardKeySignal)
    }

    /**
     * Drains the queue and routes the hard key signals to the UI.
     * Only one thread can be here at a time.
     */
    @Synchronized
    private fun drainQueue() {
        if (signalQueue.isEmpty()) {
            Timber.d("signalQueue is empty, nothing to route")
        } else {
            Timber.i("Routing queued hard key events")
            // Queued events are built here, so their timestamps record drain time, not arrival;
            // names missing from the map are skipped and then discarded by the clear.
            for (hardKeySignal in signalQueue) {
                Timber.i("Got hardkey event from queue: (${hardKeySignal.signalName}, ${hardKeySignal.signalValue})")
                val hardKeyType = hardKeySignalNameToTypeMap[hardKeySignal.signalName]
                if (hardKeyType != null) {
                    Timber.i("Sending hardkey event to UI (delayed, from queue): (${hardKeySignal.signalName}, ${hardKeySignal.signalValue})")
                    val hardKeyEvent = HardKeyEvent(
                            hardKeyType,
                            if (hardKeySignal.signalValue == 0) HardKeyEvent.Interaction.UP else HardKeyEvent.Interaction.DOWN
                    )
                    hardKeyEventPublisher.onNext(hardKeyEvent)
                }
            }
            signalQueue.clear()
        }
    }

    private data class HardKeySignal(
            val signalName: String,
            val signalValue: Int
    )

    /**
     * INIT marks no stage finished; the other two mark the first and second timer stages finished.
     */
    private enum class TimeoutCode {
        INIT,
        CONNECTION_SETUP_WAIT_OVER,
        PYNG_READY_WAIT_OVER
    }
}
