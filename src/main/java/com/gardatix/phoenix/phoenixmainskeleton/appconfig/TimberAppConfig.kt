/*
 * Sets up Timber logging. configure plants a ReleaseTree, which keeps INFO and above and tags each
 * entry with one fixed constant. StagingTree keeps DEBUG and above, with tags derived per stack
 * element by a shared helper.
 */
package com.gardatix.phoenix.phoenixmainskeleton.appconfig

import android.util.Log
import com.gardatix.phoenix.core.appconfig.AppConfig
import com.gardatix.phoenix.core.timber.createUnobfuscatedStackElementTag
import timber.log.Timber

private const val OBFUSCATED_STACK_ELEMENT_TAG = "Phoenix"

class TimberAppConfig : AppConfig {
    override fun configure() {
        // Timber keeps every planted tree, so calling configure twice would write each log line
        // twice.
        Timber.plant(ReleaseTree())
    }
}

private class ReleaseTree : CrashlyticsTree(Log.INFO) {

    override fun createStackElementTag(element: StackTraceElement): String {
        return OBFUSCATED_STACK_ELEMENT_TAG
    }

}

private class StagingTree : CrashlyticsTree(Log.DEBUG) {

    override fun createStackElementTag(element: StackTraceElement): String? {
        return createUnobfuscatedStackElementTag(element)
    }

}
