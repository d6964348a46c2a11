/*
 * Bridges Glide bitmap request callbacks to the optional listener that ImageQueryLoader attaches
 * in showImage.
 */
package com.gardatix.phoenix.imagestorelib.imageloader

import android.graphics.Bitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class SimpleRequestListener(private val imageQueryLoadStatusListener: ImageQueryLoadStatusListener?) : RequestListener<Bitmap> {

    override fun onResourceReady(resource: Bitmap?, model: Any?, targetDrawable: Target<Bitmap>?,
                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        imageQueryLoadStatusListener?.onSuccess()
        // Returning false lets Glide put the bitmap into the target itself.
        return false
    }

    /**
     * Glide failures are not forwarded to the listener, and returning false lets Glide show the
     * error drawable.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, targetDrawable: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
        return false
    }
}
