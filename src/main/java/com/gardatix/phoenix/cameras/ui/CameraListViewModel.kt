package com.gardatix.phoenix.cameras.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

/**
 * Represents camera list screen view models which can be displayed by RecyclerView adapter.
 */
/**
 * The id is the one passed to the DiffUtilViewModel constructor.
 */
sealed class CameraListViewModel(override val id: Int) : DiffUtilViewModel(id)
