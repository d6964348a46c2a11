/*
 * Makes the home with the given id the active one by delegating directly to the home source, with
 * no checks here.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource

class SetActiveHome(
        private val homeSource: HomeSource
) : CommandUseCaseWithParam<Int> {

    override fun invoke(param: Int) = homeSource.setActiveHome(param)
}
