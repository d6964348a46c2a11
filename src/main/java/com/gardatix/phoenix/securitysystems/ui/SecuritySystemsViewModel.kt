/*
 * One security system row, and the overridden id lets diffing match rows across updates.
 */
package com.gardatix.phoenix.securitysystems.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class SecuritySystemsViewModel(
        override val id: Int,
        val name: String,
        val isSelected: Boolean
) : DiffUtilViewModel()
