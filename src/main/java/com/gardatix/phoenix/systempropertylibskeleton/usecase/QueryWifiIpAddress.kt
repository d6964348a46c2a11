/*
 * Streams the Wi-Fi IP address as String values taken from the property source's stream for the
 * WIFI_IP_ADDRESS key.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.phoenix.systempropertylibskeleton.source.SystemPropertySource

import io.reactivex.Flowable

class QueryWifiIpAddress(private val systemPropertySource: SystemPropertySource) : QueryUseCase<String> {

    override operator fun invoke() : Flowable<String> {
        // No distinctUntilChanged is applied here, so the same address arriving twice is emitted
        // twice.
        return systemPropertySource.systemProperties("WIFI_IP_ADDRESS")
                .filter { it is SystemProperty.WifiIpAddress }
                .map { it.value as String  }
    }
}
