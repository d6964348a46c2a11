/*
 * Exposes streams for clock changes and time-zone changes, without saying where they come from.
 */
package com.gardatix.aurora.timelib.model

import io.reactivex.Flowable
import java.util.TimeZone

interface TimeChangeListener {
    fun timeChangedEvent(): Flowable<Any>
    fun timeZoneChangedEvent(): Flowable<TimeZone>
}
