/*
 * Writes the chosen time format and exposes it as a stream that is read back, with the persistence
 * left to implementations.
 */
package com.gardatix.aurora.timelib.repository

import com.gardatix.aurora.timelib.model.TimeFormat
import io.reactivex.Completable
import io.reactivex.Flowable

interface TimeFormatRepository {
    fun setTimeFormat(timeFormat: TimeFormat): Completable
    fun timeFormat(): Flowable<TimeFormat>
}
