/*
 * Streams the proximity sensor's active state as Boolean values taken from the property source's
 * stream for the PROXIMITY_SENSOR_ACTIVE key.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.phoenix.systempropertylibskeleton.source.SystemPropertySource

import io.reactivex.Flowable

class QueryProximitySensorActive(
        private val systemPropertySource: SystemPropertySource
) : QueryUseCase<Boolean> {

    override operator fun invoke() : Flowable<Boolean> {
        // Items of other property types are dropped before the Boolean cast, and repeats are
        // collapsed, so true, true, false emits true, false.
        return systemPropertySource.systemProperties("PROXIMITY_SENSOR_ACTIVE")
                .filter { it is SystemProperty.ProximitySensorActive }
                .map { it.value as Boolean }
                .distinctUntilChanged()
    }
}
