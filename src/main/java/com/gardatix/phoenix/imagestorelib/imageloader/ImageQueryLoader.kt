/*
 * Loads images into ImageViews by running a subclass's byte query off the main thread and handing
 * each result to Glide on the main thread. Each loadWithKey call clears the view, shows a spinner,
 * registers the view in targetInFlight and stamps it in latestRequest with a fresh token. Only the
 * newest request for a view may then draw or clean up, unless useUsecaseValue is set. Empty
 * results and unauthenticated errors are reported as LoadErrorType values, and a successful decode
 * is reported through SimpleRequestListener.
 */
package com.gardatix.phoenix.imagestorelib.imageloader

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.gardatix.phoenix.CircularProgressDrawableFactory
import com.gardatix.phoenix.imagestorelib.R
import com.gardatix.phoenix.imagestorelib.exception.ImageQueryUnauthenticatedException
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * The thumbnail request is sized by this multiplier, so a half-size preview is loaded first.
 */
private const val THUMBNAIL_SIZE_MAGNIFIER = 0.5f

abstract class ImageQueryLoader(private val context: Context,
                                private val circularProgressDrawableFactory: CircularProgressDrawableFactory,
                                private val mainScheduler: Scheduler,
                                private val backgroundScheduler: Scheduler) {
    /**
     * Views allowed to draw their next emission; subscribe removes a view once it draws, and
     * clearImageView removes it to stop drawing.
     */
    protected val targetInFlight = mutableListOf<ImageView>()

    /**
     * The newest request token for each view, compared by identity.
     */
    private val latestRequest = mutableMapOf<ImageView, Any>()

    /**
     * The spinner is set in doOnSubscribe, which runs on the calling thread, so this is meant to
     * be called on the main thread; disposing the result triggers the doFinally cleanup.
     */
    fun loadWithKey(target: ImageView, key: String, errorDrawable: Drawable, drawableFunc: (() -> Drawable)? = null,
                    username: String? = null,
                    password: String? = null, showThumbnail: Boolean = true, cacheId: Int? = null, cwRotationDegrees: Float = 0f,
                    cornerRadius: Int? = null, imageQueryLoadStatusListener: ImageQueryLoadStatusListener? = null,
                    houseKey: Int? = null, loadingStrategy: LoadingStrategy = LoadingStrategy.REMOTE,
                    skipMemoryCache: Boolean = true, useUsecaseValue: Boolean = false): Disposable {
        val progressDrawable = circularProgressDrawableFactory.createProgressDrawable(context.resources.getDimension(R.dimen.imagestorelib_spinner_defaultRadius))
        clearImage(target)
        // Removing before adding keeps a single entry when a view is loaded again.
        targetInFlight.remove(target)
        targetInFlight.add(target)
        // Example: loads A then B on view V leave latestRequest[V] holding B's token, so A's
        // emissions and A's doFinally are skipped.
        val request = Any()
        latestRequest[target] = request

        return imageQuery(key, cwRotationDegrees, username, password, cacheId, houseKey, loadingStrategy, target)
                .doOnNext {
                    // Empty bytes count as offline; the map below swaps in drawableFunc's result
                    // or errorDrawable.
                    if (it.isEmpty()) {
                        Timber.w("0 bytes retrieved for image. Key: $key")
                        mainScheduler.scheduleDirect { imageQueryLoadStatusListener?.onFailure(LoadErrorType.OFFLINE) }
                    }
                }
                .map { if (it.isEmpty()) drawableFunc?.invoke() ?: errorDrawable else it }
                .observeOn(mainScheduler)
                .subscribeOn(backgroundScheduler)
                .onErrorReturn {
                    Timber.w("Error while loading an image. Key: $key, Error Message: ${it.message}")
                    if (it is ImageQueryUnauthenticatedException)
                        mainScheduler.scheduleDirect { imageQueryLoadStatusListener?.onFailure(LoadErrorType.UNAUTHENTICATED) }
                    byteArrayOf()
                }
                .doOnSubscribe { showLoadSpinner(target, progressDrawable) }
                .doFinally {
                    // Runs on completion, error or dispose; the identity check keeps an older
                    // request from removing a newer one's entries.
                    if (latestRequest[target] === request) {
                        latestRequest.remove(target)
                        targetInFlight.remove(target)
                    }
                }
                .subscribe({
                    // If the target was cleared, don't show the image
                    if ((latestRequest[target] === request && targetInFlight.remove(target)) || useUsecaseValue) {
                        Timber.i("Show image for $key ${houseKey?.let { " and house $it" }}")
                        showImage(it, target, progressDrawable, errorDrawable,
                                drawableFunc, showThumbnail, cornerRadius, imageQueryLoadStatusListener, skipMemoryCache)
                    }
                }, { Timber.e(it, "Error occurred while loading image for key: $key") })
    }

    abstract fun imageQuery(key: String, cwRotationDegrees: Float, username: String?, password: String?, cacheId: Int?,
                            houseKey: Int?, loadingStrategy: LoadingStrategy, target: ImageView): Flowable<ByteArray>

    fun clearImageView(target: ImageView) {
        targetInFlight.remove(target)
    }

    private fun showLoadSpinner(target: ImageView, progressDrawable: Drawable) {
        // The spinner serves as both placeholder and error drawable, so it stays visible however
        // this load ends.
        Glide.with(context).load("").placeholder(progressDrawable).error(progressDrawable).into(target)
    }

    private fun showImage(image: Any, target: ImageView, placeholder: Drawable, errorPlaceholder: Drawable,
                          drawableFunc: (() -> Drawable)?, showThumbnail: Boolean,
                          cornerRadius: Int?, imageQueryLoadStatusListener: ImageQueryLoadStatusListener?,
                          skipMemoryCache: Boolean) {
        // cornerRadius is a dimension resource id, resolved to pixels for RoundedCorners.
        Glide.with(context)
                .asBitmap()
                .load(image)
                .apply(RequestOptions().format(DecodeFormat.PREFER_ARGB_8888).let { baseGlideRequest ->
                    cornerRadius?.let {
                        baseGlideRequest.transform(RoundedCorners(context.resources.getDimension(it).toInt()))
                    } ?: baseGlideRequest
                }
                        .placeholder(drawableFunc?.invoke() ?: placeholder).error(drawableFunc?.invoke() ?: errorPlaceholder))
                .let {
                    if (showThumbnail) it.thumbnail(THUMBNAIL_SIZE_MAGNIFIER) else it
                }
                .addListener(SimpleRequestListener(imageQueryLoadStatusListener))
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(target)
    }

    private fun clearImage(target: ImageView) {
        // Clearing cancels the view's earlier Glide request, so its result cannot overwrite the
        // new load.
        Glide.with(context).clear(target)
    }
}
