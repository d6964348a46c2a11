/*
 * Mutable screen state. The presenter's view state functions change it in place, and the
 * fragment's render reads it field by field.
 */
package com.gardatix.phoenix.multipledisplays.ui

import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaySceneViewModel
import com.gardatix.phoenix.multipledisplays.model.MultipleDisplaysViewModel

data class MultipleDisplaysViewState (
    var multipleDisplaysViewModelList: List<MultipleDisplaysViewModel>,
    var shouldShowVolumeBar: Boolean,
    var multipleDisplaySceneViewModel: List<MultipleDisplaySceneViewModel>,
    var areControlsAccessible: Boolean
)
