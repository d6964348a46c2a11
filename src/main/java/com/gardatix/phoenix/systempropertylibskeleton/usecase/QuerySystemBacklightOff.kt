/*
 * Streams the backlight-off state as Boolean values taken from the property source's stream for
 * the SYSTEM_BACKLIGHT_OFF key.
 */
package com.gardatix.phoenix.systempropertylibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.systempropertylibskeleton.model.SystemProperty
import com.gardatix.phoenix.systempropertylibskeleton.source.SystemPropertySource

import io.reactivex.Flowable

class QuerySystemBacklightOff(
        private val systemPropertySource: SystemPropertySource
) : QueryUseCase<Boolean> {
    override operator fun invoke() : Flowable<Boolean> {
        // Items of other property types are dropped before the Boolean cast, and repeats are
        // collapsed, so false, false, true emits false, true.
        return systemPropertySource.systemProperties("SYSTEM_BACKLIGHT_OFF")
                .filter { it is SystemProperty.SystemBacklightOff }
                .map { it.value as Boolean }
                .distinctUntilChanged()
    }
}
