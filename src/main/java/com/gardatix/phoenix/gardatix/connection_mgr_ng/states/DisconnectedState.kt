package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

/**
 * Indicates that the connection manager is not connected to the VC-4.
 */
internal class DisconnectedState : CmngState()
