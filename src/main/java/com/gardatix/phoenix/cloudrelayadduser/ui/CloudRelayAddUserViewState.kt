/*
 * State that render draws: header name and image, plus invite-sent flag.
 */
package com.gardatix.phoenix.cloudrelayadduser.ui

class CloudRelayAddUserViewState(
        var homeId: Int,
        var imageKey: String,
        var houseName: String,
        var isInviteSent: Boolean)
