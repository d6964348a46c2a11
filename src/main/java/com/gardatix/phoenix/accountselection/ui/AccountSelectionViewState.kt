/*
 * Mutable state for the account screen: source name and account rows.
 */
package com.gardatix.phoenix.accountselection.ui

internal data class AccountSelectionViewState (
        var groupName: String,
        var accountViewModels: List<AccountViewModel>)
