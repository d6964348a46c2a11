/*
 * Supplies bytes to ImageQueryLoader through QueryImage, keyed by the image key and the optional
 * house key. The base flow removes the target from targetInFlight when it draws an emission. This
 * query puts the target back before each emission, so every later value from the same request is
 * displayed too.
 */
package com.gardatix.phoenix.imagestorelib.imageloader

import android.content.Context
import android.widget.ImageView
import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.imagestorelib.model.PyngImageParam
import com.gardatix.phoenix.imagestorelib.usecases.QueryImage
import io.reactivex.Flowable
import io.reactivex.Scheduler

class PyngImageLoader(private val queryImage: QueryImage,
                      context: Context, circularProgressDrawableFactory: CircularProgressDrawableFactory,
                      mainScheduler: Scheduler, backgroundScheduler: Scheduler)
    : ImageQueryLoader(context, circularProgressDrawableFactory, mainScheduler, backgroundScheduler) {

    override fun imageQuery(key: String, cwRotationDegrees: Float, username: String?,
                            password: String?, cacheId: Int?, houseKey: Int?,
                            loadingStrategy: LoadingStrategy, target: ImageView): Flowable<ByteArray> {
        // Credentials, rotation, cacheId and loading strategy are not passed on.
        return queryImage(PyngImageParam(key, houseKey))
                .doOnNext {
                    // Re-register the target so later emissions are shown as well
                    if (!targetInFlight.contains(target)) {
                        targetInFlight.add(target)
                    }
                }
    }
}
