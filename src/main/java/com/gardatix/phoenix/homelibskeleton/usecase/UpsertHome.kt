/*
 * Saves a home model and marks it as the active home in a single home-source call, after
 * toHomeEntity converts it to entity form.
 */
package com.gardatix.phoenix.homelibskeleton.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.mapper.toHomeEntity
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource

import io.reactivex.Completable

class UpsertHome(
        private val homeSource: HomeSource
) : CommandUseCaseWithParam<Home> {

    override fun invoke(param: Home): Completable = homeSource.upsertHomeAndSetAsActive(toHomeEntity(param))
}
