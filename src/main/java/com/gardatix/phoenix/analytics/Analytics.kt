/*
 * Keeps one process-wide AnalyticsLogging in a companion-object field, replaced on every setUp
 * call, beside a logEvent entry point.
 */
package com.gardatix.phoenix.analytics

import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter

/**
 * Use this class for logging analytics events.
 */
class Analytics {
    companion object {
        private var analytics: AnalyticsLogging? = null

        fun setUp(analytics: AnalyticsLogging) {
            Analytics.analytics = analytics
        }

        fun logEvent(eventName: EventName, vararg parameters: EventParameter) {
        }
    }
}
