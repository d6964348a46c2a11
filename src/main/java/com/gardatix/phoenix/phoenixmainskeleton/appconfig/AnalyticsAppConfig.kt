/*
 * An AppConfig built with an Android context, a low-priority scheduler and a device type, which
 * are the inputs available to its configure step.
 */
package com.gardatix.phoenix.phoenixmainskeleton.appconfig

import android.content.Context
import com.gardatix.phoenix.core.appconfig.AppConfig
import com.gardatix.phoenix.crestronwrapper.model.DeviceType
import io.reactivex.Scheduler

private const val FIREBASE_USER_PROPERTY_DEVICE_TYPE = "DeviceType"

class AnalyticsAppConfig(
    private val context: Context,
    private val lowPriorityScheduler: Scheduler,
    private val deviceType: DeviceType
) : AppConfig {
    override fun configure() {
    }

}
