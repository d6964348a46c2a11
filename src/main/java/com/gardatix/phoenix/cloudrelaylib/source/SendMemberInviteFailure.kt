/*
 * Runnable that emits the held MemberRoleError, mapped to CloudMemberRoleError, as the success
 * value of the held emitter, so it can be passed to a scheduler.
 */
package com.gardatix.phoenix.cloudrelaylib.source

import com.gardatix.crestronremoteframework.user.MemberRoleError
import com.gardatix.phoenix.cloudrelaylib.model.CloudMemberRoleError
import io.reactivex.SingleEmitter

internal class SendMemberInviteFailure(
        private val emitter: SingleEmitter<CloudMemberRoleError>,
        private val error: MemberRoleError) : Runnable {

    override fun run() {
        emitter.onSuccess(CloudMemberRoleError.toCloudMemberRoleError(error))
    }

}
