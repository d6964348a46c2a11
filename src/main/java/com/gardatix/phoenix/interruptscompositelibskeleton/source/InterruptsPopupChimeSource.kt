/*
 * Contract for the interrupt alert flow: start a one-off or repeating chime and return its
 * Disposable, build the popup for an interrupt, and route to the security screen. The popup
 * receives the chime disposables so that confirming it can stop them.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.source

import com.gardatix.phoenix.interruptslib.model.Interrupt
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

interface InterruptsPopupChimeSource {
    fun startChime(interrupt: Interrupt, shouldRepeat: Boolean): Disposable
    fun createInterruptsPopup(interrupt: Interrupt, activeChimeDisposable: CompositeDisposable, routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>): PopupMessage
    fun navigateToSecurityPage(interrupt: Interrupt, routingActionsDispatcher: RoutingActionsDispatcher<MainRouter>)
}
