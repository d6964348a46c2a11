package com.gardatix.phoenix

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.gardatix.phoenix.extensions.setLastLayerColor
import com.gardatix.phoenix.interaction.Interaction
import io.reactivex.processors.PublishProcessor

/**
 * Float top of the value scale; inputSpaceToX and progressSpaceToOutput divide or multiply by it
 * to convert between stored values and pixels.
 */
private const val MAX_VALUE = 65535.0f

private const val ANNOTATED_MAX_VALUE = 65535L

private const val ANNOTATED_MIN_VALUE = 0L

private val linearInterpolator = LinearInterpolator()

/**
 * Duration in milliseconds that animateCurrent and animateDestination use when the caller passes
 * none.
 */
private const val DEFAULT_ANIMATION_DURATION = 200L

/**
 * Shows two values on a 0..MAX_VALUE scale, current and destination, along a track inset by half
 * the view height at each end. The thumb follows destination; the ghost track ends at the larger
 * of the two values and the foreground track, drawn over it, at the smaller.
 */
class GhostSliderView : FrameLayout {
    /**
     * Pixel geometry, recomputed in onSizeChanged: minX and maxX are the absolute x of the track
     * ends, progressSpace is the distance between them, and the two end values are absolute x
     * positions derived from current and destination.
     */
    private var maxX = 0f
    private var minX = 0f
    private var progressSpace = 0f
    private var currentEndX = 0f
    private var destinationEndX = 0f
    /**
     * Stored values on the 0..MAX_VALUE scale; they are not clamped, so a value above MAX_VALUE
     * maps past maxX.
     */
    private var destination = 0
    private var current = 0
    private var interactionListener: ((Interaction.Event) -> Unit)? = null
    private var foregroundColor = Color.BLACK
    private var ghostColor = Color.GRAY
    private var thumbOffColor = Color.GRAY
    /**
     * Used for the thumb and the foreground track whenever the slider is disabled, overriding the
     * other colours.
     */
    private var offlineColor = ContextCompat.getColor(context!!, R.color.commonui_sliderDisabled)
    /**
     * Stays 0 until the thumb has been laid out, so the thumb's left edge is placed at the target
     * x until then.
     */
    private var halfThumbWidth = 0f
    /**
     * Gates touch handling, destination publishing and thumb colouring; false until
     * setSliderEnabled is called.
     */
    private var isSliderEnabled: Boolean = false

    /**
     * userInteractionFlowable emits only values produced by touch drags; destinationFlowable emits
     * from setDestination, including every frame of destinationAnimator, but only while the slider
     * is enabled.
     */
    private var userInteractionFlowable: PublishProcessor<Int> = PublishProcessor.create()
    private var destinationFlowable: PublishProcessor<Int> = PublishProcessor.create()

    /**
     * Each animation frame goes through setCurrent, so every frame recomputes and redraws both
     * tracks and the thumb; the real start and end values are set in animateCurrent.
     */
    private val currentAnimator = ValueAnimator.ofInt(0).apply {
        addUpdateListener {
            setCurrent(it.animatedValue as Int)
        }
        interpolator = linearInterpolator
    }
    private val destinationAnimator = ValueAnimator.ofInt(0).apply {
        addUpdateListener {
            setDestination(it.animatedValue as Int)
        }
        interpolator = linearInterpolator
    }

    /**
     * Always throws, so the view can only be created with an AttributeSet, as when inflated from
     * XML.
     */
    constructor(context: Context) : super(context) {
        throw IllegalAccessException("Use constructor(context: Context, attrs: AttributeSet) instead")
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        readAttrs(attrs)
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttrs(attrs)
        init()
    }

    /**
     * Colours replace the field defaults only when the attribute differs from the fallback, and -1
     * marks a missing value, so current and destination are applied only if both are present and
     * neither is -1.
     */
    private fun readAttrs(attrs: AttributeSet?) {
        attrs?.let {
            val arr = context.obtainStyledAttributes(it, R.styleable.GhostSliderView, 0, 0)
            foregroundColor = arr.getColor(R.styleable.GhostSliderView_foregroundColor, Color.BLACK)
                    .takeIf { color -> color != Color.BLACK } ?: foregroundColor
            ghostColor = arr.getColor(R.styleable.GhostSliderView_ghostColor, Color.GRAY)
                    .takeIf { color -> color != Color.GRAY } ?: ghostColor
            val current = arr.getInt(R.styleable.GhostSliderView_current, -1).takeIf { it != -1 }
            val destination = arr.getInt(R.styleable.GhostSliderView_destination, -1).takeIf { it != -1 }
            if (current != null && destination != null) {
                this.current = current
                this.destination = destination
            }
            thumbOffColor = arr.getColor(R.styleable.GhostSliderView_disabledColor, Color.GRAY)
                    .takeIf { color -> color != Color.GRAY } ?: thumbOffColor
            arr.recycle()
        }
    }

    private fun init() {
        // Inflates the child views into this layout; every findViewById call in this class depends
        // on it.
        inflate(context, R.layout.view_seek_bar, this)

        findViewById<ImageView>(R.id.viewSeekBar_Slider).drawable.setLastLayerColor(foregroundColor)
        findViewById<ProgressLineView>(R.id.viewSeekBar_GhostTrack).setLineColor(ghostColor)
        findViewById<ProgressLineView>(R.id.viewSeekBar_ForegroundTrack).setLineColor(foregroundColor)

        // Lets child views draw where they extend outside this view's bounds.
        clipChildren = false
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<ProgressLineView>(R.id.viewSeekBar_GhostTrack).setLineColor(ghostColor)
        findViewById<ProgressLineView>(R.id.viewSeekBar_ForegroundTrack).setLineColor(foregroundColor)
    }

    /**
     * Example: w=300, h=40 gives minX 20, maxX 280 and progressSpace 260, so each track end is
     * inset by half the height.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        minX = h * 0.5f
        maxX = w - minX
        progressSpace = maxX - minX

        // The thumb width is read after the thumb has been laid out; the call below uses whatever
        // half width was stored before.
        findViewById<ImageView>(R.id.viewSeekBar_Slider).post {
            halfThumbWidth = findViewById<ImageView>(R.id.viewSeekBar_Slider).width * 0.5f
        }
        invalidateDestinationAndCurrent()
    }

    fun setInteractionListener(interactionListener: (Interaction.Event) -> Unit) {
        this.interactionListener = interactionListener
    }

    /**
     * While enabled the thumb takes the foreground colour regardless of position until the next
     * setThumbX, which greys it again at zero.
     */
    fun setSliderEnabled(isSliderEnabled: Boolean) {
        this.isSliderEnabled = isSliderEnabled
        setThumbColor(isSliderEnabled)
        setTrackColors(isSliderEnabled)
    }

    /**
     * Cancelling first leaves current at the running animation's last frame, so the new animation
     * starts from there instead of jumping.
     */
    fun animateCurrent(current: Int, duration: Long = DEFAULT_ANIMATION_DURATION) {
        currentAnimator.apply {
            cancel()
            setIntValues(this@GhostSliderView.current, current)
            setDuration(duration)
            start()
        }
    }

    fun setCurrent(current: Int) {
        this.current = current
        invalidateDestinationAndCurrent()
    }

    /**
     * A null destination is ignored and any running animation continues.
     */
    fun animateDestination(destination: Int?, duration: Long = DEFAULT_ANIMATION_DURATION) {
        destination?.let {
            destinationAnimator.apply {
                cancel()
                setIntValues(this@GhostSliderView.destination, it)
                setDuration(duration)
                start()
            }
        }
    }

    fun setDestination(destination: Int?) {
        destination?.let {
            this.destination = destination
            if (isSliderEnabled) {
                destinationFlowable.onNext(destination)
            }
            invalidateDestinationAndCurrent()
        }
    }

    private fun setValues(current: Int, destination: Int) {
        this.current = current
        this.destination = destination
        invalidateDestinationAndCurrent()
    }

    fun userInteractionFlowable(): PublishProcessor<Int> = userInteractionFlowable
    fun destinationFlowable(): PublishProcessor<Int> = destinationFlowable

    fun setContentDescription(contentDesc: String) {
        findViewById<ImageView>(R.id.viewSeekBar_Slider).contentDescription = "ghost_slider_" + contentDesc
        findViewById<ProgressLineView>(R.id.viewSeekBar_GhostTrack).contentDescription = "ghost_track_" + contentDesc
    }

    /**
     * Example with minX 20 and progressSpace 260: current 32767 gives 20 + 0.49999 × 260 ≈ 150.
     * The thumb always follows destination, never current.
     */
    private fun invalidateDestinationAndCurrent() {
        currentEndX = inputSpaceToX(current)
        destinationEndX = inputSpaceToX(destination)
        renderDestination()
        setThumbX(destinationEndX)
    }

    /**
     * x is measured from the left track end (0..progressSpace), so minX is added back for the
     * absolute end; unlike setDestination this does not emit on destinationFlowable.
     */
    private fun setDestinationDirect(x: Float) {
        destinationEndX = x + minX
        destination = progressSpaceToOutput(x)
        renderDestination()
    }

    /**
     * x is absolute and the thumb is centred on it; an exact float comparison with minX, meaning a
     * value of 0, selects thumbOffColor.
     */
    private fun setThumbX(x: Float) {
        findViewById<ImageView>(R.id.viewSeekBar_Slider).x = x - halfThumbWidth
        setThumbColor(x != minX)
    }

    private fun setThumbColor(isEnabled: Boolean) {
        if (!isSliderEnabled) {
            findViewById<ImageView>(R.id.viewSeekBar_Slider).drawable.setLastLayerColor(offlineColor)
            return
        }
        findViewById<ImageView>(R.id.viewSeekBar_Slider).drawable.setLastLayerColor(if (isEnabled) foregroundColor else thumbOffColor)
    }

    private fun setTrackColors(isEnabled: Boolean) {
        findViewById<ProgressLineView>(R.id.viewSeekBar_ForegroundTrack)
                .setLineColor(if (isEnabled) foregroundColor else offlineColor)
    }

    /**
     * Example: current 1000 and destination 500 make the ghost end at current and the foreground
     * at destination; with equal values the ghost is fully covered.
     */
    private fun renderDestination() {
        findViewById<ProgressLineView>(R.id.viewSeekBar_GhostTrack).setEndX(maxOf(destinationEndX, currentEndX))
        findViewById<ProgressLineView>(R.id.viewSeekBar_ForegroundTrack).setEndX(minOf(destinationEndX, currentEndX))
    }

    /**
     * While disabled every event is consumed without effect.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isSliderEnabled) return true

        with(event) {
            // Only start a drag when the touch lands on the thumb
            if (action == MotionEvent.ACTION_DOWN) {
                // Only the horizontal position is tested, using the drawable's intrinsic width
                // measured from the thumb view's left x.
                val thumbWidth = findViewById<ImageView>(R.id.viewSeekBar_Slider).drawable.intrinsicWidth
                if (x < findViewById<ImageView>(R.id.viewSeekBar_Slider).x ||
                        x > findViewById<ImageView>(R.id.viewSeekBar_Slider).x + thumbWidth) {
                    return false
                }
            }

            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // Keeps parent views from intercepting the rest of this gesture until UP or
                    // CANCEL releases it.
                    requestDisallowInterceptTouchEvent(true)
                    interactionListener?.invoke(Interaction.Event.START)
                    // A touch on the thumb moves the destination straight to the touch point.
                    setDestinationAndPublish(normalizeInputX(x))
                }
                MotionEvent.ACTION_MOVE -> {
                    setDestinationAndPublish(normalizeInputX(x))
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    interactionListener?.invoke(Interaction.Event.END)
                    requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return true
    }

    /**
     * Example: x=130 with progressSpace 260 emits (130 / 260) × 65535 = 32767.5, truncated to
     * 32767.
     */
    private fun setDestinationAndPublish(x: Float) {
        setDestinationDirect(x)
        setThumbX(x + minX)
        invalidate()
        userInteractionFlowable.onNext(progressSpaceToOutput(x))
    }

    private fun inputSpaceToX(input: Int): Float =
            minX + (input.toFloat() / MAX_VALUE) * progressSpace

    private fun progressSpaceToOutput(x: Float): Int = ((x / progressSpace) * MAX_VALUE).toInt()

    /**
     * Clamps to the track, then shifts so the left end is 0; with minX 20 and maxX 280, x=10 gives
     * 0 and x=300 gives 260.
     */
    private fun normalizeInputX(x: Float): Float =
            (if (x <= minX) minX else if (x >= maxX) maxX else x) - minX
}
