/*
 * Immutable row state for one security area, with its id passed to DiffUtilViewModel for diffing.
 */
package com.gardatix.phoenix.securityareas.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.securitylib.ui.SecurityActionViewModel

class SecurityAreaViewModel(
    override val id: Int,
    val areaName: String,
    val areaStatus: String,
    val showAlert: Boolean,
    val primaryActions: List<SecurityActionViewModel>,
    val showSpinner: Boolean
) : DiffUtilViewModel(id)
