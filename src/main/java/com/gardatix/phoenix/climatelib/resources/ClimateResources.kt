/*
 * Declares what climate screens use to get their text and icons. Icon methods return Android
 * drawable resource ids as Ints. Most text methods return a fixed label. climateTitle and
 * nextEvent build their label from values the caller passes in.
 */
package com.gardatix.phoenix.climatelib.resources

interface ClimateResources {
    /**
     * Icon methods hand back a resource id rather than a drawable, so the caller must resolve it,
     * for example through Resources or by setting it on a view.
     */
    fun climateIcon(): Int
    fun coolingIcon(): Int
    fun heatingIcon(): Int
    fun humidifyingIcon(): Int
    fun floorHeatingIcon(): Int
    fun climateTitle(name : String): String
    fun singleAuto(): String
    fun dualAuto(): String
    fun off(): String
    fun on() : String
    fun auxHeat() : String
    fun heat() : String
    fun cool() : String
    fun auto() : String
    fun autoMode() : String
    fun dualMode() : String
    fun low() :String
    fun medium(): String
    fun high(): String
    fun circulate(): String
    fun circulateLow(): String
    fun circulateMedium(): String
    fun setpoint(): String
    fun noneSupported(): String
    fun noEvents(): String
    fun hold(): String
    fun coolTo(): String
    fun heatTo(): String
    fun setTo(): String
    fun running(): String
    fun run(): String
    fun temporaryOverride(): String
    fun mode(): String
    fun fan(): String
    fun schedule(): String
    fun noScheduleEvents(): String
    fun noScheduledEvents(): String
    fun cancel(): String
    fun create(): String
    fun scheduledEvents(): String
    /**
     * The time and eventName fill a template in that order, and the caller passes time already
     * formatted as text.
     */
    fun nextEvent(time: String, eventName: String): String
    fun holding(): String
    fun climateSchedule(): String
    fun incorrectPassword(): String
    fun weekdays(): String
    fun weekend(): String
    fun everyday(): String
    fun mon(): String
    fun tue(): String
    fun wed(): String
    fun thu(): String
    fun fri(): String
    fun sat(): String
    fun sun(): String
}
