/*
 * A horizontal slider frame that snaps a thumb to one of several evenly spaced indicator dots,
 * draws the dots itself and places a label under each one. Position is kept in two spaces: current
 * is an input value from 0 to 65535, while currentValueX is the thumb's pixel offset from minX,
 * and inputSpaceToX and progressSpaceToOutput convert between them. readAttrs and onSizeChanged
 * supply the layout values, setIndicatorTexts builds the indicators and labels, and onSizeChanged
 * rebuilds them whenever the size changes. Touch moves the thumb freely; on release the thumb
 * snaps to the nearest indicator and that indicator's index is published on sliderFlowable. The
 * public setters post their work to the view's message queue, so it runs in call order after
 * pending messages.
 */
package com.gardatix.phoenix

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.gardatix.phoenix.extensions.setFirstLayerColor
import com.gardatix.phoenix.interaction.Interaction

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

/**
 * An advanced slide view with multiple indicators and animated transitions
 *
 * To use it:
 * - [setIndicatorTexts] Set texts of the label for each indicator.
 At least 2 passed texts are expected.
 Example:
 <code>viewSlider.setIndicatorTexts(listOf("Low", "Med", "High"))</code>
 *
 * - [setSliderValue] Set value (index of the indicator the slider is placed at)
 Example
 <code>viewSlider.setSliderValue(1)</code>
 *
 * - [animateSliderValue] Animates the slider to the indicator at the given index
 *
 * - [setSliderEnabled] Set enabled state
 Example
 <code>viewSlider.setSliderEnabled(true)</code>
 *
 * - [setInteractionListener] Set a function which will be executed each time user interacts with it
 * This function will be called with [Interaction.Event.START] once interaction starts, and [Interaction.Event.END]
 * once interaction ends.
 *
 * - [getSliderFlowable] Flowable which publishes current value every time user changes indicators position.
 Example
 <code>viewSlider.sliderFlowable
      .subscribe { println(" New value: $it") }</code>
 *
 *
 * To configure it in xml:
 *
 * - textViewResourceId
 The layout resource used for labels. It must contain a TextView with id viewSegmentedSlider_Text.

 * - segmentedIndicatorSize
 The size of the indicator. Can be any dimension value.

 * - segmentedTracksHeight
 The height of the progress tracks. Can be any dimension value.

 * - segmentedTrackPadding
 Tracks may start from a slight offset inside the View. Can be any dimension value.

 * - backgroundTrackColor
 The color of the background track.

 * - foregroundTrackColor
 The color of the active track.

 * - labelColor
 The color of the text labels.

 * - disabledStateColor
 The color of the foreground view in the disabled state.
 */
class SegmentedSliderView : FrameLayout {
    /**
     * The colors are resolved as property initializers, which run before any constructor body, so
     * readAttrs can compare attribute values against them.
     */
    private val baseGray = ContextCompat.getColor(context, R.color.base_gray)
    private val darkGray = ContextCompat.getColor(context, R.color.dark_gray)
    private val black = ContextCompat.getColor(context, R.color.black)
    private val white = ContextCompat.getColor(context, R.color.white)

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val foregroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val indicatorHolePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val disabledStatePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * These are the current colors: readAttrs may replace the defaults, and init then copies them
     * into the views and paints.
     */
    private var backgroundLineColor = baseGray
    private var foregroundLineColor = black
    private var labelColor = darkGray
    private var indicatorHoleColor = white
    private var disabledStateColor = darkGray

    /**
     * This is the layout id used for label views. It stays 0 unless the XML attribute is set, and
     * inflateTextViewForLabel inflates it, so the attribute must be present before
     * setIndicatorTexts runs.
     */
    private var textViewResourceId: Int = 0

    /**
     * The indicator, hole and label arrays are indexed in parallel by indicator index, so all
     * three must hold indicatorsCount entries. Before setIndicatorTexts they are all empty, and
     * the loops over them do nothing.
     */
    private var indicators = arrayOf<Indicator>()
    private var indicatorsHole = arrayOf<IndicatorHole>()
    private var indicatorsText = arrayOf<IndicatorText>() // initialized depending on the indicators size (>1)
    private var indicatorsCount: Int = 0
    /* Holds x pixel value of spacing between two indicators */
    private var indicatorXStep: Int = 0
    /* Holds unsigned short input value for each indicator */
    private var indicatorStep: Int = 0

    /**
     * Starts false, so touches are ignored until setIndicatorTexts or setSliderEnabled turns the
     * slider on.
     */
    private var isSliderEnabled: Boolean = false
    /**
     * Holds the position in input space, from 0 to 65535. It survives resizes and is mapped back
     * to pixels by invalidateCurrentValue.
     */
    private var current: Int = 0
    /**
     * Holds the thumb's x offset from minX in pixels, ranging from 0 to progressSpace.
     */
    private var currentValueX: Float = 0f

    /**
     * onSizeChanged sets the track bounds: minX and maxX are inset by twice trackPadding from each
     * edge, and progressSpace is the distance between them. All three are 0 before the first size
     * change.
     */
    private var maxX = 0f
    private var minX = 0f
    private var progressSpace = 0f
    private var halfIndicatorSize = 0f
    private var halfThumbWidth = 0
    private var tracksHeight = 0
    private var trackPadding = 0
    private var halfHeight = 0f
    private var fullHeight = 0f
    private var fullWidth = 0f
    private var textSpacing = 0

    private lateinit var backgroundLine: View
    private lateinit var foregroundLine: ProgressLineView

    /**
     * Emits the index of the indicator the thumb snapped to after a touch ends. setSliderValue and
     * animateSliderValue move the thumb without emitting. As with any PublishProcessor, earlier
     * values are not replayed to late subscribers.
     */
    private val sliderPublisher = PublishProcessor.create<Int>()
    val sliderFlowable: Flowable<Int> = sliderPublisher.share()
    private var interactionListener: ((Interaction.Event) -> Unit)? = null

    /* Animator used for moving active view to new indicator */
    private val currentValueAnimator: ValueAnimator = ValueAnimator.ofFloat().apply {
        // Each frame goes through setCurrentValue, so current, the thumb, the dot paints and the
        // foreground line stay in step. animateSliderValue sets the start and end values for each
        // run.
        addUpdateListener { setCurrentValue(it.animatedValue as Float) }
    }

    /**
     * Creating the view with only a context always throws, so it must come from XML or from one of
     * the constructors that take attributes.
     */
    constructor(context: Context) : super(context) {
        throw IllegalAccessException("Use constructor(context: Context, attrs: AttributeSet) instead")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // readAttrs must run before init, because init pushes the colors it reads into the lines
        // and paints.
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

    private fun init() {
        // Children are added in the order background line, foreground line, thumb, then labels, so
        // later ones draw over earlier ones.
        backgroundLine = View(context)
        backgroundLine.setBackgroundColor(backgroundLineColor)
        addWithCenterGravity(backgroundLine)
        backgroundPaint.color = backgroundLineColor
        indicatorHolePaint.color = indicatorHoleColor

        foregroundLine = ProgressLineView(context)
        foregroundLine.setLineColor(foregroundLineColor)
        addWithCenterGravity(foregroundLine)
        foregroundPaint.color = foregroundLineColor
        disabledStatePaint.color = disabledStateColor

        // Inflates and attaches the thumb. onMeasure, dispatchDraw and the touch code look it up
        // by id, so this layout must contain viewSegmentedSlider_Thumb with a drawable.
        LayoutInflater.from(context).inflate(R.layout.segmented_slider_thumb, this, true)

        // Lets children draw outside their own bounds within this view.
        clipChildren = false
    }

    private fun readAttrs(attrs: AttributeSet?) {
        // With no attributes, every dimension stays 0 and the colors keep their defaults.
        if (attrs == null) return
        val a = context.obtainStyledAttributes(attrs, R.styleable.SegmentedSliderView, 0, 0)

        val id = a.getResourceId(R.styleable.SegmentedSliderView_textViewResourceId, -1)
        if (id != -1) textViewResourceId = id

        // The dimension is truncated to whole pixels before halving, so 17.6 px becomes 17, giving
        // a half size of 8.5.
        halfIndicatorSize =
            a.getDimension(
                R.styleable.SegmentedSliderView_segmentedIndicatorSize,
                a.resources.getDimension(R.dimen.segmentedslider_indicator_size).toInt().toFloat()
            ).toInt() *
                    0.5f

        tracksHeight =
            a.getDimension(
                R.styleable.SegmentedSliderView_segmentedTracksHeight,
                a.resources.getDimension(R.dimen.segmentedslider_track_height).toInt().toFloat()
            ).toInt()

        trackPadding =
            a.getDimension(
                R.styleable.SegmentedSliderView_segmentedTrackPadding,
                a.resources.getDimension(R.dimen.segmentedslider_track_padding).toInt().toFloat()
            ).toInt()

        textSpacing =
            a.getDimension(R.styleable.SegmentedSliderView_segmentedTextSpacing, 0f).toInt()

        // A color is replaced only when it differs from the default, so setting an attribute to
        // exactly the default color has the same effect as leaving it out.
        a.getColor(R.styleable.SegmentedSliderView_backgroundTrackColor, baseGray).let {
            if (it != baseGray) backgroundLineColor = it
        }
        a.getColor(R.styleable.SegmentedSliderView_foregroundTrackColor, black).let {
            if (it != black) foregroundLineColor = it
        }
        a.getColor(R.styleable.SegmentedSliderView_labelColor, darkGray).let {
            if (it != darkGray) labelColor = it
        }
        a.getColor(R.styleable.SegmentedSliderView_disabledStateColor, darkGray).let {
            if (it != darkGray) disabledStateColor = it
        }
        a.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // halfThumbWidth comes from the thumb drawable's intrinsic width. Later code uses it to
        // find the indicator nearest the thumb's center.
        halfThumbWidth = findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).drawable.intrinsicWidth / 2
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        // resolveSize with the spec's own size always yields that size, so the view takes whatever
        // size the parent offers in both directions.
        width = View.resolveSize(width, widthMeasureSpec)
        height = View.resolveSize(height, heightMeasureSpec)

        val parentWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        // The track lines are forced to tracksHeight, and the CENTER gravity from
        // addWithCenterGravity centers them vertically.
        val parentHeight = MeasureSpec.makeMeasureSpec(tracksHeight, MeasureSpec.EXACTLY)

        val childWidth = parentWidth - trackPadding * 2 - halfThumbWidth
        backgroundLine.measure(childWidth, parentHeight)
        foregroundLine.measure(childWidth, parentHeight)

        super.measureChild(findViewById(R.id.viewSegmentedSlider_Thumb), widthMeasureSpec, heightMeasureSpec)

        // Labels are measured with an unspecified spec, so their widths are limited only by the
        // maxWidth set in inflateTextViewForLabel.
        for (indicatorText: IndicatorText in indicatorsText) {
            super.measureChild(indicatorText.getTextView(), MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0))
        }

        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        halfHeight = 0.5f * height
        fullHeight = height.toFloat()
        fullWidth = width.toFloat()
        // Example: width 1000 and trackPadding 10 give minX 20, maxX 980 and progressSpace 960.
        // With 3 indicators, indicatorXStep is 480, which places them at 20, 500 and 980.
        minX = (trackPadding * 2).toFloat()
        maxX = width - trackPadding * 2.toFloat()
        progressSpace = maxX - minX
        indicatorXStep = (progressSpace.toInt() / (indicatorsCount - 1))
        // Indicators and labels are rebuilt for the new size. Then current, which is kept in input
        // space, is mapped back to pixels, so the thumb keeps its proportional position across
        // resizes.
        createIndicators()
        // The existing TextViews are kept and only their positions are recomputed, because
        // indicatorTextForIndex needs the new x values from createIndicators. The new positions
        // are then applied as top and left margins.
        indicatorsText = Array(indicatorsText.size) { indicatorTextForIndex(it, indicatorsText[it].getTextView()) }
        indicatorsText.forEach {
            it.getTextView().layoutParams = (it.getTextView().layoutParams as FrameLayout.LayoutParams).apply {
                setMargins(it.getX().toInt(), it.getY().toInt(), 0, 0)
            }
        }
        invalidateCurrentValue()
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Children are drawn first, then the dots and their holes over the lines, then the thumb a
        // second time so it stays above the dots.
        super.dispatchDraw(canvas)
        for (index in 0 until indicatorsCount) {
            canvas?.drawOval(indicators[index].getBounds(), indicators[index].getPaint())
            canvas?.drawOval(indicatorsHole[index].getBounds(), indicatorsHole[index].getPaint())
        }
        drawChild(canvas, findViewById(R.id.viewSegmentedSlider_Thumb), drawingTime)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled slider consumes every touch without reacting, so its parents receive none of
        // them either.
        if (!isSliderEnabled) return true

        // A press outside the thumb's horizontal span returns false. The rest of that gesture is
        // then not delivered here, so tapping the track does not move the thumb.
        if (event.action == MotionEvent.ACTION_DOWN) {
            val thumbWidth = findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).drawable.intrinsicWidth
            if (event.x < findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).x) return false
            if (event.x > findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).x + thumbWidth) return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Stops scrolling parents from taking over the gesture while dragging. The request
                // is released on up or cancel.
                requestDisallowInterceptTouchEvent(true)
                interactionListener?.invoke(Interaction.Event.START)
                // The thumb's left edge follows the finger, clamped to the track; for example, x 5
                // with minX 20 becomes offset 0.
                setCurrentValue(normalizeInputX(event.x))
            }
            MotionEvent.ACTION_MOVE -> {
                setCurrentValue(normalizeInputX(event.x))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Snapping publishes the new index, and the labels and dots are repainted before
                // listeners receive END.
                snapToClosestValueAndPublish()
                invalidateIndicatorsAndText()
                interactionListener?.invoke(Interaction.Event.END)
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return true
    }

    /**
     * Set enabled state
     * Example of usage:
     * viewSlider.setSliderEnabled(true)
     */
    fun setSliderEnabled(enabled: Boolean = true) {
        // Posting makes this run after earlier posted work, and a request for the current state
        // does nothing. setIndicatorTexts sets isSliderEnabled to true in its own posted block, so
        // a disable request must be made after it to stick.
        post {
            if (isSliderEnabled == enabled) return@post

            isSliderEnabled = enabled
            foregroundLine.setLineColor(if (enabled) foregroundLineColor else disabledStateColor)
            setThumbColor(enabled)
            invalidateIndicatorsAndText()
            invalidate()
        }
    }

    /**
     * Set value (index of the indicator the slider is placed at)
     * Example of usage:
     * viewSlider.setSliderValue(1)
     */
    fun setSliderValue(value: Int) {
        post {
            // Precondition: value must be a valid index, since this method has no range check.
            // Example: index 1 with destination 32767 maps to about 479.99 px on a 960 px track,
            // leaving current at about 32767. Nothing is published.
            setCurrentValue(inputSpaceToX(indicators[value].getDestination()) - minX)
            invalidateIndicatorsAndText()
        }
    }

    /**
     * Animates the slider from its current position to the indicator at [value] index.
     * Out of range indexes are ignored.
     */
    fun animateSliderValue(value: Int) {
        post {
            if (value < 0 || value >= indicators.size) return@post

            // The animation starts from the thumb's present offset, so a run cut short by cancel
            // continues from wherever the previous one stopped.
            val currentValue = currentValueX
            val nextValue = inputSpaceToX(indicators[value].getDestination()) - minX
            currentValueAnimator.run {
                cancel()
                setFloatValues(currentValue, nextValue)
                // Duration in milliseconds.
                duration = 200
                start()
            }
        }
    }

    /**
     * Set a function which will be executed each time user interacts with it
     * current function will be called with [Interaction.Event.START] once interaction starts, and [Interaction.Event.END]
     * once interaction ends.
     */
    fun setInteractionListener(interactionListener: (Interaction.Event) -> Unit) {
        this.interactionListener = interactionListener
    }

    /**
     * Set texts of the label for each indicator.
     * At least 2 passed texts are expected!
     * Example:
     * view.setIndicatorTexts(listOf("Low", "Med", "High"))
     */
    fun setIndicatorTexts(texts: List<String>) {
        // The count check happens at call time and throws on the caller's thread; only the rebuild
        // is posted.
        if (texts.size <= 1) throw IllegalStateException("SegmentedSliderView expects more than 1 indicator texts")
        post {
            // Old labels are removed before the arrays are replaced; otherwise they would remain
            // as children with no indicator.
            for (indicatorText: IndicatorText in indicatorsText) {
                removeView(indicatorText.getTextView())
            }
            indicatorsCount = texts.size
            // progressSpace is 0 until the first onSizeChanged, which recomputes the step and
            // rebuilds everything. indicatorStep splits 0..65535 evenly, so 3 texts give 32767 per
            // step.
            indicatorXStep = (progressSpace.toInt() / (indicatorsCount - 1))
            indicatorStep = (65535 / (indicatorsCount - 1))
            createIndicators()
            createTexts(texts)
            invalidateIndicatorsAndText()
            // Enables touch directly, without the color update that setSliderEnabled performs.
            isSliderEnabled = true
        }
    }

    private fun createTexts(texts: List<String>) {
        // indicatorTextForIndex reads indicators, so createIndicators must run before this.
        indicatorsText = Array(indicatorsCount) { indicatorTextForIndex(it, inflateTextViewForLabel(texts[it])) }
        indicatorsText.forEach { addTextView(it) }
    }

    private fun addTextView(indicatorText: IndicatorText) {
        // FrameLayout places children at top-start by default, so these margins act as the label's
        // x and y.
        val textParam = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textParam.setMargins(indicatorText.getX().toInt(), indicatorText.getY().toInt(), 0, 0)
        indicatorText.getTextView().layoutParams = textParam
        addView(indicatorText.getTextView())
    }

    private fun inflateTextViewForLabel(label: String): TextView {
        // addTextView adds this TextView itself to the slider, and Android accepts only a child
        // with no parent. That holds when the TextView is the root of the inflated layout.
        val textView = LayoutInflater.from(context).inflate(textViewResourceId, this, false)
            .findViewById<TextView>(R.id.viewSegmentedSlider_Text)
        textView.text = label
        // Each label is limited to half the width per gap minus textSpacing. For example, width
        // 1000 and 3 labels give 1000 / 4 - textSpacing, which is 250 - textSpacing.
        textView.maxWidth = width / ((indicatorsCount - 1) * 2) - textSpacing
        // UNSPECIFIED is 0, the same as a size-0 spec with no constraint, so measuredWidth
        // reflects the text up to maxWidth. indicatorTextForIndex uses that width to align the
        // label.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return textView
    }

    private fun addWithCenterGravity(view: View) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        addView(view, params)
    }

    private fun createIndicators() {
        // Both arrays are rebuilt from the current minX, indicatorXStep, halfHeight and
        // indicatorStep.
        indicators = Array(indicatorsCount) { indicatorForIndex(it) }
        indicatorsHole = Array(indicatorsCount) { indicatorHoleForIndex(it) }
    }

    private fun indicatorForIndex(index: Int): Indicator {
        // The value is the index, which is the number later published, and the destination is the
        // dot's input-space position; for example, index 2 with step 32767 gives 65534. Every dot
        // starts with backgroundPaint until invalidateIndicatorsAndText repaints it.
        val x = minX + indicatorXStep * index
        return Indicator(
            index,
            indicatorStep * index,
            x.toInt(),
            RectF(
                x - halfIndicatorSize,
                halfHeight - halfIndicatorSize,
                x + halfIndicatorSize,
                halfHeight + halfIndicatorSize
            ),
            backgroundPaint
        )
    }

    private fun indicatorHoleForIndex(index: Int): IndicatorHole {
        // The hole is a circle of half the dot's diameter at the same center. It is drawn in
        // indicatorHoleColor over the dot, which leaves a ring.
        val x = minX + indicatorXStep * index
        return IndicatorHole(
            RectF(
                x - halfIndicatorSize / 2,
                halfHeight - halfIndicatorSize / 2,
                x + halfIndicatorSize / 2,
                halfHeight + halfIndicatorSize / 2
            ),
            indicatorHolePaint
        )
    }

    private fun indicatorTextForIndex(index: Int, textView: TextView): IndicatorText {
        // The first label starts at the dot's left edge, the last ends half the dot's radius past
        // its center, and middle labels are centered; for example, dot x 500 and width 100 put a
        // middle label at 450. Each label's top sits below the thumb, at the vertical center plus
        // half the thumb height plus halfIndicatorSize.
        return when (index) {
            0 -> IndicatorText(
                textView,
                indicators[index].getX() - halfIndicatorSize,
                fullHeight / 2 + findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).drawable.intrinsicHeight / 2f + halfIndicatorSize
            )
            indicatorsCount - 1 -> IndicatorText(
                textView,
                indicators[index].getX() - (textView.measuredWidth - halfIndicatorSize / 2),
                fullHeight / 2 + findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).drawable.intrinsicHeight / 2f + halfIndicatorSize
            )
            else -> IndicatorText(
                textView,
                indicators[index].getX().toFloat() - textView.measuredWidth / 2,
                fullHeight / 2 + findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).drawable.intrinsicHeight / 2f + halfIndicatorSize
            )
        }
    }

    private fun setThumbColor(enabled: Boolean) {
        // The thumb takes the track color when enabled and disabledStateColor otherwise, matching
        // the foreground line in setSliderEnabled.
        findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).drawable.setFirstLayerColor(if (enabled) foregroundLineColor else disabledStateColor)
    }

    private fun setThumbX(thumbX: Float) {
        // The offset is used directly as the thumb's x. invalidateIndicatorsAndText and the touch
        // hit test read it back from the view.
        findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).x = thumbX
    }

    private fun snapToClosestValueAndPublish() {
        // Adds minX back to compare in view coordinates with the dots' x values. normalizeInputX
        // then turns the chosen dot's x into an offset.
        setCurrentAndPublish(normalizeInputX(getClosestIndicator(currentValueX + minX).getX().toFloat()))
    }

    private fun setCurrentValue(progress: Float) {
        // For example, progress 480 of 960 gives (480 / 960) * 65535 = 32767.5, which is truncated
        // to 32767.
        current = progressSpaceToOutput(progress)
        currentValueX = progress
        setThumbX(progress)
        invalidateIndicatorsAndText()
        // The foreground line's end follows the thumb's x.
        foregroundLine.setEndX(findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).x)
        // Triggers dispatchDraw so the repainted dots appear.
        invalidate()
    }

    private fun setCurrentAndPublish(progress: Float) {
        setCurrentValue(progress)
        // The published number is the index of the closest indicator, looked up again from the
        // snapped offset.
        sliderPublisher.onNext(getClosestIndicator(progress + minX).getValue())
    }

    /**
     * Relies on indicator x values increasing with index: the scan stops at the first dot whose
     * distance does not shrink and returns the one before it. On a tie the lower index wins; with
     * dots at 20 and 500, 260 is 240 from both and gives index 0, while 261 gives index 1.
     */
    private fun getClosestIndicator(toValue: Float): Indicator {
        var minDelta = Float.MAX_VALUE
        for (index in 0 until indicatorsCount) {
            val delta = Math.abs(toValue - indicators[index].getX())
            if (delta < minDelta) {
                minDelta = delta
            } else {
                return indicators[index - 1]
            }
        }
        return indicators.last()
    }

    private fun invalidateIndicatorsAndText() {
        for (index in 0 until indicatorsCount) {
            indicators[index].setPaint(
                if (indicators[index].getX().toFloat() < findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).x + halfIndicatorSize) {
                    if (isSliderEnabled) foregroundPaint else disabledStatePaint
                } else {
                    backgroundPaint
                }
            )

            // Only the label of the dot nearest the thumb's center is bold in the active or
            // disabled color. Every other label uses labelColor, or disabledStateColor when the
            // slider is disabled.
            if (indicators[index].getX() == getClosestIndicator(
                    findViewById<ImageView>(R.id.viewSegmentedSlider_Thumb).x + halfThumbWidth
                ).getX()
            ) {
                indicatorsText[index].getTextView().apply {
                    setTextColor(if (isSliderEnabled) foregroundLineColor else disabledStateColor)
                    typeface = ResourcesCompat.getFont(context, R.font.cerebri_sans_bold)
                }
            } else {
                indicatorsText[index].getTextView().apply {
                    setTextColor(if (isSliderEnabled) labelColor else disabledStateColor)
                    typeface = ResourcesCompat.getFont(context, R.font.cerebri_sans_regular)
                }
            }
        }
    }

    /**
     * Updates the thumb position to the current value
     */
    private fun invalidateCurrentValue() {
        // Converts the stored input value back to pixels for the current size; for example, 32767
        // on a 960 px track gives about 479.99. Unlike setCurrentValue, this does not move the
        // foreground line's end.
        currentValueX = inputSpaceToX(current) - minX
        setThumbX(currentValueX)
        invalidateIndicatorsAndText()
    }

    /**
     * Transforms input space to x coordinate in current view
     */
    private fun inputSpaceToX(input: Int): Float {
        // Input 0 maps to minX and 65535 to maxX; for example, 32767 with minX 20 and
        // progressSpace 960 gives about 499.99.
        return minX + input / 65535.toFloat() * progressSpace
    }

    /**
     * Transforms x coordinate in current view to input space
     */
    private fun progressSpaceToOutput(progress: Float): Int {
        // This is the inverse of inputSpaceToX without minX, since progress is already an offset.
        return ((progress / progressSpace) * 65535).toInt()
    }

    /**
     * Normalizes x coordinate to boundaries
     */
    private fun normalizeInputX(inputX: Float): Float {
        // Clamps to the range minX to maxX, then subtracts minX to give an offset from 0 to
        // progressSpace; for example, x 990 with maxX 980 gives 960.
        var inputX = inputX
        inputX = when {
            inputX <= minX -> minX
            inputX >= maxX -> maxX
            else -> inputX
        }
        return inputX - minX
    }

    /**
     * One dot: value is its index, destination its input-space position and x its center in view
     * pixels. bounds is the circle that dispatchDraw draws, and invalidateIndicatorsAndText swaps
     * paint.
     */
    private class Indicator(
        private var value: Int,
        private var destination: Int,
        private var x: Int,
        private var bounds: RectF,
        private var paint: Paint
    ) {
        fun getValue(): Int {
            return value
        }

        fun getDestination(): Int {
            return destination
        }

        fun getX(): Int {
            return x
        }

        fun getBounds(): RectF {
            return bounds
        }

        fun getPaint(): Paint {
            return paint
        }

        fun setValue(value: Int) {
            this.value = value
        }

        fun setDestination(destination: Int) {
            this.destination = destination
        }

        fun setX(x: Int) {
            this.x = x
        }

        fun setBounds(bounds: RectF) {
            this.bounds = bounds
        }

        fun setPaint(paint: Paint) {
            this.paint = paint
        }
    }

    /**
     * The inner circle drawn over the dot with the same index in indicators.
     */
    private class IndicatorHole(
        private var bounds: RectF,
        private var paint: Paint
    ) {
        fun getBounds(): RectF {
            return bounds
        }

        fun getPaint(): Paint {
            return paint
        }

        fun setBounds(bounds: RectF) {
            this.bounds = bounds
        }

        fun setPaint(paint: Paint) {
            this.paint = paint
        }

    }

    /**
     * A label with its top-left position in pixels, which addTextView and onSizeChanged apply as
     * layout margins.
     */
    private class IndicatorText(
        private var textView: TextView,
        private var x: Float,
        private var y: Float
    ) {
        fun getTextView(): TextView {
            return textView
        }

        fun getX(): Float {
            return x
        }

        fun getY(): Float {
            return y
        }

        fun setTextView(textView: TextView) {
            this.textView = textView
        }

        fun setX(x: Float) {
            this.x = x
        }

        fun setY(y: Float) {
            this.y = y
        }
    }
}
