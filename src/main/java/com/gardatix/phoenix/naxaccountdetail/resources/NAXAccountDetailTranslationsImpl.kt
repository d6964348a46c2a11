/*
 * Reads both strings from the Android Resources passed in. The warning resource is a format
 * string, and the service provider id fills its placeholder. The confirmation text is returned as
 * stored.
 */
package com.gardatix.phoenix.naxaccountdetail.resources

import android.content.res.Resources

import com.gardatix.phoenix.naxaccountdetail.R

class NAXAccountDetailTranslationsImpl(private val resources: Resources) : NAXAccountDetailTranslations {

    override fun removeAccountWarning(serviceProviderId: String): String {
        return resources.getString(
            R.string.naxaccountdetail_removeAccount_warning,
            serviceProviderId
        )
    }

    override fun removeAccountYes(): String {
        return resources.getString(R.string.naxaccountdetail_remove_yes)
    }
}
