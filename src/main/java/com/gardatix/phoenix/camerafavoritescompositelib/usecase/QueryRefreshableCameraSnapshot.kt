/*
 * Polls a camera's snapshot every five seconds and emits its bytes, rotated when the params ask
 * for it, with a recent cached snapshot emitted first. Each tick fetches through
 * favoriteCamerasSource. Failures other than bad credentials become empty arrays. Non-empty
 * results are rotated by rotateImage and stored in snapshotCache, and a cache entry younger than
 * five minutes is prepended.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import com.gardatix.phoenix.camerafavoritescompositelib.repo.FavoriteCamerasSource
import com.gardatix.phoenix.cameraslib.source.SnapshotCache
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithCachedParam
import com.gardatix.phoenix.imagestorelib.exception.ImageQueryUnauthenticatedException

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.Single

import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

import timber.log.Timber

private const val FIVE_MINUTES_IN_MS = 5 * 60 * 1000L
private const val REFRESH_SECONDS = 5L

class QueryRefreshableCameraSnapshot(
    private val favoriteCamerasSource: FavoriteCamerasSource,
    private val snapshotCache: SnapshotCache,
    private val backgroundScheduler: Scheduler
) : QueryUseCaseWithCachedParam<QueryRefreshableCameraSnapshot.Params, ByteArray>() {
    override fun createQuery(param: Params): Flowable<ByteArray> {
        val cameraBitmapRefresh: Flowable<ByteArray> =
            Flowable
                .interval(0, REFRESH_SECONDS, TimeUnit.SECONDS, backgroundScheduler)
                .switchMapSingle {
                    favoriteCamerasSource
                        .fetchSnapshot(param.snapshotUri, param.username, param.password)
                        .onErrorResumeNext { it: Throwable ->
                            // Wrong credentials are not a missing picture: the 401 ends the refresh
                            // and reaches the image loader, which reports it as UNAUTHENTICATED.
                            if (it is ImageQueryUnauthenticatedException) return@onErrorResumeNext Single.error(it)
                            Timber.w("Error while loading a refreshable bitmap. Snapshot URI: ${param.snapshotUri}, Error Message: ${it.message}")
                            // An empty array marks a failed fetch so the interval keeps running;
                            // the rotation and caching steps below skip empty arrays.
                            Single.just(ByteArray(0))
                        }
                }
                .map { bitmapBytes ->
                    if (bitmapBytes.isNotEmpty() && param.cwRotationDegrees != 0f) {
                        rotateImage(bitmapBytes, param.cwRotationDegrees)
                    } else {
                        bitmapBytes
                    }
                }
                .doOnNext { bitmapBytes ->
                    if (bitmapBytes.isNotEmpty()) {
                        snapshotCache.putSnapshot(param.cameraId, bitmapBytes)
                    }
                }

        return snapshotCache.getSnapshot(param.cameraId)?.let { (cachedBitmapBytes, timestamp) ->
            val useCache: Boolean = (System.currentTimeMillis() - timestamp) < FIVE_MINUTES_IN_MS

            if (useCache) {
                cameraBitmapRefresh.startWith(cachedBitmapBytes)
            } else {
                cameraBitmapRefresh
            }
        } ?: cameraBitmapRefresh
    }

    private fun rotateImage(imageBytes: ByteArray, cwRotationDegrees: Float): ByteArray {
        // Undecodable bytes yield an empty array, which downstream treats like a failed fetch: it
        // is emitted but not cached.
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) ?: return ByteArray(0)

        val w: Int = bitmap.width
        val h: Int = bitmap.height

        val mtx = Matrix()
        mtx.postRotate(cwRotationDegrees)

        // At 90 or 270 degrees the sides swap, so a 640x480 frame becomes 480x640.
        val rotated: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, mtx, true)

        val baos = ByteArrayOutputStream()
        // The output is always PNG, whatever the source format; PNG is lossless, so the quality
        // value does not change it.
        rotated.compress(Bitmap.CompressFormat.PNG, 100, baos)
        return baos.toByteArray()
    }

    data class Params(
        val snapshotUri: String,
        val cwRotationDegrees: Float,
        val username: String?,
        val password: String?,
        val cameraId: Int
    )
}
