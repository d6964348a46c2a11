/*
 * Opens the password-reset flow by writing a config resource, a reset authority and the B2C scopes
 * onto the caller's config, then passing it to showSignInPage.
 */
package com.gardatix.phoenix.cloudauthmanagementlib.usecase

import com.gardatix.phoenix.cloudauthmanagementlib.R
import com.gardatix.phoenix.cloudrelaylib.model.B2CConfiguration
import com.gardatix.phoenix.cloudrelaylib.model.CloudAuthConfigModel
import com.gardatix.phoenix.cloudrelaylib.source.CloudUserAuthAction

internal class ShowResetPasswordPage : BaseCloudUseCase<CloudAuthConfigModel> {
    override fun invoke(param: CloudAuthConfigModel) {
        // Lazily injected, so the Koin lookup happens at its first use in the last line.
        val cloudUserAuthAction: CloudUserAuthAction by getKoin().inject()
        param.configFileDescriptor = R.raw.idp_config
        // This authority names a password-reset policy even though showSignInPage is the call
        // made.
        param.b2cAuthorityUrl = "https://example-tenant.b2clogin.example/tfp/example-tenant.onmicrosoft.example/B2C_1A_CR_Android_PasswordReset/"
        param.b2cScope = B2CConfiguration.scopes
        cloudUserAuthAction.showSignInPage(param)
    }
}
