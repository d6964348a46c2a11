/*
 * Hides security per system once per active home, after boot, when the whole security subsystem is
 * hidden on a controller that supports Security Systems API version two. A one-shot 15-second
 * timer starts a stream of active homes, deduplicated by id. For each home it checks API support,
 * then the subsystem hidden flag. If the subsystem is hidden, it hides every system, or every area
 * of it, in the repository, and only then unhides the subsystem. The subscription is held in the
 * inherited compositeDisposable, and errors are only logged.
 */
package com.gardatix.phoenix.advancedsettings.robot

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.core.extension.asFlowable
import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.hidesubsystemslib.usecase.UnhideSubsystem
import com.gardatix.phoenix.hidesubsystemslib.usecase.UnhideSubsystemParam
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.securitycompositelib.repo.SecurityRepository
import com.gardatix.phoenix.securitylib.source.SecuritySource

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Flowable
import io.reactivex.Scheduler

import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * The timer emits once after this delay, and only then is the active home queried.
 */
private const val MIGRATION_DELAY_IN_SECONDS = 15L

class SecurityV2MigrationRobot(
    private val queryActiveHome: QueryActiveHome,
    private val queryIsApiSupported: QueryIsApiSupported,
    private val securitySource: SecuritySource,
    private val securityRepository: SecurityRepository,
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
    private val unhideSubsystem: UnhideSubsystem,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    /**
     * Called by BaseRobot at startup; all work is scheduled asynchronously, so this returns at
     * once.
     */
    override fun onBootUp() {
        handleDatabaseMigration()
    }

    /**
     * switchMap and switchMapCompletable dispose in-flight work when a new value arrives. A home
     * change therefore abandons a migration still running for the previous home, while
     * re-emissions of the same home id are dropped by distinctUntilChanged.
     */
    private fun handleDatabaseMigration() {
        compositeDisposable.add(Flowable
            .timer(MIGRATION_DELAY_IN_SECONDS, TimeUnit.SECONDS)
            .doOnNext {
                Timber.i("Done with delaying security visibility DB migration")
            }
            .switchMap { queryActiveHome() }
            .distinctUntilChanged { home -> home.id }
            .doOnNext { home ->
                Timber.d("Got active home: ${home.copy(password = "")}")
            }
            .resubscribeWhen { home -> home !== Home.EMPTY }
            .switchMapCompletable { activeHome ->
                Timber.d("Home is not empty, beginning security visibility DB migration if needed")
                // Support is re-evaluated on each emission, and the following switchMap discards
                // the branch built for the previous result.
                queryIsApiSupported(
                    QueryIsApiSupported.Param(
                        apiType = RpcApiType.SECURITY_SYSTEMS,
                        version = RpcApiVersions.SecuritySystems.TWO.value
                    )
                )
                    .switchMap { isSecuritySystemsV2Supported ->
                        when (isSecuritySystemsV2Supported) {
                            // With no connection, nothing is decided and the stream stays open; a
                            // later connected result replaces this branch.
                            QueryIsApiSupported.Result.NotConnected -> Flowable.never<Boolean>()
                            // Without version two support, a false value routes the home to the
                            // no-op branch.
                            QueryIsApiSupported.Result.ApiNotSupported -> false.asFlowable()
                            QueryIsApiSupported.Result.ApiSupported -> {
                                // The hidden flag of the security subsystem becomes the migration
                                // decision: true means migrate.
                                queryIsSubsystemHidden(
                                    QueryIsSubsystemHiddenParam(
                                        subsystemType = SubsystemType.SECURITY
                                    )
                                )
                            }
                        }
                    }
                    .switchMapCompletable { isMigrationNeeded ->
                        if (!isMigrationNeeded) {
                            // A false value, such as from an unhidden subsystem, leaves the
                            // repository untouched.
                            Timber.d("Security visibility migration DB not needed for home")
                            Completable.complete()
                        } else {
                            Timber.i("Security visibility DB migration required, initiating")
                            // Only the first emitted container is used; if the source completes
                            // without one, firstOrError errors into the subscriber's error
                            // handler.
                            securitySource
                                .securitySystems()
                                .firstOrError()
                                .flatMapCompletable { securitySystemsContainer ->
                                    if (securitySystemsContainer.isInvalidated) {
                                        // An invalidated container hides nothing.
                                        Completable.complete()
                                    } else {
                                        // Each system maps to one hide Completable, and merge runs
                                        // them together; an empty system list completes at once.
                                        securitySystemsContainer
                                            .securitySystems
                                            .map { securitySystem ->
                                                if (securitySystem.areas.isEmpty()) {
                                                    // A system without areas is hidden as a whole.
                                                    securityRepository.hideSecuritySystem(
                                                        homeId = activeHome.id,
                                                        securityId = securitySystem.id
                                                    )
                                                } else {
                                                    // For example, a system whose areas have ids 3 and 7
                                                    // is hidden as areas [3, 7] rather than as a system.
                                                    val areaIdsToHide = securitySystem
                                                        .areas
                                                        .map { area -> area.id }
                                                    securityRepository.hideSecurityAreas(
                                                        homeId = activeHome.id,
                                                        securityId = securitySystem.id,
                                                        areaIds = areaIdsToHide
                                                    )
                                                }
                                            }
                                            .let { listOfCompletables ->
                                                Completable.merge(listOfCompletables)
                                            }
                                    }
                                }
                                .andThen(
                                    unhideSubsystem(
                                        UnhideSubsystemParam(
                                            homeId = activeHome.id,
                                            subsystemType = SubsystemType.SECURITY
                                        )
                                    )
                                )
                                .andThen(Completable.fromAction {
                                    // andThen orders the steps so the subsystem is unhidden only
                                    // after every hide finished, and this log follows the unhide.
                                    Timber.i("Completed security visibility DB migration for home")
                                })
                        }
                    }
            }
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {},
                {
                    // Any error ends the whole subscription, so no later home is migrated until
                    // the next boot.
                    Timber.e(it, "Error encountered while migrating security visibility DB")
                }
            ))
    }
}
