/*
 * Loads the available door types into the view state when started. It also routes the home access
 * back stack to closing whenever the doors subsystem reports that it should not be shown.
 */
package com.gardatix.phoenix.homeaccess.ui

import com.gardatix.phoenix.coreui.base.BasePresenter
import com.gardatix.phoenix.doorslib.usecase.QueryAvailableDoorTypes
import com.gardatix.phoenix.doorslib.usecase.QueryAvailableDoorTypesParams
import com.gardatix.phoenix.hidesubsystemscompositelib.usecase.ShouldShowDoorsSubsystem
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class HomeAccessPresenter(private val queryAvailableAccessType: QueryAvailableDoorTypes,
                          private val shouldShowDoorsSubsystem: ShouldShowDoorsSubsystem)
  : BasePresenter<HomeAccessContract.View, HomeAccessViewState, MainRouter>(),
    HomeAccessContract.Presenter {

  override fun initialViewState() = HomeAccessViewState(emptyList())

  override fun onStart() {

    // The false flag goes into the query unchanged. Each emitted list becomes a reducer that
    // overwrites distinctAccessType, which starts as the empty list from initialViewState.
    query(queryAvailableAccessType(QueryAvailableDoorTypesParams(false))
        .map { accessType -> { viewState: HomeAccessViewState -> viewState.distinctAccessType = accessType } })

    // Close the screen once the doors subsystem is hidden
    addDisposable(shouldShowDoorsSubsystem()
        .filter { shouldShow -> !shouldShow }
        .subscribeOn(backgroundScheduler)
        .subscribe { dispatchRoutingAction { it.markForClosing(HomeAccessContract.BACK_STACK_TAG) } })
  }
}
