/*
 * Row data for one source; sourceId is passed to DiffUtilViewModel as the item id.
 */
package com.gardatix.phoenix.sourceselection.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class SourceViewModel(
        val sourceId: Int,
        val name: String,
        val iconId: Int,
        val isActive: Boolean,
        val isProblematic: Boolean,
        val sourceIconKey: String?
) : DiffUtilViewModel(id = sourceId)
