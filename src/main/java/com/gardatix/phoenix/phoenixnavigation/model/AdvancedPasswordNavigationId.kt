/*
 * Identifies a navigation target as media, climate or settings from whichever optional id is set,
 * and travels between components as a Parcelable. fold and passwordNavigationType both test
 * mediaId before thermostatId, so when both are set, media wins and the thermostat id is ignored.
 */
package com.gardatix.phoenix.phoenixnavigation.model

import android.os.Parcel
import android.os.Parcelable

class AdvancedPasswordNavigationId(
    private val mediaId: NavigationMediaId? = null,
    private val thermostatId: Int? = null
) : Parcelable {

    /**
     * Example: with mediaId null and thermostatId 5, climateAction(5) runs; if mediaAction returns
     * null, the elvis chain falls through to the next branch.
     */
    fun <T> fold(
        mediaAction: (NavigationMediaId) -> T,
        climateAction: (Int) -> T,
        advancedSettingsAction: () -> T
    ): T = mediaId?.let { mediaAction(it) }
        ?: thermostatId?.let { climateAction(it) }
        ?: advancedSettingsAction()

    fun passwordNavigationType(): AdvancedPasswordNavigationType {
        return when {
            mediaId != null -> AdvancedPasswordNavigationType.MEDIA
            thermostatId != null -> AdvancedPasswordNavigationType.CLIMATE
            else -> AdvancedPasswordNavigationType.SETTINGS
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them, mediaId then thermostatId;
     * changing one order without the other mixes the values up.
     */
    constructor(source: Parcel) : this(
        source.readValue(NavigationMediaId::class.java.classLoader) as NavigationMediaId?,
        source.readValue(Int::class.java.classLoader) as Int?
    )

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeValue(mediaId)
        writeValue(thermostatId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdvancedPasswordNavigationId> =
            object : Parcelable.Creator<AdvancedPasswordNavigationId> {
                override fun createFromParcel(source: Parcel): AdvancedPasswordNavigationId =
                    AdvancedPasswordNavigationId(source)

                override fun newArray(size: Int): Array<AdvancedPasswordNavigationId?> =
                    arrayOfNulls(size)
            }
    }
}
