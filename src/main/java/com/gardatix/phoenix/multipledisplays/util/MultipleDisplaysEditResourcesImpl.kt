/*
 * Implements those values with Android Resources: both elevations are read from dimension
 * resources, which getDimension returns as pixel values scaled for the device.
 */
package com.gardatix.phoenix.multipledisplays.util

import android.content.res.Resources

import com.gardatix.phoenix.core.extension.joinWith
import com.gardatix.phoenix.multipledisplays.R

class MultipleDisplaysEditResourcesImpl(
    private val resources: Resources
): MultipleDisplaysEditResources {
    override fun selectedItemElevation(): Float =
        resources.getDimension(R.dimen.multiple_displays_recyclerView_selectedItemElevation)

    override fun resetSelectedItemElevation(): Float =
        resources.getDimension(R.dimen.multiple_displays_recyclerView_resetSelectedItemElevation)

    /**
     * Delegates to the shared joinWith helper, using a single space as the separator.
     */
    override fun joinWithSpace(vararg args: String): String = joinWith(*args, separator = " ")
}
