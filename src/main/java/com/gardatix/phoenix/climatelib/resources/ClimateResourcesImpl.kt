/*
 * Implements ClimateResources on top of Android's Resources. Each text method reads one string
 * resource from the climatelib R class on every call and caches nothing, so the result follows the
 * configuration and locale that Resources holds at that moment. The two templated methods,
 * climateTitle and nextEvent, read a format string and then fill it with String.format. The icon
 * methods skip the Resources object and return drawable ids straight from R.
 */
package com.gardatix.phoenix.climatelib.resources

import android.content.res.Resources

import com.gardatix.phoenix.climatelib.R

/**
 * resources is the only state. It is read on every text call, so a single instance reflects
 * whatever configuration that Resources object carries when each call is made.
 */
class ClimateResourcesImpl(val resources: Resources) : ClimateResources {

    /**
     * Fills the title template with name through String.format, which uses the default locale. If
     * the template has no placeholder, name is dropped silently. If the template expects more than
     * one argument, a MissingFormatArgumentException is thrown.
     */
    override fun climateTitle(name: String): String {
        val template = resources.getString(R.string.climatelib_climate_title)
        return String.format(template, name)
    }

    /**
     * Like every plain text getter here, this throws Resources.NotFoundException if the id has no
     * value in the packaged resources.
     */
    override fun singleAuto(): String = resources.getString(R.string.climatelib_thermostatMode_single_auto)

    override fun dualAuto(): String = resources.getString(R.string.climatelib_thermostatMode_dual_auto)

    override fun off(): String = resources.getString(R.string.climatelib_state_off)

    override fun on(): String = resources.getString(R.string.climatelib_state_on)

    override fun auxHeat(): String = resources.getString(R.string.climatelib_thermostatMode_aux_heat)

    override fun heat(): String = resources.getString(R.string.climatelib_thermostatMode_heat)

    override fun cool(): String = resources.getString(R.string.climatelib_thermostatMode_cool)

    /**
     * auto reads a key in the fan group, while autoMode below reads a key in the mode group, so
     * the two can return different words. Pick by the screen's context, not by the method name.
     */
    override fun auto(): String = resources.getString(R.string.climatelib_thermostatFan_auto)

    override fun autoMode(): String = resources.getString(R.string.climatelib_thermostatMode_autoMode)

    override fun dualMode(): String = resources.getString(R.string.climatelib_thermostatMode_dualMode)

    override fun low(): String = resources.getString(R.string.climatelib_thermostatFan_low)

    override fun medium(): String = resources.getString(R.string.climatelib_thermostatFan_medium)

    override fun high(): String = resources.getString(R.string.climatelib_thermostatFan_high)

    override fun circulate(): String = resources.getString(R.string.climatelib_thermostatFan_circulate)

    override fun circulateLow(): String = resources.getString(R.string.climatelib_thermostatFan_circulateLow)

    override fun circulateMedium(): String = resources.getString(R.string.climatelib_thermostatFan_circulateMedium)

    /**
     * setpoint reads the single-setpoint key. The contract has no separate dual-setpoint label.
     */
    override fun setpoint(): String = resources.getString(R.string.climatelib_thermostat_setpoint_single)

    /**
     * noneSupported reads a key from the fan group, not a general-purpose key, so its text is the
     * fan wording.
     */
    override fun noneSupported(): String = resources.getString(R.string.climatelib_thermostatFan_none)

    override fun noEvents(): String = resources.getString(R.string.climatelib_thermostatSchedule_noEvents)

    override fun hold(): String = resources.getString(R.string.climatelib_thermostatSchedule_hold)

    override fun coolTo(): String = resources.getString(R.string.climatelib_thermostat_coolTo)

    override fun heatTo(): String = resources.getString(R.string.climatelib_thermostat_heatTo)

    override fun setTo(): String = resources.getString(R.string.climatelib_thermostat_setTo)

    override fun running(): String = resources.getString(R.string.climatelib_thermostatSchedule_running)

    override fun run(): String = resources.getString(R.string.climatelib_thermostatSchedule_run)

    override fun temporaryOverride(): String = resources.getString(R.string.climatelib_thermostatSchedule_override)

    override fun mode(): String = resources.getString(R.string.climatelib_labelMode)

    override fun fan(): String = resources.getString(R.string.climatelib_labelFan)

    override fun schedule(): String = resources.getString(R.string.climatelib_labelSchedule)

    /**
     * Icon getters return compile-time drawable ids and never touch resources, so they do no
     * lookup and cannot throw here.
     */
    override fun climateIcon(): Int = R.drawable.ic_climate

    override fun coolingIcon(): Int = R.drawable.ic_cooling

    override fun heatingIcon(): Int = R.drawable.ic_heating

    override fun humidifyingIcon(): Int = R.drawable.ic_humidifying

    override fun floorHeatingIcon(): Int = R.drawable.ic_floor_warming

    /**
     * noScheduleEvents and noScheduledEvents read two different keys, so their texts may differ
     * even though the names are nearly the same.
     */
    override fun noScheduleEvents(): String = resources.getString(R.string.climatelib_noScheduleEvents)

    override fun noScheduledEvents(): String = resources.getString(R.string.climatelib_climateSchedules_noScheduledEvents)

    override fun cancel(): String = resources.getString(R.string.climatelib_popupCancel)

    override fun create(): String = resources.getString(R.string.climatelib_popupCreate)

    override fun scheduledEvents(): String = resources.getString(R.string.climatelib_scheduleMenu_scheduledEvents)

    /**
     * Arguments go to String.format as time, then eventName. For example, a template "Next: %1$s
     * %2$s" with "7:00" and "Wake" gives "Next: 7:00 Wake". With plain %s placeholders the order
     * of the arguments decides which value lands where.
     */
    override fun nextEvent(time: String, eventName: String): String {
        val template = resources.getString(R.string.climatelib_thermostatSchedule_next)
        return String.format(template, time, eventName)
    }

    override fun holding(): String = resources.getString(R.string.climatelib_thermostatSchedule_holding)

    override fun climateSchedule(): String = resources.getString(R.string.climatelib_scheduleMenu_climateSchedule)

    /**
     * This getter reads a key from the advanced-password group, while the getters around it read
     * schedule keys.
     */
    override fun incorrectPassword(): String = resources.getString(R.string.climatelib_advancedPassword_incorrectPassword)

    override fun weekdays(): String = resources.getString(R.string.climatelib_climateSchedules_weekdays)

    override fun weekend(): String = resources.getString(R.string.climatelib_climateSchedules_weekend)

    override fun everyday(): String = resources.getString(R.string.climatelib_climateSchedules_everyday)

    /**
     * Each day abbreviation reads its own key. Nothing here maps them to a day number or calendar
     * constant, so callers decide the display order.
     */
    override fun mon(): String = resources.getString(R.string.climatelib_climateSchedules_mon)

    override fun tue(): String = resources.getString(R.string.climatelib_climateSchedules_tue)

    override fun wed(): String = resources.getString(R.string.climatelib_climateSchedules_wed)

    override fun thu(): String = resources.getString(R.string.climatelib_climateSchedules_thu)

    override fun fri(): String = resources.getString(R.string.climatelib_climateSchedules_fri)

    override fun sat(): String = resources.getString(R.string.climatelib_climateSchedules_sat)

    override fun sun(): String = resources.getString(R.string.climatelib_climateSchedules_sun)
}
