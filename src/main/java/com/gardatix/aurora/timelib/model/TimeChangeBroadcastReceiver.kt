/*
 * Turns Android time-tick, time-set and time-zone broadcasts into two Flowable streams,
 * implementing TimeChangeListener. onReceive pushes into PublishProcessors. Each processor is
 * moved onto the background scheduler and passed through shareReplayLatest. A PublishProcessor
 * keeps nothing, so broadcasts that arrive before anything subscribes are lost.
 */
package com.gardatix.aurora.timelib.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.gardatix.phoenix.core.extension.shareReplayLatest
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor
import java.util.TimeZone

class TimeChangeBroadcastReceiver constructor(
        backgroundScheduler: Scheduler
) : BroadcastReceiver(),
        TimeChangeListener {

    companion object {
        private const val EXTRA_KEY_TIME_ZONE = "time-zone"

        /**
         * A single placeholder object sent for every time event; subscribers care only that an
         * event happened, not its value.
         */
        private val EVENT = Any()
    }

    private val timeChangedEventPublisher = PublishProcessor.create<Any>()
    private val timeChangedEvent = timeChangedEventPublisher
            .observeOn(backgroundScheduler)
            .shareReplayLatest()

    private val timeZoneChangedPublisher = PublishProcessor.create<TimeZone>()
    private val timeZoneChangedEvent = timeZoneChangedPublisher
            .observeOn(backgroundScheduler)
            .shareReplayLatest()

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            Intent.ACTION_TIMEZONE_CHANGED -> {
                // Builds the zone from the broadcast's "time-zone" extra; an ID that TimeZone does
                // not recognise becomes GMT.
                val timeZone = TimeZone.getTimeZone(intent.getStringExtra(EXTRA_KEY_TIME_ZONE))
                timeZoneChangedPublisher.onNext(timeZone)
            }
            // A tick (once a minute) and a manual clock change both produce the same data-free
            // event.
            Intent.ACTION_TIME_TICK,
            Intent.ACTION_TIME_CHANGED -> {
                timeChangedEventPublisher.onNext(EVENT)
            }
        }
    }

    override fun timeChangedEvent() = timeChangedEvent

    override fun timeZoneChangedEvent() = timeZoneChangedEvent
}
