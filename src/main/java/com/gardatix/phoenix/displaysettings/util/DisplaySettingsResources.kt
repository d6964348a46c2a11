/*
 * Supplies the float elevations for a selected item and for resetting it.
 */
package com.gardatix.phoenix.displaysettings.util

interface DisplaySettingsResources {

    fun selectedItemElevation(): Float

    fun resetSelectedItemElevation(): Float

}
