/*
 * Turns the DAO's row lists into zone names and wraps writes and deletes in Completables. A read
 * falls back to a translated default name, and a write replaces that home's single row.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.repository

import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslations
import com.gardatix.phoenix.mobileinterruptscompositelib.data.CurrentInterruptZoneDao
import com.gardatix.phoenix.mobileinterruptscompositelib.model.CurrentInterruptZoneEntity

import io.reactivex.Completable
import io.reactivex.Flowable

class CurrentInterruptZoneRepositoryImpl(
    private val currentDeviceZoneDao: CurrentInterruptZoneDao,
    private val interruptsLibTranslations: InterruptsLibTranslations
) : CurrentInterruptZoneRepository {
    override fun currentInterruptZoneName(homeId: Int): Flowable<String> = currentDeviceZoneDao
        .currentDeviceZone(homeId).map {
            // With no stored row the list is empty, so thisDeviceZoneName() is emitted instead.
            it.firstOrNull()?.currentDeviceZone ?: interruptsLibTranslations.thisDeviceZoneName()
        }

    override fun setCurrentInterruptZone(homeId: Int, currentDeviceZoneName: String): Completable =
        Completable.fromAction {
            currentDeviceZoneDao.save(listOf(CurrentInterruptZoneEntity(homeId, currentDeviceZoneName)))
        }

    override fun deleteHome(homeId: Int): Completable = Completable.fromAction {
        currentDeviceZoneDao.delete(homeId)
    }
}
