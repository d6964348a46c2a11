/*
 * Groups a list of action entries under a title that defaults to null.
 */
package com.gardatix.phoenix.phoenixnavigation.model

data class FeatureMoreCategory(
    val title: String? = null,
    val actions: List<FeatureMoreAction>
)
