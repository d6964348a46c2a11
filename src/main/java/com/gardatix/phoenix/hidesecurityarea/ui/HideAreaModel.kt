/*
 * One area row: its id, name and visibility flag, visible by default.
 */
package com.gardatix.phoenix.hidesecurityarea.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class HideAreaModel(override val id: Int, val areaName: String, val isAreaVisible: Boolean = true) : DiffUtilViewModel(id)
