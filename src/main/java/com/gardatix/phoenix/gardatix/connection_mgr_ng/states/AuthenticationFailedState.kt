package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

/**
 * Indicates that the most recent attempt to connect and log in to the VC-4 failed
 * because the VC-4 rejected the login credentials.
 */
internal class AuthenticationFailedState : CmngState()
