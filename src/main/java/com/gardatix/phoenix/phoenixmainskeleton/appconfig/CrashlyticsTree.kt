/*
 * A Timber debug tree that drops logs below a minimum priority and hands the rest to DebugTree's
 * normal logging; subclasses pick the threshold.
 */
package com.gardatix.phoenix.phoenixmainskeleton.appconfig

import org.koin.core.KoinComponent
import timber.log.Timber

internal abstract class CrashlyticsTree(private val minPriorityLevel: Int) : Timber.DebugTree(), KoinComponent {

    override fun log(priority: Int, tag: String?, message: String, throwable: Throwable?) {
        // Android priorities rise from VERBOSE to ASSERT, so with an INFO minimum, DEBUG is
        // dropped and WARN passes.
        if (priority < minPriorityLevel) {
            return
        }

        super.log(priority, tag, message, throwable)
    }

}
