/*
 * Adapts a CrashlyticsConfigurator to the AppConfig contract, so configure just forwards to the
 * configurator.
 */
package com.gardatix.phoenix.phoenixmainskeleton.appconfig

import com.gardatix.phoenix.core.appconfig.AppConfig

class CrashlyticsAppConfig(
    private val crashlyticsConfigurator: CrashlyticsConfigurator
) : AppConfig {
    override fun configure() = crashlyticsConfigurator.configure()
}
