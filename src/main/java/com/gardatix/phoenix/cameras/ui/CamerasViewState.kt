/*
 * Mutable state the fragment renders; scrollToTop carries a one-shot scroll request read through
 * take().
 */
package com.gardatix.phoenix.cameras.ui

import com.gardatix.phoenix.core.Box

class CamerasViewState(
    var selectedGroupTag: String,
    var cameraListViewModels: List<CameraListViewModel>,
    var groupViewModels: List<GroupViewModel>,
    var scrollToTop: Box<Unit>
)
