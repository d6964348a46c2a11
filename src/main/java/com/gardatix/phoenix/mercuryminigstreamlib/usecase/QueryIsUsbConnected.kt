package com.gardatix.phoenix.mercuryminigstreamlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mercuryminigstreamlib.source.MercuryMiniGstreamSettingsSource

import io.reactivex.Flowable

/**
 * Name: QueryIsUsbConnected
 * Description: Query use case for obtaining the connection status of the USB port.
 */
class QueryIsUsbConnected(private val mercuryMiniGstreamSettingsSource: MercuryMiniGstreamSettingsSource): QueryUseCase<Boolean> {
    /**
     * Repeated equal statuses are dropped before sharing. Each call builds a new chain, so sharing
     * only spans one returned Flowable.
     */
    override fun invoke(): Flowable<Boolean> = mercuryMiniGstreamSettingsSource.isUsbConnected()
            .distinctUntilChanged()
            .shareReplayLatest()
}
