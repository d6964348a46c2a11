/*
 * Data for one segmented slider row: segment labels, an optional current value, and the minValue
 * and stepSize forwarded with each change.
 */
package com.gardatix.phoenix.pool.ui

data class SegmentedSliderViewModel(
        override val id: Int,
        val poolPartId: String,
        val devicePropertyKey: String,
        val title: String,
        val sliderValues: List<String>,
        val currentSliderValue: Int?,
        val minValue: Int,
        val borderRenderType: BorderRenderType,
        val status: String?,
        val stepSize: Int
) : PoolPartViewModel(id)
