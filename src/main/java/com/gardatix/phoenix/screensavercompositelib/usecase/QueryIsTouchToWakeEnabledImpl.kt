package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsTouchToWakeEnabled

import io.reactivex.Flowable

/**
 * A touch always wakes the panel: no panel setting turns touch-to-wake off.
 */
class QueryIsTouchToWakeEnabledImpl : QueryIsTouchToWakeEnabled {
    override operator fun invoke(): Flowable<Boolean> = Flowable.just(true)
}
