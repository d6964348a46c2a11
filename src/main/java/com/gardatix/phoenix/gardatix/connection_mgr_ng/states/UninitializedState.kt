package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

/**
 * Default state of the CMNG before we transition to another state
 */
internal class UninitializedState : CmngState()
