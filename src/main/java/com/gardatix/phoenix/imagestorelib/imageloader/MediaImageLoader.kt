/*
 * Supplies bytes to ImageQueryLoader by looking them up with QueryImageWithId under the image key
 * alone. It never re-adds the target to targetInFlight, so after the first drawn emission, later
 * ones reach the view only when useUsecaseValue is set.
 */
package com.gardatix.phoenix.imagestorelib.imageloader

import android.content.Context
import android.widget.ImageView
import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.imagestorelib.usecases.QueryImageWithId
import io.reactivex.Flowable
import io.reactivex.Scheduler

class MediaImageLoader(private val queryImageWithId: QueryImageWithId,
                       context: Context, circularProgressDrawableFactory: CircularProgressDrawableFactory,
                       mainScheduler: Scheduler, backgroundScheduler: Scheduler) : ImageQueryLoader(context, circularProgressDrawableFactory, mainScheduler, backgroundScheduler) {

    override fun imageQuery(key: String, cwRotationDegrees: Float, username: String?,
                            password: String?, cacheId: Int?, houseKey: Int?, loadingStrategy: LoadingStrategy,
                            target: ImageView): Flowable<ByteArray> {
        // Credentials, rotation, house key and loading strategy are ignored here.
        return queryImageWithId(key)
    }
}
