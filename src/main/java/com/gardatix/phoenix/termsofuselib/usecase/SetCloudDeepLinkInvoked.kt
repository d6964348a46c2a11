/*
 * Command use case that unpacks a SetCloudDeepLinkInvokedRequest into its flag and home name,
 * passes both to TermsOfUseInfo.setCloudDeepLinkInvoke and returns that Completable.
 */
package com.gardatix.phoenix.termsofuselib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.termsofuselib.TermsOfUseInfo

class SetCloudDeepLinkInvoked(
        private val termsOfUseInfo: TermsOfUseInfo
) : CommandUseCaseWithParam<SetCloudDeepLinkInvokedRequest> {
    override operator fun invoke(param: SetCloudDeepLinkInvokedRequest) =
            termsOfUseInfo.setCloudDeepLinkInvoke(param.isDeepLinkInvoke, param.homeName)
}
