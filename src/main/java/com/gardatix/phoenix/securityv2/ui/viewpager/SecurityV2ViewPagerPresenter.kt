/*
 * Keeps a view state's keypad flag in step with the security system for securityId. The state
 * starts as false, and onStart turns the system query into a stream of updater functions that it
 * passes to query.
 */
package com.gardatix.phoenix.securityv2.ui.viewpager

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.securitylib.usecase.QuerySecuritySystemWithStateForId
import io.reactivex.Flowable

class SecurityV2ViewPagerPresenter(
    private val securityId: Int,
    private val querySecuritySystemWithStateForId: QuerySecuritySystemWithStateForId
) : BasePresenter<SecurityV2ViewPagerContract.View, SecurityV2ViewPagerViewState, MainRouter>(),
    SecurityV2ViewPagerContract.Presenter {

    override fun initialViewState() = SecurityV2ViewPagerViewState(false)

    override fun onStart() {
        // distinctUntilChanged drops repeated keypad values, so an updater is emitted only when
        // availability changes; for example, the values true, true, false give two updaters.
        val observable: Flowable<(SecurityV2ViewPagerViewState) -> Unit> =
            querySecuritySystemWithStateForId(securityId).map { it.securitySystem.isKeypadAvailable() }
                .distinctUntilChanged().map { keypadAvailable ->
                    { viewState: SecurityV2ViewPagerViewState -> viewState.systemHasKeypad = keypadAvailable }
                }

        query(observable)
    }
}
