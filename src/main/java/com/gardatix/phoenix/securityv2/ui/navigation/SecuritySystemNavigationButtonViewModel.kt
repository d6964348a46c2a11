/*
 * The sealed root of both navigation button view models, keyed by id.
 */
package com.gardatix.phoenix.securityv2.ui.navigation

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class SecuritySystemNavigationButtonViewModel(override val id: Int) : DiffUtilViewModel(id)
