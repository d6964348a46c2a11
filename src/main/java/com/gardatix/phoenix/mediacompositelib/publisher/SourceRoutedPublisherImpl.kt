/*
 * Relays routing announcements through one shared in-memory PublishProcessor. publishSourceRouted
 * pushes a record into it, and querySourceRouted returns a filtered view of that same stream. The
 * processor keeps no history, so a query only receives announcements emitted after it has been
 * subscribed.
 */
package com.gardatix.phoenix.mediacompositelib.publisher

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

class SourceRoutedPublisherImpl : SourceRoutedPublisher {

  private val sourceRoutedPublisher = PublishProcessor.create<SourceRoutedData>()

  override fun publishSourceRouted(
      mediaId: MediaId,
      sourceId: Int,
      mediaType: MediaType
  ): Completable {
    // Nothing is emitted until the returned Completable is subscribed, and each subscription emits
    // the record again.
    return Completable.fromAction {
      sourceRoutedPublisher.onNext(SourceRoutedData(mediaId, sourceId, mediaType))
    }
  }

  override fun querySourceRouted(mediaId: MediaId, mediaType: MediaType): Flowable<Int> {
    return sourceRoutedPublisher
        .filter { it.mediaId == mediaId && it.mediaType == mediaType }
        .map { it.sourceId }
  }

  data class SourceRoutedData(
      val mediaId: MediaId,
      val sourceId: Int,
      val mediaType: MediaType
  )
}
