/*
 * Logs analytics events off the caller's thread. logEvent wraps the parameter handling in a
 * Completable run on the given low-priority scheduler. The top-level action and consumer are
 * shared by every subscription, and any failure goes to consumer, which logs it as a warning.
 */
package com.gardatix.phoenix.analytics

import android.os.Bundle

import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter

import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import timber.log.Timber

class AnalyticsLoggingImpl constructor(
    private val lowPriorityScheduler: Scheduler
) : AnalyticsLogging {

    override fun logEvent(eventName: EventName, vararg parameters: EventParameter) {
        // An exception thrown inside Completable.create is passed to the error handler instead of
        // reaching the caller.
        Completable.create {
            if (parameters.isNotEmpty()) {
                // The bundle is built from the parameters but not passed on anywhere.
                val params = Bundle()
                // Each parameter is stored under its key's eventId with the put method matching
                // its runtime type: an Int 3 goes through putInt. Any other type, such as a
                // Boolean, throws, and that ends the whole event.
                parameters.forEach { parameter ->
                    when (val value = parameter.value) {
                        is String -> params.putString(parameter.key.eventId, value)
                        is Int -> params.putInt(parameter.key.eventId, value)
                        is Long -> params.putLong(parameter.key.eventId, value)
                        is Float -> params.putFloat(parameter.key.eventId, value)
                        is Double -> params.putDouble(parameter.key.eventId, value)
                        else -> throw IllegalArgumentException("Unsupported analytics parameter value type.")
                    }
                }
            }

        }
            .subscribeOn(lowPriorityScheduler)
            .subscribe(action, consumer)

    }
}

/**
 * No-op completion handler shared by all logEvent subscriptions.
 */
private val action: Action = object : Action {
    override fun run() {}
}

private val consumer: Consumer<Throwable> = object : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        // Failures, including unsupported parameter types, are logged at warning level and then
        // dropped.
        Timber.w(throwable)
    }
}
