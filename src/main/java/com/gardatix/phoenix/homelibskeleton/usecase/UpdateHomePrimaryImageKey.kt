/*
 * Updates a home's primary image key by passing the home id and the nullable key bundled in Param
 * straight to the home source.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource

class UpdateHomePrimaryImageKey(
    private val homeSource: HomeSource
) : CommandUseCaseWithParam<UpdateHomePrimaryImageKey.Param> {

    override fun invoke(param: Param) = homeSource.updateHomePrimaryImageKey(param.homeId, param.homeImageKey)

    class Param(
        val homeId: Int,
        val homeImageKey: String?
    )
}
