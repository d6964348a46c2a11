/*
 * Looks up each tab title in the given Android Resources on every call rather than caching the
 * text.
 */
package com.gardatix.phoenix.homeaccess.util

import android.content.res.Resources

import com.gardatix.phoenix.homeaccess.R

/**
 * Internal, so other modules reach it only through HomeAccessTranslations.
 */
internal class HomeAccessTranslationsImpl(
        private val resources: Resources
) : HomeAccessTranslations {

    override fun lockTabTitle(): String =
            resources.getString(R.string.homeaccess_lockTitle)

    override fun garageTabTitle(): String =
            resources.getString(R.string.homeaccess_garageTitle)

    override fun gateTabTitle(): String =
            resources.getString(R.string.homeaccess_gateTitle)

}
