/*
 * An AppConfig that receives the Application instance for use in its configure step.
 */
package com.gardatix.phoenix.phoenixmainskeleton.appconfig

import android.app.Application
import com.gardatix.phoenix.core.appconfig.AppConfig

class StethoAppConfig(
    private val application: Application
) : AppConfig {

    override fun configure() {
    }

}
