/*
 * Implements HomeSource over two DAOs: homeDao stores and streams home rows, and activeHomeDao
 * records which home id is active. Reads turn DAO list streams into one home, or HomeEntity.EMPTY
 * when the list is empty. Writes are wrapped in Completable or Single, so DAO calls run only on
 * subscription. Upserts try insert first and fall back to update.
 */
package com.gardatix.phoenix.homelibskeleton.repo

import com.gardatix.phoenix.homelibskeleton.data.ActiveHomeDao
import com.gardatix.phoenix.homelibskeleton.data.HomeDao
import com.gardatix.phoenix.homelibskeleton.deletehome.DeletedHomePublisher
import com.gardatix.phoenix.homelibskeleton.model.ActiveHomeEntity
import com.gardatix.phoenix.homelibskeleton.model.HomeEntity

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

class HomeSourceImpl(
    private val homeDao: HomeDao,
    private val activeHomeDao: ActiveHomeDao,
    private val deletedHomePublisher: DeletedHomePublisher
) : HomeSource {

    override fun activeHome(): Flowable<HomeEntity> {
        return homeDao.activeHome()
            .map { it.toSingleHome() }
    }

    override fun home(id: Int): Flowable<HomeEntity> {
        return homeDao.home(id)
            .map { it.toSingleHome() }
    }

    override fun homes(): Flowable<List<HomeEntity>> {
        return homeDao.homes()
    }

    override fun setActiveHome(homeId: Int): Completable {
        return Completable.fromAction {
            activeHomeDao.save(ActiveHomeEntity(homeId))
        }
    }

    override fun upsertHomeAndSetAsActive(homeEntity: HomeEntity): Completable {
        // This is a reference check, so only the shared EMPTY instance is rejected, and it throws
        // at call time rather than on subscription.
        require(homeEntity !== HomeEntity.EMPTY) { "Upserting HomeEntity.EMPTY" }

        // The upserted id feeds setActiveHome, so the active marker is saved only after the write
        // succeeds.
        return Single.fromCallable { homeEntity.upsert() }
            .flatMapCompletable { id -> setActiveHome(id) }
    }

    override fun updateUUID(id: Int, pyngUUID: String?): Completable {
        return Completable.fromAction {
            homeDao.updateUUID(id, pyngUUID)
        }
    }

    override fun updateHomePrimaryImageKey(id: Int, primaryImageKey: String?): Completable {
        return Completable.fromAction {
            homeDao.updateHomePrimaryImageKey(id, primaryImageKey)
        }
    }

    override fun removeHome(id: Int): Completable {
        return Completable.fromAction {
            // Publishing only on a positive delete count means an unknown id produces no delete
            // event.
            if (homeDao.delete(id) > 0) {
                deletedHomePublisher.publishDeletedHome(id)
            }
        }
    }

    override fun upsertHomeByCloudData(homeEntity: HomeEntity): Completable {
        require(homeEntity !== HomeEntity.EMPTY) { "Upserting HomeEntity.EMPTY" }

        return Completable.fromAction {
            homeEntity.upsert()
        }
    }

    private fun HomeEntity.upsert(): Int {
        var id = homeDao.insert(this)

        // An insert result of -1 is handled as an existing row: the entity's own id is returned
        // and the row is updated instead.
        if (id == -1L) {
            id = this.id.toLong()
            homeDao.update(this)
        }

        return id.toInt()
    }

    private fun List<HomeEntity>.toSingleHome(): HomeEntity =
        firstOrNull() ?: HomeEntity.EMPTY
}
