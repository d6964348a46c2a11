/*
 * Mutable holder for the pool lights title, subtitle and category names.
 */
package com.gardatix.phoenix.poollights.ui

data class PoolLightsViewState(
    var poolLightsTitle: String,
    var poolLightsSubtitle: String,
    var poolLightsCategory: List<String>
)
