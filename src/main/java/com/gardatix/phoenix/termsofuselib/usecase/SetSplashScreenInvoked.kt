/*
 * Command use case that forwards its Boolean parameter to TermsOfUseInfo.setSplashScreenInvoke and
 * returns that Completable unchanged.
 */
package com.gardatix.phoenix.termsofuselib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.termsofuselib.TermsOfUseInfo

class SetSplashScreenInvoked(
        private val termsOfUseInfo: TermsOfUseInfo
) : CommandUseCaseWithParam<Boolean> {
    override operator fun invoke(param: Boolean) =
            termsOfUseInfo.setSplashScreenInvoke(param)
}
