/*
 * Query use case that returns the agreement-accepted stream from TermsOfUseInfo to its callers
 * unchanged.
 */
package com.gardatix.phoenix.termsofuselib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.termsofuselib.TermsOfUseInfo

class QueryIsAgreementAccepted(
        private val termsOfUseInfo: TermsOfUseInfo
) : QueryUseCase<Boolean> {
    override operator fun invoke() = termsOfUseInfo.isAgreementAccepted()
}
