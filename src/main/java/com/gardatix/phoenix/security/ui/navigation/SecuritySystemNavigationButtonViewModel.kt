/*
 * Sealed base for navigation button items, handing each id to DiffUtilViewModel.
 */
package com.gardatix.phoenix.security.ui.navigation

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class SecuritySystemNavigationButtonViewModel(override val id: Int) : DiffUtilViewModel(id)
