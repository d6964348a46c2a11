/*
 * Callback receiving each reported state change of a transport, with its endpoint and both states.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng

import com.gardatix.phoenix.gardatix.connection_mgr_ng.states.CmngState

interface CmngStateTransitionObserver {
    fun observeStateTransition(connEndpoint: ConnectionEndpoint, oldState: CmngState, newState: CmngState)
}
