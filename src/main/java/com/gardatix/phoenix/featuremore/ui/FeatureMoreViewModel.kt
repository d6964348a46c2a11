/*
 * Row types the presenter builds for the adapter: a category title, an action, and one shared
 * divider object placed between actions.
 */
package com.gardatix.phoenix.featuremore.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreAction

sealed class FeatureMoreViewModel : DiffUtilViewModel() {
    data class CategoryViewModel(val title: String) : FeatureMoreViewModel()
    data class ActionViewModel(val featureMoreAction: FeatureMoreAction) : FeatureMoreViewModel()
    object DividerViewModel : FeatureMoreViewModel()
}
