/*
 * Declares the three localized strings used by the "not now" prompt of cloud relay onboarding.
 */
package com.gardatix.phoenix.cloudrelayonboarding.translations

interface CloudRelayOnboardingTranslations {
    fun notNowWarning(): String
    fun notNowCancel(): String
    fun notNowContinue(): String
}
