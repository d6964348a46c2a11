/*
 * Implements ImageLoader by building Glide requests that load into an ImageView. Each load first
 * clears the view's earlier request, then starts a new one with a timeout of TIMEOUT. The URL
 * loads wrap the URL in GlideUrlCustomCacheKey so that the cache identity can differ from the
 * address, skip the disk cache, and report the outcome through SimpleRequestListener.
 * loadWithDiskCache instead loads the key string directly and keeps the source data on disk.
 * Exceptions thrown while a request is being built are logged and swallowed, so callers never get
 * an error from these methods.
 */
package com.gardatix.phoenix

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DimenRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import timber.log.Timber

class GlideImageLoader(private val context: Context) : ImageLoader {

    override fun loadWithLoadStatusListener(
        target: ImageView,
        url: String,
        loadStatusListener: LoadStatusListener,
        cacheKey: String) {
        try {
            // Cancels any request still pending on this view, so a slower older load cannot finish
            // later and overwrite this one.
            clear(target)
            // DiskCacheStrategy.NONE means nothing is read from or written to disk, so each call
            // goes back to the network unless Glide's memory cache already holds this cache key.
            Glide.with(context)
                .load(GlideUrlCustomCacheKey(url, cacheKey))
                .placeholder(target.drawable)
                .addListener(SimpleRequestListener(target, loadStatusListener))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .timeout(TIMEOUT)
                .into(target)
        } catch (e: Exception) {
            // Only failures thrown while the request is built or started land here; failures
            // during the fetch are reported later by Glide rather than thrown.
            Timber.w(e, "Glide Image load failed")
        }
    }

    /**
     * Adds a RoundedCorners transform after fitCenter. cornerRadius is a dimension resource id
     * that is resolved to pixels and then truncated, so 8.6 px becomes 8. The given placeholder is
     * shown only when the load fails.
     */
    override fun loadWithRoundedCorners(
        target: ImageView,
        url: String,
        placeholder: Drawable,
        @DimenRes cornerRadius: Int,
        loadStatusListener: LoadStatusListener?,
        cacheKey: String) {
        try {
            clear(target)
            Glide.with(context)
                .load(GlideUrlCustomCacheKey(url, cacheKey))
                .apply(
                    RequestOptions()
                        .fitCenter()
                        .transform(RoundedCorners(context.resources.getDimension(cornerRadius).toInt()))
                        .placeholder(target.drawable)
                        .error(placeholder)
                )
                .addListener(SimpleRequestListener(target, loadStatusListener))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .timeout(TIMEOUT)
                .into(target)
        } catch (e: Exception) {
            Timber.w(e, "Glide Image load failed")
        }
    }

    /**
     * Scales the image with fitCenter, and uses the given placeholder only as the error image, not
     * while the image is loading.
     */
    override fun loadImageWithSquareCorners(
        target: ImageView,
        url: String,
        placeholder: Drawable,
        loadStatusListener: LoadStatusListener?,
        cacheKey: String) {
        try {
            clear(target)
            Glide.with(context)
                .load(GlideUrlCustomCacheKey(url, cacheKey))
                .apply(
                    RequestOptions()
                        .fitCenter()
                        .placeholder(target.drawable)
                        .error(placeholder)
                )
                .addListener(SimpleRequestListener(target, loadStatusListener))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .timeout(TIMEOUT)
                .into(target)
        } catch (e: Exception) {
            Timber.w(e, "Glide Image load failed")
        }
    }

    /**
     * Uses the same rounded transform as the other overload but sets no error drawable.
     */
    override fun loadWithRoundedCorners(
        target: ImageView,
        url: String,
        @DimenRes cornerRadius: Int,
        loadStatusListener: LoadStatusListener?,
        cacheKey: String) {
        try {
            clear(target)
            Glide.with(context)
                .load(GlideUrlCustomCacheKey(url, cacheKey))
                .apply(
                    RequestOptions()
                        .fitCenter()
                        .transform(RoundedCorners(context.resources.getDimension(cornerRadius).toInt()))
                        .placeholder(target.drawable)
                )
                .addListener(SimpleRequestListener(target, loadStatusListener))
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .timeout(TIMEOUT)
                .into(target)
        } catch (e: Exception) {
            Timber.w(e, "Glide Image load failed")
        }
    }

    /**
     * Here the key string is both the source and the cache key. DiskCacheStrategy.DATA stores the
     * fetched original data on disk, so a later call with the same key can load without fetching
     * again. Unlike the URL loads, this one attaches no listener.
     */
    override fun loadWithDiskCache(target: ImageView, key: String, placeholder: Drawable, error: Drawable) {
        try {
            clear(target)
            Glide.with(context)
                .load(key)
                .apply(
                    RequestOptions()
                        .placeholder(placeholder)
                        .error(error)
                )
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .timeout(TIMEOUT)
                .into(target)
        } catch (e: Exception) {
            Timber.w(e, "Glide Image load failed")
        }
    }

    /**
     * Every load method also calls this first to cancel the view's current request.
     */
    override fun clear(target: ImageView) {
        Glide.with(context).clear(target)
    }
}

/**
 * Request timeout in milliseconds, which is 20 seconds, shared by every load.
 */
private const val TIMEOUT = 20000
