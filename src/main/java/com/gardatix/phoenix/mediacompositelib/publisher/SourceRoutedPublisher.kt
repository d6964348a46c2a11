/*
 * Declares a channel for announcing which source id was routed to a media item of a given type,
 * and for listening to those announcements.
 */
package com.gardatix.phoenix.mediacompositelib.publisher

import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType

import io.reactivex.Completable
import io.reactivex.Flowable

interface SourceRoutedPublisher {
  fun publishSourceRouted(mediaId: MediaId, sourceId: Int, mediaType: MediaType): Completable

  fun querySourceRouted(mediaId: MediaId, mediaType: MediaType): Flowable<Int>
}
