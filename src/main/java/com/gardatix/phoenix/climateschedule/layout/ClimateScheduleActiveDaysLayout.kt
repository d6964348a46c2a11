/*
 * Shows seven day views from an inflated layout as a single row of equal squares, each of which
 * the user can tap on or off. The children's "activated" flag holds each day's selected state, and
 * their text style is kept in step with it. onMeasure picks the square size, onSizeChanged turns
 * that size into vertical bounds and gaps, and onLayout places the squares using those cached
 * fields. Callers use setActiveScheduleDayOfWeek and isDayOfWeekActive to preset and read days by
 * ScheduleDayOfWeek.
 */
package com.gardatix.phoenix.climateschedule.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.gardatix.phoenix.climatelib.model.ScheduleDayOfWeek
import com.gardatix.phoenix.climateschedule.R
import com.gardatix.phoenix.extensions.children
import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import kotlin.math.min

private const val CHILDREN_COUNT = 7
/**
 * Seven squares in a row leave six gaps between them, so spacing math divides by this.
 */
private const val SPACING_COUNT = CHILDREN_COUNT - 1

class ClimateScheduleActiveDaysLayout : ViewGroup {
    /**
     * Side length of every square day view, set in onMeasure and read by onSizeChanged and
     * onLayout, so it must be measured before those run.
     */
    private var dayViewSize: Int = 0
    private var dayViewTop: Int = 0
    private var dayViewBottom: Int = 0
    private var dayViewSpacing: Int = 0

    /**
     * Smallest horizontal gap in pixels, taken from the minHorizontalSpacing attribute. It stays 0
     * when there are no attrs, including with the one-argument constructor.
     */
    private var minDaySpacing: Int = 0

    /**
     * Inflating with attachToRoot true adds the layout's views under this group; the count check
     * requires the layout to supply seven direct children before click listeners are wired.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context)
                .inflate(R.layout.climate_schedule_active_days, this, true)
        if (childCount != CHILDREN_COUNT)
            throw IllegalStateException(
                    "ClimateScheduleActiveDaysLayout requires exactly $CHILDREN_COUNT $CHILDREN_COUNT children views")
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context)
                .inflate(R.layout.climate_schedule_active_days, this, true)
        if (childCount != CHILDREN_COUNT)
            throw IllegalStateException(
                    "ClimateScheduleActiveDaysLayout requires exactly $CHILDREN_COUNT $CHILDREN_COUNT children views")
        initView()
        readAttrs(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context, attrs, defStyleAttr) {
        LayoutInflater.from(context)
                .inflate(R.layout.climate_schedule_active_days, this, true)
        if (childCount != CHILDREN_COUNT)
            throw IllegalStateException(
                    "ClimateScheduleActiveDaysLayout requires exactly $CHILDREN_COUNT $CHILDREN_COUNT children views")
        initView()
        readAttrs(attrs)
    }

    /**
     * getDimension resolves the attribute to pixels as a float, which is truncated here; a missing
     * attribute gives 0.
     */
    private fun readAttrs(attrs: AttributeSet?) {
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs,
                    R.styleable.ClimateScheduleActiveDaysLayout, 0, 0)

            minDaySpacing = a.getDimension(
                    R.styleable.ClimateScheduleActiveDaysLayout_minHorizontalSpacing, 0f).toInt()
            a.recycle()
        }
    }

    private fun initView() {
        findViewById<TextView>(R.id.climateschedule_activeDays_monday).setOnClickListener {
            onScheduleDayClick(it as TextView)
        }
        findViewById<TextView>(R.id.climateschedule_activeDays_tuesday).setOnClickListener {
            onScheduleDayClick(it as TextView)
        }
        findViewById<TextView>(R.id.climateschedule_activeDays_wednesday).setOnClickListener {
            onScheduleDayClick(it as TextView)
        }
        findViewById<TextView>(R.id.climateschedule_activeDays_thursday).setOnClickListener {
            onScheduleDayClick(it as TextView)
        }
        findViewById<TextView>(R.id.climateschedule_activeDays_friday).setOnClickListener {
            onScheduleDayClick(it as TextView)
        }
        findViewById<TextView>(R.id.climateschedule_activeDays_saturday).setOnClickListener {
            onScheduleDayClick(it as TextView)
        }
        findViewById<TextView>(R.id.climateschedule_activeDays_sunday).setOnClickListener {
            onScheduleDayClick(it as TextView)
        }
    }

    /**
     * Flips the day's activated flag and applies the matching active or inactive text style, so
     * the look always follows the flag.
     */
    private fun onScheduleDayClick(dayView: TextView) {
        dayView.isActivated = !dayView.isActivated
        dayView.setTextAppearanceCompat(
                if (dayView.isActivated) R.style.ClimateScheduleDayActive else R.style.ClimateScheduleDayInactive)
    }

    /**
     * The square side is the smaller of the full height and an equal share of the width left after
     * the minimum gaps. Example: width 700, height 80, minDaySpacing 10 gives (700 - 60) / 7 = 91,
     * then min(80, 91) = 80. The group itself takes the spec sizes whatever the spec mode.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        dayViewSize = min(heightSize, (widthSize - SPACING_COUNT * minDaySpacing) / CHILDREN_COUNT)
        val measuredWidth: Int = MeasureSpec.makeMeasureSpec(dayViewSize, MeasureSpec.EXACTLY)
        val measuredHeight: Int = MeasureSpec.makeMeasureSpec(dayViewSize, MeasureSpec.EXACTLY)

        for (child in children) {
            child.measure(measuredWidth, measuredHeight)
        }
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Centres the squares vertically and spreads the leftover width evenly over the six gaps.
        // Example: w 700, h 80, side 80 gives top 0, bottom 80, spacing (700 - 560) / 6 = 23.
        dayViewTop = (h - dayViewSize) / 2
        dayViewBottom = dayViewTop + dayViewSize
        dayViewSpacing = (w - dayViewSize * CHILDREN_COUNT) / SPACING_COUNT
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Children are placed only when the group's bounds changed, using the values cached in
        // onSizeChanged.
        if (!changed) return

        var currentLeft = 0
        for (child in children) {
            child.layout(
                    currentLeft,
                    dayViewTop,
                    currentLeft + dayViewSize,
                    dayViewBottom)
            // With side 80 and spacing 23 the lefts run 0, 103, 206 and up to 618, so the last
            // square ends at 698 of 700 because of the integer rounding of the spacing.
            currentLeft += dayViewSize + dayViewSpacing
        }
    }

    /**
     * Only turns the given day on; days that are already active stay active, and nothing here
     * turns a day off.
     */
    fun setActiveScheduleDayOfWeek(scheduleDayOfWeek: ScheduleDayOfWeek) {
        when (scheduleDayOfWeek) {
            ScheduleDayOfWeek.MONDAY -> {
                setDayActive(findViewById(R.id.climateschedule_activeDays_monday))
            }
            ScheduleDayOfWeek.TUESDAY -> {
                setDayActive(findViewById(R.id.climateschedule_activeDays_tuesday))
            }
            ScheduleDayOfWeek.WEDNESDAY -> {
                setDayActive(findViewById(R.id.climateschedule_activeDays_wednesday))
            }
            ScheduleDayOfWeek.THURSDAY -> {
                setDayActive(findViewById(R.id.climateschedule_activeDays_thursday))
            }
            ScheduleDayOfWeek.FRIDAY -> {
                setDayActive(findViewById(R.id.climateschedule_activeDays_friday))
            }
            ScheduleDayOfWeek.SATURDAY -> {
                setDayActive(findViewById(R.id.climateschedule_activeDays_saturday))
            }
            ScheduleDayOfWeek.SUNDAY -> {
                setDayActive(findViewById(R.id.climateschedule_activeDays_sunday))
            }
            else -> {
            }
        }
    }

    private fun setDayActive(dayView: TextView) {
        dayView.isActivated = true
        dayView.setTextAppearanceCompat(R.style.ClimateScheduleDayActive)
    }

    /**
     * Reads the day's activated flag, which both taps and setActiveScheduleDayOfWeek change. This
     * when has no else branch, so it compiles only if these seven cases cover every
     * ScheduleDayOfWeek value.
     */
    fun isDayOfWeekActive(scheduleDayOfWeek: ScheduleDayOfWeek): Boolean {
        return when (scheduleDayOfWeek) {
            ScheduleDayOfWeek.MONDAY -> {
                findViewById<TextView>(R.id.climateschedule_activeDays_monday).isActivated
            }
            ScheduleDayOfWeek.TUESDAY -> {
                findViewById<TextView>(R.id.climateschedule_activeDays_tuesday).isActivated
            }
            ScheduleDayOfWeek.WEDNESDAY -> {
                findViewById<TextView>(R.id.climateschedule_activeDays_wednesday).isActivated
            }
            ScheduleDayOfWeek.THURSDAY -> {
                findViewById<TextView>(R.id.climateschedule_activeDays_thursday).isActivated
            }
            ScheduleDayOfWeek.FRIDAY -> {
                findViewById<TextView>(R.id.climateschedule_activeDays_friday).isActivated
            }
            ScheduleDayOfWeek.SATURDAY -> {
                findViewById<TextView>(R.id.climateschedule_activeDays_saturday).isActivated
            }
            ScheduleDayOfWeek.SUNDAY -> {
                findViewById<TextView>(R.id.climateschedule_activeDays_sunday).isActivated
            }
        }
    }
}
