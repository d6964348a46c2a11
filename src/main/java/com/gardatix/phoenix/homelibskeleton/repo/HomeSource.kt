package com.gardatix.phoenix.homelibskeleton.repo

import com.gardatix.phoenix.homelibskeleton.model.HomeEntity

import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * The source of truth for home data.
 */
interface HomeSource {

    /**
     * Returns a [Flowable] that represents currently active [HomeEntity] as it gets updated in the database.
     */
    fun activeHome(): Flowable<HomeEntity>

    /**
     * Returns a [Flowable] that represents [HomeEntity] for provided [id] as it gets updated in the database.
     */
    fun home(id: Int): Flowable<HomeEntity>

    /**
     * Returns a [Flowable] that represents all the homes in the database as they get updated.
     */
    fun homes(): Flowable<List<HomeEntity>>

    /**
     * Upserts provided [homeEntity] if it does not exist and declares it as the active home. If it already exists,
     * updates the values and declares it as the active home.
     */
    fun upsertHomeAndSetAsActive(homeEntity: HomeEntity): Completable

    /**
     * Sets active home to be the provided [homeId].
     */
    fun setActiveHome(homeId: Int): Completable

    /**
     * Updates UUID for the home with new [pyngUUID] and [id].
     */
    fun updateUUID(id: Int, pyngUUID: String?): Completable

    /**
     * Update the primaryImageKey field of a [HomeEntity]
     */
    fun updateHomePrimaryImageKey(id: Int, primaryImageKey: String?): Completable

    /**
     * Removes a Home entity from the database
     */
    fun removeHome(id: Int): Completable

    /**
     * Upsert cloud data homes.
     */
    fun upsertHomeByCloudData(homeEntity: HomeEntity): Completable
}
