/*
 * Given an access token, asks userManagement to delete the account at endPoint; the callback
 * reaches back through actions and emitter to complete the Single.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.phoenix.cloudrelaylib.model.CloudNetworkError

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

class DeleteMemberAccountConsumer(
    internal val actions: UserManagementActionsImpl,
    private val endPoint: String,
    internal val emitter: SingleEmitter<CloudNetworkError>
) : Consumer<String> {

    override fun accept(accessToken: String) {
        actions.userManagement.deleteAccount(endPoint, accessToken, DeleteMemberAccountCallback(this))
    }

}
