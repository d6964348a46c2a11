/*
 * What the bar renders. The connected case has text, colour and start drawable; the disconnected
 * or connecting case has text and colour; the last case shows nothing.
 */
package com.gardatix.phoenix.connectivitybar.ui

sealed class ConnectivityStatusViewModel {
    data class ConnectedStatusViewModel(val connectivityStatus: String, val backgroundColor: Int, val drawableStart: Int)  : ConnectivityStatusViewModel()
    data class DisconnectedStatusViewModel(val connectivityStatus: String, val backgroundColor: Int) : ConnectivityStatusViewModel()
    object EmptyConnectivityStatusViewModel : ConnectivityStatusViewModel()
}
