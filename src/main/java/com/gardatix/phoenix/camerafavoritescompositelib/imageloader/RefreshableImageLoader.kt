/*
 * Supplies snapshot bytes for an ImageView by overriding the base loader's query step. With a
 * cacheId, it runs QueryRefreshableCameraSnapshot with the key as the snapshot URI and the cacheId
 * as the camera id. As each item arrives, it adds the target to the inherited targetInFlight
 * collection, skipping a target that is already there. Without a cacheId it emits one empty byte
 * array. houseKey and loadingStrategy are not read here.
 */
package com.gardatix.phoenix.camerafavoritescompositelib.imageloader

import android.content.Context
import android.widget.ImageView

import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.camerafavoritescompositelib.usecase.QueryRefreshableCameraSnapshot
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.imagestorelib.imageloader.LoadingStrategy

import io.reactivex.Flowable
import io.reactivex.Scheduler

class RefreshableImageLoader (private val queryRefreshableCameraSnapshot: QueryRefreshableCameraSnapshot,
                              context: Context,
                              circularProgressDrawableFactory: CircularProgressDrawableFactory,
                              mainScheduler: Scheduler,
                              backgroundScheduler: Scheduler)
    : ImageQueryLoader(context, circularProgressDrawableFactory, mainScheduler, backgroundScheduler) {

    override fun imageQuery(
        key: String, cwRotationDegrees: Float, username: String?, password: String?, cacheId: Int?, houseKey: Int?,
        loadingStrategy: LoadingStrategy, target: ImageView
    ): Flowable<ByteArray> {
        // The cacheId doubles as the camera id, so a null one means there is no camera to query.
        return if (cacheId != null) {
            queryRefreshableCameraSnapshot(
                param = QueryRefreshableCameraSnapshot.Params(
                    snapshotUri = key,
                    cwRotationDegrees = cwRotationDegrees,
                    username = username,
                    password = password,
                    cameraId = cacheId
                )
            )
                .doOnNext { if (!targetInFlight.contains(target)) targetInFlight.add(target) }
        } else {
            // This emits exactly one empty array and then completes.
            Flowable.just(ByteArray(0))
        }
    }
}
