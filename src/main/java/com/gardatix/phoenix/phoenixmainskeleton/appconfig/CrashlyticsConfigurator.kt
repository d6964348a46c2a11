/*
 * A single-method contract whose configure call CrashlyticsAppConfig forwards to during app
 * configuration.
 */
package com.gardatix.phoenix.phoenixmainskeleton.appconfig

interface CrashlyticsConfigurator {
    fun configure()
}
