/*
 * Formats the current system time as a string, using the chosen TimeFormat and the default locale.
 * The string is recomputed whenever the clock stream or the format stream emits.
 */
package com.gardatix.aurora.timelib.usecase

import com.gardatix.aurora.timelib.model.TimeFormat
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import java.text.SimpleDateFormat
import java.util.Locale

class QueryFormattedTimeForDefaultLocale constructor(
        getSystemTime: QuerySystemTime,
        getTimeFormat: QueryTimeFormat
) : QueryUseCase<String> {

    companion object {
        /**
         * Every TimeFormat constant needs an entry here, because a missing pattern would reach
         * SimpleDateFormat as null.
         */
        val timeFormatMap = mapOf(
                TimeFormat.TIME_12H to TIME_FORMAT_12H,
                TimeFormat.TIME_12H_AM_PM to TIME_FORMAT_12H_AM_PM,
                TimeFormat.TIME_24H to TIME_FORMAT_24H
        )
    }

    /**
     * combineLatest waits for one value from each source; QueryTimeFormat always starts with the
     * saved value, and QuerySystemTime starts with an initial tick.
     */
    private val formattedTime = Flowable
            .combineLatest(
                    getSystemTime(),
                    getTimeFormat(),
                    BiFunction(this::formatDate)
            )
            .shareReplayLatest()

    override fun invoke() = formattedTime

    private fun formatDate(
            time: Long,
            timeFormat: TimeFormat
    ): String {
        // A new formatter is made on each call, so a change to the default locale takes effect at
        // the next tick. For 14:05 the three patterns give "14:05", "2:05" and "2:05 PM"
        // (English).
        val dateFormat = SimpleDateFormat(timeFormatMap[timeFormat], Locale.getDefault())

        return dateFormat.format(time)
    }
}
