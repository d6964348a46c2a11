/*
 * An error state with no behaviour beyond what CmngState provides.
 */
package com.gardatix.phoenix.gardatix.connection_mgr_ng.states

internal class GenericErrorState : CmngState()
