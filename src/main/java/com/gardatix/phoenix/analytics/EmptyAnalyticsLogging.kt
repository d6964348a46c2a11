/*
 * AnalyticsLogging that drops every event, for setups where nothing should be recorded.
 */
package com.gardatix.phoenix.analytics

import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.analytics.model.EventParameter

class EmptyAnalyticsLogging : AnalyticsLogging {
    override fun logEvent(eventName: EventName, vararg parameters: EventParameter) {}
}
