/*
 * Holds one indicator row's display data. As a data class, all four properties take part in
 * equality, and id overrides the DiffUtilViewModel member.
 */
package com.gardatix.phoenix.securityv2.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorStateType

data class SecurityIndicatorViewModel(
        override val id: Int,
        val colorId: Int,
        val statusText: String,
        val state: SecuritySystemKeypadIndicatorStateType
) : DiffUtilViewModel()
