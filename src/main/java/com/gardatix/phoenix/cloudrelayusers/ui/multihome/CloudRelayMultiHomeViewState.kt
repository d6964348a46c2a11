/*
 * Mutable holder whose single model is replaced by the presenter's update functions.
 */
package com.gardatix.phoenix.cloudrelayusers.ui.multihome

data class CloudRelayMultiHomeViewState(var cloudRelayMultiHomeViewModel: CloudRelayMultiHomeViewModel)
