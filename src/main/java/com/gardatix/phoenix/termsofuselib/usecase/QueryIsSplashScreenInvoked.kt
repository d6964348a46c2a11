/*
 * Query use case that returns the splash screen flag stream from TermsOfUseInfo to callers without
 * change.
 */
package com.gardatix.phoenix.termsofuselib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.termsofuselib.TermsOfUseInfo

class QueryIsSplashScreenInvoked(
        private val termsOfUseInfo: TermsOfUseInfo
) : QueryUseCase<Boolean> {
    override operator fun invoke() = termsOfUseInfo.isSplashScreenInvoke()
}
