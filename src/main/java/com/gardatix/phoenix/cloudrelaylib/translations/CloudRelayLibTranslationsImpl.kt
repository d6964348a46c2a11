/*
 * Reads both role labels from Android string resources, so each call returns text for the
 * Resources object's current configuration.
 */
package com.gardatix.phoenix.cloudrelaylib.translations

import android.content.res.Resources

import com.gardatix.phoenix.cloudrelaylib.R

class CloudRelayLibTranslationsImpl(private val resources: Resources) : CloudRelayLibTranslations {
    override fun user(): String = resources.getString(R.string.cloud_role_user)
    override fun admin(): String = resources.getString(R.string.cloud_role_admin)
}
