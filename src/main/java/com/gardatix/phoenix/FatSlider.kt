/*
 * A horizontal slider view that maps integer values from 0 up to a set maximum onto the pixel
 * position of a thumb and the end of a progress line, both inflated from its layout. onSizeChanged
 * sets the pixel track, and setSliderMax precomputes one pixel position for each value. A touch
 * that starts on the thumb drags it freely and publishes values snapped to those positions on a
 * processor. setValueAnimated moves the thumb without publishing. setSliderMax must have run, and
 * its posted work finished, before a drag snaps.
 */
package com.gardatix.phoenix

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import com.gardatix.phoenix.extensions.setLastLayerColor
import com.gardatix.phoenix.interaction.Interaction

import io.reactivex.processors.PublishProcessor

import kotlin.math.abs
import kotlin.math.roundToInt

private const val DEFAULT_ANIMATION_DURATION = 200L

class FatSlider : FrameLayout {
    private val orange = ContextCompat.getColor(context, R.color.orange)
    private val orangeOpacity30 = ContextCompat.getColor(context, R.color.orange_opacity_30)

    private var minValue: Int = 0
    private var maxValue: Int = 0

    private var progressColor = orange
    private var disabledStateColor = orangeOpacity30

    // Step here means that only numbers from [minValue; maxValue] will be emitted with a step of X [stepSize]
    private val stepSize = 1
    private val sliderValueFlowable = PublishProcessor.create<Int>()

    /**
     * Current value in 0..maxValue; currentValueX holds the pixel x of the thumb centre for it.
     */
    private var current: Int = 0

    private var sliderInteractionListener: ((Interaction.FatSliderEvent) -> Unit)? = null

    /**
     * Track ends are inset by half the view height, and progressSpace is the usable pixel length.
     * Example: a 360x40 view gives minX 20, maxX 340 and progressSpace 320.
     */
    private var maxX = 0f
    private var minX = 0f
    private var progressSpace = 0f
    private var currentValueX: Float = 0f
    /**
     * Ascending pixel x of each step, filled by setSliderMax; findClosestValue depends on this
     * ascending order.
     */
    private val valuesX = mutableListOf<Float>()
    private var halfThumbWidth = 0f

    private val currentValueAnimator = ValueAnimator.ofInt(0).apply {
        addUpdateListener { animation -> setValue(animation.animatedValue as Int) }
    }

    private var isSliderEnabled: Boolean = false

    /**
     * Rejects creation without attributes, so the view needs an AttributeSet, as when inflated
     * from XML.
     */
    constructor(context: Context) : super(context) {
        throw IllegalAccessException("Use constructor(context: Context, attrs: AttributeSet) instead")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        parseAttrs(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        parseAttrs(attrs)
        init()
    }

    /**
     * orange and orangeOpacity30 are already set here, because property initializers run before a
     * constructor body. A missing attribute keeps the default color.
     */
    private fun parseAttrs(attrs: AttributeSet?) {
        if (attrs === null) return
        context.obtainStyledAttributes(attrs, R.styleable.FatSliderView, 0, 0).apply {
            getColor(R.styleable.FatSliderView_fatSliderProgressColor, orange).let { color ->
                if (color != orange) {
                    progressColor = color
                }
            }

            getColor(R.styleable.FatSliderView_fatSliderDisabledColor, orangeOpacity30).let { color ->
                if (color != orangeOpacity30) {
                    disabledStateColor = color
                }
            }

            recycle()
        }
    }

    /*
     * Children are not clipped so the thumb can be drawn past the view bounds.
     */
    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.view_fat_slider, this, true)
        clipChildren = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setProgressColor(progressColor)
    }

    /**
     * The thumb width may not be measured yet, so it is read again in a posted block and the
     * position is redrawn. The immediate call uses the previous halfThumbWidth.
     */
    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        minX = height * 0.5f
        maxX = width - minX
        progressSpace = maxX - minX
        findViewById<ImageView>(R.id.view_fatslider_thumb).post {
            halfThumbWidth = findViewById<ImageView>(R.id.view_fatslider_thumb).width * 0.5f
            invalidateCurrentProgress()
        }
        invalidateCurrentProgress()
    }

    fun setInteractionListener(sliderInteractionListener: (Interaction.FatSliderEvent) -> Unit) {
        this.sliderInteractionListener = sliderInteractionListener
    }

    fun setSliderEnabled(isSliderEnabled: Boolean) {
        // The field starts false, so a first call with false changes nothing.
        if (this.isSliderEnabled == isSliderEnabled) return
        this.isSliderEnabled = isSliderEnabled
        showThumbAsEnabled(isSliderEnabled)
        setProgressColor(if (isSliderEnabled) progressColor else disabledStateColor)
    }

    /**
     * Cancels any running animation and animates from the current value. Each frame goes through
     * setValue, so it is clamped and never published.
     */
    fun setValueAnimated(destination: Int, duration: Long = DEFAULT_ANIMATION_DURATION) {
        currentValueAnimator.run {
            cancel()
            setIntValues(current, destination)
            setDuration(duration)
            start()
        }
    }

    fun setSliderMax(maxValue: Int) {
        if (maxValue <= 0) throw IllegalStateException("Max value can not be less than zero")
        if (this.maxValue == maxValue) return
        this.maxValue = maxValue
        // Posted, so minX and progressSpace are read when the block runs rather than now. valuesX
        // stays empty until then.
        post {
            valuesX.clear()
            (minValue..maxValue step stepSize).forEach { value ->
                valuesX.add(inputSpaceToX(value))
            }
        }
        invalidate()
    }

    /**
     * PublishProcessor delivers only to current subscribers and replays nothing. Values are
     * published only by drags.
     */
    fun sliderValueFlowable() = sliderValueFlowable

    private fun setValue(value: Int) {
        current = value.coerceIn(minValue, maxValue)
        invalidateCurrentProgress()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled slider still consumes the touch, so views below get nothing, but the thumb
        // does not move.
        if (!isSliderEnabled) return true
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                // The snap reads currentValueX before this event's x is applied, so the published
                // value follows the previous position.
                snapToClosestValueAndPublish()
                sliderInteractionListener?.invoke(Interaction.FatSliderEvent.MOVE)
                setCurrentValue(normalizeInputX(event.x))
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                snapToClosestValueAndPublish()
                sliderInteractionListener?.invoke(Interaction.FatSliderEvent.END)
                requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_DOWN -> {
                val thumb = findViewById<ImageView>(R.id.view_fatslider_thumb)
                val thumbDrawable = thumb.drawable
                val thumbWidth = thumbDrawable.intrinsicWidth
                val thumbX = thumb.x
                val eventX = event.x

                // Hit test uses the drawable's intrinsic width from the thumb's left edge.
                // Returning false means the rest of the gesture is not delivered here; otherwise
                // parents stop intercepting until UP or CANCEL.
                val isEventOnThumb = eventX >= thumbX && eventX <= thumbX + thumbWidth
                if (!isEventOnThumb) return false
                requestDisallowInterceptTouchEvent(true)
                sliderInteractionListener?.invoke(Interaction.FatSliderEvent.START)
            }
        }
        return true
    }

    private fun snapToClosestValueAndPublish() {
        setCurrentValueAndPublish(normalizeInputX(findClosestValue(currentValueX)))
    }

    /**
     * Walks valuesX while the distance shrinks and returns the previous point once it stops; a tie
     * keeps the lower point. Example with points 20, 100, 180, 260, 340 and x 150: distances 130,
     * 50, 30, then 110, so 180 is returned, which normalizes to 160 and converts to value 2. An
     * empty list makes last() throw.
     */
    private fun findClosestValue(x: Float): Float {
        var size = Float.MAX_VALUE
        valuesX.forEachIndexed { index, value ->
            val currentSize = abs(x - value)
            if (currentSize < size) size = currentSize else return valuesX[index - 1]
        }
        return valuesX.last()
    }

    private fun invalidateCurrentProgress() {
        currentValueX = inputSpaceToX(current)
        findViewById<ProgressLineView>(R.id.view_fatslider_progress).setEndX(currentValueX)
        setThumbX(currentValueX)
    }

    /**
     * x is in track space, 0..progressSpace, as produced by normalizeInputX.
     */
    private fun setCurrentValue(x: Float) {
        current = progressSpaceToOutput(x)
        currentValueX = minX + x
        findViewById<ProgressLineView>(R.id.view_fatslider_progress).setEndX(currentValueX)
        setThumbX(currentValueX)
        invalidate()
    }

    private fun setCurrentValueAndPublish(x: Float) {
        setCurrentValue(x)
        sliderValueFlowable.onNext(progressSpaceToOutput(x))
    }

    private fun setThumbX(x: Float) {
        findViewById<ImageView>(R.id.view_fatslider_thumb).x = x - halfThumbWidth
        // The thumb is placed by its centre. At the track start, it shows the disabled color even
        // while enabled.
        showThumbAsEnabled(x != minX)
    }

    private fun setProgressColor(@ColorInt color: Int) {
        findViewById<ProgressLineView>(R.id.view_fatslider_progress).setLineColor(color)
    }

    private fun showThumbAsEnabled(enabled: Boolean) {
        val imageView = findViewById<ImageView>(R.id.view_fatslider_thumb)
        val thumbDrawable = imageView.drawable
        if (!isSliderEnabled) thumbDrawable.setLastLayerColor(disabledStateColor, PorterDuff.Mode.SRC_IN)
        else thumbDrawable.setLastLayerColor(if (enabled) progressColor else disabledStateColor, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Example with max 4 and the 320 px track: value 2 gives 20 + 0.5 × 320 = 180.
     */
    private fun inputSpaceToX(input: Int): Float = minX + ((input.toFloat() / maxValue) * progressSpace)

    /**
     * This rounds to the nearest step: 339 of 340 with max 4 yields 4; releases still snap first.
     */
    private fun progressSpaceToOutput(progress: Float): Int = ((progress / progressSpace) * maxValue).roundToInt()

    /**
     * Clamps to the track and shifts into track space: x 5 becomes 0, and x 400 becomes 320.
     */
    private fun normalizeInputX(x: Float): Float = x.coerceIn(minX, maxX) - minX
}
