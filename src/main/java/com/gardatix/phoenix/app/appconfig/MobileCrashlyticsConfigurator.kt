/*
 * Implements the Crashlytics configuration hook for mobile as a no-op that only writes a debug log
 * line.
 */
package com.gardatix.phoenix.app.appconfig

import com.gardatix.phoenix.phoenixmainskeleton.appconfig.CrashlyticsConfigurator

import timber.log.Timber

class MobileCrashlyticsConfigurator : CrashlyticsConfigurator {
    override fun configure() {
        Timber.d("Nothing to configure for Crashlytics for mobile")
    }
}
