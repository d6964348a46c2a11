/*
 * Supplies the raw image bytes for a home by choosing a query from the loading strategy. LOCAL
 * reads by house key alone. REMOTE asks by image key plus house key. imageQuery overrides the base
 * ImageQueryLoader's method, and on the remote path it also records the target view in the
 * inherited targetInFlight collection.
 */
package com.gardatix.phoenix.homelibskeleton.imageloader

import android.content.Context
import android.widget.ImageView

import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.homelibskeleton.usecase.QueryLocalHomeImage
import com.gardatix.phoenix.homelibskeleton.usecase.QueryPyngHomeImage
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.imagestorelib.imageloader.LoadingStrategy
import com.gardatix.phoenix.imagestorelib.model.HomeImageParam

import io.reactivex.Flowable
import io.reactivex.Scheduler

class HomeImageLoader(
    private val queryLocalHomeImage: QueryLocalHomeImage,
    private val queryPyngHomeImage: QueryPyngHomeImage,
    context: Context,
    circularProgressDrawableFactory: CircularProgressDrawableFactory,
    mainScheduler: Scheduler,
    backgroundScheduler: Scheduler
) : ImageQueryLoader(
    context,
    circularProgressDrawableFactory,
    mainScheduler,
    backgroundScheduler
) {

    override fun imageQuery(
        key: String,
        cwRotationDegrees: Float,
        username: String?,
        password: String?,
        cacheId: Int?,
        houseKey: Int?,
        loadingStrategy: LoadingStrategy,
        target: ImageView
    ): Flowable<ByteArray> {
        // Both strategies need houseKey, so a null fails fast before any query is built. Rotation,
        // username, password and cacheId are ignored here.
        if (houseKey == null) throw IllegalArgumentException("House key should not be null.")
        return when (loadingStrategy) {
            LoadingStrategy.LOCAL -> queryLocalHomeImage(houseKey)
            LoadingStrategy.REMOTE ->
                queryPyngHomeImage(HomeImageParam(key, houseKey)).doOnNext {
                    if (!targetInFlight.contains((target)))
                        targetInFlight.add(target)
                }
            else -> throw UnsupportedOperationException("Loading strategy $loadingStrategy is not properly defined.")
        }
    }
}
