/*
 * Wraps an integer bitmask of room audio and video control features and exposes one Boolean per
 * flag, each computed from the stored value the first time it is read.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1

data class RoomCapabilities(private val value: Int) {

    companion object {
        const val MUTE_FEEDBACK = 1
        const val MUTE_ON_OFF = 1 shl 1
        const val MUTE_TOGGLE = 1 shl 2
        const val VOLUME_FEEDBACK = 1 shl 3
        const val VOLUME_UP_DOWN = 1 shl 4
        const val VOLUME_SET = 1 shl 5
        const val SUPPORTS_AUDIO = 1 shl 6
        const val SUPPORTS_VIDEO = 1 shl 7
    }

    /**
     * A flag counts only when all of its bits are set. For example, a value of 9 (binary 1001)
     * gives true for MUTE_FEEDBACK (1) and VOLUME_FEEDBACK (8), and false for MUTE_ON_OFF (2).
     */
    private fun isSupported(flag: Int) = (value and flag) == flag

    /**
     * The lazy properties live outside the constructor, so equality and hashCode depend only on
     * value. Each property is evaluated at most once per instance.
     */
    val isMuteFeedbackSupported by lazy { isSupported(MUTE_FEEDBACK) }
    val isMuteOnOffSupported by lazy { isSupported(MUTE_ON_OFF) }
    val isMuteToggleSupported by lazy { isSupported(MUTE_TOGGLE) }
    val isVolumeFeedbackSupported by lazy { isSupported(VOLUME_FEEDBACK) }
    val isVolumeUpDownSupported by lazy { isSupported(VOLUME_UP_DOWN) }
    val isVolumeSetSupported by lazy { isSupported(VOLUME_SET) }
    val supportsAudio by lazy { isSupported(SUPPORTS_AUDIO) }
    val supportsVideo by lazy { isSupported(SUPPORTS_VIDEO) }
}
