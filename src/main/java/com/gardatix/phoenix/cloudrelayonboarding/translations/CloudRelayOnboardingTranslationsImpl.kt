/*
 * Implements the onboarding translations by reading each string from Android resources on every
 * call. Nothing is cached, so each call reflects the current resource configuration.
 */
package com.gardatix.phoenix.cloudrelayonboarding.translations

import android.content.res.Resources

import com.gardatix.phoenix.cloudrelayonboarding.R

class CloudRelayOnboardingTranslationsImpl(private val resources: Resources) :
    CloudRelayOnboardingTranslations {

    /**
     * The resource name cloudrelay_onboarding_waring is used exactly as it is declared in R.
     */
    override fun notNowWarning(): String = resources.getString(R.string.cloudrelay_onboarding_waring)

    override fun notNowCancel(): String = resources.getString(R.string.cloudrelay_onboarding_cancel)

    override fun notNowContinue(): String = resources.getString(R.string.cloudrelay_onboarding_continue)
}
