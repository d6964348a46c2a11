/*
 * A FrameLayout slider that stacks a background line, a ghost track and a foreground track as
 * child views, draws round indicator markers on the canvas, and shows an inflated thumb image on
 * top. Values live in an internal space from 0 to 0xFFFF, and inputSpaceToX and
 * progressSpaceToOutput convert between that space and pixel offsets inside minX..maxX. The public
 * setters and two ValueAnimators change current and destination, and each change runs through
 * invalidateDestinationAndCurrent, which recolours the indicators, sets both track ends and moves
 * the thumb. A drag that starts on the thumb moves destination, publishes the closest indicator's
 * value through sliderFlowable, and snaps to the nearest indicator on release. The indicators
 * array stays empty until onSizeChanged fills it, and the value setters read from that array.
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
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.gardatix.phoenix.extensions.setLastLayerColor
import com.gardatix.phoenix.interaction.Interaction
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import kotlin.math.abs

/**
 * Slider that snaps to a fixed number of indicator steps.
 */
class DiscreteSliderView : FrameLayout {
    /*
    input: indicator index 0, 1, 2, ... indicatorsCount - 1
    internal value space: 0 .. 0xFFFF
     */

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Paints the last indicator. Its colour becomes ghostColor when current reaches 0xFFFF and
     * backgroundLineColor otherwise, in setSliderValues and in the current animator.
     */
    private val lastIndicatorPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * ghostPaint fills middle indicators that lie between current and destination. foregroundPaint
     * fills the first indicator and the indicators below both ends. centerPaint is shared by both
     * end centre dots, and its colour is reset before each one is drawn.
     */
    private val ghostPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val centerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Used for the thumb, the foreground track and foregroundPaint while the slider is disabled.
     */
    private val offlineColor = ContextCompat.getColor(context, R.color.commonui_sliderDisabled)
    private var offlineCenterColor = ContextCompat.getColor(context, R.color.commonui_sliderDisabledDark)
    private var backgroundLineColor = Color.WHITE

    private var foregroundColor = Color.BLACK
    private var ghostColor = Color.GRAY
    private var startIndicatorCenterColor = Color.GRAY
    private var endIndicatorCenterColor = Color.GRAY
    private var sliderDisabledColor = Color.GRAY

    /**
     * Small dots with radius halfIndicatorSize, drawn over the two full-height end indicators and
     * rebuilt in createIndicators.
     */
    private var startCenterIndicatorRect = RectF()
    private var endCenterIndicatorRect = RectF()

    // Interface values
    private var indicatorsCount = 2
    /**
     * Radius of the middle indicators and the end dots. The indicatorSize attribute gives the full
     * diameter.
     */
    private var halfIndicatorSize = 8f
    private var tracksHeight = 8 //px

    /**
     * One entry per step, ordered by x. It is rebuilt whenever the size or the indicator count
     * changes.
     */
    private var indicators = arrayOf<Indicator>()

    private lateinit var backgroundLine: View
    private lateinit var ghostTrack: ProgressLineView
    private lateinit var foregroundTrack: ProgressLineView

    /**
     * Receives START when a press on the thumb begins and END on release or cancel.
     */
    private var interactionListener : ((event: Interaction.Event) -> Unit)? = null

    /**
     * Starts false, so touches are ignored and the thumb shows offlineColor until
     * setSliderEnabled(true) is called.
     */
    private var isSliderEnabled = false

    /**
     * Throws, so the view cannot be built from code without an AttributeSet.
     */
    constructor(context: Context): super(context) {
        throw IllegalAccessException("Use constructor(context: Context, attrs: AttributeSet) instead")
    }

    constructor(context: Context, attrs:AttributeSet): super(context, attrs) {
        readAttrs(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttrs(attrs)
        init()
    }

    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let {
            val a = context.obtainStyledAttributes(it, R.styleable.DiscreteSliderView, 0, 0)

            // The dimension is truncated to an Int before halving, so a 9.6px size gives 9 and a
            // radius of 4.5.
            halfIndicatorSize = 0.5f * a.getDimension(R.styleable.DiscreteSliderView_indicatorSize, 2f * halfIndicatorSize).toInt()
            tracksHeight = a.getDimension(R.styleable.DiscreteSliderView_tracksHeight, tracksHeight.toFloat()).toInt()

            // -1 marks an unset attribute. For a count of 5, indicatorDestinationStep becomes
            // 0xFFFF / 4 = 16383.
            val indicators = a.getInt(R.styleable.DiscreteSliderView_indicatorsCount, -1)
            if (indicators != -1) {
                indicatorsCount = indicators
                indicatorDestinationStep = 0xFFFF / (indicatorsCount - 1)
            }

            // Each colour attribute is only copied when it differs from its default. Every default
            // matches the field's initial value, so the result is the same as a plain assignment.
            val bkgd = a.getColor(R.styleable.DiscreteSliderView_backgroundLineColor, Color.WHITE)
            if (bkgd != Color.WHITE) backgroundLineColor = bkgd

            val fore = a.getColor(R.styleable.DiscreteSliderView_foregroundColor, Color.BLACK)
            if (fore != Color.BLACK) foregroundColor = fore

            val disabled = a.getColor(R.styleable.DiscreteSliderView_disabledColor, Color.GRAY)
            if (disabled != Color.GRAY) sliderDisabledColor = disabled

            val ghost = a.getColor(R.styleable.DiscreteSliderView_ghostColor, Color.GRAY)
            if (ghost != Color.GRAY) ghostColor = ghost

            val startCenter = a.getColor(R.styleable.DiscreteSliderView_startIndicatorCenterColor, Color.GRAY)
            if (startCenter != Color.GRAY) startIndicatorCenterColor = startCenter

            val endCenter = a.getColor(R.styleable.DiscreteSliderView_endIndicatorCenterColor, Color.GRAY)
            if (endCenter != Color.GRAY) endIndicatorCenterColor = endCenter

            // current and destination are applied only when both attributes are present. They are
            // stored raw, in the 0..0xFFFF space, and are first drawn once onSizeChanged runs.
            val cur = a.getInt(R.styleable.DiscreteSliderView_current, -1)
            if (cur != -1) {
                val dest = a.getInt(R.styleable.DiscreteSliderView_destination, -1)
                if (dest != -1) {
                    setValues(cur, dest)
                }
            }

            // The TypedArray must be recycled after the last read.
            a.recycle()
        }
    }

    /**
     * Children are added in the order background, ghost, foreground and then the thumb.
     * dispatchDraw repeats this order and inserts the indicator ovals between the tracks and the
     * thumb.
     */
    private fun init() {
        backgroundLine = View(context).apply {
            setBackgroundColor(backgroundLineColor)
        }
        addWithCenterGravity(backgroundLine)
        backgroundPaint.color = backgroundLineColor
        lastIndicatorPaint.color = backgroundLineColor

        ghostTrack = ProgressLineView(context).apply {
            lineColor = ghostColor
        }
        addWithCenterGravity(ghostTrack)
        ghostPaint.color = ghostColor

        foregroundTrack = ProgressLineView(context).apply {
            lineColor = foregroundColor
        }
        addWithCenterGravity(foregroundTrack)
        foregroundPaint.color = foregroundColor

        // Inflated with attachToRoot true. Later methods find the thumb again by its id.
        LayoutInflater.from(context).inflate(R.layout.discrete_slider_thumb, this, true)
        findViewById<ImageView>(R.id.viewDiscreteSlider_Thumb).drawable.setLastLayerColor(foregroundColor)
        ghostTrack.lineColor = ghostColor
        foregroundTrack.lineColor = foregroundColor

        // Lets children such as the thumb draw outside their own bounds.
        clipChildren = false
    }

    /**
     * Centre gravity places the narrower tracks in the middle, so each one starts at halfHeight
     * and ends at width - halfHeight, which matches minX and maxX.
     */
    private fun addWithCenterGravity(v: View) {
        addView(v, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
    }

    /**
     * Takes the full size from the specs and does not call super.onMeasure. Tracks are made as
     * wide as the view minus its height, so a 300x40 view gets 260px tracks running from x 20 to x
     * 280.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        widthSize = View.resolveSize(widthSize, widthMeasureSpec)

        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        heightSize = View.resolveSize(heightSize, heightMeasureSpec)

        val trackWidth = widthSize - heightSize

        val trackWidthMS = MeasureSpec.makeMeasureSpec(trackWidth, MeasureSpec.EXACTLY)
        val trackHeightMS = MeasureSpec.makeMeasureSpec(tracksHeight, MeasureSpec.EXACTLY)

        backgroundLine.measure(trackWidthMS, trackHeightMS)
        ghostTrack.measure(trackWidthMS, trackHeightMS)
        foregroundTrack.measure(trackWidthMS, trackHeightMS)

        findViewById<ImageView>(R.id.viewDiscreteSlider_Thumb).let {
            // The thumb is measured against the parent's own specs, so it keeps its natural size.
            measureChild(it, widthMeasureSpec, heightMeasureSpec)
        }

        // works like layout_width="match_parent" & "wrap_content"
        // actually is "fill the parent" & "as much as it can"
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * These layout values are set in onSizeChanged. Every pixel position below is measured
     * relative to them.
     */
    private var halfHeight = 0f
    private var fullHeight = 0f
    private var fullWidth = 0f
    private var minX = 0f // starting progress point
    private var maxX = 0f // ending progress point
    private var progressSpace = 0f // maxX - minX
    /**
     * Integer division truncates. A progressSpace of 260 with 4 indicators gives 86, so the middle
     * indicators sit at x 106 and x 192, while the last one is pinned at maxX (280).
     */
    private var indicatorXStep = 0 // delta between two indicators, related to indicatorsCount
    private var indicatorDestinationStep = 0 // delta between two indicators, related to indicatorsCount

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        halfHeight = h * 0.5f
        fullHeight = h.toFloat()
        fullWidth = w.toFloat()
        minX = halfHeight
        maxX = w.toFloat() - halfHeight
        progressSpace = maxX - minX
        // indicatorXStep must be computed before createIndicators, because indicatorForIndex uses
        // it for the middle positions.
        indicatorXStep = progressSpace.toInt() / (indicatorsCount - 1 )
        createIndicators()
        // Re-derives the pixel ends from the stored current and destination. This is also where
        // values set by readAttrs first take effect.
        invalidateDestinationAndCurrent()
    }

    /**
     * Draws the children manually rather than through super, so the indicator ovals land above the
     * tracks and below the thumb.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        drawChild(canvas, backgroundLine, drawingTime)
        drawChild(canvas, ghostTrack, drawingTime)
        drawChild(canvas, foregroundTrack, drawingTime)

        indicators.forEach {
            canvas?.drawOval(it.bounds, it.paint)
        }

        // The start dot switches to offlineCenterColor when the slider is disabled. The end dot
        // always uses endIndicatorCenterColor.
        centerPaint.color = if (isSliderEnabled) startIndicatorCenterColor else offlineCenterColor
        canvas?.drawOval(startCenterIndicatorRect, centerPaint)
        centerPaint.color = endIndicatorCenterColor
        canvas?.drawOval(endCenterIndicatorRect, centerPaint)

        val thumb = findViewById<View>(R.id.viewDiscreteSlider_Thumb)
        drawChild(canvas, thumb, drawingTime)
    }

    /***
     * Public API
     */
    fun setInteractionListener(interactionListener: (event: Interaction.Event) -> Unit) {
        this.interactionListener = interactionListener
    }

    /**
     * Disabling recolours the thumb, the foreground track and foregroundPaint, so the first
     * indicator and the filled middle indicators turn offlineColor on the next draw.
     */
    fun setSliderEnabled(enabled: Boolean = true) {
        isSliderEnabled = enabled
        setThumbColor(enabled)
        setTrackColors(enabled)
        foregroundPaint.color = if (enabled) foregroundColor else offlineColor
        invalidate()
    }

    /*
        Number of options available to user to choose value from
     */
    fun setIndicatorsCount(value: Int) {
        // The same count returns early, so the indicators are not rebuilt and the destination is
        // not snapped again.
        if (indicatorsCount == value) return
        indicatorsCount = value
        indicatorDestinationStep = 0xFFFF / (indicatorsCount - 1)
        indicatorXStep = progressSpace.toInt() / (indicatorsCount - 1 )
        createIndicators()
        invalidateIndicators()
        // Moves the destination to the nearest new indicator without publishing a value.
        snapToClosestValue()
        invalidate()
    }

    /**
     * value is an indicator index. Both current and destination jump to that indicator's level at
     * once, with no animation.
     */
    fun setSliderValues(value: Int) {
        destination = indicatorForInputValue(value).destination
        current = destination
        lastIndicatorPaint.color = if (current == 0xFFFF) ghostColor else backgroundLineColor
        invalidateDiscreteSliderView()
    }

    /**
     * Each animator is cancelled before restarting, so the new run starts from whatever value the
     * previous run had reached.
     */
    fun animateSliderValues(value: Int, duration: Long = 200) {
        val dest = indicatorForInputValue(value).destination
        currentAnimator.cancel()
        currentAnimator.setIntValues(current, dest)
        currentAnimator.duration = duration
        currentAnimator.start()

        destinationAnimator.cancel()
        destinationAnimator.setIntValues(destination, dest)
        destinationAnimator.duration = duration
        destinationAnimator.start()
    }

    // Only animate current progress.
    fun animateCurrentValue(value: Int, duration: Long = 200) {
        val dest = indicatorForInputValue(value).destination
        currentAnimator.cancel()
        currentAnimator.setIntValues(current, dest)
        currentAnimator.duration = duration
        currentAnimator.start()
    }

    /**
     * Both values are in the 0..0xFFFF space. current sets one track end, and destination sets the
     * other end and the thumb position.
     */
    private var current: Int = 0 // current step
    private var destination = 0 // destination step

    /* following come from ValueAnimators
     */
    private val currentAnimator = ValueAnimator.ofInt(0).apply {
        // Each frame converts the new value to pixels, recolours the indicators and moves the
        // tracks.
        addUpdateListener { animation: ValueAnimator ->
            val v = animation.animatedValue as Int
            current = v
            lastIndicatorPaint.color = if (v == 0xFFFF) ghostColor else backgroundLineColor
            invalidateDestinationAndCurrent()
            postInvalidate()
        }
    }
    private val destinationAnimator = ValueAnimator.ofInt(0).apply {
        addUpdateListener { animation: ValueAnimator ->
            val v = animation.animatedValue as Int
            destination = v
            invalidateDestinationAndCurrent()
            postInvalidate()
        }
    }

    /**
     * Recomputes every pixel position from current and destination, then schedules a redraw.
     */
    private fun invalidateDiscreteSliderView() {
        invalidateDestinationAndCurrent()
        postInvalidate()
    }

    /**
     * Writes the fields without redrawing, because readAttrs calls it before any size is known.
     */
    private fun setValues(current: Int, destination: Int) {
        this.current = current
        this.destination = destination
    }

    /**
     * Indices outside 0..indicatorsCount-1 map to the last indicator. With 3 indicators, both 5
     * and -1 give the 0xFFFF level.
     */
    private fun indicatorForInputValue(value: Int): Indicator {
        return if (value in 0..(indicatorsCount-1)) indicators[value]
                else indicators.last()
    }

    /**
     * The array is built in index order, which getClosestIndicator relies on.
     */
    private fun createIndicators() {
        indicators = Array(indicatorsCount, ::indicatorForIndex)
        startCenterIndicatorRect.set(
                halfHeight - halfIndicatorSize,
                halfHeight - halfIndicatorSize,
                halfHeight + halfIndicatorSize,
                halfHeight + halfIndicatorSize)

        // The end dot is centred at maxX, the centre of the last full-height indicator.
        val endBackX = fullWidth - halfHeight
        endCenterIndicatorRect.set(
                endBackX - halfIndicatorSize,
                halfHeight - halfIndicatorSize,
                endBackX + halfIndicatorSize,
                halfHeight + halfIndicatorSize)
    }

    /**
     * The first and last indicators are full-height circles covering the track ends. The middle
     * ones are small circles centred on the line. For index 2 with a step of 16383, the second
     * argument is 32766 and x is minX + 2 * indicatorXStep.
     */
    private fun indicatorForIndex(i: Int): Indicator {
        var indicator: Indicator
        when (i) {
            0 -> { // first
                indicator = Indicator(0, 0, halfHeight.toInt(), RectF(0f, 0f, fullHeight, fullHeight), foregroundPaint)
            }
            indicatorsCount-1 -> { // last
                // Publishes the full level 0xFFFF (a light's ON level), not its index.
                indicator =  Indicator(0xFFFF, 0xFFFF, (fullWidth - halfHeight).toInt(),
                        RectF(fullWidth - fullHeight, 0f, fullWidth, fullHeight), lastIndicatorPaint)
            }
            else -> {
                val pos = minX + i.toFloat() * indicatorXStep.toFloat()
                indicator = Indicator(i, i * indicatorDestinationStep, pos.toInt(),
                        RectF(pos - halfIndicatorSize, halfHeight - halfIndicatorSize,
                                pos + halfIndicatorSize, halfHeight + halfIndicatorSize),
                        foregroundPaint)
            }
        }
        return indicator
    }

    /**
     * Compares each middle indicator's x with the two pixel ends. An indicator whose x exactly
     * equals either end matches no branch and keeps its previous paint.
     */
    private fun invalidateIndicators() {
        // each iteration is simple:
        // first check if current and destination are inside block; if so, set block's paint to foreground
        // then check if current and destination are outside block; if so, set block's paint to background
        // if current is inside block (but destination is outside), then set color to ghost, and similarly for destination
        // Do not modify first and last indicators
        for (i in 1..indicatorsCount-2) {
            val it = indicators[i]
            when {
                (it.x < currentEndX + minX) && (it.x < destinationEndX + minX) -> { // inner part of filled block
                    it.paint = foregroundPaint
                }
                (it.x > currentEndX + minX) && (it.x > destinationEndX + minX) -> { // outer part of empty block
                    it.paint = backgroundPaint
                }
                (it.x < currentEndX + minX) && (it.x > destinationEndX + minX) -> { // current position, so block is inner when destination  <- [] -> current
                    it.paint = ghostPaint
                }
                (it.x > currentEndX + minX) && (it.x < destinationEndX + minX) -> { // current position, so block is outer when current  <- [] -> destination
                    it.paint = ghostPaint
                }
            }
        }
    }

    /**
     * Offsets from minX, ranging over 0..progressSpace. minX is added back before comparing them
     * with indicator x values.
     */
    private var currentEndX = 0f
    private var destinationEndX = 0f

    /**
     * The order matters: the end offsets must be updated before the indicators and tracks read
     * them. The thumb follows the destination.
     */
    private fun invalidateDestinationAndCurrent() {
        currentEndX = inputSpaceToX(current) - minX
        destinationEndX = inputSpaceToX(destination) - minX
        invalidateIndicators()
        renderDestinationAndCurrent()
        setThumbX(destinationEndX)
    }

    /**
     * Works in the reverse direction. With a progressSpace of 260, an offset of 130 gives a
     * destination of (130 / 260 * 0xFFFF).toInt() = 32767.
     */
    private fun setDestinationDirect(progress: Float) {
        destinationEndX = progress
        destination = progressSpaceToOutput(destinationEndX)
        invalidateIndicators()
        renderDestinationAndCurrent()
    }

    /**
     * x is an offset from minX. An offset of exactly 0 colours the thumb with sliderDisabledColor,
     * and any other offset uses foregroundColor.
     */
    private fun setThumbX(x: Float) {
        val view = findViewById<ImageView>(R.id.viewDiscreteSlider_Thumb)

        view.x = x

        setThumbColor(x != 0f)
    }

    /**
     * A disabled slider overrides the argument and always uses offlineColor.
     */
    private fun setThumbColor(enabled: Boolean) {
        if (!isSliderEnabled) {
            findViewById<ImageView>(R.id.viewDiscreteSlider_Thumb).drawable.setLastLayerColor(offlineColor)
            return
        }
        findViewById<ImageView>(R.id.viewDiscreteSlider_Thumb).drawable.setLastLayerColor(if (enabled) foregroundColor else sliderDisabledColor)
    }

    private fun setTrackColors(enabled: Boolean) {
        foregroundTrack.lineColor = if (enabled) foregroundColor else offlineColor
    }

    /**
     * restore ghost track and foreground track to set variables
     */
    private fun renderDestinationAndCurrent() {
        if (destinationEndX >= currentEndX) {
            ghostTrack.endX = destinationEndX
            foregroundTrack.endX = currentEndX
        } else {
            ghostTrack.endX = currentEndX
            foregroundTrack.endX = destinationEndX
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled slider consumes every event and does nothing with it.
        if (!isSliderEnabled) return true
        // only a press that starts on the thumb is handled
        if (event.action == MotionEvent.ACTION_DOWN) {
            val thumb = findViewById<ImageView>(R.id.viewDiscreteSlider_Thumb)
            val thumbWidth = thumb.drawable.intrinsicWidth
            // Returning false for a down press outside the thumb's horizontal span means no
            // further events from that gesture arrive here.
            if (event.x < thumb.x) return false
            if (event.x > thumb.x + thumbWidth) return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops parents such as scroll containers from taking over the drag until it ends.
                requestDisallowInterceptTouchEvent(true)
                interactionListener?.invoke(Interaction.Event.START)
                setDestinationAndPublish(normalizeInputX(event.x))
            }
            MotionEvent.ACTION_MOVE -> {
                setDestinationAndPublish(normalizeInputX(event.x))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Snapping runs before END, so a listener reacting to END already sees the final
                // value published.
                snapToClosestValueAndPublish()
                interactionListener?.invoke(Interaction.Event.END)
                requestDisallowInterceptTouchEvent(false)
            }
        }

        return true
    }

    private fun snapToClosestValueAndPublish() {
        // Converts the destination back to an absolute x, finds the closest indicator, and moves
        // the destination to that indicator's offset.
        setDestinationAndPublish(normalizeInputX(getClosestIndicator(minX + destinationEndX).x.toFloat()))
    }

    private fun snapToClosestValue() {
        setDestination(normalizeInputX(getClosestIndicator(minX + destinationEndX).x.toFloat()))
    }

    /**
     * Scans in x order and stops as soon as the distance stops shrinking. For x 150 with
     * indicators at 20, 106, 192 and 280, the distances are 130, 44 and 42, then 88 stops the
     * scan, so index 2 is chosen. On a tie the earlier indicator wins.
     */
    private fun getClosestIndicator(toValue: Float): Indicator {
        var closest = 0
        var value = Float.MAX_VALUE
        for (i in 0..(indicatorsCount-1)) {
            val it = indicators[i]
            val d = toValue - it.x
            if (abs(d) < value) {
                value = abs(d)
                closest = i
            } else {
                break
            }
        }
        return if (value == Float.MAX_VALUE) indicators.last() else indicators[closest]
    }

    private fun setDestinationAndPublish(v: Float) {
        setDestination(v)
        // During a drag this publishes the value of the indicator nearest the finger, not the raw
        // position.
        sliderPublisher.onNext(getClosestIndicator(minX + v).value)
    }

    private fun setDestination(v: Float) {
        setDestinationDirect(v)
        setThumbX(v)
        invalidate()
    }

    private val sliderPublisher = PublishProcessor.create<Int>()
    /**
     * distinctUntilChanged drops repeated values while the finger stays near one indicator, and
     * share lets several subscribers use one upstream.
     */
    val sliderFlowable: Flowable<Int> = sliderPublisher.distinctUntilChanged().share()

    private fun inputSpaceToX(input: Int): Float {
        // Maps 0..0xFFFF linearly onto minX..maxX. With minX 20 and progressSpace 260, an input of
        // 32767 gives about 150.
        return minX + (input / 0xFFFF.toFloat() * progressSpace)
    }

    private fun progressSpaceToOutput(progress: Float): Int {
        return (progress / progressSpace * 0xFFFF).toInt()
    }

    /**
     * Clamps x to minX..maxX and returns it as an offset from minX, so 5 gives 0 and 300 gives 260
     * when minX is 20 and maxX is 280.
     */
    private fun normalizeInputX(x: Float): Float {
        val v = when {
            x <= minX -> minX
            x >= maxX -> maxX
            else -> x
        }
        return v - minX
    }

}
