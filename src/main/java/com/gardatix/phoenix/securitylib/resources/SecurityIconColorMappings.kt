/*
 * Maps each keypad button icon to the color resource it is drawn in, and logs the icon at verbose
 * level on every call.
 */
package com.gardatix.phoenix.securitylib.resources

import androidx.annotation.ColorRes
import com.gardatix.phoenix.securitylib.R
import com.gardatix.phoenix.securitylib.model.SecuritySystemButtonIcon
import timber.log.Timber

@ColorRes
fun getSecurityIconColor(icon: SecuritySystemButtonIcon): Int {
    // This when is used as an expression and has no else branch, so it must cover every icon. A
    // new icon value won't compile until it gets a color here.
    val color = when (icon) {
        SecuritySystemButtonIcon.FIRE -> R.color.red
        SecuritySystemButtonIcon.AWAY -> R.color.red
        SecuritySystemButtonIcon.AMBULANCE -> R.color.red
        SecuritySystemButtonIcon.DISARM -> R.color.green
        SecuritySystemButtonIcon.STAY -> R.color.darker_orange
        SecuritySystemButtonIcon.POLICE -> R.color.blue
        SecuritySystemButtonIcon.UP -> R.color.always_black
        SecuritySystemButtonIcon.DOWN -> R.color.always_black
        SecuritySystemButtonIcon.LEFT -> R.color.always_black
        SecuritySystemButtonIcon.RIGHT -> R.color.always_black
        SecuritySystemButtonIcon.BLANK -> R.color.dark_gray
    }
    Timber.v("Security icon: $icon")
    return color
}
