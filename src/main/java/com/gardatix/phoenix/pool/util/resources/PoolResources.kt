/*
 * Declares lookups for a water temperature icon ID and a bottom margin.
 */
package com.gardatix.phoenix.pool.util.resources

interface PoolResources {
    fun iconWaterTemperature(): Int
    fun viewBottomMargin(): Float
}
