package com.gardatix.phoenix

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

private const val SEEKBAR_ANIMATION_DURATION = 100L

/**
 * Supports custom min, max and progress counter displayed by the slider.
 * Values are scaled by [factor], which can be used to set floating point values.
 *      In order to set a range use [configure] which allows (optional param) [factor]
 * Usage:
 * slider.configure(1, 360)
 * slider.configure(50, 100, factor = 10)
 * Factor formula:
 *              if [factor] is 1 then the slider would show full integer ranges.
 *              if [factor] is greater than 1 then each whole value is split into [factor] steps.
 * Touches only start a drag near the thumb, and progress changes are animated.
 */
internal class Slider : AppCompatSeekBar {

    private val horizontalPadding by lazy {
        resources.getDimension(R.dimen.commonui_slider_thumbHorizontalPadding)
    }

    // The seek bar's progress always starts from 0,
    // so the scaled custom min is stored here to map progress 0 to the configured min
    private var customMin: Int = 0
    private var factor = 1
    private lateinit var valueAnimator: ValueAnimator

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            thumb.bounds.let {
                // A press that starts outside the thumb bounds, widened by the padding on each
                // side, returns false. The seek bar never takes that gesture, so it gets no later
                // events from it and cannot jump.
                if (event.x < it.left - horizontalPadding || event.x > it.right + horizontalPadding) {
                    return false
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setProgress(progress: Float) {
        // The animator is made on first use. Its update listener pushes each animated value into
        // the base progress.
        if (!::valueAnimator.isInitialized) {
            valueAnimator = ValueAnimator.ofFloat().apply {
                duration = SEEKBAR_ANIMATION_DURATION
                addUpdateListener { animation ->
                    super.setProgress(animation.animatedValue as Int)
                }
            }
        }

        valueAnimator.apply {
            // A running animation is cancelled first so two animations never compete. The new one
            // starts from the current progress. With configure(50, 100, 10), customMin is 500, and
            // setProgress(75.5f) animates to 755 - 500 = 255.
            cancel()
            setIntValues(getProgress(), (progress * factor).toInt() - customMin)
        }.start()
    }

    override fun setProgress(progress: Int) {
        setProgress(progress.toFloat())
    }

    override fun setOnSeekBarChangeListener(l: OnSeekBarChangeListener?) {
        if (l != null) {

            val adaptiveListener = object : OnSeekBarChangeListener{
                override fun onStartTrackingTouch(seekBar: SeekBar?) { l.onStartTrackingTouch(seekBar) }
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    // Integer division drops the fraction, so the thumb snaps to a whole value
                    // when released. For example, (255 + 500) / 10 = 75 animates back to 250.
                    setProgress((getProgress() + customMin) / factor)
                    l.onStopTrackingTouch(seekBar)
                }
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    // The client listener gets whole configured values, not raw progress.
                    l.onProgressChanged(seekBar, (progress + customMin) / factor, fromUser)
                }
            }
            super.setOnSeekBarChangeListener(adaptiveListener)
        } else {
            super.setOnSeekBarChangeListener(null)
        }
    }

    fun configure(min: Int, max: Int, factor: Int = 1) {
        // These checks run only when JVM assertions are enabled.
        assert(min < max) { "Min should always be lower than max" }
        assert(factor > 0) { "Factor should always be greater than 0" }

        this.factor = factor
        customMin = min * factor

        // The base range is 0..max. For example, configure(1, 360) gives max 359, and
        // configure(50, 100, 10) gives max 500.
        this.max = max * factor - customMin
    }
}
