package com.gardatix.phoenix.tvguidelib.util

import android.content.res.Resources

import com.gardatix.phoenix.tvguidelib.R

/**
 * Reads both values from string resources on every call; nothing is cached. The system property
 * [TV_GUIDE_URL_PROPERTY], when set, points the service at another base URL (runs and tests use
 * the stand-in on 127.0.0.1).
 */
class TvGuideServiceInformationImpl(private val resources: Resources) : TvGuideServiceInformation {

    override fun baseUrl(): String = System.getProperty(TV_GUIDE_URL_PROPERTY) ?: resources.getString(R.string.tvguide_base_url)

    override fun subscriptionKey(): String = resources.getString(R.string.tvguide_subscription_key)
}

const val TV_GUIDE_URL_PROPERTY = "phoenix.tvguide.url"
