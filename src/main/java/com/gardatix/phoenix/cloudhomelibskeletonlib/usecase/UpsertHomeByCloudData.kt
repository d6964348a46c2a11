/*
 * Converts a Home model to a home entity and passes it to the home source's cloud-data upsert,
 * returning that Completable.
 */
package com.gardatix.phoenix.cloudhomelibskeletonlib.usecase

import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.homelibskeleton.mapper.toHomeEntity
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.repo.HomeSource

import io.reactivex.Completable

class UpsertHomeByCloudData(
    private val homeSource: HomeSource
) : CommandUseCaseWithParam<Home> {
    /**
     * The entity conversion runs eagerly when invoke is called, before any subscriber exists.
     */
    override fun invoke(param: Home): Completable {
        return homeSource.upsertHomeByCloudData(toHomeEntity(param))
    }
}
