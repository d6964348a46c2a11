/*
 * Forwards the outcome of a Glide drawable load to an optional LoadStatusListener, reporting
 * success or failure only while the ImageView it was built with is still attached to a window.
 */
package com.gardatix.phoenix

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class SimpleRequestListener(private val target: ImageView, private val loadStatusListener: LoadStatusListener?) : RequestListener<Drawable> {

    /**
     * Returning false lets Glide go on and update the target itself.
     */
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean =
        false.also {
            if (this.target.isAttachedToWindow)
                loadStatusListener?.onSuccess()
        }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean =
        false.also {
            if (this.target.isAttachedToWindow)
                loadStatusListener?.onFailure()
        }
}
