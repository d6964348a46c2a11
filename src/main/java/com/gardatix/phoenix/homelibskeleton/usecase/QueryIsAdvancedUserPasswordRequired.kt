/*
 * Answers whether an advanced user password is required by passing each call unchanged to the
 * house source's own check.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.source.HouseSource

class QueryIsAdvancedUserPasswordRequired(
        private val houseSource: HouseSource

): QueryUseCase<Boolean> {

    override fun invoke() = houseSource.isAdvancedUserPasswordRequired()
}
