/*
 * Keeps the time format in SharedPreferences and also sends each successful write into a
 * BehaviorProcessor. Readers get the stored value first, followed by any later changes.
 */
package com.gardatix.aurora.timelib.repository

import android.content.SharedPreferences
import com.gardatix.aurora.timelib.model.TimeFormat
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class TimeFormatRepositoryImpl(
        private val sharedPreferences: SharedPreferences
) : TimeFormatRepository {

    companion object {
        const val TIME_FORMAT_PREFERENCES_NAME = "TimeFormat"

        private const val KEY_TIME_FORMAT = "key_time_format"
    }

    private val timeFormatProcessor = BehaviorProcessor.create<TimeFormat>()

    /**
     * The write runs with commit on subscription, and only then is the new value sent to the
     * processor, so readers never see a value before it is saved.
     */
    override fun setTimeFormat(timeFormat: TimeFormat): Completable {
        return Completable.fromAction {
            sharedPreferences
                    .edit()
                    .putString(KEY_TIME_FORMAT, timeFormat.name)
                    .commit()
        }
                .doOnComplete { timeFormatProcessor.onNext(timeFormat) }
    }

    /**
     * The preference is read when timeFormat() is called, not on subscription; if nothing is saved
     * the value is TIME_12H.
     */
    override fun timeFormat(): Flowable<TimeFormat> {
        return timeFormatProcessor
                .startWith(
                        sharedPreferences
                                .getString(KEY_TIME_FORMAT, TimeFormat.TIME_12H.name)!!
                                .let(TimeFormat::valueOf)
                )
    }
}
