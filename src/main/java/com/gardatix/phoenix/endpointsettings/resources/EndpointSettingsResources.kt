/*
 * Declares two no-argument lookups that each return a String.
 */
package com.gardatix.phoenix.endpointsettings.resources

interface EndpointSettingsResources {
    fun default(): String
    fun center(): String
}
