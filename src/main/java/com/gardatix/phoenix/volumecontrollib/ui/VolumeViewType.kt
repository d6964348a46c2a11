package com.gardatix.phoenix.volumecontrollib.ui

/**
 * Only UP_DOWN_FEEDBACK and SEEKBAR show the feedback volume level; NONE and UP_DOWN do not.
 */
enum class VolumeViewType {
    /**
     * No volume controls should be displayed to the user
     */
    NONE,
    /**
     * Volume control should be displayed as individual volume up and down buttons
     */
    UP_DOWN,
    /**
     * Volume control should be displayed as individual volume up and down buttons
     * and a text representation of the volume level obtained from feedback
     */
    UP_DOWN_FEEDBACK,
    /**
     * Volume control should be displayed as a seekbar reflecting the volume level obtained from feedback
     */
    SEEKBAR
}
