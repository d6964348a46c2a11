/*
 * Draws a circular thermostat dial as an Android View and lets the user drag setpoint thumbs along
 * it. The dial is a 330-degree arc with a background stroke, a gradient fill chosen by the
 * thermostat mode, a tick for the current temperature, and one thumb per active setpoint.
 * Setpoints come in through setIndicators and are kept in the indicators array, in the slots named
 * by the companion indices. Touch drags and increment/decrement calls move a setpoint one step at
 * a time, keep heat and cool at least the deadband apart, and publish the results on RxJava
 * processors exposed as Flowables. setGaugeScale must run before values map to angles, because
 * both scale factors start at zero.
 */
package com.gardatix.phoenix

import android.animation.ValueAnimator
import android.content.Context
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

import androidx.annotation.VisibleForTesting
import androidx.core.content.ContextCompat

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.util.MultiColorArgbEvaluator

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class ThermostatGauge : View {
    private var lineWidth = 0
    private var halfHeight = 0f
    private var halfWidth = 0f
    private var gaugeRadius = 0f
    private var innerIndicatorRadius = 0f
    private var halfIndicatorHeight = 0
    private var outerIndicatorRadius = 0f
    private var halfSetpointThumbWidth = 0
    private var setpointThumbCircleSize = 0
    private var indicatorWidth = 0
    private var deadband = 0.0
    private var current: Double? = null
    private var thermostatMode: ThermostatMode? = null
    /**
     * Starts null, so the first setCurrentTemperature call always gets past its duplicate check.
     */
    private var destination: Double? = current
    private var gaugeRect = RectF()
    /**
     * Until setGaugeScale runs, scaleMapFactor and scaleAngleFactor stay 0.0, not values derived
     * from EMPTY. Every value then maps to angle 0, and every touch maps to scale.min.
     */
    private var scale = ThermostatScale.EMPTY
    private var scaleAngleFactor = 0.0
    private var scaleMapFactor = 0.0
    private var centerX = 0f
    private var centerY = 0f
    private var currentTempIndicator: CurrentTempIndicator? = null;
    private var isTouchEnabled = false
    private var backgroundPaintColor = ContextCompat.getColor(context, R.color.base_gray)
    private var currentTempIndicatorColor = 0x7C171A32;

    private val colors = intArrayOf(
        0xFFF5F7FC.toInt(),
        0xFF9EC7F0.toInt(),
        0xFF6C7DB8.toInt(),
        0xFFE34F5E.toInt(),
        0xFF912F2F.toInt()
    )
    private val positions = floatArrayOf(
        0.0f,
        0.19135f,
        0.30453f,
        0.5514f,
        1.0f
    )
    private val gradientEvaluator = MultiColorArgbEvaluator(
        intArrayOf(
            0xFF6FA9E2.toInt(),
            0xFF6FA9E2.toInt(),
            0xFF6C7DB8.toInt(),
            0xFFE34F5E.toInt(),
            0xFF912F2F.toInt()
        ),
        positions
    )

    /**
     * Placeholders until setIndicators fills them. Their order must match COOL_INDEX, HEAT_INDEX
     * and SINGLE_AUTO_INDEX. With min and max both 0, any advance before setIndicators coerces the
     * value to 0.
     */
    private val indicators = arrayOf(
        ClimateIndicator(
            type = ThermostatSetpointType.COOL,
            value = 0.0,
            min = 0.0,
            max = 0.0,
            step = 1.0,
            unit = ""
        ),
        ClimateIndicator(
            type = ThermostatSetpointType.HEAT,
            value = 0.0,
            min = 0.0,
            max = 0.0,
            step = 1.0,
            unit = ""
        ),
        ClimateIndicator(
            type = ThermostatSetpointType.SINGLE_AUTO,
            value = 0.0,
            min = 0.0,
            max = 0.0,
            step = 1.0,
            unit = ""
        )
    )
    /**
     * Indices into indicators that are drawn and hit-tested. Only setSetpointsMode fills it, from
     * the thermostat mode.
     */
    private val activeIndicators = mutableListOf<Int>()
    private lateinit var progressPaint: Paint
    private lateinit var backgroundPaint: Paint
    private lateinit var thumbPaint: Paint
    private lateinit var erasePaint: Paint
    private lateinit var currentTempIndicatorPaint: Paint

    /**
     * Created as an int animator, but animateCurrent calls setFloatValues before each start, so
     * the update listener gets Float values.
     */
    private val currentAnimator = ValueAnimator.ofInt()
    /**
     * The thumb held by the current drag, or null. While it is set, incoming setpoints of the same
     * type are ignored, so they cannot yank the thumb away from the finger.
     */
    private var seekingIndicator: ClimateIndicator? = null

    /**
     * Swapped by setThermostatMode. onDraw calls it after the background arc and before the tick
     * and thumbs.
     */
    private var gaugeColorRenderer: (canvas: Canvas) -> Unit = ::drawGaugeColorForOffState

    /**
     * One per setpoint type, in index order. These re-emit the ThermostatSetpoint objects passed
     * to setIndicators as they were received, not the snapped values.
     */
    private val setpointPublishers = arrayOf(
        BehaviorProcessor.create<ThermostatSetpoint>(),
        BehaviorProcessor.create<ThermostatSetpoint>(),
        BehaviorProcessor.create<ThermostatSetpoint>()
    )
    private val heatingIndicatorPublisher: PublishProcessor<ClimateIndicator> = PublishProcessor.create()
    private val coolingIndicatorPublisher: PublishProcessor<ClimateIndicator> = PublishProcessor.create()
    private val singleAutoIndicatorPublisher: PublishProcessor<ClimateIndicator> = PublishProcessor.create()

    /**
     * Subscribers here only see values sent by the publish* methods. Those run from touch drags
     * and increment/decrement, not from setIndicators.
     */
    private val heatingIndicators: Flowable<ClimateIndicator> = heatingIndicatorPublisher.validateAndShare()
    private val coolingIndicators: Flowable<ClimateIndicator> = coolingIndicatorPublisher.validateAndShare()
    private val singleAutoIndicators: Flowable<ClimateIndicator> = singleAutoIndicatorPublisher.validateAndShare()

    /**
     * Colour streams. Both setIndicators and user changes emit here, so unlike the value streams
     * above they follow external updates too.
     */
    private val heatingIndicatorColorPublisher = BehaviorProcessor.create<Int>()
    private val coolingIndicatorColorPublisher = BehaviorProcessor.create<Int>()
    private val singleAutoIndicatorColorPublisher = BehaviorProcessor.create<Int>()

    /**
     * true when a drag grabs a thumb. false on up or cancel, and after each increment/decrement
     * call.
     */
    private val isUnderInteraction = PublishProcessor.create<Boolean>()

    /**
     * Each constructor routes to init. defStyleRes is always passed as 0.
     */
    constructor(context: Context) : super(context) {
        init(null, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(attrs, 0, 0)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(attrs, defStyleAttr, 0)
    }

    /**
     * The order matters: paints read lineWidth, thumb sizes and colours that parseAttributes sets.
     */
    private fun init(attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
        parseAttributes(attrs, defStyleAttr, defStyleRes)
        initPaints()
        initCurrentValueAnimator()
    }

    private fun parseAttributes(
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) {
        // Without attrs, every size keeps its 0 default, which gives zero-width strokes and no
        // inset.
        attrs?.let {
            val attributes = context.obtainStyledAttributes(
                it, R.styleable.ThermostatGauge, defStyleAttr, defStyleRes
            )
            lineWidth = attributes.getDimensionPixelSize(
                R.styleable.ThermostatGauge_thermostatGaugeLineWidth, lineWidth
            )

            halfSetpointThumbWidth =
                attributes.getDimensionPixelSize(
                    R.styleable.ThermostatGauge_thermostatGaugeThumbSize,
                    halfSetpointThumbWidth
                )

            setpointThumbCircleSize =
                attributes.getDimensionPixelSize(
                    R.styleable.ThermostatGauge_thermostatGaugeThumbInnerCircleSize,
                    setpointThumbCircleSize
                )

            // The attribute gives the tick's full length, and half of it is stored. Example: 40 px
            // gives 20, so the tick spans 20 px on each side of the arc line.
            halfIndicatorHeight =
                (attributes.getDimensionPixelSize(
                    R.styleable.ThermostatGauge_thermostatGaugeCurrentTempIndicatorHeight,
                    halfIndicatorHeight
                ) * 0.5f).toInt()

            indicatorWidth = attributes.getDimensionPixelSize(
                R.styleable.ThermostatGauge_thermostatGaugeCurrentTempIndicatorWidth, indicatorWidth
            )

            // When not set, the base_gray default stays.
            val bkgColor = attributes.getColor(R.styleable.ThermostatGauge_thermostatGaugeArcBackgroundColor, -1)
            if (attributes.hasValue(R.styleable.ThermostatGauge_thermostatGaugeArcBackgroundColor)) {
                backgroundPaintColor = bkgColor
            }

            attributes.recycle()
        }
    }

    private fun initPaints() {
        progressPaint = newStrokePaint()

        backgroundPaint = newStrokePaint().apply {
            color = backgroundPaintColor
            strokeWidth = lineWidth.toFloat()
        }

        thumbPaint = newStrokePaint().apply {
            strokeWidth = halfSetpointThumbWidth.toFloat()
            color = Color.WHITE
            setShadowLayer(THUMB_SHADOW_SPREAD, 0f, 0f, Color.GRAY)
            // setLayerType is the View method here, not a Paint method, so the whole view renders
            // in software. On older Android versions, setShadowLayer on non-text drawing only
            // shows in software rendering.
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

        // CLEAR punches a hole half the thumb's width into each thumb, turning the dot into a
        // ring. drawIndicators' saveLayer limits the clearing to the thumb layer, so the arc
        // beneath shows through.
        erasePaint = newStrokePaint().apply {
            strokeWidth = halfSetpointThumbWidth * 0.5f
            color = Color.BLACK
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }

        currentTempIndicatorPaint = newStrokePaint().apply {
            strokeWidth = indicatorWidth.toFloat()
            color = currentTempIndicatorColor
        }
    }

    private fun initCurrentValueAnimator() {
        currentAnimator.apply {
            duration = ANIMATOR_DURATION_MILLIS
            interpolator = AccelerateDecelerateInterpolator()
            // Each frame moves current to the animated value, so a new target set mid-animation
            // starts from the in-between value.
            addUpdateListener { animator: ValueAnimator ->
                val updatedAnimatedValue =
                    animator.animatedValue as Float
                setCurrentImmediate(updatedAnimatedValue.toDouble())
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The gauge is always as tall as it is wide.
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        halfWidth = w * 0.5f
        halfHeight = h * 0.5f

        // The gradient spans the full 360 degrees around the centre, while the arc covers 330. It
        // is built in the canvas's local coordinates, so it turns with the CANVAS_ROTATE_ANGLE
        // rotation applied in onDraw.
        progressPaint.shader = SweepGradient(
            halfWidth,
            halfHeight,
            colors,
            positions
        ).apply {
            val matrix = Matrix()
            matrix.setRotate(SHADER_ADJUSTMENT_ANGLE, halfWidth, halfHeight)
            setLocalMatrix(matrix)
        }

        // Insets the arc so thumbs and their shadows fit inside the view. Example: a 16 px thumb
        // circle gives a 20 px inset on every side.
        val offset = setpointThumbCircleSize * SHADOW_SIZE_MULTIPLIER
        gaugeRect = RectF(offset, offset, w - offset, h - offset)

        // The inner and outer radii put the tick halfIndicatorHeight on each side of the arc line.
        // Example: radius 200 and half height 20 draw the tick from 180 to 220.
        gaugeRadius = gaugeRect.width() * 0.5f
        centerX = gaugeRect.centerX()
        centerY = gaugeRect.centerX()
        innerIndicatorRadius = gaugeRadius - halfIndicatorHeight
        outerIndicatorRadius = gaugeRadius + halfIndicatorHeight
        // The tick's coordinates depend on the radii just changed, so an existing current value is
        // placed again.
        current?.let { setCurrentImmediate(it) }
    }

    override fun onDraw(canvas: Canvas) {
        // All drawing happens on a canvas rotated about the view centre. Angle 0, where scale.min
        // sits, ends up just left of the bottom, and the 30 degrees the arc does not cover form a
        // gap at the bottom.
        with(canvas) {
            save()
            rotate(CANVAS_ROTATE_ANGLE, halfWidth, halfHeight)
            drawArc(gaugeRect, START_ANGLE, ARC_SWEEP_ANGLE, false, backgroundPaint)
            gaugeColorRenderer.invoke(this)
            // Null until the first setCurrentImmediate, so no tick is drawn before a current
            // temperature exists.
            with(currentTempIndicator)
            {
                    this?.let { drawLine(it.startX, it.startY, it.stopX, it.stopY, currentTempIndicatorPaint) }
            }
            // Thumbs are drawn last, so they sit above the fill and the tick.
            drawIndicators(this)
            restore()
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Events are consumed rather than passed on, so nothing below the view gets touches while
        // input is disabled.
        if (!isTouchEnabled) {
            return true
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A down counts only when it lands on an active thumb. Otherwise it falls through
                // to the snapping below and to View's handling.
                getHitIndicator(event)?.run {
                    seekingIndicator = this
                    isUnderInteraction.onNext(true)
                    // Stops a scrolling parent from taking over the drag.
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
            MotionEvent.ACTION_MOVE -> {
                seekingIndicator?.let {
                    updateSeekingIndicator(event)
                    return true
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Emits false even when no thumb was held.
                isUnderInteraction.onNext(false)
                seekingIndicator = null
                parent.requestDisallowInterceptTouchEvent(false)
                return true
            }
        }
        // Snap all indicator values back onto their step grid.
        indicators[HEAT_INDEX] = indicators[HEAT_INDEX].toValidIndicator()
        indicators[COOL_INDEX] = indicators[COOL_INDEX].toValidIndicator()
        indicators[SINGLE_AUTO_INDEX] = indicators[SINGLE_AUTO_INDEX].toValidIndicator()
        // Reached for a down that misses every thumb, a move with no thumb held, and any other
        // action.
        return super.onTouchEvent(event)
    }

    /**
     * Toggles only the flag that onTouchEvent checks. The default argument enables touch.
     */
    fun setTouchEnabled(enabled: Boolean = true) {
        if (isTouchEnabled == enabled) {
            return
        }
        isTouchEnabled = enabled
    }

    /**
     * Read only when advanceHeatingIndicator or advanceCoolingIndicator runs. Changing it does not
     * move existing setpoints.
     */
    fun setDeadband(deadband: Double) {
        this.deadband = deadband
    }

    /**
     * Equal scales are skipped, since the data class compares by value. Both factors are
     * recomputed together because they are reciprocals.
     */
    fun setGaugeScale(scale: ThermostatScale) {
        if (this@ThermostatGauge.scale == scale) {
            return
        }
        this@ThermostatGauge.scale = scale
        scaleMapFactor = calculateScaleMapFactor(scale)
        scaleAngleFactor = calculateScaleAngleFactor(scale)
        // Re-places the current-temperature tick at the new mapping without animating it.
        this@ThermostatGauge.current?.let(this@ThermostatGauge::setCurrentImmediate)
        invalidate()
    }

    /**
     * Only the target is compared, so repeated values are dropped even while an animation is
     * running. Posting defers the work to the UI thread's queue. With no current value yet, the
     * tick jumps straight to the target; otherwise it animates from the current value.
     */
    fun setCurrentTemperature(destination: Double) {
        if (this.destination == destination) {
            return
        }
        this.destination = destination

        post {
            current?.let { animateCurrent(it, destination) }
                ?: setCurrentImmediate(destination)
        }
    }

    /**
     * setSetpointsMode invalidates, so the new renderer is used on the next draw. OFF and null
     * both pick the off-state renderer, which fills up to the current temperature.
     */
    fun setThermostatMode(thermostatMode: ThermostatMode?) {
        if (this.thermostatMode == thermostatMode) {
            return
        }
        this.thermostatMode = thermostatMode
        setSetpointsMode(thermostatMode)
        gaugeColorRenderer = when (thermostatMode) {
            ThermostatMode.HEAT,
            ThermostatMode.COOL,
            ThermostatMode.SINGLE_AUTO -> ::drawGaugeColorForSingleSetpoint
            ThermostatMode.DUAL_AUTO -> ::drawGaugeColorForDualAuto
            else -> ::drawGaugeColorForOffState
        }
    }

    /**
     * Setpoints of type NONE are dropped. Each of the others replaces its slot's value, range,
     * step and unit.
     */
    fun setIndicators(setpoints: List<ThermostatSetpoint>) {
        setpoints.forEach {
            when (it.type) {
                ThermostatSetpointType.HEAT -> setAndPublishHeatingSetpoint(it)
                ThermostatSetpointType.COOL -> setAndPublishCoolingSetpoint(it)
                ThermostatSetpointType.SINGLE_AUTO -> setAndPublishSingleAutoSetpoint(it)
                else -> { }
            }
        }
    }

    /**
     * Moves one step up, but only if the result stays at or below the indicator's own max.
     * Example: value 25, step 0.5, max 25.2 gives 25.5, which is above max, so nothing happens.
     */
    private fun incrementIndicatorInternal(type: ThermostatSetpointType) {
        when (type) {
            ThermostatSetpointType.HEAT -> {
                val next = indicators[HEAT_INDEX].value + indicators[HEAT_INDEX].step
                if (next <= indicators[HEAT_INDEX].max) {
                    advanceHeatingIndicator(next)
                }
            }
            ThermostatSetpointType.COOL -> {
                val next = indicators[COOL_INDEX].value + indicators[COOL_INDEX].step
                if (next <= indicators[COOL_INDEX].max) {
                    advanceCoolingIndicator(next)
                }

            }
            ThermostatSetpointType.SINGLE_AUTO -> {
                val next = indicators[SINGLE_AUTO_INDEX].value + indicators[SINGLE_AUTO_INDEX].step
                if (next <= indicators[SINGLE_AUTO_INDEX].max) {
                    advanceSingleAutoIndicator(next)
                }
            }
            else -> { }
        }
    }

    /**
     * Mirror of incrementIndicatorInternal: moves one step down only if the result stays at or
     * above min.
     */
    private fun decrementIndicatorInternal(type: ThermostatSetpointType) {
        when (type) {
            ThermostatSetpointType.HEAT -> {
                val next = indicators[HEAT_INDEX].value - indicators[HEAT_INDEX].step
                if (next >= indicators[HEAT_INDEX].min) {
                    advanceHeatingIndicator(next)
                }

            }
            ThermostatSetpointType.COOL -> {
                val next = indicators[COOL_INDEX].value - indicators[COOL_INDEX].step
                if (next >= indicators[COOL_INDEX].min) {
                    advanceCoolingIndicator(next)
                }
            }
            ThermostatSetpointType.SINGLE_AUTO -> {
                val next = indicators[SINGLE_AUTO_INDEX].value - indicators[SINGLE_AUTO_INDEX].step
                if (next >= indicators[SINGLE_AUTO_INDEX].min) {
                    advanceSingleAutoIndicator(next)
                }
            }
            else -> { }
        }
    }

    /**
     * For step controls outside the dial. It always emits a false interaction afterwards, even
     * when no step was taken.
     */
    fun incrementIndicator(type: ThermostatSetpointType) {
        incrementIndicatorInternal(type)
        isUnderInteraction.onNext(false)
    }

    fun decrementIndicator(type: ThermostatSetpointType) {
        decrementIndicatorInternal(type)
        isUnderInteraction.onNext(false)
    }

    fun heatingIndicator(): Flowable<ClimateIndicator> = heatingIndicators

    fun coolingIndicator(): Flowable<ClimateIndicator> = coolingIndicators

    fun singleAutoIndicator(): Flowable<ClimateIndicator> = singleAutoIndicators

    fun heatingIndicatorColor(): Flowable<Int> = heatingIndicatorColorPublisher

    fun coolingIndicatorColor(): Flowable<Int> = coolingIndicatorColorPublisher

    fun singleAutoIndicatorColor(): Flowable<Int> = singleAutoIndicatorColorPublisher

    fun isUnderInteraction(): Flowable<Boolean> = isUnderInteraction

    /**
     * Types without a processor get an empty Flowable, which completes at once.
     */
    fun setpoint(type: ThermostatSetpointType): Flowable<ThermostatSetpoint> {
        return when(type) {
            ThermostatSetpointType.HEAT -> setpointPublishers[HEAT_INDEX]
            ThermostatSetpointType.COOL -> setpointPublishers[COOL_INDEX]
            ThermostatSetpointType.SINGLE_AUTO -> setpointPublishers[SINGLE_AUTO_INDEX]
            else -> Flowable.empty()
        }
    }

    /**
     * Computes both the clamped scale value and the raw angle. The raw angle guards against jumps
     * across the bottom gap, and the scale value decides the step.
     */
    private fun updateSeekingIndicator(event: MotionEvent) {
        val newScaleValue = touchInputToScaleValue(event.x.toDouble(), event.y.toDouble())
        val rawAngle = getRawAngle(event.x.toDouble(), event.y.toDouble())
        seekingIndicator?.let {
            when (it.type) {
                // Example: a thumb last drawn at 320 degrees, with the finger dragged across the
                // gap to a raw 10, differs by 310. That is more than 180, so the move is ignored.
                ThermostatSetpointType.HEAT -> if (isNotOverflown(
                        heatingLastRawValue,
                        rawAngle
                    )
                ) updateSetpointValue(newScaleValue, it.type, HEAT_INDEX)
                ThermostatSetpointType.COOL -> if (isNotOverflown(
                        coolingLastRawValue,
                        rawAngle
                    )
                ) updateSetpointValue(newScaleValue, it.type, COOL_INDEX)
                ThermostatSetpointType.SINGLE_AUTO -> if (isNotOverflown(
                        singleLastRawValue,
                        rawAngle
                    )
                ) updateSetpointValue(newScaleValue, it.type, SINGLE_AUTO_INDEX)
                else -> {}
            }
            // Called whenever a thumb is held, whether or not a step was taken.
            invalidate()
        }
    }

    /**
     * The last angle at which drawIndicator drew each thumb, on the 0 to 330 arc scale.
     * updateSeekingIndicator compares these with raw touch angles.
     */
    private var heatingLastRawValue = 0.0
    private var coolingLastRawValue = 0.0
    private var singleLastRawValue = 0.0

    /**
     * Moves at most one step per move event, and only once the finger is more than half a step
     * away. Example: step 0.5, value 22 and touch 22.3 is above 22.25, so the value goes to 22.5.
     * A touch at 22.2 changes nothing.
     */
    private fun updateSetpointValue(newScaleValue: Double, type: ThermostatSetpointType, index: Int) {
        val touchDeadband = indicators[index].step / 2
        if (newScaleValue > indicators[index].value + touchDeadband) {
            incrementIndicatorInternal(type)
        } else if (newScaleValue < indicators[index].value - touchDeadband) {
            decrementIndicatorInternal(type)
        }
    }

    /**
     * Allows at most 180 degrees between the last drawn angle and the touch angle. Anything larger
     * means the finger crossed the bottom gap.
     */
    private fun isNotOverflown(lastRawAngle: Double, newRawAngle: Double) =
        abs(lastRawAngle - newRawAngle) <= 180

    private fun drawIndicators(canvas: Canvas) {
        // A separate layer, so erasePaint's CLEAR only affects the thumbs drawn inside it.
        val saveCount = canvas.saveLayer(gaugeRect, null)
        activeIndicators.forEach {
            drawIndicator(
                indicators[it], canvas = canvas
            )
        }
        canvas.restoreToCount(saveCount)
    }

    private fun advanceCoolingIndicator(toValue: Double) {
        // Compared before clamping, so an out-of-range request equal to the stored value also
        // returns early.
        if (indicators[COOL_INDEX].value == toValue) {
            return
        }
        // Clamped to the scale first, then to the indicator's range, so the indicator's range
        // wins. coerceIn throws if an indicator's min exceeds its max.
        val coolingIndicatorValue = toValue
            .coerceIn(scale.min, scale.max)
            .coerceIn(indicators[COOL_INDEX].min, indicators[COOL_INDEX].max)

        indicators[COOL_INDEX] = indicators[COOL_INDEX].copy(value = coolingIndicatorValue)

        // Example: deadband 2, heat 20, cooling set to 21 gives diff 1. Heat drops by 1 to 19 and
        // is published too. Heat is not clamped to its own min here.
        val diff = coolingIndicatorValue - indicators[HEAT_INDEX].value

        // Push heating down so that it stays at least the deadband below cooling.
        if (diff < deadband) {
            indicators[HEAT_INDEX] = indicators[HEAT_INDEX].copy(
                value = indicators[HEAT_INDEX].value - (deadband - diff)
            )
            publishHeatingIndicator()
        }

        publishCoolingIndicator()
        invalidate()
    }

    private fun advanceHeatingIndicator(toValue: Double) {
        if (indicators[HEAT_INDEX].value == toValue) {
            return
        }
        val heatingIndicatorValue = toValue
            .coerceIn(scale.min, scale.max)
            .coerceIn(indicators[HEAT_INDEX].min, indicators[HEAT_INDEX].max)

        indicators[HEAT_INDEX] = indicators[HEAT_INDEX].copy(value = heatingIndicatorValue)

        // Example: deadband 2, cool 24, heating set to 23 gives diff 1. Cool rises to 25 and is
        // published too.
        val diff = indicators[COOL_INDEX].value - heatingIndicatorValue

        // Push cooling up so that it stays at least the deadband above heating.
        if (diff < deadband) {
            indicators[COOL_INDEX] = indicators[COOL_INDEX].copy(
                value = indicators[COOL_INDEX].value + (deadband - diff)
            )
            publishCoolingIndicator()
        }

        publishHeatingIndicator()
        invalidate()
    }

    /**
     * Same clamping as the other advance methods, but with no partner setpoint to keep a deadband
     * against.
     */
    private fun advanceSingleAutoIndicator(toValue: Double) {
        if (indicators[SINGLE_AUTO_INDEX].value == toValue) {
            return
        }
        val singleAutoIndicatorValue = toValue
            .coerceIn(scale.min, scale.max)
            .coerceIn(indicators[SINGLE_AUTO_INDEX].min, indicators[SINGLE_AUTO_INDEX].max)

        indicators[SINGLE_AUTO_INDEX] =
            indicators[SINGLE_AUTO_INDEX].copy(value = singleAutoIndicatorValue)
        publishSingleAutoIndicator()
        invalidate()
    }

    /**
     * The touch must fall within halfSetpointThumbWidth of the arc line, measured from the view
     * centre. It must also be within INDICATOR_TOUCH_SENSITIVITY scale units of a thumb's value,
     * and that window is in degrees of temperature, not pixels. When thumbs overlap, cool wins
     * over heat, and heat over single auto.
     */
    private fun getHitIndicator(event: MotionEvent): ClimateIndicator? {
        val distance = distanceToGaugeCenter(event.x.toDouble(), event.y.toDouble())
        val outsideArc = (distance > gaugeRadius + halfSetpointThumbWidth
                || distance < gaugeRadius - halfSetpointThumbWidth)
        if (!outsideArc) {
            val proximityRadius = INDICATOR_TOUCH_SENSITIVITY
            val scaleValue = touchInputToScaleValue(event.x.toDouble(), event.y.toDouble())
            return when {
                activeIndicators.any { it == COOL_INDEX } &&
                        indicators[COOL_INDEX].value.isNear(scaleValue, proximityRadius) ->
                    indicators[COOL_INDEX]
                activeIndicators.any { it == HEAT_INDEX } &&
                        indicators[HEAT_INDEX].value.isNear(scaleValue, proximityRadius) ->
                    indicators[HEAT_INDEX]
                activeIndicators.any { it == SINGLE_AUTO_INDEX } &&
                        indicators[SINGLE_AUTO_INDEX].value.isNear(scaleValue, proximityRadius) ->
                    indicators[SINGLE_AUTO_INDEX]
                else -> null
            }
        }

        return null
    }

    /**
     * Example: scale 10..40 gives a factor of 30/330. A touch at the top has a raw angle of 180,
     * giving (180 - 15) × 30/330 + 10 = 25.
     */
    private fun touchInputToScaleValue(x: Double, y: Double) =
        (getArcAngle(x, y) - ARC_START_ANGLE)
            .times(scaleAngleFactor)
            .plus(scale.min)
            .coerceIn(scale.min, scale.max)

    /**
     * Touches inside the bottom gap are clamped to the nearest end of the arc, at 15 or 345.
     */
    private fun getArcAngle(x: Double, y: Double) = getRawAngle(x, y)
        .coerceIn(ARC_START_ANGLE, ARC_START_ANGLE + ARC_SWEEP_ANGLE)

    /**
     * Measured clockwise from straight below the centre: 0 below, 90 left, 180 above, 270 right,
     * all in view coordinates before rotation.
     */
    private fun getRawAngle(x: Double, y: Double) =
        180 - Math.toDegrees(atan2(halfWidth - x, halfHeight - y))

    private fun distanceToGaugeCenter(x: Double, y: Double) =
        sqrt(((x - halfWidth).pow(2)) + (y - halfHeight).pow(2))

    /**
     * Example: scale 10..40 and value 25 give (25 - 10) × 330/30 = 165 degrees along the arc.
     * Values outside the scale stick at 0 or 330.
     */
    private fun mapValueToGaugeArcAngle(valueToRender: Double) = valueToRender.coerceIn(
        scale.min, scale.max
    ).minus(scale.min)
        .times(scaleMapFactor)

    private fun calculateScaleMapFactor(scale: ThermostatScale) =
        ARC_SWEEP_ANGLE / scale.max.minus(scale.min)

    private fun calculateScaleAngleFactor(scale: ThermostatScale) =
        scale.max.minus(scale.min) / ARC_SWEEP_ANGLE

    /**
     * The value's position within the scale, from 0 to 1. It is used to pick the thumb colour from
     * gradientEvaluator. Example: 25 on a 10..40 scale gives 0.5.
     */
    private fun getFractionOfTheScale(scaleValue: Double): Double {
        return (scaleValue - scale.min) / (scale.max - scale.min)
    }

    /**
     * The setpoint is forwarded even when setHeatingIndicator returned early because the user is
     * dragging the heat thumb.
     */
    private fun setAndPublishHeatingSetpoint(it: ThermostatSetpoint) {
        setHeatingIndicator(
            it.value, it.minValue, it.maxValue, it.stepSize, it.unit, it.isInteger)
        setpointPublishers[HEAT_INDEX].offer(it)
    }

    private fun setAndPublishCoolingSetpoint(it: ThermostatSetpoint) {
        setCoolingIndicator(
            it.value, it.minValue, it.maxValue, it.stepSize, it.unit, it.isInteger)
        setpointPublishers[COOL_INDEX].offer(it)
    }

    private fun setAndPublishSingleAutoSetpoint(it: ThermostatSetpoint) {
        setSingleAutoIndicator(
            it.value, it.minValue, it.maxValue, it.stepSize, it.unit, it.isInteger)
        setpointPublishers[SINGLE_AUTO_INDEX].offer(it)
    }

    /**
     * Emits the current indicator, which the stream then snaps and deduplicates, plus its colour.
     */
    private fun publishCoolingIndicator() {
        coolingIndicatorPublisher.onNext(indicators[COOL_INDEX])
        coolingIndicatorColorPublisher.onNext(
            gradientEvaluator.evaluate(
                getFractionOfTheScale(indicators[COOL_INDEX].value).toFloat()
            )
        )
    }

    private fun publishHeatingIndicator() {
        heatingIndicatorPublisher.onNext(indicators[HEAT_INDEX])
        heatingIndicatorColorPublisher.onNext(
            gradientEvaluator.evaluate(
                getFractionOfTheScale(indicators[HEAT_INDEX].value).toFloat()
            )
        )
    }

    private fun publishSingleAutoIndicator() {
        singleAutoIndicatorPublisher.onNext(indicators[SINGLE_AUTO_INDEX])
        singleAutoIndicatorColorPublisher.onNext(
            gradientEvaluator.evaluate(
                getFractionOfTheScale(indicators[SINGLE_AUTO_INDEX].value).toFloat()
            )
        )
    }

    /**
     * Skipped while the heat thumb is being dragged. The value is clamped to the scale, not to
     * min/max, then snapped to the step. Only the colour stream is notified.
     */
    private fun setHeatingIndicator(
        value: Double, min: Double, max: Double, step: Double, unit: String, integer: Boolean
    ) {
        if (seekingIndicator?.type == ThermostatSetpointType.HEAT) {
            return
        }
        val heatingIndicatorValue = value.coerceIn(scale.min, scale.max)
        indicators[HEAT_INDEX] = indicators[HEAT_INDEX].copy(
            value = heatingIndicatorValue, min = min, max = max, step = step, unit = unit, isInteger = integer
        ).toValidIndicator()
        heatingIndicatorColorPublisher.onNext(
            gradientEvaluator.evaluate(
                getFractionOfTheScale(indicators[HEAT_INDEX].value).toFloat()
            )
        )
        invalidate()
    }

    /**
     * Same as setHeatingIndicator, for the cool slot and the cool thumb.
     */
    private fun setCoolingIndicator(
        value: Double, min: Double, max: Double, step: Double, unit: String, integer: Boolean
    ) {
        if (seekingIndicator?.type == ThermostatSetpointType.COOL) {
            return
        }
        val coolingIndicatorValue =
            value.coerceIn(scale.min, scale.max)
        indicators[COOL_INDEX] = indicators[COOL_INDEX].copy(
            value = coolingIndicatorValue, min = min, max = max, step = step, unit = unit, isInteger = integer
        ).toValidIndicator()
        coolingIndicatorColorPublisher.onNext(
            gradientEvaluator.evaluate(
                getFractionOfTheScale(indicators[COOL_INDEX].value).toFloat()
            )
        )
        invalidate()
    }

    /**
     * Same as setHeatingIndicator, for the single-auto slot and its thumb.
     */
    private fun setSingleAutoIndicator(
        value: Double, min: Double, max: Double, step: Double, unit: String, integer: Boolean
    ) {
        if (seekingIndicator?.type == ThermostatSetpointType.SINGLE_AUTO) {
            return
        }
        val singleAutoIndicatorValue: Double =
            value.coerceIn(scale.min, scale.max)
        indicators[SINGLE_AUTO_INDEX] =
            indicators[SINGLE_AUTO_INDEX].copy(
                value = singleAutoIndicatorValue, min = min, max = max, step = step, unit = unit, isInteger = integer
            ).toValidIndicator()
        singleAutoIndicatorColorPublisher.onNext(
            gradientEvaluator.evaluate(
                getFractionOfTheScale(indicators[SINGLE_AUTO_INDEX].value).toFloat()
            )
        )
        invalidate()
    }

    /**
     * In DUAL_AUTO, heat is added before cool, so cool draws on top. getHitIndicator also checks
     * cool first.
     */
    private fun setSetpointsMode(mode: ThermostatMode?) {
        when(mode) {
            ThermostatMode.OFF -> activeIndicators.clear()
            ThermostatMode.HEAT -> addActiveIndicators { it.add(HEAT_INDEX) }
            ThermostatMode.COOL -> addActiveIndicators { it.add(COOL_INDEX) }
            ThermostatMode.SINGLE_AUTO -> addActiveIndicators { it.add(SINGLE_AUTO_INDEX) }
            ThermostatMode.DUAL_AUTO -> addActiveIndicators {
                it.add(HEAT_INDEX)
                it.add(COOL_INDEX)
            }
            null -> activeIndicators.clear()
        }
        invalidate()
    }

    /**
     * Clears the list first, so switching modes never leaves a previous mode's indices behind.
     */
    private fun addActiveIndicators(block: (list: MutableList<Int>) -> Unit) {
        activeIndicators.clear()
        block.invoke(activeIndicators)
    }

    /**
     * Shared by the animator frames, onSizeChanged and setGaugeScale. It stores the value and
     * rebuilds the tick from the current radii.
     */
    private fun setCurrentImmediate(value: Double) {
        current = value
        val angleInRad = Math.toRadians(mapValueToGaugeArcAngle(value))
        currentTempIndicator = getCurrentTempIndicator(
            centerX, centerY, innerIndicatorRadius, outerIndicatorRadius, angleInRad)
        invalidate()
    }

    /**
     * Cancelling first makes each new target restart from the given from value, not from the end
     * of the previous animation.
     */
    private fun animateCurrent(from: Double, to: Double) {
        currentAnimator.apply {
            cancel()
            setFloatValues(from.toFloat(), to.toFloat())
            start()
        }
    }

    /**
     * Polar to canvas coordinates, in the rotated frame, so angle 0 lines up with the arc's start.
     * Example: angle π/2 gives cos 0 and sin 1, a vertical line from (cx, cy+r) to (cx, cy+R).
     */
    private fun getCurrentTempIndicator(
        centerX: Float, centerY: Float, radius: Float, extendedRadius: Float, angle: Double
    ): CurrentTempIndicator {
        val cos = cos(angle)
        val sin = sin(angle)
        return CurrentTempIndicator(
            startX = (radius * cos).toFloat() + centerX,
            startY = (radius * sin).toFloat() + centerY,
            stopX = (extendedRadius * cos).toFloat() + centerX,
            stopY = (extendedRadius * sin).toFloat() + centerY
        )
    }

    /**
     * Fills from the heat angle to the cool angle. If cool sits below heat, the sweep is negative
     * and drawArc draws backwards.
     */
    private fun drawGaugeColorForDualAuto(canvas: Canvas) {
        val startAngle = mapValueToGaugeArcAngle(indicators[HEAT_INDEX].value)
        val endAngle = mapValueToGaugeArcAngle(indicators[COOL_INDEX].value)
        canvas.drawArc(
            gaugeRect,
            startAngle.toFloat(),
            (endAngle - startAngle).toFloat(),
            false,
            progressPaint
        )
    }

    /**
     * Fills from the arc start to the one active setpoint. Nothing is drawn when no index is
     * active.
     */
    private fun drawGaugeColorForSingleSetpoint(canvas: Canvas) {
        activeIndicators.firstOrNull()?.let {
            canvas.drawArc(
                gaugeRect, START_ANGLE, mapValueToGaugeArcAngle(indicators[it].value).toFloat(),
                false, progressPaint
            )
        }
    }

    @VisibleForTesting
    internal fun drawGaugeColorForOffState(canvas: Canvas) {
        // Nothing is drawn before a current temperature exists. The fill uses a butt cap so its
        // far end is square. A 0.1-degree round-capped arc then rounds only the starting end.
        current?.let { value ->
            val cap = progressPaint.strokeCap
            progressPaint.strokeCap = Paint.Cap.BUTT
            canvas.drawArc(gaugeRect, START_ANGLE, mapValueToGaugeArcAngle(value).toFloat(), false, progressPaint)
            progressPaint.strokeCap = cap
            canvas.drawArc(gaugeRect, START_ANGLE, MIN_SWEEP_ANGLE, false, progressPaint)
        }
    }

    /**
     * Also records the drawn angle, which updateSeekingIndicator's gap check reads on the next
     * move.
     */
    private fun drawIndicator(indicator: ClimateIndicator, canvas: Canvas) {
        val angle = mapValueToGaugeArcAngle(
            indicator.value
        )

        when (indicator.type) {
            ThermostatSetpointType.SINGLE_AUTO -> singleLastRawValue = angle
            ThermostatSetpointType.HEAT -> heatingLastRawValue = angle
            ThermostatSetpointType.COOL -> coolingLastRawValue = angle
            else -> Unit
        }
        // A 0.1-degree arc with round caps draws as a dot the thumb width across. The erase pass
        // then hollows it into a ring.
        canvas.drawArc(gaugeRect, angle.toFloat(), MIN_SWEEP_ANGLE, false, thumbPaint)
        canvas.drawArc(gaugeRect, angle.toFloat(), MIN_SWEEP_ANGLE, false, erasePaint)
    }

    /**
     * Reads lineWidth, so it must be called after parseAttributes.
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
     * Snaps each value to its step and drops repeats before sharing. For example, 21.3 and 21.4
     * with step 0.5 both become 21.5, and the second is not emitted.
     */
    private fun Flowable<ClimateIndicator>.validateAndShare() =
        map(validateAndShareMapper)
            .distinctUntilChanged()
            .shareReplayLatest()

    /**
     * Open interval: with range 1.0, a value of 21 is near 20.5 but not near 22.
     */
    private fun Double.isNear(targetValue: Double, range: Double) =
        this > targetValue - range && this < targetValue + range

    /**
     * The indices must match the order of indicators and setpointPublishers. ARC_START_ANGLE is
     * the raw touch angle at which scale.min sits.
     */
    companion object {
        private const val COOL_INDEX = 0
        private const val HEAT_INDEX = 1
        private const val SINGLE_AUTO_INDEX = 2
        private const val ARC_START_ANGLE = 15.0
        private const val ARC_SWEEP_ANGLE = 330f
    }

        data class ClimateIndicator(
        val type: ThermostatSetpointType, val value: Double, val min: Double, val max: Double,
        val step: Double, val unit: String, val isInteger: Boolean = false
    ) {
        /**
         * Rounds to the nearest multiple of step. Example: step 0.5 and value 21.3 give
         * round(42.6) = 43, so 21.5.
         */
        fun toValidIndicator(): ClimateIndicator {
            val rate = step
            val r = Math.round(value / rate)
            return copy(value = rate * r)
        }
    }

    /**
     * A setpoint left at type NONE is ignored by setIndicators, and setpoint(NONE) returns an
     * empty stream.
     */
    data class ThermostatSetpoint(
        val type: ThermostatSetpointType = ThermostatSetpointType.NONE,
        val value: Double = 0.0,
        val minValue: Double,
        val maxValue: Double,
        val stepSize: Double,
        val unit: String,
        val isInteger: Boolean = false
    )

    /**
     * Endpoints in the rotated canvas frame used by onDraw.
     */
    private data class CurrentTempIndicator(
        val startX: Float,
        val startY: Float,
        val stopX: Float,
        val stopY: Float
    )

    data class ThermostatScale(val min: Double, val max: Double) {
        companion object {
            /**
             * A placeholder with a huge max. Until setGaugeScale replaces it, both factors stay
             * 0.0.
             */
            val EMPTY = ThermostatScale(0.0, Double.MAX_VALUE)
        }
    }

    enum class ThermostatMode {
        OFF,
        HEAT,
        COOL,
        SINGLE_AUTO,
        DUAL_AUTO
    }

    enum class ThermostatSetpointType {
        HEAT,
        COOL,
        SINGLE_AUTO,
        NONE
    }
}

/**
 * One mapper shared by all three indicator streams.
 */
private val validateAndShareMapper = Function<
        ThermostatGauge.ClimateIndicator, ThermostatGauge.ClimateIndicator> { it.toValidIndicator() }

/**
 * A sweep just long enough for round caps to draw a dot.
 */
const val MIN_SWEEP_ANGLE = 0.1f
const val ANIMATOR_DURATION_MILLIS = 1000L
const val MAX_SWEEP_ANGLE = 330.0f
const val THUMB_SHADOW_SPREAD = 3f
const val SHADOW_SIZE_MULTIPLIER = 1.25f
const val INDICATOR_TOUCH_SENSITIVITY = 1.0

// Setpoint types
const val COOLING = 0
const val HEATING = 1
const val SINGLE_AUTO = 2

// Canvas Angles
const val GAUGE_START_ANGLE = 15.0
/**
 * These equal ARC_START_ANGLE and ARC_START_ANGLE plus ARC_SWEEP_ANGLE, the two ends of the usable
 * touch range.
 */
const val GAUGE_END_ANGLE = 345.0
/**
 * Turns the canvas so the arc's start, at local angle 0, lands just left of the bottom.
 */
const val CANVAS_ROTATE_ANGLE = -254f
/**
 * Turns the gradient 10 degrees counter-clockwise relative to the arc start, so the first colour
 * begins slightly before the arc does.
 */
const val SHADER_ADJUSTMENT_ANGLE = -10f
const val START_ANGLE = 0f
