package com.gardatix.phoenix.cameras.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

/**
 * Represents camera list screen view models which can be displayed by RecyclerView adapter.
 */
sealed class CameraListViewModel(private val id: Int) : DiffUtilViewModel(id) {
    /**
     * Returns the same id that was passed to the DiffUtilViewModel constructor.
     */
    override fun getId() = id
}
