/*
 * Validates an advanced user password by handing the given string unchanged to the house source,
 * which decides the outcome.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.source.HouseSource

class ValidateAdvancedUserPassword(
        private val houseSource: HouseSource
): CommandUseCaseWithParam<String> {

    override fun invoke(param: String) = houseSource.validateAdvancedUserPassword(param)
}
