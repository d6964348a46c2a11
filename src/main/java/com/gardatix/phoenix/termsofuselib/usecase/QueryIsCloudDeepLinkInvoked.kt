/*
 * Query use case that returns the cloud deep link flag stream from TermsOfUseInfo with no
 * transformation.
 */
package com.gardatix.phoenix.termsofuselib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.termsofuselib.TermsOfUseInfo

class QueryIsCloudDeepLinkInvoked(
        private val termsOfUseInfo: TermsOfUseInfo
) : QueryUseCase<Boolean> {
    override operator fun invoke() = termsOfUseInfo.isCloudDeepLinkInvoke()
}
