/*
 * Resolves the sign-in texts through Android string resources.
 */
package com.gardatix.phoenix.providersignin.translations

import android.content.res.Resources
import com.gardatix.phoenix.providersignin.R

internal class ProviderSignInTranslationsImpl(private val resources: Resources) : ProviderSignInTranslations {
    override fun createSignInDescription(providerName: String): String {
        // The description resource is a format pattern; the provider name fills its placeholder
        // via String.format, which uses the default locale.
        return resources.getString(R.string.providersignin_description).format(providerName)
    }

    override fun accountAdded(): String {
        return resources.getString(R.string.providersignin_account_added)
    }

    override fun loginFailed(): String {
        return resources.getString(R.string.providersignin_login_failed)
    }
}
