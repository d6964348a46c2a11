/*
 * Derives whether voice is enabled from house information: true exactly when the house lists at
 * least one voice service.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCase
import com.gardatix.phoenix.homelibskeleton.source.HouseSource

class QueryIsVoiceEnabled(
        private val houseSource: HouseSource
): QueryUseCase<Boolean> {
    override fun invoke() = houseSource.houseInformation().map { it.voiceServices.isNotEmpty() }
}
