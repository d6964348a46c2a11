/*
 * Serves image bytes according to the kind of image data, answering from one of two memory caches
 * and falling back to the image store source on a miss for metadata or media images. Concurrent
 * misses for the same image share one in-flight fetch, held in a map guarded by cacheLock. Each
 * fetched result is written into the cache that missed, on the background scheduler.
 */
package com.gardatix.phoenix.imagestorelib.source

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.imagestorelib.cache.ImageMemoryCache
import com.gardatix.phoenix.imagestorelib.model.EmptyImageData
import com.gardatix.phoenix.imagestorelib.model.ImageData
import com.gardatix.phoenix.imagestorelib.model.ImageMetadata
import com.gardatix.phoenix.imagestorelib.model.LocalImageData
import com.gardatix.phoenix.imagestorelib.model.MediaImageData

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import timber.log.Timber

class ImageRepositoryImpl(
  private val imageStoreSource: ImageStoreSource,
  private val imageMemoryCache: ImageMemoryCache,
  private val mediaMemoryCache: ImageMemoryCache,
  private val backgroundScheduler: Scheduler,
  private val pyngReadyPublisher: PyngReadyPublisher
) : ImageRepository {

  /**
   * Taken when a fetch is registered and again when it terminates and removes itself from
   * inFlightRequests.
   */
  private val cacheLock = Object()
  private var inFlightRequests = mutableMapOf<ImageData, Flowable<ByteArray>>()

  /**
   * Local images are only read from the image cache and fall back to an empty array. Metadata and
   * media images fall back to a fetch and need a non-null hash, which is checked as soon as
   * getImage is called rather than on subscription.
   */
  override fun getImage(imageKey: String, imageHash: String?, imageData: ImageData): Single<ByteArray> {
    return when (imageData) {
      is LocalImageData ->
        imageMemoryCache[imageKey, imageHash].wrapInSingle() ?: Single.just(byteArrayOf())
      is ImageMetadata ->
        imageMemoryCache[imageKey, imageHash].wrapInSingle()
          ?: handleCacheMiss(imageData, imageKey, imageHash.requireImageHash(), imageMemoryCache)
      is MediaImageData ->
        mediaMemoryCache[imageKey, imageHash].wrapInSingle()
          ?: handleCacheMiss(imageData, imageKey, imageHash.requireImageHash(), mediaMemoryCache)
      is EmptyImageData ->
        Single.just(byteArrayOf())
    }
  }

  override fun removeCache(imageKey: String, imageHash: String) {
    imageMemoryCache.removeAllMatchingCacheKey(imageKey, imageHash)
  }

  private fun ByteArray?.wrapInSingle() = this?.let { Single.just(it) }

  private fun String?.requireImageHash() = requireNotNull(this) { "Image hash is mandatory parameter" }

  /**
   * Deferred so that the in-flight lookup runs when the Single is subscribed, not when it is
   * created.
   */
  private fun handleCacheMiss(
    imageData: ImageData,
    imageKey: String,
    imageHash: String,
    cache: ImageMemoryCache
  ): Single<ByteArray> = Single.defer {
    Timber.i("All Caches Missed for ${imageData.imageId}")

    // The map is keyed by the ImageData value, so equal ImageData instances share one fetch. The
    // eager subscribe below starts the fetch at once and holds the refCount connection until it
    // terminates.
    synchronized(cacheLock) {
      if (!inFlightRequests.containsKey(imageData)) {
        Timber.i("Image in-flight cache MISS for ${imageData.imageId}")

        // One shared, replayed fetch per image; concurrent callers reuse it until it terminates
        inFlightRequests[imageData] = imageStoreSource.getImage(imageData.imageId)
          .doOnSuccess { cacheImage(imageKey, imageHash, it, cache) }
          .toFlowable()
          .resubscribeWhen(pyngReadyPublisher.isPyngReady())
          .take(1)
          .doOnTerminate {
            synchronized(cacheLock) {
              inFlightRequests.remove(imageData)
            }
          }
          .replay(1)
          .refCount()
          .also { it.subscribe({}, { throwable -> Timber.w("Image fetch error for $imageData - $throwable") }) }

      } else {
        Timber.i("Image in-flight cache HIT for ${imageData.imageId}")
      }

      // The entry was either just stored or found while holding the lock. firstOrError yields the
      // replayed bytes or the fetch error.
      return@defer inFlightRequests[imageData]!!.firstOrError()
    }
  }

  /**
   * Moves the cache write onto backgroundScheduler, off the thread that delivers the fetch result.
   * Failures are only logged.
   */
  private fun cacheImage(cacheKey: String, imageHash: String, image: ByteArray, cache: ImageMemoryCache): Disposable =
    Completable.fromAction { cache[cacheKey, imageHash] = image }
      .subscribeOn(backgroundScheduler)
      .subscribe({}, { Timber.w(it, "Failed to cache the image $cacheKey $imageHash") })
}
