/*
 * Implements the labels by reading string resources from the supplied Resources, so each call
 * returns text for that Resources configuration on every call.
 */
package com.gardatix.phoenix.homeswitcher.translations

import android.content.res.Resources

import com.gardatix.phoenix.homeswitcher.R

class HomeSwitcherTranslationsImpl(private val resources: Resources) : HomeSwitcherTranslations{
    override fun online(): String = resources.getString(R.string.homeswitcher_online_status)

    /**
     * The remote-online label uses its own resource, separate from the plain online label.
     */
    override fun remoteOnline(): String = resources.getString(R.string.homeswitcher_online_remote_status)

    override fun offlineStatus(): String = resources.getString(R.string.homeswitcher_offline_status)

    override fun offline(): String = resources.getString(R.string.homeswitcher_offline)
}
