/*
 * Plays the alert chime for an interrupt, builds the popup that announces it, and routes to the
 * matching security screen when the popup is confirmed. The popup's OK action clears the
 * CompositeDisposable given to createInterruptsPopup, so any chime Disposable added to it stops.
 * The action then closes the popup and, except for exit-delay events, calls
 * navigateToSecurityPage. Navigation checks which security-systems API the connection supports and
 * picks the legacy screen, the V2 screen, an area list or nothing. Rx chains run on the injected
 * background scheduler, and their errors are logged.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.source

import com.gardatix.phoenix.apiversionlib.usecase.QueryIsApiSupported
import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.gardatix.phoenix.defaultroomlib.usecase.QueryDefaultRoomId
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.PlayChimeOnThisDevice
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryChimeFileName
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryShouldPlayChimeOnSpeakers
import com.gardatix.phoenix.interruptslib.model.EventType
import com.gardatix.phoenix.interruptslib.model.Interrupt
import com.gardatix.phoenix.interruptslib.resources.InterruptsAlertResources
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.securitycompositelib.usecase.QueryAllVisibleSecurityIds
import com.gardatix.phoenix.securitycompositelib.usecase.QueryHiddenSecurityAreas
import com.gardatix.phoenix.securitylib.model.SecuritySystem
import com.gardatix.phoenix.securitylib.model.SecuritySystemWithState
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3

import java.util.concurrent.TimeUnit

import timber.log.Timber

const val ACTIVE_INTERUPT_REPEAT_INTERVAL = 10L

class InterruptsPopupChimeSourceImpl(
    private val queryChimeFileName: QueryChimeFileName,
    private val queryDefaultRoomId: QueryDefaultRoomId,
    private val queryShouldPlayChimeOnSpeakers: QueryShouldPlayChimeOnSpeakers,
    private val playChimeOnThisDevice: PlayChimeOnThisDevice,
    private val querySecuritySystemWithStateForId: QuerySecuritySystemWithStateForId,
    private val queryAllVisibleSecurityIds: QueryAllVisibleSecurityIds,
    private val queryHiddenSecurityAreas: QueryHiddenSecurityAreas,
    private val queryIsApiSupported: QueryIsApiSupported,
    private val commonTranslations: CommonTranslations,
    private val interruptsAlertResources: InterruptsAlertResources,
    private val backgroundScheduler: Scheduler
) : InterruptsPopupChimeSource {

    /**
     * With shouldRepeat, startWith(0L) plays the chime at once and the interval plays it again
     * every REPEAT_CHIME_INTERVAL_SECONDS: at 0 s, 10 s, 20 s and on, until the returned
     * Disposable is disposed. flatMapCompletable lets a play longer than 10 s overlap the next
     * one.
     */
    override fun startChime(interrupt: Interrupt, shouldRepeat: Boolean): Disposable {
        return (if (shouldRepeat) {
            Flowable.interval(REPEAT_CHIME_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .startWith(0L)
                .flatMapCompletable { playChime(interrupt) }
        } else {
            playChime(interrupt)
        })
            .subscribeOn(backgroundScheduler)
            .onErrorComplete {
                Timber.e(it, "Error playing continuous chime")
                true
            }
            .subscribe()
    }

    /**
     * Takes the first default room id and asks whether this interrupt's chime plays on speakers in
     * that room. Only when the answer is false does it look up the chime file and play it on this
     * device. Each source is cut to its first value, so later updates do not change a play already
     * started.
     */
    private fun playChime(interrupt: Interrupt) =
        queryDefaultRoomId()
            .firstOrError()
            .flatMap { roomId ->
                queryShouldPlayChimeOnSpeakers(QueryShouldPlayChimeOnSpeakers.Param(interrupt.id, roomId))
                    .firstOrError()
            }
            .flatMapCompletable { shouldPlayOnSpeakers ->
                if (!shouldPlayOnSpeakers) {
                    queryChimeFileName(interrupt).firstOrError()
                        .flatMapCompletable {
                            playChimeOnThisDevice(it)
                        }
                } else {
                    // This branch only skips local playback; nothing here starts speaker playback.
                    Completable.complete()
                }
            }

    /**
     * The popup uses the interrupt message as subtitle, a title chosen by event type, the shield
     * icon and one bold OK button. Nothing runs until the button is pressed.
     */
    override fun createInterruptsPopup(
        interrupt: Interrupt,
        activeChimeDisposable: CompositeDisposable,
        routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>
    ): PopupMessage {
        return PopupMessage(
            subtitle = interrupt.message,
            leftButton = PopupMessageButton.BoldPopupMessageButton(
                commonTranslations.ok(),
                createInterruptsChimeAction(interrupt, activeChimeDisposable, routingActionsDispatcher)
            ),
            title = interruptsAlertResources.alertMessageForType(interrupt.eventType),
            iconId = interruptsAlertResources.alertShieldIcon()
        )
    }

    /**
     * Order matters: clearing the composite first disposes every chime it holds, so the sound
     * stops before the popup closes. Unlike dispose, clear leaves the composite usable. Exit-delay
     * interrupts only close the popup. Every other event type also navigates through a second
     * dispatch.
     */
    private fun createInterruptsChimeAction(
        interrupt: Interrupt,
        activeChimeDisposable: CompositeDisposable,
        routingActionDispatcher: RoutingActionsDispatcher<MainRouter>): () -> Unit =
        {
            activeChimeDisposable.clear()
            routingActionDispatcher.dispatch { closePopup() }
            if (interrupt.eventType != EventType.EXIT_DELAY)
                routingActionDispatcher.dispatch { navigateToSecurityPage(interrupt, routingActionDispatcher) }
        }

    /**
     * The Disposable is not kept, so the chain runs to its end. It reads the first answer on
     * security-systems API version TWO. Not connected does nothing, supported goes to the V2 flow,
     * and unsupported dispatches the legacy screen.
     */
    override fun navigateToSecurityPage(
        interrupt: Interrupt,
        routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>
    ) {
            queryIsApiSupported.invoke(QueryIsApiSupported.Param(
                RpcApiType.SECURITY_SYSTEMS,
                RpcApiVersions.SecuritySystems.TWO.value)).firstOrError()
                .flatMapCompletable {
                    when (it) {
                        QueryIsApiSupported.Result.NotConnected -> Completable.complete()
                        QueryIsApiSupported.Result.ApiSupported -> navigateToV2SecurityPage(interrupt, routingActionsDispatcher)
                        QueryIsApiSupported.Result.ApiNotSupported -> Completable.fromAction {
                                    routingActionsDispatcher.dispatch { showSecurity() }
                                }
                    }
                }
                .subscribeOn(backgroundScheduler)
                .subscribe({}, { Timber.e(it) })

    }

    /**
     * combineLatest waits until all three sources have emitted once, and firstOrError keeps that
     * first combination. If any source completes without emitting, the Completable fails. The flag
     * is true when the owner id is in the visible ids.
     */
    internal fun navigateToV2SecurityPage(
        interrupt: Interrupt,
        routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>
    ): Completable {
        return Flowable.combineLatest(
            querySecuritySystemWithStateForId(interrupt.ownerId),
            queryAllVisibleSecurityIds().map { visibleSecuritySystemIds ->
                visibleSecuritySystemIds.contains(interrupt.ownerId)
            },
            queryHiddenSecurityAreas(interrupt.ownerId),
            Function3<SecuritySystemWithState, Boolean, List<Int>,
                    InterruptsPopupChimeSourceImpl.HiddenSecuritySystems>
            { securitySystemWithState, isSystemAvailable, hiddenAreas ->
                securitySystemWithState.toHiddenSecuritySystems(isSystemAvailable,hiddenAreas)
            })
            .firstOrError()
            .flatMapCompletable {
                Completable.fromAction {
                    val (securitySystem, isSystemAvailable, hiddenAreas) = it

                    // Hidden area ids are dropped. For example, areas 1, 2 and 3 with hidden [1]
                    // leave 2 and 3, so defaultAreaId becomes 2.
                    val availableAreas = securitySystem.areas.filter { !hiddenAreas.contains(it.id) }
                    // Uses -1 when no area is left, for example when every area is hidden.
                    val defaultAreaId = availableAreas.firstOrNull()?.id ?: -1

                    // Branch order picks the screen. A system not in the visible list only logs. A
                    // keypad system opens V2, with defaultAreaId whenever it has any areas, which
                    // is -1 if all areas are hidden. Otherwise, more than one available area opens
                    // the area list, and zero or one opens V2 at defaultAreaId. A system with no
                    // areas opens V2 without an area.
                    when {
                        !isSystemAvailable -> Timber.i("Interrupt for hidden security system")
                        securitySystem.keypad != null -> {
                            when {
                                securitySystem.areas.isNotEmpty() -> {
                                    routingActionsDispatcher.dispatch { showSecurityV2(securitySystem.id, defaultAreaId) }
                                }
                                else -> {
                                    routingActionsDispatcher.dispatch { showSecurityV2(securitySystem.id) }
                                }
                            }
                        }
                        securitySystem.areas.isNotEmpty() -> when {
                            availableAreas.size > 1 -> {
                                routingActionsDispatcher.dispatch { showSecurityAreas(securitySystem.id) }
                            }
                            else -> {
                                routingActionsDispatcher.dispatch { showSecurityV2(securitySystem.id, defaultAreaId) }
                            }
                        }
                        else -> routingActionsDispatcher.dispatch { showSecurityV2(securitySystem.id) }
                    }
                }
            }
    }

    /**
     * Keeps only the SecuritySystem; the state itself plays no part in the navigation decision.
     */
    private fun SecuritySystemWithState.toHiddenSecuritySystems(isSystemAvailable: Boolean,
                                                                hiddenAreas: List<Int>) =
        HiddenSecuritySystems(this.securitySystem, isSystemAvailable, hiddenAreas)

    /**
     * Its property order defines the destructuring in the navigation action.
     */
    data class HiddenSecuritySystems(val securitySystem: SecuritySystem,
                                     val isSystemAvailable: Boolean,
                                     val hiddenAreas: List<Int>)

    companion object {
        // Seconds between chimes when startChime repeats.
        private const val REPEAT_CHIME_INTERVAL_SECONDS = 10L
    }
}
