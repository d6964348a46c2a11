/*
 * Formats a role for display by putting it into a format string read from Android resources, such
 * as a localized role label.
 */
package com.gardatix.phoenix.cloudrelayusers.translations

import android.content.res.Resources

import com.gardatix.phoenix.cloudrelayusers.R

class CloudRelayUsersTranslationsImpl(
    private val resources: Resources
) : CloudRelayUsersTranslations {

    override fun userRole(role: String): String {
        return String.format(resources.getString(R.string.cloud_relay_users_role_format), role)
    }
}
