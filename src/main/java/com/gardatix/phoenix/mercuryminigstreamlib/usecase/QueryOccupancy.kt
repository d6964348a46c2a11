/*
 * Exposes the settings source's occupancy state as a stream that emits only when the state
 * changes.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mercuryminigstreamlib.model.OccupancyState
import com.gardatix.phoenix.mercuryminigstreamlib.source.MercuryMiniGstreamSettingsSource

import io.reactivex.Flowable

class QueryOccupancy(private val mercuryMiniGstreamSettingsSource: MercuryMiniGstreamSettingsSource): QueryUseCase<OccupancyState>  {
  /**
   * distinctUntilChanged drops consecutive equal states, so source emissions A, A, B reach
   * subscribers as A, B, before going through the core shareReplayLatest extension.
   */
  override fun invoke(): Flowable<OccupancyState> = mercuryMiniGstreamSettingsSource.getOccupancyState()
          .distinctUntilChanged()
          .shareReplayLatest()
}
