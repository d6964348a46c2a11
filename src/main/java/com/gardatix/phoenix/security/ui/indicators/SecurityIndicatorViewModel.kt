/*
 * Data for one indicator row. indicatorId is passed to DiffUtilViewModel and is also the adapter's
 * stable item id.
 */
package com.gardatix.phoenix.security.ui.indicators

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadIndicatorStateType

data class SecurityIndicatorViewModel(
        val indicatorId: Int,
        val colorId: Int,
        val statusText: String,
        val state: SecuritySystemKeypadIndicatorStateType
) : DiffUtilViewModel(indicatorId)
