/*
 * Holds the flags that the D-pad view's render reads: whether the pad is enabled and which of its
 * five buttons to show.
 */
package com.gardatix.phoenix.customdevice.components.dpad

data class CustomDeviceDPadViewState(
    var isEnabled: Boolean,
    var isLeftCommandPresent: Boolean,
    var isRightCommandPresent: Boolean,
    var isUpCommandPresent: Boolean,
    var isDownCommandPresent: Boolean,
    var isCenterCommandPresent: Boolean
)
