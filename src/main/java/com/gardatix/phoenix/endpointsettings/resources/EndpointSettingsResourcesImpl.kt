/*
 * Backs both lookups with Android string resources, reading each from the injected Resources on
 * every call, so nothing is cached here.
 */
package com.gardatix.phoenix.endpointsettings.resources

import android.content.res.Resources
import com.gardatix.phoenix.endpointsettings.R

class EndpointSettingsResourcesImpl(
    private val resources: Resources
) : EndpointSettingsResources {
    override fun default() = resources.getString(R.string.endpointsettings_default)
    override fun center() = resources.getString(R.string.endpointsettings_center)
}
