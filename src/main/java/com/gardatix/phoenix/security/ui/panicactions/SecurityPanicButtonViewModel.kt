/*
 * Immutable item for one panic button tile; as a data class, equality compares id, icon resource,
 * text and type.
 */
package com.gardatix.phoenix.security.ui.panicactions

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType

data class SecurityPanicButtonViewModel(
    val panicActionId: Int,
    val panicActionIcon: Int,
    val panicActionText: String,
    val panicActionType: SecuritySystemKeypadFunctionType
) : DiffUtilViewModel(panicActionId)
