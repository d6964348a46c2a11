/*
 * Sealed base class for the rows the rooms adapter can show.
 */
package com.gardatix.phoenix.rooms.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class RoomsListViewModel(override val id: Int) : DiffUtilViewModel()
