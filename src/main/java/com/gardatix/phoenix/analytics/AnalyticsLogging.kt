/*
 * Contract for sending an analytics event with any number of key-value parameters.
 */
package com.gardatix.phoenix.analytics

import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter

interface AnalyticsLogging {
    fun logEvent(eventName: EventName, vararg parameters: EventParameter)
}
