/*
 * Mutable state for the user detail screen: profile fields and the list of action items.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.ui

class CloudRelayUserDetailViewState(
    var homeId: Int,
    var imageKey: String,
    var name: String,
    var emailId: String,
    var accountType: String,
    var supportedActionstViewModels: List<CloudRelayUserDetailViewModel>
)
