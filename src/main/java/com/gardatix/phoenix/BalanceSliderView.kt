/*
 * Draws a horizontal slider whose zero sits near the middle, with negative values to the left and
 * positive values to the right, and reports integer values through a
 * SeekBar.OnSeekBarChangeListener, passing null for the SeekBar. Values map to a thumb x position
 * through inputToProgress and back through progressToOutput, whose scale factors are rebuilt in
 * onSizeChanged from the width and in setMinValue/setMaxValue from the range. onSizeChanged must
 * run before drawing, since it creates the three oval indicators that dispatchDraw paints between
 * the tracks and the thumb. Touch, setCurrentValue and the animator all end in setValue, which
 * moves the thumb and stretches one foreground track from the center indicator toward it.
 */
package com.gardatix.phoenix

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar

import androidx.core.content.ContextCompat

class BalanceSliderView : FrameLayout {
    /**
     * Read lazily on the first ACTION_DOWN; it widens the horizontal band around the thumb where a
     * press is accepted.
     */
    private val horizontalThumbPadding: Float by lazy {
        resources.getDimension(R.dimen.commonui_slider_thumbHorizontalPadding)
    }
    /**
     * minX is always 0 and maxX is the view width; both are set only in onSizeChanged.
     */
    private var minX = 0f
    private var maxX = 0f
    /**
     * The thumb half size offsets every thumb x, since the thumb is placed by its left edge.
     */
    private var halfIndicatorSize = 0f
    private var halfThumbSize = 0f
    private var tracksHeight = 0
    private var minValue = 0
    private var maxValue = 0
    private var backgroundLineColor = ContextCompat.getColor(context, R.color.base_gray)
    private var foregroundColor = ContextCompat.getColor(context, R.color.black)
    private lateinit var backgroundLine: View
    private lateinit var leftForegroundTrack: ProgressLineView
    private lateinit var rightForegroundTrack: ProgressLineView
    private lateinit var startIndicator: BalanceIndicator
    private lateinit var endIndicator: BalanceIndicator
    internal lateinit var centerIndicator: BalanceIndicator
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var halfHeight = 0f
    /**
     * Output factors turn pixel distance from centerProgressValue into values, and position
     * multipliers turn values into pixel distance; all four are rebuilt in onSizeChanged and by
     * setMinValue/setMaxValue.
     */
    private var positiveOutputFactor = 0f
    private var negativeOutputFactor = 0f
    private var leftPositionMultiplier = 0f
    private var rightPositionMultiplier = 0f
    /**
     * Pixel x where value 0 puts the thumb's center: half the width minus halfThumbSize, for
     * example 180 when the width is 400 and halfThumbSize is 20.
     */
    private var centerProgressValue = 0f
    /**
     * Last value set by touch or setCurrentValue; it is kept even before layout so onSizeChanged
     * can place the thumb for it.
     */
    private var currentValue = 0
    private var listener: SeekBar.OnSeekBarChangeListener? = null
    /**
     * Animates the thumb's x, not the value; each frame goes through setValue, so the tracks
     * follow the thumb.
     */
    private val valueAnimator = ValueAnimator.ofFloat().apply {
        duration = 100
        addUpdateListener { animation ->
            val value = animation.animatedValue as Float
            setValue(value)
        }
    }

    /**
     * Creating the view from code with only a Context throws; an AttributeSet must be supplied, as
     * when inflating from a layout.
     */
    constructor(context: Context) : super(context) {
        throw IllegalAccessException("Use constructor(context: Context, attrs: AttributeSet) instead")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttrs(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttrs(attrs)
        init()
    }

    private fun readAttrs(attrs: AttributeSet?) {

        // Resource defaults are read first so they stand when attrs is null or an attribute is
        // missing.
        halfThumbSize = resources.getDimension(R.dimen.balanceslider_thumb_size) * 0.5f
        halfIndicatorSize = resources.getDimension(R.dimen.balanceslider_indicator_size) * 0.5f
        tracksHeight = resources.getDimension(R.dimen.balanceslider_track_height).toInt()

        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.BalanceSliderView, 0, 0)

            // The default passed is the full size, and the result is truncated to whole pixels
            // before halving: a 15.6 px size gives 15 and a half size of 7.5.
            halfIndicatorSize =
                typedArray.getDimension(R.styleable.BalanceSliderView_balanceIndicatorSize, halfIndicatorSize * 2f)
                    .toInt() * 0.5f

            tracksHeight =
                typedArray.getDimension(R.styleable.BalanceSliderView_balanceTrackHeight, tracksHeight.toFloat())
                    .toInt()

            halfThumbSize =
                typedArray.getDimension(R.styleable.BalanceSliderView_balanceThumbSize, halfThumbSize * 2f)
                    .toInt() * 0.5f

            val backgroundColor =
                typedArray.getColor(R.styleable.BalanceSliderView_backgroundLineColor, Color.WHITE)
            // When not set, the gray default stays. The foreground check uses black as its "not
            // set" marker, which is also its default.
            if (typedArray.hasValue(R.styleable.BalanceSliderView_backgroundLineColor)) {
                backgroundLineColor = backgroundColor
            }

            val fgColor =
                typedArray.getColor(R.styleable.BalanceSliderView_foregroundColor, Color.BLACK)
            if (fgColor != Color.BLACK) {
                foregroundColor = fgColor
            }

            typedArray.recycle()
        }
    }

    /**
     * Adds the background line and then both tracks, all centered, then inflates the thumb layout
     * into this view, so the thumb is the last child.
     */
    private fun init() {
        backgroundLine = View(context).apply {
            setBackgroundColor(backgroundLineColor)
        }
        addWithCenterGravity(backgroundLine)
        backgroundPaint.apply {
            color = backgroundLineColor
        }

        leftForegroundTrack = ProgressLineView(context).apply {
            lineColor = foregroundColor
        }

        rightForegroundTrack = ProgressLineView(context).apply {
            lineColor = foregroundColor
        }
        addWithCenterGravity(leftForegroundTrack)
        addWithCenterGravity(rightForegroundTrack)

        foregroundPaint.apply {
            color = foregroundColor
        }
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.balance_slider_thumb, this, true)
        // Children are not clipped to their own bounds, so the thumb may draw past them.
        clipChildren = false
    }

    private fun addWithCenterGravity(view: View) {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        addView(view, params)
    }

    /**
     * Sizes come straight from the specs; the background line and both tracks get exactly the full
     * width and tracksHeight, while the thumb is measured with the parent's specs, and
     * FrameLayout's layout then centers the lines.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = View.resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec)
        val height = View.resolveSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec)

        val trackWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val trackHeightSpec = MeasureSpec.makeMeasureSpec(tracksHeight, MeasureSpec.EXACTLY)
        backgroundLine.measure(trackWidthSpec, trackHeightSpec)
        leftForegroundTrack.measure(trackWidthSpec, trackHeightSpec)
        rightForegroundTrack.measure(trackWidthSpec, trackHeightSpec)
        val thumbView = findViewById<ImageView>(R.id.balanceSlider_thumb)
        super.measureChild(thumbView, widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * With w 400, halfThumbSize 20 and a range of -100..100: centerProgressValue 180,
     * positiveOutputFactor 100/200 = 0.5, negativeOutputFactor -100/160 = -0.625, left multiplier
     * 160/-100 = -1.6, right multiplier 200/100 = 2.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        halfHeight = h * 0.5f
        minX = 0f
        maxX = w.toFloat()

        centerProgressValue = (maxX - minX) / 2 - halfThumbSize

        positiveOutputFactor = maxValue.toFloat() / (centerProgressValue + halfThumbSize)
        negativeOutputFactor = minValue.toFloat() / (centerProgressValue - halfThumbSize)

        setLeftPositionMultiplier(minValue)
        setRightPositionMultiplier(maxValue)

        // The thumb starts at the zero position; invalidateCurrentValue below then moves it to
        // currentValue and sets the tracks.
        setThumbX(centerProgressValue - halfThumbSize)

        // Must run before invalidateCurrentValue, because setTracks reads centerIndicator.x.
        createIndicators()

        invalidateCurrentValue()
    }

    private fun invalidateCurrentValue() {
        val thumbPosition = inputToProgress(currentValue)
        setValue(thumbPosition)
    }

    /**
     * Start and end ovals sit flush with the left and right edges using backgroundPaint; the
     * center oval uses foregroundPaint and is centered on centerProgressValue, whose truncated
     * value becomes the x that the tracks start from.
     */
    private fun createIndicators() {
        startIndicator = BalanceIndicator(
                minX.toInt(),
                RectF(
                        minX,
                        halfHeight - halfIndicatorSize,
                        minX + 2f * halfIndicatorSize,
                        halfHeight + halfIndicatorSize
                ), backgroundPaint
        )

         endIndicator = BalanceIndicator(
                maxX.toInt(),
                RectF(
                        maxX - 2f * halfIndicatorSize,
                        halfHeight - halfIndicatorSize,
                        maxX,
                        halfHeight + halfIndicatorSize
                ), backgroundPaint
        )

        centerIndicator = BalanceIndicator(
                centerProgressValue.toInt(),
                RectF(
                        centerProgressValue - halfIndicatorSize,
                        halfHeight - halfIndicatorSize,
                        centerProgressValue + halfIndicatorSize,
                        halfHeight + halfIndicatorSize
                ),
                foregroundPaint
        )
    }

    /**
     * Draws children in a fixed order instead of the default, putting the indicator ovals above
     * the lines but below the thumb.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        drawChild(canvas, backgroundLine, drawingTime)
        drawChild(canvas, leftForegroundTrack, drawingTime)
        drawChild(canvas, rightForegroundTrack, drawingTime)
        canvas?.drawOval(startIndicator.bounds, startIndicator.paint)
        canvas?.drawOval(endIndicator.bounds, endIndicator.paint)
        canvas?.drawOval(centerIndicator.bounds, centerIndicator.paint)
        drawChild(canvas, findViewById<ImageView>(R.id.balanceSlider_thumb), drawingTime)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {

        // A press counts only inside the thumb's x span widened by horizontalThumbPadding on each
        // side; returning false for ACTION_DOWN means the rest of that gesture is not delivered
        // here.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val thumbDrawableWidth =
                findViewById<ImageView>(R.id.balanceSlider_thumb).drawable.intrinsicWidth

            if (event.x < findViewById<ImageView>(R.id.balanceSlider_thumb).x - horizontalThumbPadding) {
                return false
            }

            if (event.x > findViewById<ImageView>(R.id.balanceSlider_thumb).x + thumbDrawableWidth + horizontalThumbPadding) {
                return false
            }
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Asks ancestors not to intercept, so a scrolling parent does not take the drag.
                requestDisallowInterceptTouchEvent(true)
                listener?.onStartTrackingTouch(null)
                setValueAndPublish(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                setValueAndPublish(event.x)
            }
            MotionEvent.ACTION_UP -> {
                setValueAndPublish(event.x)
                listener?.onStopTrackingTouch(null)
                requestDisallowInterceptTouchEvent(false)
            }
            // A cancelled gesture ends tracking without moving the thumb or publishing a value.
            MotionEvent.ACTION_CANCEL -> {
                listener?.onStopTrackingTouch(null)
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    /**
     * Snaps to an integer: the touch x becomes a clamped value and the thumb goes to that value's
     * position, not the raw x; with the example geometry, x 280 gives 50 and thumb x 260, so the
     * thumb's center is under the finger. The listener is called on every event, even when the
     * value is unchanged.
     */
    private fun setValueAndPublish(value: Float) {
        val output = progressToOutput(value)
        setValue(inputToProgress(output))
        currentValue = output
        listener?.onProgressChanged(null, output, true)
    }

    /**
     * Takes a thumb left-edge x, not a value; currentValue is left alone.
     */
    private fun setValue(value: Float) {
        setThumbX(value)
        setTracks()
        invalidate()
    }

    /**
     * Starts from the thumb position of currentValue, so callers must update currentValue only
     * after calling this.
     */
    private fun setValueAnimated(value: Float) {
        valueAnimator.cancel()
        valueAnimator.setFloatValues(inputToProgress(currentValue), value)
        valueAnimator.start()
    }

    /**
     * Branches on the thumb's left edge against centerProgressValue: at or right of it, the left
     * track collapses and the right track runs from the center indicator to the thumb's center;
     * otherwise the mirror. At value 0 the thumb x is 160 in the example, so the else branch runs.
     */
    private fun setTracks() {
        val thumbX = findViewById<ImageView>(R.id.balanceSlider_thumb).x
        if (thumbX >= centerProgressValue) {
            leftForegroundTrack.invalidateTrack()
            rightForegroundTrack.startX = centerIndicator.x.toFloat()
            rightForegroundTrack.endX = thumbX + halfThumbSize
        } else {
            rightForegroundTrack.invalidateTrack()
            leftForegroundTrack.startX = thumbX + halfThumbSize
            leftForegroundTrack.endX = centerIndicator.x.toFloat()
        }
    }

    private fun setThumbX(thumbX: Float) {
        val imageView = findViewById<ImageView>(R.id.balanceSlider_thumb)
        imageView.x = thumbX
    }

    /**
     * Collapses a track to zero length at the center indicator's x.
     */
    private fun ProgressLineView.invalidateTrack() {
        this.startX = centerIndicator.x.toFloat()
        this.endX = centerIndicator.x.toFloat()
    }

    /**
     * Maps a value to the thumb's left-edge x; leftPositionMultiplier is negative, so the product
     * is subtracted. With the example geometry, 50 gives 2*50+180-20 = 260, -50 gives 180-80-20 =
     * 80, -100 gives 0 and 100 gives 360.
     */
    private fun inputToProgress(progressValue: Int): Float {
        return when {
            progressValue > 0 -> rightPositionMultiplier * progressValue + centerProgressValue
            progressValue < 0 -> centerProgressValue - leftPositionMultiplier * progressValue
            else -> centerProgressValue
        } - halfThumbSize
    }

    /**
     * Inverse of inputToProgress, clamped to [minValue, maxValue]. With the numbers above, x 100
     * gives (180-100)*(-100/160) = -50.
     */
    private fun progressToOutput(progressValue: Float): Int {
        // Math.round yields a Long; results past the range are replaced by the bound, so x 0 gives
        // round(-112.5) = -112, clamped to -100.
        val value = if (progressValue >= centerProgressValue) {
            val positive = Math.round(getPositiveOutput(progressValue))

            if (positive < maxValue) {
            positive.toInt()
            } else {
                maxValue
            }
        } else {
            val negative = Math.round(getNegativeOutput(progressValue))

            if (negative > minValue)  {
                negative.toInt()
            } else {
                minValue
            }
        }

        return value
    }

    private fun getNegativeOutput(progress: Float): Double {
        return (centerProgressValue - progress).times(negativeOutputFactor).toDouble()
    }

    private fun getPositiveOutput(progress: Float): Double {
        return (progress - centerProgressValue).times(positiveOutputFactor).toDouble()
    }

    /**
     * Updates only the left mapping and does not move the thumb. Before layout centerProgressValue
     * is 0, and onSizeChanged recomputes these.
     */
    fun setMinValue(value: Int) {
        minValue = value
        setLeftPositionMultiplier(value)
        negativeOutputFactor = minValue.toFloat() / (centerProgressValue - halfThumbSize)
    }

    /**
     * Mirror of setMinValue for the positive side.
     */
    fun setMaxValue(value: Int) {
        maxValue = value
        setRightPositionMultiplier(value)
        positiveOutputFactor = maxValue.toFloat() / (centerProgressValue + halfThumbSize)
    }

    private fun setLeftPositionMultiplier(value: Int) {
        leftPositionMultiplier = (centerProgressValue - halfThumbSize) / value
    }

    private fun setRightPositionMultiplier(value: Int) {
        rightPositionMultiplier = (centerProgressValue + halfThumbSize) / value
    }

    /**
     * Before onSizeChanged has created the indicators, only the value is stored and onSizeChanged
     * places the thumb later. currentValue is assigned after the animation starts because
     * setValueAnimated reads the old value as its start point.
     */
    fun setCurrentValue(value: Int) {
        if (::centerIndicator.isInitialized) {
            val progress = inputToProgress(value)
            setValueAnimated(progress)
        }
        currentValue = value
    }

    /**
     * Moves the thumb to zero and collapses both tracks without changing currentValue or calling
     * the listener, so a later size change puts the thumb back at currentValue.
     */
    fun center() {
        setThumbX(centerProgressValue - halfThumbSize)
        leftForegroundTrack.invalidateTrack()
        rightForegroundTrack.invalidateTrack()
    }

    /**
     * Only one listener is kept; a new one replaces the old.
     */
    fun setListener(listener: SeekBar.OnSeekBarChangeListener) {
        this.listener = listener
    }
}
