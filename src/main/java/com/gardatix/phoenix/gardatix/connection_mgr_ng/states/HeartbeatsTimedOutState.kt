package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

/**
 * Connection state which indicates that connection is disconnected because heartbeat timed out
 */
internal class HeartbeatsTimedOutState : CmngState()
