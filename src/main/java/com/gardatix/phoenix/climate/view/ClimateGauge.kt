/*
 * Draws a round thermostat dial: a 330-degree arc with a colour gradient, a tick for the current
 * temperature, and draggable thumbs for the cooling, heating or single-auto setpoints. Setpoints
 * from outside arrive through setIndicators, which stores them in the indicators array, re-emits
 * them on setpoint(type) and emits a gradient colour for each. User changes (drags,
 * incrementIndicator, decrementIndicator) go through the advance methods, which clamp the value,
 * keep the deadband and emit on the three indicator streams. The thermostat mode decides which
 * array slots are drawn and can be hit. Values only map to angles once setGaugeClimateScale has
 * run, and drawing and touch use the geometry worked out in onSizeChanged.
 */
package com.gardatix.phoenix.climate.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.content.ContextCompat

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.climate.R
import com.gardatix.phoenix.climate.model.ClimateIndicator
import com.gardatix.phoenix.climatelib.model.ClimateScale
import com.gardatix.phoenix.climatelib.model.ClimateSetpoint
import com.gardatix.phoenix.climatelib.model.ThermostatMode
import com.gardatix.phoenix.climatelib.model.ThermostatSetpointType
import com.gardatix.phoenix.climatelib.model.ThermostatUnit
import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.util.MultiColorArgbEvaluator

import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
private const val MIN_SWEEP_ANGLE = 0.1f
private const val SHADER_ADJUSTMENT_ANGLE = -10
private const val CANVAS_ROTATE_ANGLE = (-254).toFloat()
/**
 * Length of the drawn arc in degrees. It equals GAUGE_END_ANGLE minus GAUGE_START_ANGLE, so a
 * touch angle and a drawn angle cover the same span.
 */
private const val MAX_SWEEP_ANGLE = 330f
/**
 * Touch angles are clamped to 15..345, measured from straight down. The 30-degree gap at the
 * bottom snaps to the nearest end of the scale.
 */
private const val GAUGE_END_ANGLE = 345f
private const val GAUGE_START_ANGLE = 15f
private const val THUMB_SHADOW_SPREAD = 3f
private const val START_ANGLE = 0.0f
/**
 * Measured in scale units, not pixels, because isNear compares it against scale values.
 */
private const val INDICATOR_TOUCH_SENSITIVITY = 10f

private const val CLIMATE_HEAT_COLOR = -1226931
private const val CLIMATE_COOL_COLOR = -16717078

/**
 * COOLING, HEATING and SINGLE_AUTO are indices into both indicators and setpointPublishers, so the
 * order of both arrays must stay cool, heat, single-auto.
 */
private const val SINGLE_AUTO = 2

private const val COOLING = 0
private const val HEATING = 1


class ClimateGauge : View {

    /**
     * These colours and positions build the sweep gradient of the arc in onSizeChanged. positions
     * is also shared with gradientEvaluator, so the stops line up.
     */
    private val colors: IntArray = intArrayOf(
        Color.argb(0xFF, 0x00, 0xEA, 0xEA),
        Color.argb(0xFF, 0x45, 0xA4, 0xC9),
        Color.argb(0xFF, 0x88, 0x60, 0xA5),
        Color.argb(0xFF, 0xBC, 0x51, 0x79),
        Color.argb(0xFF, 0xED, 0x47, 0x4D)
    )

    private val positions: FloatArray = floatArrayOf(0f, 0.19135f, 0.30453f, 0.55140f, 1f)

    /**
     * Turns a fraction of the scale (0..1) into the colour sent on the indicator colour streams
     * and returned by getColor.
     */
    private val gradientEvaluator: MultiColorArgbEvaluator
    private lateinit var currentTempIndicatorPaint: Paint
    private var currentTempIndicator: CurrentTempIndicator? = null
    private var backgroundPaintColor = Color.argb(0xFF, 0x14, 0x14, 0x15)
    private var currentTempIndicatorColor: Int = 0
    private var lineWidth = 0
    private var setpointThumbCircleSize = 0
    private var halfSetpointThumbWidth: Int = 0
    private var halfIndicatorHeight = 10

    private var halfWidth = 0f
    private var halfHeight = 0f
    private var indicatorWidth = 10
    private var centerX = 0f
    private var centerY = 0f
    private var gaugeRadius = 0f
    private var innerIndicatorRadius = 0f
    private var outerIndicatorRadius = 0f
    private var deadband: Int = 0
    private var scaleMapFactor: Float = 0.toFloat()
    private var scaleAngleFactor: Float = 0.toFloat()
    private var scale: ClimateScale = ClimateScale.EMPTY

    // storage for values that maintain "position" when switching from around zero to around 360 degrees.
    private var singleLastRawValue = 0f
    /**
     * Each of these is overwritten on every draw by drawIndicator with the indicator's arc angle.
     * isNotOverflown compares against it during a drag.
     */
    private var heatingLastRawValue = 0f
    private var coolingLastRawValue = 0f

    private lateinit var progressPaint: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var thumbPaint: Paint
    private var thumbInsideColor: Int? = null
    private var thumbColor = Color.WHITE

    // Keep track of the current temperature.
    private var current: Int? = null

    // Keep track of where we expect to be.
    private var destination: Int? = current
    /**
     * Inset square that the arc is drawn in. It is rebuilt in onSizeChanged.
     */
    private var gaugeRect = RectF()
    /**
     * Each animation frame calls setCurrentImmediate, so current follows the animated value.
     */
    private val currentAnimator = ValueAnimator.ofInt()

    /**
     * Holds indices into indicators. Only these slots are drawn, can be hit by touch, or are
     * pushed by the deadband rule. It is replaced as a whole by setSetpointsMode.
     */
    private val activeIndicators: MutableList<Int> = mutableListOf()
    /**
     * Slots are replaced with copy, never changed in place. setIndicators and the advance methods
     * write them, and the touch handler re-validates them when a gesture ends.
     */
    private val indicators: Array<ClimateIndicator> = arrayOf(
        ClimateIndicator(
            ThermostatSetpointType.COOL,
            0f,
            0f,
            10000f,
            1,
            ThermostatUnit.UNKNOWN,
            CLIMATE_COOL_COLOR
        ),
        ClimateIndicator(
            ThermostatSetpointType.HEAT,
            0f,
            0f,
            10000f,
            1,
            ThermostatUnit.UNKNOWN,
            CLIMATE_HEAT_COLOR
        ),
        ClimateIndicator(
            ThermostatSetpointType.SINGLE_AUTO,
            0f,
            0f,
            10000f,
            1,
            ThermostatUnit.UNKNOWN
        )
    )

    /**
     * Behavior processors, so a new subscriber to setpoint(type) gets the last setpoint passed
     * through setIndicators for that type.
     */
    private val setpointPublishers: Array<BehaviorProcessor<ClimateSetpoint>> = arrayOf(
        BehaviorProcessor.create(),
        BehaviorProcessor.create(),
        BehaviorProcessor.create()
    )

    private var tempRadius = 7.5f

    private var thermostatMode: ThermostatMode? = null

    private val interactionEndEventsPublisher = PublishProcessor.create<Unit>()
    private val heatingIndicatorPublisher = PublishProcessor.create<ClimateIndicator>()
    private val coolingIndicatorPublisher = PublishProcessor.create<ClimateIndicator>()
    private val singleAutoIndicatorPublisher = PublishProcessor.create<ClimateIndicator>()
    private val heatingIndicatorColorPublisher = BehaviorProcessor.create<Int>()
    private val coolingIndicatorColorPublisher = BehaviorProcessor.create<Int>()
    private val singleAutoIndicatorColorPublisher = BehaviorProcessor.create<Int>()

    /**
     * Only the advance methods feed these streams. Setpoints that come in through setIndicators do
     * not appear here. Consecutive indicators that are equal after validation are dropped.
     */
    private val heatingIndicators: Flowable<ClimateIndicator> = heatingIndicatorPublisher.validateAndShare()
    private val coolingIndicators: Flowable<ClimateIndicator> = coolingIndicatorPublisher.validateAndShare()
    private val singleAutoIndicators: Flowable<ClimateIndicator> = singleAutoIndicatorPublisher.validateAndShare()
    /**
     * Set when a touch-down hits a thumb and cleared when the gesture ends. While it is set,
     * incoming setpoints of the same type are ignored, so server updates don't fight the finger.
     */
    private var seekingIndicator: ClimateIndicator? = null

    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs, defStyleAttr, 0)
    }

    /**
     * In Kotlin this runs before any secondary constructor body. That makes black the default tick
     * colour before parseAttributes may replace it.
     */
    init {
        gradientEvaluator = MultiColorArgbEvaluator(
            intArrayOf(
                Color.argb(0xFF, 0x6F, 0xA9, 0xE2),
                Color.argb(0xFF, 0x6F, 0xA9, 0xE2),
                Color.argb(0xFF, 0x6C, 0x7D, 0xB8),
                Color.argb(0xFF, 0xE3, 0x4F, 0x5E),
                Color.argb(0xFF, 0x91, 0x2F, 0x2F)
            ), positions
        )
        currentTempIndicatorColor = ContextCompat.getColor(context, R.color.black)
    }

    /**
     * Passing null restores each indicator's own colour. Any non-null value paints every thumb in
     * that colour. postInvalidate lets this be called off the UI thread.
     */
    fun changeThumbInsideColor(thumbInsideColor: Int?) {
        this.thumbInsideColor = thumbInsideColor
        postInvalidate()
    }

    /**
     * The order matters: the paints read lineWidth, the thumb size and the colours that
     * parseAttributes sets, so attributes must be parsed first.
     */
    private fun init(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        parseAttributes(attrs, defStyle, defStyleRes)
        initPaints()
        currentAnimator.duration = 1000L
        currentAnimator.interpolator = AccelerateDecelerateInterpolator()
        currentAnimator.addUpdateListener { valueAnimator -> setCurrentImmediate(valueAnimator.animatedValue as Int) }
    }

    /**
     * Without attrs, every dimension keeps its field default.
     */
    private fun parseAttributes(attrs: AttributeSet?, defStyle: Int, defStyleRes: Int) {
        attrs?.let {
            val a = context.obtainStyledAttributes(attrs, R.styleable.ClimateGauge, 0, 0)
            lineWidth = a.getDimensionPixelSize(R.styleable.ClimateGauge_lineWidth, 0)
            halfSetpointThumbWidth = a.getDimensionPixelSize(R.styleable.ClimateGauge_setpointThumbSize, 0)
            setpointThumbCircleSize = a.getDimensionPixelSize(R.styleable.ClimateGauge_setpointThumbInnerCircleSize, 0)
            // Half of the tick height, truncated. For example, 21 px gives 10.
            halfIndicatorHeight =
                (a.getDimensionPixelSize(R.styleable.ClimateGauge_currentTemperatureIndicatorHeight, 0) * 0.5f).toInt()
            indicatorWidth = a.getDimensionPixelSize(R.styleable.ClimateGauge_currentTemperatureIndicatorWidth, 0)

            // When the attribute is absent, the default colour stays.
            val backgroundColor = a.getColor(R.styleable.ClimateGauge_arcBackgroundColor, -1)
            if (a.hasValue(R.styleable.ClimateGauge_arcBackgroundColor)) {
                backgroundPaintColor = backgroundColor
            }

            val thumbColorId = a.getColor(R.styleable.ClimateGauge_thumbColor, -1)
            if (a.hasValue(R.styleable.ClimateGauge_thumbColor)) {
                thumbColor = thumbColorId
            }

            // Unlike the other colours, this one uses comparison with the default instead of
            // hasValue, so an explicit black leaves the default from the init block in place.
            val indicatorColorId = a.getColor(R.styleable.ClimateGauge_indicatorColor, Color.BLACK)
            if (indicatorColorId != Color.BLACK) {
                currentTempIndicatorColor = indicatorColorId
            }

            val thumbRadiusId = a.getInt(R.styleable.ClimateGauge_thumbRadius, -1)
            if (thumbRadiusId != -1) {
                // The integer attribute becomes a float radius: 7 gives 7.5.
                tempRadius = thumbRadiusId + 0.5f
            }

            // Releasing the TypedArray so it can be reused later.
            a.recycle()
        }
    }

    /**
     * Replaces the height spec with an exact spec equal to the width's size, so the view is square
     * and the circle fits both halves alike.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height always matches the width
        val widthWithoutPadding = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(widthWithoutPadding, MeasureSpec.EXACTLY)
        )
    }

    private fun initPaints() {
        progressPaint = newStrokePaint()
        backgroundPaint = newStrokePaint().apply {
            this.color = Color.WHITE
            this.alpha = 0x3F
            this.maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
            this.isAntiAlias = false
            this.setShadowLayer(15f, 0f, 5f, 0x50000000)
        }

        // Thumbs are drawn outside the arc radius, so the outline must not clip them.
        setClipToOutline(false)
        thumbPaint = newStrokePaint().apply {
            this.strokeWidth = halfSetpointThumbWidth.toFloat()
            this.color = thumbColor
        }
        currentTempIndicatorPaint = newStrokePaint().apply {
            this.strokeWidth = indicatorWidth.toFloat()
            this.color = currentTempIndicatorColor
        }
    }

    /**
     * A software layer is set because BlurMaskFilter on the shadow paints is not drawn by a
     * hardware-accelerated canvas.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldHeight, oldHeight)

        // For example, a 400 px view with setpointThumbCircleSize 10 gives an offset of 40, a rect
        // from 40 to 360, a radius of 160 and a centre of 200. The inset leaves room for the
        // thumbs drawn beyond the radius.
        val w = width.toFloat()
        val h = height.toFloat()
        halfWidth = w.times(0.5f)
        halfHeight = h.times(0.5f)

        // Set the gradient to go in a circle around the center of the arc
        val gradient = SweepGradient(halfWidth, halfHeight, colors, positions)
        val matrix = Matrix()
        // Turns the gradient by -10 degrees about the view centre so its colour stops sit where
        // the arc runs.
        matrix.setRotate(-10f, halfWidth, halfHeight)
        gradient.setLocalMatrix(matrix)
        progressPaint.shader = gradient

        val offset = setpointThumbCircleSize * 4f
        gaugeRect = RectF(offset, offset, w - offset, h - offset)
        gaugeRadius = gaugeRect.width() * 0.5f
        centerX = gaugeRect.centerX()
        centerY = gaugeRect.centerY()
        // The current-temperature tick spans the ring from inner to outer radius, centred on the
        // arc line.
        innerIndicatorRadius = gaugeRadius - halfIndicatorHeight
        outerIndicatorRadius = gaugeRadius + halfIndicatorHeight
    }

    /**
     * Everything is drawn on the rotated canvas, so arc angle 0 from mapValueToGaugeArcAngle is
     * the low end of the scale for the arc, the tick and the thumbs alike.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        canvas.rotate(CANVAS_ROTATE_ANGLE, halfWidth, halfHeight) // This should place 0 at 106 degrees
        drawGauge(canvas)
        // This is null until setCurrentDestination or setCurrentImmediateDestination has given a
        // value.
        currentTempIndicator?.let {
            canvas.drawLine(
                it.startX,
                it.startY,
                it.stopX,
                it.stopY,
                currentTempIndicatorPaint
            )
        }

        drawIndicators(canvas)
        canvas.restore()
    }

    /**
     * Draws the full arc, then two rings just outside it: a blurred grey one at radius+5 and a
     * thin one in the background colour at radius+2. The paint is made anew on each draw.
     */
    private fun drawGauge(canvas: Canvas) {
        canvas.drawArc(gaugeRect, 0f, MAX_SWEEP_ANGLE, false, progressPaint)
        val shadow = newStrokePaint().apply {
            this.style = Paint.Style.STROKE
            this.color = Color.GRAY
            this.strokeWidth = 1f
            this.maskFilter = BlurMaskFilter(5f, BlurMaskFilter.Blur.NORMAL)
        }
        canvas.drawCircle(centerX, centerY, gaugeRadius + 5f, shadow)
        shadow.strokeWidth = 0.1f
        shadow.color = backgroundPaintColor
        shadow.maskFilter = null
        canvas.drawCircle(centerX, centerY, gaugeRadius + 2f, shadow)
    }

    /**
     * The offscreen layer bounded by gaugeRect makes the SRC transfer mode in drawIndicator
     * replace pixels only inside the layer, not the arc beneath. The layer is composited over the
     * arc when it is restored.
     */
    private fun drawIndicators(canvas: Canvas) {
        val count = canvas.saveLayer(gaugeRect, null)
        activeIndicators.map { indicators[it] }.forEach { drawIndicator(it, canvas) }
        canvas.restoreToCount(count)
    }

    /**
     * A thumb is a radial line placed 6 px further out than the tick, ending in a ring in the
     * indicator colour with a fill from thumbPaint on top.
     */
    private fun drawIndicator(indicator: ClimateIndicator, canvas: Canvas) {
        val indicatorAngle = mapValueToGaugeArcAngle(indicator.value)

        when (indicator.type) {
            ThermostatSetpointType.HEAT -> heatingLastRawValue = indicatorAngle
            ThermostatSetpointType.COOL -> coolingLastRawValue = indicatorAngle
            ThermostatSetpointType.SINGLE_AUTO -> singleLastRawValue = indicatorAngle
            else -> {}
        }

        val indicatorPaint = newStrokePaint().apply {
            this.strokeWidth = indicatorWidth.toFloat()
            // The colour is chosen in this order: thumbInsideColor, then the indicator's own
            // colour, then black.
            this.color = thumbInsideColor ?: indicator.color ?: Color.BLACK
            this.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        }
        val angle = toRadians(mapValueToGaugeArcAngle(indicator.value)).toDouble()
        val currentTempIndicator = getCurrentTempIndicator(
            centerX,
            centerY,
            innerIndicatorRadius + 6f,
            outerIndicatorRadius + 6f,
            angle
        )
        canvas.drawLine(
            currentTempIndicator.startX,
            currentTempIndicator.startY,
            currentTempIndicator.stopX,
            currentTempIndicator.stopY,
            indicatorPaint
        )
        // The ring is 6 px wider than the thumb's inner stroke, so a coloured rim stays visible
        // around the fill.
        indicatorPaint.strokeWidth = thumbPaint.strokeWidth + 6f

        canvas.drawCircle(
            currentTempIndicator.stopX,
            currentTempIndicator.stopY,
            tempRadius,
            indicatorPaint
        )  // draw the color thumb

        val indicatorPaintInner = newStrokePaint().apply {
            this.color = backgroundPaintColor
            // set copies every attribute of thumbPaint, so the fill ends up in thumbColor with
            // thumbPaint's stroke width, and the colour assigned just before does not survive.
            this.set(thumbPaint)
            this.style = Paint.Style.FILL_AND_STROKE
        }

        canvas.drawCircle(currentTempIndicator.stopX, currentTempIndicator.stopY, tempRadius, indicatorPaintInner)
    }

    private fun drawGaugeColorForDualAuto(canvas: Canvas) {
        canvas.drawArc(gaugeRect, 0f, MAX_SWEEP_ANGLE, false, progressPaint)
    }

    private fun drawGaugeColorForSingleSetpoint(canvas: Canvas) {
        canvas.drawArc(gaugeRect, 0f, MAX_SWEEP_ANGLE, false, progressPaint)
    }

    /**
     * Draws the arc only up to the current temperature with butt caps, then a tiny round-capped
     * arc at 0 so that only the start looks rounded. The caller's cap is restored between the two
     * draws.
     */
    private fun drawGaugeColorForOffState(canvas: Canvas) {
        current?.let {
            val currentStrokeCap = progressPaint.strokeCap

            progressPaint.strokeCap = Paint.Cap.BUTT
            val arcAngle = mapValueToGaugeArcAngle(it.toFloat())
            canvas.drawArc(gaugeRect, 0f, arcAngle, false, progressPaint)

            progressPaint.strokeCap = currentStrokeCap
            canvas.drawArc(gaugeRect, 0f, MIN_SWEEP_ANGLE, false, progressPaint)
        }
    }

    /**
     * Setpoints of type NONE are skipped. Each type is handled by its own setter, so order inside
     * the list only matters when one type appears twice; in that case the last one wins.
     */
    fun setIndicators(setpoints: List<ClimateSetpoint>) {
        setpoints.forEach {
            when (it.type) {
                ThermostatSetpointType.HEAT -> setAndPublishHeatingSetpoint(it)
                ThermostatSetpointType.COOL -> setAndPublishCoolingSetpoint(it)
                ThermostatSetpointType.SINGLE_AUTO -> setAndPublishSingleAutoSetpoint(it)
                else -> {}
            }
        }
    }

    /**
     * The setpoint is offered to its publisher even when setHeatingIndicator returned early
     * because the user is dragging that thumb.
     */
    private fun setAndPublishHeatingSetpoint(setpoint: ClimateSetpoint) {
        setHeatingIndicator(
            setpoint.value.toFloat(),
            setpoint.metadata.minValue.toFloat(),
            setpoint.metadata.maxValue.toFloat(),
            setpoint.metadata.stepSize,
            setpoint.metadata.unit,
            setpoint.color
        )
        setpointPublishers[HEATING].offer(setpoint)
    }

    private fun setAndPublishCoolingSetpoint(setpoint: ClimateSetpoint) {
        setCoolingIndicator(
            setpoint.value.toFloat(),
            setpoint.metadata.minValue.toFloat(),
            setpoint.metadata.maxValue.toFloat(),
            setpoint.metadata.stepSize,
            setpoint.metadata.unit,
            setpoint.color
        )
        setpointPublishers[COOLING].offer(setpoint)
    }

    private fun setAndPublishSingleAutoSetpoint(setpoint: ClimateSetpoint) {
        setSingleAutoIndicator(
            setpoint.value.toFloat(),
            setpoint.metadata.minValue.toFloat(),
            setpoint.metadata.maxValue.toFloat(),
            setpoint.metadata.stepSize,
            setpoint.metadata.unit,
            setpoint.color
        )
        setpointPublishers[SINGLE_AUTO].offer(setpoint)
    }

    // Each time this is reported, we're animating to the given temperature.
    fun setCurrentDestination(destination: Int) {
        if (this.destination == null || this.destination != destination) {
            this.destination = destination
            this.current?.let { animateCurrent(it, destination) } ?: setCurrentImmediate(destination)
        }
    }

    /**
     * Cancels any running animation so it can't overwrite the new value on its next frame.
     */
    fun setCurrentImmediateDestination(destination: Int) {
        if (this.destination == null || this.destination != destination) {
            this.destination = destination
            currentAnimator.cancel()
            setCurrentImmediate(destination)
        }
    }

    fun setThermostatMode(thermostatMode: ThermostatMode?) {
        // Same mode twice is a no-op, so the active list and the redraw are only touched on a real
        // change.
        if (this.thermostatMode == thermostatMode) return
        this.thermostatMode = thermostatMode
        setSetpointsMode(thermostatMode)
    }

    private fun setSetpointsMode(newMode: ThermostatMode?) {
        newMode?.let {
            when (it) {
                // HEAT and AUX_HEAT both show only the heating thumb. DUAL_AUTO shows both, which
                // is also the only case where the deadband push in the advance methods can apply.
                ThermostatMode.HEAT,
                ThermostatMode.AUX_HEAT -> {
                    addActiveIndicators { list -> list.add(HEATING) }
                }

                ThermostatMode.COOL -> {
                    addActiveIndicators { list -> list.add(COOLING) }
                }

                ThermostatMode.DUAL_AUTO -> {
                    addActiveIndicators {
                        list -> list.add(HEATING); list.add(COOLING)
                    }
                }

                ThermostatMode.SINGLE_AUTO -> {
                    addActiveIndicators { list -> list.add(SINGLE_AUTO) }
                }

                else -> {
                    activeIndicators.clear()
                }
            }
        } ?: activeIndicators.clear()
        invalidate()
    }

    /**
     * No redraw is done here. The new deadband only takes effect on the next advance call.
     */
    fun setDeadband(deadband: Int) {
        this.deadband = deadband
    }

    fun interactionEndEvents(): Flowable<Unit> = interactionEndEventsPublisher

    /**
     * The list is cleared first, so the lambda defines the full new set of active indices.
     */
    private fun addActiveIndicators(addition: (MutableList<Int>) -> Unit) {
        activeIndicators.clear()
        addition.invoke(activeIndicators)
    }

    private fun setHeatingIndicator(
        value: Float,
        min: Float,
        max: Float,
        step: Int,
        unit: ThermostatUnit,
        color: Int?
    ) {
        // The value is clamped to the gauge scale here, not to the setpoint's own min and max. The
        // colour stream gets the gradient colour for that value, but heatingIndicator() does not
        // emit.
        if (seekingIndicator?.type == ThermostatSetpointType.HEAT) return

        indicators[HEATING] = indicators[HEATING].copy(
            value = bindValue(value, scale.min, scale.max),
            min = min,
            max = max,
            step = step,
            unit = unit,
            color = color ?: CLIMATE_HEAT_COLOR
        ).toValidIndicator()

        heatingIndicatorColorPublisher.onNext(gradientEvaluator.evaluate(getFractionOfTheScale(indicators[HEATING].value)))

        invalidate()
    }

    private fun setCoolingIndicator(value: Float, min: Float, max: Float, step: Int, unit: ThermostatUnit, color: Int?) {
        if (seekingIndicator?.type == ThermostatSetpointType.COOL) return

        indicators[COOLING] = indicators[COOLING].copy(
            value = bindValue(value, scale.min, scale.max),
            min = min,
            max = max,
            step = step,
            unit = unit,
            color = color ?: CLIMATE_COOL_COLOR
        ).toValidIndicator()

        coolingIndicatorColorPublisher.onNext(gradientEvaluator.evaluate(getFractionOfTheScale(indicators[COOLING].value)))

        invalidate()
    }

    private fun setSingleAutoIndicator(
        value: Float,
        min: Float,
        max: Float,
        step: Int,
        unit: ThermostatUnit,
        color: Int?
    ) {
        if (seekingIndicator?.type == ThermostatSetpointType.SINGLE_AUTO) return

        indicators[SINGLE_AUTO] = indicators[SINGLE_AUTO].copy(
            value = bindValue(value, scale.min, scale.max),
            min = min,
            max = max,
            step = step,
            unit = unit,
            color = color
        ).toValidIndicator()

        singleAutoIndicatorColorPublisher.onNext(gradientEvaluator.evaluate(getFractionOfTheScale(indicators[SINGLE_AUTO].value)))

        invalidate()
    }

    /**
     * The scale is cached. With the new factors the current tick is recomputed at once, since its
     * endpoints are stored in pixels. Before the first call both factors are 0, so every value
     * maps to angle 0.
     */
    fun setGaugeClimateScale(scale: ClimateScale) {
        if (this.scale == scale) return
        this.scale = scale
        scaleMapFactor = calculateScaleMapFactor(scale)
        scaleAngleFactor = calculateScaleAngleFactor(scale)

        current?.let {
            setCurrentImmediate(it)
        }

        invalidate()
    }

    /**
     * These three streams are fed only by user changes through the advance methods. Use
     * setpoint(type) for values that came in through setIndicators.
     */
    fun heatingIndicator(): Flowable<ClimateIndicator> = heatingIndicators

    fun coolingIndicator(): Flowable<ClimateIndicator> = coolingIndicators

    fun singleAutoIndicator(): Flowable<ClimateIndicator> = singleAutoIndicators

    /**
     * Behavior processors, so a late subscriber gets the latest colour at once.
     */
    fun heatingIndicatorColor(): Flowable<Int> = heatingIndicatorColorPublisher

    fun coolingIndicatorColor(): Flowable<Int> = coolingIndicatorColorPublisher

    fun singleAutoIndicatorColor(): Flowable<Int> = singleAutoIndicatorColorPublisher

    /**
     * Moves by one step. For example, heating 70 with step 1 becomes 71, still clamped by
     * advanceHeatingIndicator. Types without a slot return before the interaction-end event.
     */
    fun incrementIndicator(type: ThermostatSetpointType) {
        when (type) {
            ThermostatSetpointType.HEAT -> advanceHeatingIndicator(indicators[HEATING].value + indicators[HEATING].step)
            ThermostatSetpointType.COOL -> advanceCoolingIndicator(indicators[COOLING].value + indicators[COOLING].step)
            ThermostatSetpointType.SINGLE_AUTO -> advanceSingleAutoIndicator(
                indicators[SINGLE_AUTO].value + indicators[SINGLE_AUTO].step
            )
            else -> return
        }
        interactionEndEventsPublisher.offer(Unit)
    }

    fun decrementIndicator(type: ThermostatSetpointType) {
        when (type) {
            ThermostatSetpointType.HEAT -> advanceHeatingIndicator(indicators[HEATING].value - indicators[HEATING].step)
            ThermostatSetpointType.COOL -> advanceCoolingIndicator(indicators[COOLING].value - indicators[COOLING].step)
            ThermostatSetpointType.SINGLE_AUTO -> advanceSingleAutoIndicator(
                indicators[SINGLE_AUTO].value - indicators[SINGLE_AUTO].step
            )
            else -> return
        }
        interactionEndEventsPublisher.offer(Unit)
    }

    private fun animateCurrent(fromValue: Int, toValue: Int) {
        currentAnimator.cancel()
        currentAnimator.setIntValues(fromValue, toValue)
        currentAnimator.start()
    }

    /**
     * Uses centre and radii from the last onSizeChanged. Before the first layout these are 0, so
     * the tick is placed at the origin.
     */
    private fun setCurrentImmediate(newValue: Int) {
        current = newValue
        val angle = toRadians(mapValueToGaugeArcAngle(newValue.toFloat())).toDouble()
        currentTempIndicator = getCurrentTempIndicator(centerX, centerY, innerIndicatorRadius, outerIndicatorRadius, angle)
        invalidate()
    }

    /**
     * Converts a polar position into the two endpoints of a radial segment. At angle 0 the segment
     * runs along +x from centerX+innerRadius to centerX+outerRadius.
     */
    private fun getCurrentTempIndicator(
        centerX: Float,
        centerY: Float,
        innerRadius: Float,
        outerRadius: Float,
        currentIndicatorAngleRads: Double
    ): CurrentTempIndicator {
        val xFactor = cos(currentIndicatorAngleRads)
        val yFactor = sin(currentIndicatorAngleRads)

        return CurrentTempIndicator(
            (innerRadius * xFactor).toFloat() + centerX,
            (innerRadius * yFactor).toFloat() + centerY,
            centerX + (xFactor * outerRadius).toFloat(),
            centerY + (outerRadius * yFactor).toFloat()
        )
    }

    // This is for mapping a number on the climate scale to an angle on the gauge circle.
    private fun calculateScaleMapFactor(scale: ClimateScale): Float {
        return MAX_SWEEP_ANGLE / (scale.max - scale.min)
    }

    /**
     * The inverse of calculateScaleMapFactor, used to turn touch angles back into scale values:
     * 40/330 for a scale of 50..90.
     */
    private fun calculateScaleAngleFactor(scale: ClimateScale): Float {
        return (scale.max - scale.min) / MAX_SWEEP_ANGLE
    }

    private fun newStrokePaint(): Paint {
        return Paint().apply {
            this.isAntiAlias = true
            this.style = Paint.Style.STROKE
            this.strokeWidth = lineWidth.toFloat()
            this.strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * The value is clamped to the scale first, so the angle stays within 0..MAX_SWEEP_ANGLE. On a
     * scale of 50..90, a value of 70 gives (70-50)*8.25 = 165 degrees.
     */
    private fun mapValueToGaugeArcAngle(value: Float): Float {
        return (bindValue(value, scale.min, scale.max) - scale.min) * scaleMapFactor
    }

    /**
     * A touch-down that hits a thumb and any move while dragging consume the event. Everything
     * else falls through, including up, cancel and a touch-down that misses. The fall-through
     * releases the parent, re-validates all three slots, emits an interaction end and clears the
     * drag. The analytics event is logged on every touch-down, hit or not.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                Analytics.logEvent(EventName.CLIMATE_KNOB_DRAG)
                val hits = getHitIndicator(event)

                hits?.let {
                    seekingIndicator = it
                    // Stops a scrolling parent from taking the gesture while a thumb is dragged.
                    parent.requestDisallowInterceptTouchEvent(true)

                    return true
                }
            }

            MotionEvent.ACTION_MOVE -> {
                if (seekingIndicator != null) {
                    updateSeekingIndicator(event)
                    return true
                }
            }
        }

        parent.requestDisallowInterceptTouchEvent(false)

        indicators[HEATING] = indicators[HEATING].toValidIndicator()
        indicators[COOLING] = indicators[COOLING].toValidIndicator()
        indicators[SINGLE_AUTO] = indicators[SINGLE_AUTO].toValidIndicator()

        invalidate()
        interactionEndEventsPublisher.offer(Unit)
        seekingIndicator = null

        return super.onTouchEvent(event)
    }

    /**
     * Both the scale value and the raw angle come from the same touch point. The value is applied
     * only when the angle has not jumped across the gap at the bottom of the dial.
     */
    private fun updateSeekingIndicator(event: MotionEvent) {
        seekingIndicator?.let {
            val nextValue = touchInputToScaleValue(event.x, event.y)
            val rawAngle = getRawAngle(event.x, event.y)
            when (it.type) {
                ThermostatSetpointType.HEAT -> if (isNotOverflown(heatingLastRawValue, rawAngle)) {
                    advanceHeatingIndicator(nextValue)
                }
                ThermostatSetpointType.COOL -> if (isNotOverflown(coolingLastRawValue, rawAngle)) {
                    advanceCoolingIndicator(nextValue)
                }
                ThermostatSetpointType.SINGLE_AUTO -> if (isNotOverflown(singleLastRawValue, rawAngle)) {
                    advanceSingleAutoIndicator(nextValue)
                }
                else -> return
            }
            invalidate()
        }
    }

    /**
     * Rejects a move of more than 180 degrees between the stored arc angle and the new touch
     * angle. For example, stored 10 and new 350 differ by 340, so that move is ignored and the
     * thumb doesn't leap from one end to the other.
     */
    private fun isNotOverflown(lastRawAngle: Float, newRawAngle: Float): Boolean {
        return (lastRawAngle - newRawAngle).absoluteValue <= 180
    }

    private fun advanceCoolingIndicator(toValue: Float) {
        // The early return compares against the requested value before clamping. So a push past
        // the limit still re-publishes the clamped value, and distinctUntilChanged downstream
        // drops the repeat.
        if (indicators[COOLING].value == toValue) return
        // The lower bound is raised by the deadband, which leaves room below for heating. Then the
        // setpoint's own min and max apply.
        var value = bindValue(toValue, scale.min + deadband, scale.max)
        if (value < indicators[COOLING].min) {
            value = indicators[COOLING].min
        }
        if (value > indicators[COOLING].max) {
            value = indicators[COOLING].max
        }
        indicators[COOLING] = indicators[COOLING].copy(value = value)
        // Keeps cooling at least deadband above heating by pushing heating down. With deadband 2,
        // heating at 70 and cooling moved to 71, diff is 1 and heating becomes 69. Heating is
        // published only when it moved, and only in a mode that uses both (in the others heating
        // holds no setpoint of the thermostat's).
        val diff = value - indicators[HEATING].value
        if (diff < deadband && HEATING in activeIndicators) {
            indicators[HEATING] = indicators[HEATING].copy(value = indicators[HEATING].value - (deadband - diff))
            publishHeatingIndicator()
        }
        publishCoolingIndicator()
        invalidate()
    }

    private fun advanceHeatingIndicator(toValue: Float) {
        if (indicators[HEATING].value == toValue) return
        var value = bindValue(toValue, scale.min, scale.max)
        if (value < indicators[HEATING].min) {
            value = indicators[HEATING].min
        }
        if (value > indicators[HEATING].max) {
            value = indicators[HEATING].max
        }
        indicators[HEATING] = indicators[HEATING].copy(value = value)
        // With deadband 2, cooling at 72 and heating moved to 71, diff is 1 and cooling becomes
        // 73, in a mode that uses both.
        val diff = indicators[COOLING].value - value
        if (diff < deadband && COOLING in activeIndicators) {
            indicators[COOLING] = indicators[COOLING].copy(value = indicators[COOLING].value + (deadband - diff))
            publishCoolingIndicator()
        }
        publishHeatingIndicator()
        invalidate()
    }

    /**
     * Same clamping as the other advance methods, but with no deadband, since single-auto has no
     * partner thumb.
     */
    private fun advanceSingleAutoIndicator(toValue: Float) {
        if (indicators[SINGLE_AUTO].value == toValue) return
        var value = bindValue(toValue, scale.min, scale.max)
        if (value < indicators[SINGLE_AUTO].min) {
            value = indicators[SINGLE_AUTO].min
        }
        if (value > indicators[SINGLE_AUTO].max) {
            value = indicators[SINGLE_AUTO].max
        }
        indicators[SINGLE_AUTO] = indicators[SINGLE_AUTO].copy(value = value)
        publishSingleAutoIndicator()
        invalidate()
    }

    /**
     * A touch counts only inside a ring around the arc whose width depends on the thumb size. The
     * angle is then turned into a scale value and tested against each active thumb in this order:
     * cooling, heating, single-auto. When thumbs overlap, the first match wins.
     */
    private fun getHitIndicator(event: MotionEvent): ClimateIndicator? {
        // First check if touch event occurs outside of the gauge
        val distance = distanceToGaugeCenter(event.x, event.y)
        if (distance > gaugeRadius + (setpointThumbCircleSize * 3) + (halfSetpointThumbWidth * 6) ||
            distance < gaugeRadius + (setpointThumbCircleSize * 3) - (halfSetpointThumbWidth * 6)
        ) {
            return null
        }

        // Check if the user tapped close enough to a setpoint indicator
        val scaleValue = touchInputToScaleValue(event.x, event.y)
        return if (activeIndicators.any { it == COOLING } && isNear(scaleValue, indicators[COOLING].value, INDICATOR_TOUCH_SENSITIVITY)) {
            indicators[COOLING]
        } else if (activeIndicators.any { it == HEATING } && isNear(scaleValue, indicators[HEATING].value, INDICATOR_TOUCH_SENSITIVITY)) {
            indicators[HEATING]
        } else if (activeIndicators.any { it == SINGLE_AUTO } && isNear(scaleValue, indicators[SINGLE_AUTO].value, INDICATOR_TOUCH_SENSITIVITY)) {
            indicators[SINGLE_AUTO]
        } else {
            null
        }
    }

    /**
     * Returns the last colour sent on the matching stream. If none was sent yet, it computes the
     * colour from the current value. NONE gives transparent.
     */
    fun getColor(setpointType: ThermostatSetpointType): Int {
        return when (setpointType) {
            ThermostatSetpointType.HEAT ->
                if (heatingIndicatorColorPublisher.hasValue()) heatingIndicatorColorPublisher.value!!
                else gradientEvaluator.evaluate(getFractionOfTheScale(indicators[HEATING].value))

            ThermostatSetpointType.COOL ->
                if (coolingIndicatorColorPublisher.hasValue()) coolingIndicatorColorPublisher.value!!
                else gradientEvaluator.evaluate(getFractionOfTheScale(indicators[COOLING].value))

            ThermostatSetpointType.SINGLE_AUTO ->
                if (singleAutoIndicatorColorPublisher.hasValue()) singleAutoIndicatorColorPublisher.value!!
                else gradientEvaluator.evaluate(getFractionOfTheScale(indicators[SINGLE_AUTO].value))

            ThermostatSetpointType.NONE -> Color.TRANSPARENT
        }
    }

    private fun publishCoolingIndicator() {
        coolingIndicatorPublisher.onNext(indicators[COOLING])
    }

    private fun publishHeatingIndicator() {
        heatingIndicatorPublisher.onNext(indicators[HEATING])
    }

    private fun publishSingleAutoIndicator() {
        singleAutoIndicatorPublisher.onNext(indicators[SINGLE_AUTO])
    }

    /**
     * Dividing by scale.range() gives the fraction the evaluator expects, 0 at scale.min.
     */
    private fun getFractionOfTheScale(scaleValue: Float): Float {
        return (scaleValue - scale.min) / scale.range()
    }

    /**
     * Shifts the touch angle by GAUGE_START_ANGLE so it matches the drawn arc angle. On a scale of
     * 50..90, a touch at 180 degrees gives 50 + (40/330)*165 = 70, the same value drawn at 165
     * degrees.
     */
    private fun touchInputToScaleValue(x: Float, y: Float): Float {
        return bindValue(
            scale.min + scaleAngleFactor * (getArcAngle(x, y) - GAUGE_START_ANGLE),
            scale.min,
            scale.max
        )
    }

    /**
     * Measured from the view centre, which matches the gauge centre because gaugeRect is inset
     * evenly and the view is square.
     */
    private fun distanceToGaugeCenter(x: Float, y: Float): Float {
        return sqrt((x - halfWidth).toDouble().pow(2.0) + (y - halfHeight).toDouble().pow(2.0)).toFloat()
    }

    // Returns an angle between 15 - 345 degrees
    private fun getArcAngle(x: Float, y: Float): Float {
        return bindValue(getRawAngle(x, y), GAUGE_START_ANGLE, GAUGE_END_ANGLE)
    }

    // Returns an angle between 0 - 360 degrees.  This angle has 0 degrees pointing down.
    private fun getRawAngle(x: Float, y: Float): Float {
        // atan2 gets the x and y differences swapped and negated, so straight below the centre
        // gives 0, left gives 90, above gives 180 and right gives 270.
        return 180 - Math.toDegrees(atan2((halfWidth - x).toDouble(), (halfHeight - y).toDouble())).toFloat()
    }

    /**
     * Clamps to [min, max]. When min is greater than max, the result is always max.
     */
    private fun bindValue(value: Float, min: Float, max: Float): Float {
        return minOf(maxOf(value, min), max)
    }

    /**
     * Each emitted indicator is passed through toValidIndicator, consecutive equal results are
     * dropped, and the stream is shared through shareReplayLatest.
     */
    private fun Flowable<ClimateIndicator>.validateAndShare(): Flowable<ClimateIndicator> =
        map { it.toValidIndicator() }
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Types without a slot get a stream that completes at once.
     */
    fun setpoint(type: ThermostatSetpointType): Flowable<ClimateSetpoint> {
        return when (type) {
            ThermostatSetpointType.HEAT -> setpointPublishers[HEATING]
            ThermostatSetpointType.COOL -> setpointPublishers[COOLING]
            ThermostatSetpointType.SINGLE_AUTO -> setpointPublishers[SINGLE_AUTO]
            else -> Flowable.empty()
        }
    }

    /**
     * Strict bounds: with range 10 and target 70, values 60 and 80 are not near, but 60.5 is.
     */
    private fun isNear(targetValue: Float, testValue: Float, range: Float): Boolean {
        return (testValue > (targetValue - range) && testValue < (targetValue + range))
    }

    /**
     * Multiplies by the number of radians in one degree, pi/180.
     */
    private fun toRadians(angleInDegrees: Float) = (angleInDegrees * 0.017453292519943295).toFloat()

    /**
     * Endpoints of a radial segment in canvas pixels, before the canvas rotation in onDraw is
     * applied.
     */
    private data class CurrentTempIndicator(val startX: Float, val startY: Float, val stopX: Float, val stopY: Float)
}
