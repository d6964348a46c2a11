/*
 * Backs both lookups with Android Resources: the margin is read as a pixel dimension, and the icon
 * is returned as a bare drawable ID.
 */
package com.gardatix.phoenix.pool.util.resources

import android.content.res.Resources
import com.gardatix.phoenix.pool.R

class PoolResourcesImpl(
    private val resources: Resources
) : PoolResources {

    override fun viewBottomMargin() = resources.getDimension(R.dimen.common_edge_margin)

    override fun iconWaterTemperature() = R.drawable.ic_water_temperature
}
