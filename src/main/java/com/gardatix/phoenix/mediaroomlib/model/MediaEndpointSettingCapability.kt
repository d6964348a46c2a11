/*
 * Decodes an integer bit mask into four capability flags, each tested once on first read and then
 * cached by lazy.
 */
package com.gardatix.phoenix.mediaroomlib.model

private const val DEFAULT_SUPPORTED = 0b00000001
private const val ADJUST_SUPPORTED = 0b00000010
private const val SET_SUPPORTED = 0b00000100
private const val FEEDBACK_SUPPORTED = 0b00001000

data class MediaEndpointSettingCapabilities(private val value: Int) {
    val isDefaultSupported by lazy { isInState(DEFAULT_SUPPORTED) }

    val isAdjustSupported by lazy { isInState(ADJUST_SUPPORTED) }

    val isSetSupported by lazy { isInState(SET_SUPPORTED) }

    val isFeedbackSupported by lazy { isInState(FEEDBACK_SUPPORTED) }

    /**
     * True only when every bit of flag is set; for example, value 0b1010 gives adjust and feedback
     * but not set.
     */
    private fun isInState(flag: Int) = value and flag == flag
}
