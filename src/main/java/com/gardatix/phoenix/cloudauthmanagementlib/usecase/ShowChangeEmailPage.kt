/*
 * Opens the change-email page. It fills the caller's CloudAuthConfigModel with the IDP config
 * resource, a fixed B2C authority and the shared B2C scopes, then passes it to
 * showChangeUserDetailPage.
 */
package com.gardatix.phoenix.cloudauthmanagementlib.usecase

import com.gardatix.phoenix.cloudauthmanagementlib.R
import com.gardatix.phoenix.cloudrelaylib.model.B2CConfiguration
import com.gardatix.phoenix.cloudrelaylib.model.CloudAuthConfigModel
import com.gardatix.phoenix.cloudrelaylib.source.CloudUserAuthAction
import org.koin.core.inject

class ShowChangeEmailPage : BaseCloudUseCase<CloudAuthConfigModel> {
    override fun invoke(param: CloudAuthConfigModel) {
        // Resolved lazily from Koin on first access, so Koin must be started before invoke runs.
        val cloudAuthAction by inject<CloudUserAuthAction>()
        // These assignments change the caller's object, overwriting any values it already held.
        param.configFileDescriptor = R.raw.idp_config
        param.b2cAuthorityUrl = "https://authtenant.b2clogin.example/tfp/authtenant.onmicrosoft.example/B2C_1A_CR_Android_ProfileEditEmail/"
        param.b2cScope = B2CConfiguration.scopes
        cloudAuthAction.showChangeUserDetailPage(param)
    }
}
