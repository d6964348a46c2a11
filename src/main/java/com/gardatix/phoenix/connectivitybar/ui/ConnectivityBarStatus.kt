/*
 * States the presenter folds readiness into; INITIAL also means no active home.
 */
package com.gardatix.phoenix.connectivitybar.ui

enum class ConnectivityBarStatus {
    INITIAL, CONNECTING, CONNECTED, DISCONNECTED
}
