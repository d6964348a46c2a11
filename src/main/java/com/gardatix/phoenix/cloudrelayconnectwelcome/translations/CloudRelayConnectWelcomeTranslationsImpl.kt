/*
 * Each warning string is looked up in the Android Resources passed to the constructor. Every call
 * reads the string afresh for that Resources object's configuration, and nothing is cached between
 * calls.
 */
package com.gardatix.phoenix.cloudrelayconnectwelcome.translations

import android.content.res.Resources

import com.gardatix.phoenix.cloudrelayconnectwelcome.R

class CloudRelayConnectWelcomeTranslationsImpl(
        private val resources: Resources
) : CloudRelayConnectWelcomeTranslations {
    override fun warningTitle(): String =
            resources.getString(R.string.cloudrelayconenctwelcome_warning_title)

    override fun warningSubtitle(): String =
            resources.getString(R.string.cloudrelayconenctwelcome_warning_subtitle)

    override fun warningOk(): String =
            resources.getString(R.string.cloudrelayconenctwelcome_warning_ok)
}
