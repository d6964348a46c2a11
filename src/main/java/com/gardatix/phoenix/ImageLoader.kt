/*
 * Declares how images are loaded into an ImageView, by URL and an optional cache key. Each
 * cacheKey defaults to the url, so a URL is its own cache key unless the caller supplies another.
 */
package com.gardatix.phoenix

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DimenRes

interface ImageLoader {

    fun loadWithDiskCache(target: ImageView, key: String,
                          placeholder: Drawable,
                          error: Drawable)

    fun loadWithLoadStatusListener(
        target: ImageView,
        url: String,
        loadStatusListener: LoadStatusListener,
        cacheKey: String = url)

    fun loadImageWithSquareCorners(
        target: ImageView,
        url: String,
        placeholder: Drawable,
        loadStatusListener: LoadStatusListener? = null,
        cacheKey: String = url)

    fun loadWithRoundedCorners(
        target: ImageView,
        url: String,
        placeholder: Drawable,
        @DimenRes cornerRadius: Int,
        loadStatusListener: LoadStatusListener? = null,
        cacheKey: String = url)

    /**
     * Unlike the other rounded overload, this one takes no placeholder and gives
     * loadStatusListener no default, so callers must pass it, even if only as null.
     */
    fun loadWithRoundedCorners(
        target: ImageView,
        url: String,
        @DimenRes cornerRadius: Int,
        loadStatusListener: LoadStatusListener?,
        cacheKey: String = url)

    fun clear(target: ImageView)
}
