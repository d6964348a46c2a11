/*
 * Mutable holder whose view model the presenter's reducers overwrite.
 */
package com.gardatix.phoenix.connectivitybar.ui

data class ConnectivityBarViewState (
    var viewModel: ConnectivityStatusViewModel
)
