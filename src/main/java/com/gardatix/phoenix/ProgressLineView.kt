/*
 * Draws one round-capped horizontal line through the view's vertical middle, as thick as the view
 * is tall, between startX and endX. Callers move the ends and change the colour through the
 * setters or properties, and each change redraws the view.
 */
package com.gardatix.phoenix

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt

class ProgressLineView : View {
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    fun setLineColor(@ColorInt color: Int) {
        paint.color = color
        // postInvalidate lets colour changes come from a non-UI thread.
        postInvalidate()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        halfHeight = (0.5f * h)
        // A round cap reaches half the stroke width past its end point, so starting at half the
        // height keeps the left cap inside the view. A start of 0 set before layout is replaced as
        // well.
        if (startX == 0f) {
            startX = halfHeight
        }
        paint.strokeWidth = h.toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.drawLine(startX, halfHeight, endX, halfHeight, paint)
    }

    fun setEndX(value: Float) {
        endX = value
        invalidate()
    }

    fun setStartX(value: Float) {
        startX = value
        invalidate()
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeCap = Paint.Cap.ROUND }

    private var halfHeight = 0f

    /**
     * Property access to the line colour, start and end (setLineColor, setStartX, setEndX).
     */
    var lineColor: Int
        @JvmName("lineColor") get() = paint.color
        /**
         * The JvmName annotations keep these accessors from clashing with setLineColor, setStartX
         * and setEndX on the JVM.
         */
        @JvmName("lineColor") set(value) = setLineColor(value)

    var startX = 0f
        @JvmName("startX") set(value) {
            field = value
            invalidate()
        }

    var endX = 0f
        @JvmName("endX") set(value) {
            field = value
            invalidate()
        }
}
