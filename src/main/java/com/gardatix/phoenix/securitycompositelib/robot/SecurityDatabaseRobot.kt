/*
 * Keeps the locally stored security data (saved passcodes, hidden areas and hidden systems) in
 * step with the security source and with home deletion. On boot it registers long-lived Rx
 * subscriptions in the inherited compositeDisposable, all run on backgroundScheduler. Four of them
 * follow the active home. For each new home id they watch the source's system list, read the
 * stored ids once per emission, and delete or unhide entries whose ids the source no longer
 * reports. The other three listen for deleted homes and clear that home's records.
 */
package com.gardatix.phoenix.securitycompositelib.robot

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryDeletedHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository
import com.gardatix.phoenix.securitylib.source.SecuritySource
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

/**
 * Holds no state of its own beyond the injected collaborators. Every subscription lives in
 * compositeDisposable from BaseRobot.
 */
internal class SecurityDatabaseRobot(
    private val securityRepository: SecurityRepository,
    private val securitySource: SecuritySource,
    private val queryActiveHome: QueryActiveHome,
    private val queryDeletedHome: QueryDeletedHome,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    /**
     * Each call adds all seven subscriptions again, so a second call without disposing first would
     * run every clean-up twice.
     */
    override fun onBootUp() {
        bootChangedSystemDisposable()
        bootRemovedHomeHiddenRoomDisposable()
    }

    /**
     * Performs checks to ensure security data in the db matches the data from the source.
     * All out of sync data is pruned from the db
     */
    private fun bootChangedSystemDisposable() {

        // --- Delete saved Passcodes for security systems that no longer exist at the source ---//
        compositeDisposable.add(
            queryActiveHome()
                .observeOn(backgroundScheduler)
                .distinctUntilChanged(Home::id)
                .resubscribeWhen { it !== Home.EMPTY }
                .switchMapCompletable { activeHome ->
                    securitySource.securitySystems()
                        .switchMapCompletable { securitySystemList ->
                            securityRepository.savedSecuritySystemIds(activeHome.id)
                                .firstOrError()
                                .flatMapCompletable { savedSystemIds ->
                                    if (securitySystemList.isInvalidated) Completable.complete()
                                    else {
                                        // A set is built so each contains check is a hash lookup.
                                        // For example, source systems {A, B} and saved ids [A, C]
                                        // give [C] to delete.
                                        val sourceSystemIds = securitySystemList.securitySystems.mapTo(mutableSetOf()) { it.id }

                                        // firstOrError takes one snapshot of the saved ids, so
                                        // only a new source emission or a new home id re-runs this
                                        // check, not a change in the repository. An invalidated
                                        // list skips deletion entirely, so it never removes saved
                                        // passcodes.
                                        securityRepository.deleteSecurityPasscodeEntries(activeHome.id, savedSystemIds.filterNot(sourceSystemIds::contains))
                                    }
                                }
                        }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error while maintaining saved Passcode database - Removing Old Systems") })
        )

        // --- Delete hidden areas records for security systems that no longer exist at the source ---//
        compositeDisposable.add(
            queryActiveHome()
                .observeOn(backgroundScheduler)
                .distinctUntilChanged(Home::id)
                .resubscribeWhen { it !== Home.EMPTY }
                .switchMapCompletable { activeHome ->
                    securitySource.securitySystems()
                        .switchMapCompletable { securitySystemList ->
                            securityRepository.securitySystemsWithHiddenAreas(activeHome.id)
                                .firstOrError()
                                .flatMapCompletable { systemIdsWithHiddenAreas ->
                                    if (securitySystemList.isInvalidated) Completable.complete()
                                    else {
                                        // Same diff as the passcode pipeline, but at system level.
                                        // With source {A} and systems with hidden areas [A, B],
                                        // every hidden area of B is unhidden.
                                        val sourceSystemIds = securitySystemList.securitySystems.mapTo(mutableSetOf()) { it.id }

                                        // The three-argument form below works per system and takes
                                        // area ids. This form takes only system ids.
                                        securityRepository.unhideSecurityAreas(activeHome.id, systemIdsWithHiddenAreas.filterNot(sourceSystemIds::contains))
                                    }
                                }
                        }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error while maintaining hidden Security Areas database - Removing Old Systems") })
        )

        // --- Delete hidden areas records for security areas that no longer exist at the source ---//
        compositeDisposable.add(
            queryActiveHome()
                .observeOn(backgroundScheduler)
                .distinctUntilChanged(Home::id)
                .resubscribeWhen { it !== Home.EMPTY }
                .switchMapCompletable { activeHome ->
                    securitySource.securitySystems()
                        .switchMapCompletable { securitySystemList ->
                            securitySystemList.securitySystems
                                .map { system ->
                                    securityRepository.hiddenAreaIds(activeHome.id, system.id)
                                        .firstOrError()
                                        .flatMapCompletable { hiddenAreaIds ->
                                            if (securitySystemList.isInvalidated) Completable.complete()
                                            else {
                                                // Area ids come from this one system, so only area
                                                // ids inside the same system are compared. With
                                                // areas {1, 2} and hidden [2, 5], area 5 is
                                                // unhidden.
                                                val sourceAreaIds = system.areas.mapTo(mutableSetOf()) { it.id }

                                                // Each system yields its own Completable, and
                                                // Completable.merge runs them together. The merge
                                                // completes when all finish, fails if any fails, and
                                                // completes at once for an empty system list. The
                                                // invalidated check runs inside each per-system
                                                // Completable.
                                                securityRepository.unhideSecurityAreas(
                                                    activeHome.id,
                                                    system.id,
                                                    hiddenAreaIds.filterNot(sourceAreaIds::contains)
                                                )
                                            }
                                        }
                                }
                                .let { Completable.merge(it) }
                        }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error while maintaining hidden Security Areas database - Removing Old Areas from System") })
        )

        // --- Delete hidden system records for security systems that no longer exist at the source ---//
        compositeDisposable.add(
            queryActiveHome()
                .observeOn(backgroundScheduler)
                .distinctUntilChanged(Home::id)
                .resubscribeWhen { it !== Home.EMPTY }
                .switchMapCompletable { activeHome ->
                    securitySource.securitySystems()
                        .switchMapCompletable { securitySystemList ->
                            securityRepository.hiddenSecuritySystems(activeHome.id)
                                .firstOrError()
                                .flatMapCompletable { hiddenSystemIds ->
                                    if (securitySystemList.isInvalidated) Completable.complete()
                                    else {
                                        // Ids of systems the source still reports. A hidden system
                                        // id missing from this set counts as gone.
                                        val sourceSystemIds = securitySystemList.securitySystems.mapTo(mutableSetOf()) { it.id }

                                        // With source {A, B} and hidden systems [B, D], only D is
                                        // unhidden.
                                        securityRepository.unhideSecuritySystems(
                                            activeHome.id,
                                            hiddenSystemIds.filterNot(sourceSystemIds::contains)
                                        )
                                    }
                                }
                        }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error while maintaining hidden Security System database - Removing Old Systems") })
        )
    }

    /**
     * Maintains local databases by deleting out of sync data when Home entities are deleted.
     */
    private fun bootRemovedHomeHiddenRoomDisposable() {

        // queryDeletedHome emits the deleted Home. switchMapCompletable cancels an unfinished wipe
        // if another deletion arrives first. There is no resubscribeWhen here, so an error ends
        // this stream after it is logged.
        compositeDisposable.add(
            queryDeletedHome()
                .switchMapCompletable { securityRepository.wipeHiddenSecurityAreas(it) }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error while maintaining hidden Security Areas database") })
        )

        // Removes every saved passcode of the deleted home, whatever system it belonged to.
        compositeDisposable.add(
            queryDeletedHome()
                .switchMapCompletable { securityRepository.deleteSavedPasscodeForWholeHouse(it) }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error while maintaining savedPasscode database") })
        )

        // Unhides all systems of the deleted home. Like the two streams above, it only uses
        // subscribeOn with no observeOn, so downstream work runs on whatever thread
        // queryDeletedHome emits on.
        compositeDisposable.add(
            queryDeletedHome()
                .switchMapCompletable { securityRepository.unhideSecuritySystemsForWholeHouse(it) }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it, "Error while maintaining hidden Security Systems database") })
        )
    }
}
