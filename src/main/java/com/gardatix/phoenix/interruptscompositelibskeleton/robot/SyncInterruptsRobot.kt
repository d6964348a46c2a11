/*
 * Keeps the stored per-home interrupt rows in step with the available interrupts, removes the rows
 * of a deleted home, and moves rows kept under EMPTY_HOME_ID to the first non-empty active home.
 * onBootUp starts three independent Rx chains, each held in compositeDisposable and subscribed on
 * backgroundScheduler, whose errors are only logged.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.robot

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.homelibskeleton.usecase.QueryDeletedHome
import com.gardatix.phoenix.interruptslib.model.InterruptIdWithStatus
import com.gardatix.phoenix.interruptslib.repo.InterruptsRepository
import com.gardatix.phoenix.interruptslib.usecase.QueryAvailableInterrupts
import io.reactivex.Completable
import io.reactivex.Scheduler
import timber.log.Timber

/*
 * Synchronises which interrupts are allowed to interrupt a user in their home, and migrates
 * interrupts stored without a home (id -1) to the active home.
 */
class SyncInterruptsRobot(
    private val queryActiveHome: QueryActiveHome,
    private val queryDeletedHome: QueryDeletedHome,
    private val queryAvailableInterrupts: QueryAvailableInterrupts,
    private val interruptsRepository: InterruptsRepository,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    override fun onBootUp() {
        bootSyncInterruptsDisposable()
        deleteInterruptsForRemovedHouse()
        migrationFromV1ToV2()
    }

    private fun bootSyncInterruptsDisposable() {
        // Keying distinctUntilChanged on id means a re-emitted home with the same id does not
        // restart the sync, while switchMapCompletable drops an unfinished sync for the previous
        // home when the id changes.
        compositeDisposable.add(queryActiveHome().observeOn(backgroundScheduler).distinctUntilChanged { home -> home.id }
            .resubscribeWhen { it !== Home.EMPTY }
            .switchMapCompletable { activeHome ->
                queryAvailableInterrupts().switchMapCompletable { interruptList ->
                    if(interruptList.isValid) {
                        // firstOrError reads one snapshot of the stored rows, so the writes below
                        // do not trigger another pass; an invalid list leaves the rows untouched.
                        interruptsRepository.interrupts(activeHome.id).firstOrError().flatMapCompletable { interruptWithStatus ->
                            val interruptsToDelete = interruptWithStatus.filter { it.interruptId !in interruptList.interrupts.map { i -> i.id } }
                            val interruptsNoPresentInTable = interruptList.interrupts.filter { it.id !in interruptWithStatus.map { i -> i.interruptId } }
                            // Deletion finishes before the insert starts; if it fails, nothing is
                            // inserted.
                            interruptsRepository.deleteInterrupts(activeHome.id, interruptsToDelete.map { it.interruptId })
                                .andThen(interruptsRepository.insertInterrupts(activeHome.id, interruptsNoPresentInTable.map { InterruptIdWithStatus(it.id, true) }))
                        }
                    } else Completable.complete()
                }
            }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {},
                { Timber.e(it, "Error while Sync Interrupts") }
            )
        )
    }

    private fun deleteInterruptsForRemovedHouse() {
        compositeDisposable.add(
            queryDeletedHome().switchMapCompletable {
                // A newly emitted deleted home cancels a still-running delete for the previous
                // one.
                interruptsRepository.deleteWholeHouse(it)
            }.subscribeOn(backgroundScheduler).subscribe(
                {},
                { Timber.e(it, "Error while maintaining interrupts database")}
            )
        )
    }

    private fun migrationFromV1ToV2() {
        compositeDisposable.add(
            queryActiveHome().observeOn(backgroundScheduler).distinctUntilChanged { home -> home.id }
                .filter { it !== Home.EMPTY }.firstOrError().flatMapCompletable { activeHome ->
                    interruptsRepository.interrupts(EMPTY_HOME_ID).firstOrError().flatMapCompletable { interruptsList ->
                        interruptsRepository.insertInterrupts(activeHome.id, interruptsList)
                            .andThen(interruptsRepository.deleteWholeHouse(EMPTY_HOME_ID))
                    }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe(
                    {},
                    { Timber.e(it, "Error Updating Interrupts Database") }
                )
        )
    }
}

const val EMPTY_HOME_ID = -1
