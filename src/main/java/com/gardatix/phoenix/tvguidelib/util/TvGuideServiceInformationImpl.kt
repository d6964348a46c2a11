package com.gardatix.phoenix.tvguidelib.util

import android.content.res.Resources

import com.gardatix.phoenix.tvguidelib.R

/**
 * Reads both values from string resources on every call; nothing is cached.
 */
class TvGuideServiceInformationImpl(private val resources: Resources) : TvGuideServiceInformation {

    override fun baseUrl(): String = resources.getString(R.string.tvguide_base_url)

    override fun subscriptionKey(): String = resources.getString(R.string.tvguide_subscription_key)
}
