/*
 * Holds the list of feature-more view models that a screen renders.
 */
package com.gardatix.phoenix.featuremore.ui

data class FeatureMoreViewState(
    var viewModels: List<FeatureMoreViewModel>
)
