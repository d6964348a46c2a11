package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

/**
 * Indicates that an attempt to connect to the VC-4 has timed out.
 */
internal class ConnectionTimedOutState : CmngState()
