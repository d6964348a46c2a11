package com.gardatix.phoenix.changeimage.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view of the change-image screen: shows the picked image scaled to cover a viewport of a
 * set width/height ratio, centred in the view, and crops the image to that viewport.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var viewportRatio = 1f

    init {
        scaleType = ScaleType.CENTER_CROP
    }

    /**
     * The full content width of the view.
     */
    val viewportWidth: Int
        get() = width - paddingLeft - paddingRight

    /**
     * The viewport width divided by the ratio, never taller than the view's content height.
     */
    val viewportHeight: Int
        get() = minOf((viewportWidth / viewportRatio).toInt(), height - paddingTop - paddingBottom)

    /**
     * Width divided by height of the viewport, e.g. 4f for a wide strip, 1f for a square.
     */
    fun setViewportRatio(ratio: Float) {
        viewportRatio = ratio
        invalidate()
    }

    /**
     * The part of the shown image under the viewport, at the viewport's size; null while no bitmap
     * is shown or the view has no size yet.
     */
    fun crop(): Bitmap? {
        val source = (drawable as? BitmapDrawable)?.bitmap ?: return null
        val cropWidth = viewportWidth
        val cropHeight = viewportHeight
        if (cropWidth <= 0 || cropHeight <= 0 || source.width <= 0 || source.height <= 0) {
            return null
        }
        // Scale as the view shows the image, covering the whole view, and centre it on the viewport.
        val scale = maxOf(cropWidth.toFloat() / source.width, (height - paddingTop - paddingBottom).toFloat() / source.height)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate((cropWidth - source.width * scale) / 2f, (cropHeight - source.height * scale) / 2f)
        }
        val result = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888)
        Canvas(result).drawBitmap(source, matrix, null)
        return result
    }
}
