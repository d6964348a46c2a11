/*
 * Composite time picker that inflates three snapping columns for hour, minute and AM/PM, fills
 * them with PickerItems in init, and converts between a Selection and the columns' selected
 * positions. setSelection writes values in as indexes, and getSelection reads back each selected
 * item's own value.
 */
package com.gardatix.phoenix.climateschedule.timepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.gardatix.phoenix.climateschedule.R
import com.gardatix.phoenix.climateschedule.ui.Selection

/**
 * The minute column offers only 0, 15, 30 and 45.
 */
private const val MINUTES_STEP = 15

class GardatixTimePicker : ConstraintLayout {
    /**
     * Lazy so the lookup runs after init has inflated the layout into this view.
     */
    private val hourPicker by lazy { findViewById<VerticalSnappingPickerLayout<Int>>(R.id.timepicker_hour) }
    private val minutePicker by lazy { findViewById<VerticalSnappingPickerLayout<Int>>(R.id.timepicker_minute) }
    private val dayPeriodPicker by lazy { findViewById<VerticalSnappingPickerLayout<DayPeriod>>(R.id.timepicker_dayperiod) }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_gardatix_time_picker, this)

        hourPicker.submitItems((1..12).map { PickerItem(it) { value -> value.toString() } })
        minutePicker.submitItems((0..59 step MINUTES_STEP).map { PickerItem(it) { value -> String.format(context.getString(R.string.climateschedule_timePicker_minuteFormat), value) } })
        dayPeriodPicker.submitItems(listOf(
                PickerItem(DayPeriod.AM) { it.presentableName },
                PickerItem(DayPeriod.PM) { it.presentableName }
        ))
    }

    fun setSelection(selection: Selection) {
        hourPicker.setSelectedItem(selection.hour - 1)
        // The index is the minute divided by the step, rounded down: 40 gives index 2, which shows
        // 30.
        minutePicker.setSelectedItem(selection.minute / MINUTES_STEP)
        // Relies on the enum order matching the AM, PM order submitted in init.
        dayPeriodPicker.setSelectedItem(DayPeriod.values().indexOf(selection.dayPeriod))
    }

    fun getSelection(): Selection {
        return Selection(
                hour = hourPicker.getSelectedItem().item,
                minute = minutePicker.getSelectedItem().item,
                dayPeriod = dayPeriodPicker.getSelectedItem().item
        )
    }
}
