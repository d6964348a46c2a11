/*
 * Query use case that returns the stored cloud deep link home name by delegating to
 * TermsOfUseInfo.
 */
package com.gardatix.phoenix.termsofuselib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.termsofuselib.TermsOfUseInfo

class QueryHomeNameCloudDeepLinkInvoked(
        private val termsOfUseInfo: TermsOfUseInfo
) : QueryUseCase<String> {
    override operator fun invoke() = termsOfUseInfo.getHomeNameCloudDeepLinkInvoke()
}
