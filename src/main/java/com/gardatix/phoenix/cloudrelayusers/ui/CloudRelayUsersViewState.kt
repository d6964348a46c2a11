/*
 * Holds one home's relay users screen state in mutable fields: its ids, image key and name, the
 * account and home lists, the current user's details, and a local-connection flag.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import com.gardatix.phoenix.cloudrelayusers.ui.multihome.CloudRelayMultiHomeViewModel

data class CloudRelayUsersViewState(
    var homeId: Int,
    var imageKey: String,
    var serialNumber: String,
    var deviceId: String,
    var houseName: String,
    var accountViewModels: List<CloudRelayUsersViewModel>,
    var currentUserName: String,
    var currentUserRole: String,
    var currentUserColor: Int,
    var isConnectionLocal: Boolean,
    var multiHomeViewModels: List<CloudRelayMultiHomeViewModel>
    )
