/*
 * Reads shade texts from Android string resources and fills their placeholders. closed, opened and
 * positionPercentage build a base label and pass it through shadePositionTextLabel, and
 * tiltPercentage passes its label through shadeTiltTextLabel. Either helper may wrap the label
 * inside the partially-offline template via shadesGroupPartiallyOffline.
 */
package com.gardatix.phoenix.shadeslib.translations

import android.content.res.Resources

import com.gardatix.phoenix.shadeslib.R

import java.util.Locale

class CommonShadesTranslationsImpl(private val resources: Resources): CommonShadesTranslations {
    override fun opening(): String {
        return resources.getString(R.string.shadeslib_shades_opening)
    }

    override fun closing(): String {
        return resources.getString(R.string.shadeslib_shades_closing)
    }

    override fun shadesGroupPartiallyOffline(percentage: String): String {
        // The whole label, already formatted, fills this template, so the result nests one message
        // inside another.
        return resources.getString(R.string.shadeslib_shades_group_partially_offline).format(percentage)
    }

    override fun shadesTitle(roomName: String): String {
        // Passes the default locale explicitly, unlike the other templates here, which call format
        // without a Locale.
        return resources.getString(R.string.shadeslib_shades_title).format(Locale.getDefault(), roomName)
    }

    override fun shades(): String {
        return resources.getString(R.string.shadeslib_shades)
    }

    override fun closed(isGroupPartiallyOffline: Boolean, shouldShowTilt: Boolean): String {
        return shadePositionTextLabel(resources.getString(R.string.shadeslib_shades_closed), isGroupPartiallyOffline, shouldShowTilt)
    }

    override fun opened(isGroupPartiallyOffline: Boolean, shouldShowTilt: Boolean): String {
        return shadePositionTextLabel(resources.getString(R.string.shadeslib_shades_open), isGroupPartiallyOffline, shouldShowTilt)
    }

    override fun allClosed(): String {
        return resources.getString(R.string.shadeslib_all_shades_closed)
    }

    override fun allOpened(): String {
        return resources.getString(R.string.shadeslib_all_shades_opened)
    }

    override fun positionPercentage(value: Int, isGroupPartiallyOffline: Boolean, shouldShowTilt: Boolean): String {
        // value goes to String.format as an Int, so the resource's placeholder must accept an
        // integer, or formatting throws IllegalFormatConversionException.
        return shadePositionTextLabel(String.format(resources.getString(R.string.shadeslib_position_open), value), isGroupPartiallyOffline, shouldShowTilt)
    }

    override fun tiltPercentage(tiltPercentage: Int, isGroupPartiallyOffline: Boolean): String {
        return shadeTiltTextLabel(String.format(resources.getString(R.string.shadeslib_shade_state_with_tilt), tiltPercentage), isGroupPartiallyOffline)
    }

    /**
     * Wraps only when the group is partially offline and tilt is hidden. Flags true/false give the
     * offline message around the label, and true/true return the label unchanged, leaving the
     * notice to tiltPercentage, which wraps whenever the group is partially offline.
     */
    private fun shadePositionTextLabel(shadeText: String, isGroupPartiallyOffline: Boolean, shouldShowTilt: Boolean): String {
        return if (isGroupPartiallyOffline && !shouldShowTilt)
            shadesGroupPartiallyOffline(shadeText)
        else
            shadeText
    }

    /**
     * There is no tilt flag here, so any partially offline group gets the wrapped text: the tilt
     * label becomes the partially-offline message with that label inside.
     */
    private fun shadeTiltTextLabel(shadeText: String, isGroupPartiallyOffline: Boolean): String {
        return if (isGroupPartiallyOffline)
            shadesGroupPartiallyOffline(shadeText)
        else
            shadeText
    }

    override fun shadesStatusOpened(): String {
        return resources.getString(R.string.shadeslib_shades_status_opened)
    }
}
