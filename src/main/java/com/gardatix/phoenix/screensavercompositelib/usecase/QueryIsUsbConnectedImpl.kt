package com.gardatix.phoenix.screensavercompositelib.usecase

import com.gardatix.phoenix.touchpanelscreensaverlibskeleton.usecase.QueryIsUsbConnected

import io.reactivex.Flowable

import com.gardatix.phoenix.mercuryminigstreamlib.usecase.QueryIsUsbConnected as QuerySmallPanelUsbConnected

/**
 * Whether a USB device is connected, from the small panel's USB status; a panel without that
 * status (queryUsbConnected null) has none connected.
 */
class QueryIsUsbConnectedImpl(private val queryUsbConnected: QuerySmallPanelUsbConnected?) : QueryIsUsbConnected {
    override operator fun invoke(): Flowable<Boolean> = queryUsbConnected?.invoke() ?: Flowable.just(false)
}
