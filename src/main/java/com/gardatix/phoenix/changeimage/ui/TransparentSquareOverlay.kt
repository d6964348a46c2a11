/*
 * Paints a dim background over the whole view and clears a centred rectangle to transparent, so
 * content underneath shows through only that window. The caller sets the window size with
 * setTransparentRectDimens; that method and onSizeChanged both recompute the rectangle from the
 * current view size, and onDraw fills the background, then draws the rectangle with a CLEAR-mode
 * paint. All three constructors prepare the layer and paint the same way.
 */
package com.gardatix.phoenix.changeimage.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import androidx.core.content.res.ResourcesCompat

import com.gardatix.phoenix.changeimage.R

class TransparentSquareOverlay : View {

    private val transparentPaint = Paint()
    private val backgroundColor = ResourcesCompat.getColor(resources, R.color.black_80, null)
    private val transparentRect = RectF()
    private var transparentRectWidth : Int = 0
    private var transparentRectHeight : Int = 0



    constructor(context: Context) : super(context) {
        // Draw into a hardware layer so PorterDuff.Mode.CLEAR clears to transparent
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Draw into a hardware layer so PorterDuff.Mode.CLEAR clears to transparent
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Draw into a hardware layer so PorterDuff.Mode.CLEAR clears to transparent
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        transparentPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Width and height are in pixels; if this is called before layout, the view's own width and
     * height are 0 and the rectangle collapses to a point until onSizeChanged recomputes it.
     */
    fun setTransparentRectDimens(width : Int, height : Int)
    {
        transparentRectWidth = width
        transparentRectHeight = height
        recalculateTransparentRect()
        invalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        recalculateTransparentRect()
    }

    override fun onDraw(canvas: Canvas) {
        // Fill background with selected color
        canvas.drawColor(backgroundColor)

        // Draw transparent rectangle to make part of this view transparent
        canvas.drawRect(transparentRect, transparentPaint)
    }

    private fun recalculateTransparentRect() {
        val widthF = width.toFloat()
        val heightF = height.toFloat()

        val halfWidth = widthF / 2
        val halfHeight = heightF / 2

        // Half sizes use integer division, so an odd size loses a pixel; e.g. a 1080x1920 view
        // with a 600x400 window gives 240, 760, 840, 1160, and a 1200-wide window in a 1080-wide
        // view clamps to 0..1080.
        val left = (halfWidth - (transparentRectWidth / 2)).coerceIn(0f, width.toFloat())
        val top = (halfHeight - (transparentRectHeight / 2)).coerceIn(0f, height.toFloat())
        val right = (halfWidth + (transparentRectWidth / 2)).coerceIn(0f, width.toFloat())
        val bottom = (halfHeight + (transparentRectHeight / 2)).coerceIn(0f, height.toFloat())

        transparentRect.set(left, top, right, bottom)
    }
}
