/*
 * Exposes house information as a query use case. Each invocation goes straight to the injected
 * house source, with no mapping or filtering added here.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.model.HouseInformation
import com.gardatix.phoenix.homelibskeleton.source.HouseSource

class QueryHouseInformation(
        private val houseSource: HouseSource
):
        QueryUseCase<HouseInformation> {

    override fun invoke() = houseSource.houseInformation()

}
