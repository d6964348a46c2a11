/*
 * Signs the member out by setting the config resource and a sign-out policy on the caller's
 * config, then calling signOut.
 */
package com.gardatix.phoenix.cloudauthmanagementlib.usecase

import com.gardatix.phoenix.cloudauthmanagementlib.R
import com.gardatix.phoenix.cloudrelaylib.model.CloudAuthConfigModel
import com.gardatix.phoenix.cloudrelaylib.source.CloudUserAuthAction

internal class SignOutMember : BaseCloudUseCase<CloudAuthConfigModel> {
    override fun invoke(param: CloudAuthConfigModel) {
        // Lazy injection, so the Koin lookup happens at signOut.
        val cloudUserAuthAction: CloudUserAuthAction by getKoin().inject()
        param.configFileDescriptor = R.raw.idp_config
        param.policy = "B2C_1A_CR_Android_signout"
        cloudUserAuthAction.signOut(param)
    }
}
