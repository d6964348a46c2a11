/*
 * Builds the climate tile's state with its label, icon and no error, then on start turns each
 * thermostat warning result into a state update; navigate logs an analytics event and routes to
 * the climates screen.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.climate

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.climatelib.resources.ClimateResources
import com.gardatix.phoenix.climatelib.translations.ClimateTranslations
import com.gardatix.phoenix.climatelib.usecase.ShouldShowThermostatWarning
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBasePresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter

class ClimateSubsystemPresenter(
    private val shouldShowThermostatWarning: ShouldShowThermostatWarning,
    private val climateTranslations: ClimateTranslations,
    private val climateResources: ClimateResources
) : HomeSubsystemBasePresenter<ClimateSubsystemContract.View, HomeSubsystemViewState>(),
    ClimateSubsystemContract.Presenter {

    override fun initialViewState(): HomeSubsystemViewState {
        // The third argument starts the tile with no error shown until a warning result arrives.
        val viewState = HomeSubsystemViewState(
            climateTranslations.climate(),
            climateResources.climateIcon(),
            false
        )
        return viewState
    }

    override fun onStart() {
        this.query(
        shouldShowThermostatWarning()
            .map { { viewState: HomeSubsystemViewState ->
                val isWarning = it
                viewState.showErrorIcon = isWarning
                viewState.isErrorStatus = isWarning
            }
        })

    }

    override fun navigate() {
        Analytics.logEvent(EventName.HOME_CLIMATELIST_TILE_ENTER)
        dispatchRoutingAction(MainRouter::showClimates)
    }
}
