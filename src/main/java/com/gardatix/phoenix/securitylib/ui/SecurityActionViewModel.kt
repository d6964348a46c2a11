/*
 * Holds one security action's display data for a list item, overriding id from DiffUtilViewModel.
 */
package com.gardatix.phoenix.securitylib.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

data class SecurityActionViewModel(
    override val id: Int,
    val name: String,
    val iconId: Int,
    val requiresPasscode: Boolean,
    val holdTime: Int,
    val buttonColorId: Int
) : DiffUtilViewModel()
