package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.systempropertylibskeleton.usecase.QueryProximitySensorActive
import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryProximitySensorState

import io.reactivex.Flowable

/**
 * True while the panel's proximity sensor detects someone in front of it.
 */
class QueryProximitySensorStateImpl(
    private val queryProximitySensorActive: QueryProximitySensorActive
) : QueryProximitySensorState {
    override operator fun invoke(): Flowable<Boolean> = queryProximitySensorActive()
}
