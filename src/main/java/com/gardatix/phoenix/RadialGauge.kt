package com.gardatix.phoenix

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat

/**
 * A custom view that represents a radial gauge.
 * The gauge can be used to display values within a specified scale.
 * It supports setting the scale, displaying a specific value, and styling the gauge's appearance.
 */
class RadialGauge : View {

    /**
     * Represents the scale for the radial gauge.
     *
     * @property min The minimum value of the scale. [EMPTY] uses 0.
     * @property max The maximum value of the scale. [EMPTY] uses [Float.MAX_VALUE].
     */
    data class RadialGaugeScale(val min: Float, val max: Float) {
        companion object {
            val EMPTY = RadialGaugeScale(0F, Float.MAX_VALUE)
        }
    }

    private var scaleMapFactor: Float = 0F
    private var backgroundPaintColor = ContextCompat.getColor(context, R.color.base_gray)
    private var foregroundPaintColor = ContextCompat.getColor(context, R.color.blue)
    private var currentSweepValue: Float = 0F
    private var lineWidth: Int = 0
    private lateinit var backgroundPaint: Paint
    private lateinit var progressPaint: Paint
    private var gaugeRect: RectF = RectF()
    private val valueAnimator: ValueAnimator = ValueAnimator.ofInt()
    private var currentValue: Float = 0F
    private var gaugeValue: Float = 0F
    private var centerX: Float = 0F
    private var centerY: Float = 0F
    private var radius: Float = 0F
    private var scale = RadialGaugeScale.EMPTY

    /**
     * @param context The context in which the view is running.
     */
    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    /**
     * @param context The context in which the view is running.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    /**
     * @param context The context in which the view is running.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr, 0)
    }

    /**
     * Initializes the radial gauge view with the given attributes, default style, and style resource.
     * It parses the custom attributes, initializes the paints for drawing, and sets up the value animator.
     *
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle An attribute in the current theme that contains a reference to a style resource that supplies default values for the view.
     * @param defStyleRes A resource identifier of a style resource that supplies default values for the view, used only if defStyleAttr is 0 or cannot be found in the theme.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        // Paints copy the colors and lineWidth when they are built, so the attributes must be
        // parsed first.
        parseAttributes(attrs, defStyle, defStyleRes)
        initPaints()
        initCurrentValueAnimator()
    }

    /**
     * Initializes the paint objects for the gauge's foreground and background.
     * This method sets the colors for the paint objects based on the current configuration.
     */
    private fun initPaints() {
        progressPaint = newStrokePaint()
        progressPaint.color = foregroundPaintColor
        backgroundPaint = newStrokePaint()
        backgroundPaint.color = backgroundPaintColor
    }

    /**
     * Sets the foreground color of the radial gauge.
     * This method updates the paint used for drawing the gauge's progress arc.
     *
     * @param color The new color for the foreground of the gauge.
     */
    fun setForeGroundColor(color: Int) {
        foregroundPaintColor = color
        // A fresh paint takes its alpha from the new color, so the dimming from setGaugeEnabled
        // does not carry over.
        progressPaint = newStrokePaint()
        progressPaint.color = foregroundPaintColor
        invalidate()
    }

    /**
     * Initializes the animator for the current value of the radial gauge.
     * This method sets up the animation properties for transitioning between values.
     * The duration, interpolator, and update listener for the animation are configured here.
     */
    private fun initCurrentValueAnimator() {
        valueAnimator.duration = ANIMATOR_DURATION_MILLIS
        valueAnimator.interpolator = AccelerateDecelerateInterpolator()
        // The cast holds because animateValue always calls setFloatValues before start, replacing
        // the empty int values from ofInt().
        valueAnimator.addUpdateListener { setCurrentValue(it.animatedValue as Float) }
    }

    /**
     * Parses the custom attributes defined in XML to apply to the radial gauge view.
     * This method retrieves and sets the properties of the gauge based on the attributes specified in the XML layout.
     *
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param def Default style attribute; not used when resolving the attributes.
     * @param defStyleRes Default style resource; not used when resolving the attributes.
     */
    private fun parseAttributes(attrs: AttributeSet?, def: Int, defStyleRes: Int) {
        //read default attributes from xml definition
        if (attrs != null) {
            val xmlAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.RadialGauge, 0, 0)

            // When the attribute is undeclared the width is 0, which Paint draws as a hairline.
            lineWidth = xmlAttributes.getDimensionPixelSize(R.styleable.RadialGauge_lineWidth, 0)

            // Check if the attribute is declared or not
            val xmlBackgroundColor =
                xmlAttributes.getColor(
                    R.styleable.RadialGauge_arcBackgroundColor,
                    -1
                )
            // An undeclared attribute keeps the default color.
            if (xmlAttributes.hasValue(R.styleable.RadialGauge_arcBackgroundColor)) backgroundPaintColor = xmlBackgroundColor

            // Check if the attribute is declared or not
            val xmlForegroundColor =
                xmlAttributes.getColor(
                    R.styleable.RadialGauge_arcForegroundColor,
                    -1
                )
            if (xmlAttributes.hasValue(R.styleable.RadialGauge_arcForegroundColor)) foregroundPaintColor = xmlForegroundColor

            // The typed array is released only after every attribute has been read.
            xmlAttributes.recycle()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        // The height is forced to the width so the view is square and the arc is a circle. For
        // example, a width of 400 px gives a height of 400 px.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
        )
    }

    /**
     * Called when the size of the view changes.
     * This method updates the dimensions of the gauge's drawing area based on the new width and height.
     *
     * @param width The new width of the view.
     * @param height The new height of the view.
     * @param oldWidth The old width of the view.
     * @param oldHeight The old height of the view.
     */
    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldHeight, oldHeight)
        centerX = 0.5F * width
        centerY = 0.5F * height
        // The stroke is centred on the rect edge, so the inset keeps it inside the view. For
        // example, lineWidth 8 gives an inset of 10 px on each side.
        gaugeRect = RectF(
            lineWidth * SHADOW_SIZE_MULTIPLIER,
            lineWidth * SHADOW_SIZE_MULTIPLIER,
            width - lineWidth * SHADOW_SIZE_MULTIPLIER,
            height - lineWidth * SHADOW_SIZE_MULTIPLIER
        )
        // Using only the width is enough because onMeasure makes the view square.
        radius = gaugeRect.width() * 0.5F
    }

    /**
     * Draws the gauge on the given canvas.
     * This method is responsible for rendering the gauge's background and progress arcs.
     *
     * @param canvas The canvas on which the gauge should be drawn.
     */
    override fun onDraw(canvas: Canvas) {
        // Rotating by -254 puts START_ANGLE at 106 degrees in Android's clockwise angles. 106 +
        // 330 = 436, which is 76, so the 30-degree gap between 76 and 106 sits around 6 o'clock.
        canvas.rotate(
            CANVAS_ROTATE_ANGLE,
            centerX,
            centerY
        ) //final angle should be 76 (330-254=76)
        // The background is drawn first so the progress arc paints over it.
        canvas.drawArc(gaugeRect, START_ANGLE, MAX_SWEEP_ANGLE, false, backgroundPaint)
        canvas.drawArc(gaugeRect, START_ANGLE, currentSweepValue, false, progressPaint)
    }

    /**
     * Sets the scale of the radial gauge.
     * This method updates the gauge's range and redraws the view to reflect changes.
     *
     * @param scale The new scale for the gauge, defining the min and max values.
     */
    fun setGaugeScale(scale: RadialGaugeScale) {
        // RadialGaugeScale is a data class, so equal min and max count as the same scale and skip
        // the redraw.
        if (this.scale == scale) return
        this.scale = scale
        // The factor starts at 0, and passing EMPTY to a fresh view returns early above. Until a
        // different scale is set, every value maps to a zero sweep.
        scaleMapFactor = calculateScaleMapFactor(this.scale)
        setCurrentValue(currentValue)
    }

    /**
     * Sets the current value of the radial gauge.
     * This method triggers an animation to transition to the new value.
     *
     * @param value The new value to display on the gauge; the stored value is clamped to the defined scale.
     */
    fun setGaugeValue(value: Float) {
        // The comparison is against the stored clamped value, while the animation below targets
        // the raw value.
        if (gaugeValue == value) return
        gaugeValue = value.coerceIn(scale.min, scale.max)
        // The animation starts from the last animated frame, so a new value set mid-animation
        // continues from where the arc currently is.
        animateValue(currentValue, value)
    }

    /**
     * Shows the gauge as enabled or disabled.
     * This method adjusts the progress arc's opacity to visually indicate the state.
     *
     * @param enable Whether the gauge should be shown as enabled or disabled.
     */
    fun setGaugeEnabled(enable: Boolean) {
        // 77 is about 30% of 255. Only the progress arc is dimmed.
        progressPaint.alpha = if (enable) 255 else 77
        invalidate()
    }

    /**
     * Animates the transition of the gauge's value from an initial to a final value.
     * This method cancels any ongoing animation and starts a new one with the provided values.
     *
     * @param initialValue The starting value of the animation.
     * @param finalValue The ending value of the animation.
     */
    private fun animateValue(initialValue: Float, finalValue: Float) {
        // Cancelling first stops the running animation before its values are replaced.
        valueAnimator.cancel()
        valueAnimator.setFloatValues(initialValue, finalValue)
        valueAnimator.start()
    }

    /**
     * Sets the current value of the gauge and updates the sweep angle.
     * This method is used to redraw the gauge with the updated value.
     *
     * @param value The new value to set as the current value of the gauge.
     */
    private fun setCurrentValue(value: Float) {
        currentValue = value
        currentSweepValue = mapValueToGaugeArcAngle(currentValue)
        invalidate()
    }

    /**
     * Creates and returns a new Paint object with specific settings for drawing strokes.
     * This method is used to initialize paints for the gauge's foreground and background.
     *
     * @return A Paint object configured for drawing strokes.
     */
    private fun newStrokePaint(): Paint {
        return Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = lineWidth.toFloat()
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Maps a given value to an angle for the gauge's progress arc.
     * This method calculates the angle based on the gauge's scale and the input value.
     *
     * @param value The value to map to an angle on the gauge.
     * @return The angle corresponding to the given value, within the gauge's range.
     */
    private fun mapValueToGaugeArcAngle(value: Float): Float {
        // Each frame is clamped here, so the arc stops at the scale ends even when the animation
        // target is out of range. Example: scale 0..100 gives a factor of 3.3, so 50 maps to 165
        // degrees and 150 maps to 330.
        return (value.coerceIn(scale.min, scale.max) - scale.min) * scaleMapFactor
    }

    /**
     * Calculates the factor used to map gauge values to angles on the gauge.
     * This method computes the ratio between the total angle range of the gauge
     * and the range of values defined by the gauge's scale.
     *
     * @param gaugeScale The scale of the gauge, used to determine the value range.
     * @return The factor to be used for mapping gauge values to angles.
     */
    private fun calculateScaleMapFactor(gaugeScale: RadialGaugeScale): Float {
        // For a scale of 0..100 this gives 330 / 100 = 3.3 degrees per unit.
        return MAX_SWEEP_ANGLE / (gaugeScale.max - gaugeScale.min)
    }

    private companion object {
        /**
         * Represents the starting angle of the gauge arc.
         * This constant is used to define the beginning point of the gauge's progress arc,
         * measured in degrees from the horizontal axis (3 o'clock position).
         */
        private const val START_ANGLE: Float = 0F

        /**
         * Represents the maximum sweep angle of the gauge arc.
         * This constant is used to define the total angular range that the gauge's progress
         * arc can cover, measured in degrees. A value of 330 degrees means the gauge can
         * span from the starting point around the full circle, leaving a 30-degree gap.
         */
        private const val MAX_SWEEP_ANGLE: Float = 330F

        /**
         * Represents the angle by which the canvas is rotated before drawing the gauge.
         * This constant is used to orient the gauge correctly on the view.
         */
        private const val CANVAS_ROTATE_ANGLE: Float = -254F

        /**
         * Represents the duration of the animation in milliseconds for the gauge's value changes.
         * This constant is used to define the length of the animation when transitioning
         * between different values on the gauge.
         */
        private const val ANIMATOR_DURATION_MILLIS: Long = 1000L

        /**
         * Multiplier applied to the line width to inset the gauge arc from the view bounds.
         */
        private const val SHADOW_SIZE_MULTIPLIER: Float = 1.25F
    }
}
