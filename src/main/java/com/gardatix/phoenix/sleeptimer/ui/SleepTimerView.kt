/*
 * Renders an adjustable sleep timer in minutes, keeping the minute count, an on/off flag and a
 * room name in fields. Input from the switch and the plus/minus buttons changes the minutes
 * through setTime, increaseTime or decreaseTime, then passes the new value to the listener given
 * to registerListener, if one is set. The display is refreshed through invalidateTimerText and
 * invalidateTimerEnabled, which set the time text, alpha, button enablement, switch state and
 * status message from the shared fields.
 */
package com.gardatix.phoenix.sleeptimer.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.extensions.setOnRepeatedDownTouchListener
import com.gardatix.phoenix.sleeptimer.R
import com.gardatix.phoenix.sleeptimer.SLEEP_TIMER_OFF_VALUE
import com.gardatix.phoenix.util.formatTime
import kotlinx.android.synthetic.main.view_sleep_timer.view.*
import kotlin.math.abs

/**
 * Upper bound in minutes; increaseTime clamps to it, so pressing plus at 240 (which would give
 * 255) stays at 240.
 */
private const val SLEEP_TIMER_MAX_VALUE = 4*60L // 4hrs

/**
 * Values that are not a multiple of this step are snapped to the nearest multiple before stepping.
 */
private const val SLEEP_TIMER_TWEAK_STEP = 15L // 15 minutes in a step

/**
 * Simple View for displaying and adjusting the sleep timer.
 *
 * Contains a switch (on/off) and a set of selectors for adjusting the timer. Operates
 * using minutes.
 *
 * Also contains a text field showing the state of the sleep timer, respecting room name for context.
 */
class SleepTimerView : ConstraintLayout {
    private var roomName = ""
    private var isTimerEnabled = false
    private var currentSleepTime: Long = 0L
    private var listener: ((Long) -> Unit)? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.view_sleep_timer, this, true)

        // Turning the switch on starts the timer at 60 minutes, and the listener receives the same
        // value that setTime displays.
        sleeptimerview_switch.setOnCheckedChangeListener { switch, isChecked ->
            val time = if(isChecked) 60L else SLEEP_TIMER_OFF_VALUE
            setTime(time)
            listener?.invoke(time)
        }

        // The listener receives the value after clamping, so it never sees a negative count.
        sleeptimerview_minus.setOnRepeatedDownTouchListener {
            decreaseTime()
            listener?.invoke(currentSleepTime)
        }

        sleeptimerview_plus.setOnRepeatedDownTouchListener {
            increaseTime()
            listener?.invoke(currentSleepTime)
        }
    }

    fun registerListener(listener: (Long) -> Unit){
        this.listener = listener
    }

    /**
     * Set the visual time the timer displays in minutes
     */
    fun setTime(sleepTime: Long){
        // Does not call the listener, so values pushed in from outside are not reported back; any
        // positive value counts as enabled.
        currentSleepTime = sleepTime
        isTimerEnabled = sleepTime > 0L
        invalidateTimerText()
        invalidateTimerEnabled()
    }

    fun setRoomName(roomName: String){
        this.roomName = roomName
        // The message follows the enabled state from the last setTime or decreaseTime call.
        setMessage(if(isTimerEnabled) context.getString(R.string.sleeptimer_enabledMsg, roomName)
                   else context.getString(R.string.sleeptimer_disabledMsg))
    }

    private fun invalidateTimerEnabled(){
        // When off, the time and buttons are dimmed and the buttons stop taking clicks, so only
        // the switch can turn the timer back on.
        val alpha = if(isTimerEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA

        sleeptimerview_time.alpha = alpha
        sleeptimerview_minus.alpha = alpha
        sleeptimerview_plus.alpha = alpha

        setSwitchEnabled(isTimerEnabled)
        setButtonsEnabled(isEnabled = isTimerEnabled)

        setMessage(if(isTimerEnabled) context.getString(R.string.sleeptimer_enabledMsg, roomName)
        else context.getString(R.string.sleeptimer_disabledMsg))
    }

    private fun setButtonsEnabled(isEnabled: Boolean){
        sleeptimerview_minus.isClickable = isEnabled
        sleeptimerview_minus.isEnabled = isEnabled
        sleeptimerview_plus.isClickable = isEnabled
        sleeptimerview_plus.isEnabled = isEnabled
    }

    private fun setMessage(msg: String){
        sleeptimerview_stateMsg.text = msg
    }

    private fun setSwitchEnabled(isEnabled: Boolean){
        sleeptimerview_control.subtitle = context.getString(if(isEnabled) R.string.common_ui_on else R.string.common_ui_off)
        sleeptimerview_switch.setIsCheckedSilently(isEnabled)
    }

    private fun increaseTime(){
        // Example: 50 is snapped to 45 and becomes 60; 45 becomes 60 directly.
        currentSleepTime = if(currentSleepTime % SLEEP_TIMER_TWEAK_STEP == 0L){
            (currentSleepTime + SLEEP_TIMER_TWEAK_STEP)
        }else{
            (findClosestDividableByStepSize(currentSleepTime, SLEEP_TIMER_TWEAK_STEP) + SLEEP_TIMER_TWEAK_STEP)
        }

        if(currentSleepTime > SLEEP_TIMER_MAX_VALUE){
            currentSleepTime = SLEEP_TIMER_MAX_VALUE
        }
        invalidateTimerText()
    }

    private fun decreaseTime(){
        // Example: 50 is snapped to 45 and becomes 30; 15 becomes 0.
        currentSleepTime = if(currentSleepTime % SLEEP_TIMER_TWEAK_STEP == 0L){
            (currentSleepTime - SLEEP_TIMER_TWEAK_STEP)
        }else{
            (findClosestDividableByStepSize(currentSleepTime, SLEEP_TIMER_TWEAK_STEP) - SLEEP_TIMER_TWEAK_STEP)
        }

        if(currentSleepTime < 0L){
            currentSleepTime = 0
        }
        isTimerEnabled = currentSleepTime > 0L

        // Reaching 0 runs the full disabled refresh, which also sets the switch off.
        if(!isTimerEnabled){
            invalidateTimerEnabled()
        }
        invalidateTimerText()
    }

    private fun invalidateTimerText(){
        sleeptimerview_time.text =  formatTime(currentSleepTime, context.getString(R.string.sleeptimer_timeFormat))
    }

    private fun findClosestDividableByStepSize(value: Long, stepSize: Long): Long{
        val divs = value/stepSize
        val less = (divs*stepSize)
        // For a positive value this is the next multiple above; for a negative value it is the
        // next multiple below.
        val greater = stepSize*(if(value * stepSize > 0) divs + 1 else divs - 1)
        // Example: value 50, step 15 gives less 45 and greater 60, and since 5 < 10 the result is
        // 45.
        return if (abs(value - less) < abs(value - greater))
            less else greater
    }
}
