/*
 * Streams whether any video endpoint exists in the source's endpoint list. The value is recomputed
 * on each list emission, deduplicated, and then passed through the core shareReplayLatest
 * extension.
 */
package com.gardatix.phoenix.mediasubsystemlib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaContentPart
import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaEndpoint
import com.gardatix.phoenix.mediasubsystemlib.source.MediaSubsystemSource

import io.reactivex.Flowable

class QueryIsVideoEndPointAvailable(private val mediaSubsystemSource: MediaSubsystemSource) : QueryUseCase<Boolean> {
    override fun invoke(): Flowable<Boolean> =
      mediaSubsystemSource.endpoints()
          .map { isVideoEndpointAvailable(it) }
          .distinctUntilChanged()
          .shareReplayLatest()

  /**
   * An empty list yields false, since any finds no VIDEO element.
   */
  private fun isVideoEndpointAvailable(mediaEndpointList: List<MediaEndpoint>) : Boolean = mediaEndpointList.any { it.type == MediaContentPart.VIDEO }

}
