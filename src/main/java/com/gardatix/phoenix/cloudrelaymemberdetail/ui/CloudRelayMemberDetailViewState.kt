/*
 * Mutable screen state; the presenter's reducers set fields in place, and render reads them.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.ui

class CloudRelayMemberDetailViewState(
        var homeId: Int,
        var imageKey: String,
        var name: String,
        var emailId: String,
        var accountType: String,
        var accountTypeViewModels: List<CloudRelayMemberDetailViewModel>)
