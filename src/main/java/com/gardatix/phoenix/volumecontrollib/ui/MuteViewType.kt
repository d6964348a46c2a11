package com.gardatix.phoenix.volumecontrollib.ui

/**
 * Selects how mute is presented; only ONE_FEEDBACK ties the toggle's state to feedback.
 */
enum class MuteViewType {
    /**
     * No mute controls should be displayed to the user
     */
    NONE,
    /**
     * Mute control should be displayed as a single mute toggle button that sends only value.
     */
    ONE,
    /**
     * Mute control should be displayed as a single mute toggle button
     *  whose state reflects the provided feedback value.
     */
    ONE_FEEDBACK,
    /**
     * Mute control should be displayed as separate mute and un-mute buttons
     */
    TWO
}
