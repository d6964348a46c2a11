/*
 * Sealed base for every climates list item, each carrying an integer id.
 */
package com.gardatix.phoenix.climates.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class ClimateListViewModel(override val id: Int) : DiffUtilViewModel()
