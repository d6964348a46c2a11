/*
 * Slider phases, each pairing a value with the slide type the slide use cases take; data-class
 * equality lets the presenter drop repeated identical events.
 */
package com.gardatix.phoenix.volumecontrollib.ui

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model.VolumeSlideType

/**
 * value is open so each subclass can declare it as its own data-class property.
 */
internal sealed class VolumeSlideEvent(open val value: Int, val slideType: VolumeSlideType) {
    data class BeginVolumeSlide(override val value: Int) : VolumeSlideEvent(value, VolumeSlideType.BEGIN)

    data class EndVolumeSlide(override val value: Int) : VolumeSlideEvent(value, VolumeSlideType.END)

    data class ContinueVolumeSlide(override val value: Int) : VolumeSlideEvent(value, VolumeSlideType.CONTINUE_SLIDE)
}
