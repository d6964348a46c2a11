/*
 * Holds the system rows; the list is var so presenter actions can replace it.
 */
package com.gardatix.phoenix.securitysystems.ui

data class SecuritySystemsViewState(
        var securitySystemsViewModels: List<SecuritySystemsViewModel>
)
