/*
 * Models the two list item kinds. An account row takes its diff id from its accountId hash. The
 * single Users entry always has id -1.
 */
package com.gardatix.phoenix.cloudrelayusers.ui

import com.gardatix.phoenix.coreui.util.DiffUtilViewModel

sealed class CloudRelayUsersViewModel(override val id: Int) : DiffUtilViewModel(id) {

    data class AccountViewModel(
        val accountId: String,
        val name: String,
        val email: String,
        val accountType: String,
        val waitingInvite: Boolean,
        val deviceId: String
    ) : CloudRelayUsersViewModel(accountId.hashCode())

    object Users : CloudRelayUsersViewModel(-1)
}
