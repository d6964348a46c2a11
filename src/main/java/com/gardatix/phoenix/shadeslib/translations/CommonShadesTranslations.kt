/*
 * Supplies the user-facing texts for shades. The closed, opened and percentage labels take flags
 * for a partially offline group and for tilt display, so an implementation can fold the offline
 * notice into the label.
 */
package com.gardatix.phoenix.shadeslib.translations

interface CommonShadesTranslations {
    fun opening(): String
    fun closing(): String
    fun shadesStatusOpened(): String
    fun shadesGroupPartiallyOffline(percentage: String): String
    fun shadesTitle(roomName: String): String
    fun shades(): String
    fun closed(isGroupPartiallyOffline: Boolean, shouldShowTilt: Boolean): String
    fun opened(isGroupPartiallyOffline: Boolean, shouldShowTilt: Boolean): String
    fun allClosed(): String
    fun allOpened(): String
    fun positionPercentage(value: Int, isGroupPartiallyOffline: Boolean, shouldShowTilt: Boolean): String
    fun tiltPercentage(tiltPercentage: Int, isGroupPartiallyOffline: Boolean): String
}
