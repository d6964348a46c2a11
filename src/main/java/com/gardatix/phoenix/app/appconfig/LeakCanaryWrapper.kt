package com.gardatix.phoenix.app.appconfig

import android.app.Application

/**
 * Stand-in for LeakCanary: always reports that the app is not running in the analyzer process.
 */
class LeakCanaryWrapper {
    companion object {
        /**
         * The application argument is ignored; the result is false for every process.
         */
        fun isInAnalyzerProcess(application: Application) = false
    }
}
