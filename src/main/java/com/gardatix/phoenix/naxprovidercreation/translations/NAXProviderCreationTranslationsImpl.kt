/*
 * Reads each string from Android resources, and for the title, description and failure texts
 * inserts the given argument into the resource template with String.format.
 */
package com.gardatix.phoenix.naxprovidercreation.translations

import android.content.res.Resources
import com.gardatix.phoenix.naxprovidercreation.R

class NAXProviderCreationTranslationsImpl(private val resources: Resources) :
    NAXProviderCreationTranslations {
    override fun createAccount(): String = resources.getString(R.string.naxprovidercreation_account_added)
    /**
     * String.format uses the default locale; if the template had more specifiers than the one
     * argument, a MissingFormatArgumentException would be thrown.
     */
    override fun createFailed(errorMessage: String) =
        String.format(resources.getString(R.string.naxprovidercreation_create_failed), errorMessage)

    override fun createAccountDescription(providerName: String) = String.format(resources.getString(
        R.string.naxprovidercreation_description), providerName)

    override fun createAccountTitle(providerName: String) = String.format(resources.getString(
        R.string.naxprovidercreation_title), providerName)
}
