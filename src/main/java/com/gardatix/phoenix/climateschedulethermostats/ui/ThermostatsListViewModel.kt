/*
 * Sealed base for list items, so every row type is known and carries an id.
 */
package com.gardatix.phoenix.climateschedulethermostats.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class ThermostatsListViewModel(override val id: Int) : DiffUtilViewModel()
