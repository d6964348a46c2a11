/*
 * Stores a home's UUID through the home source, taking the home id and a nullable UUID bundled in
 * Param, with no validation here.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource

class UpdateHomeUUID(
    private val homeSource: HomeSource
) : CommandUseCaseWithParam<UpdateHomeUUID.Param> {

    override fun invoke(param: Param) = homeSource.updateUUID(param.homeId, param.pyngUUID)

    class Param(
        val homeId: Int,
        val pyngUUID: String?
    )
}
