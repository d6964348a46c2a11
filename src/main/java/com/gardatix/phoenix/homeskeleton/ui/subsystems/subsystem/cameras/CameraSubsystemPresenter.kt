/*
 * Drives the home screen's camera tile: initialViewState supplies the title and icon with no error
 * icon, and onStart turns each warning flag from ShouldShowCamerasWarning into a reducer that
 * marks the tile offline or clears that state. navigate logs the tile entry and then asks the
 * router for the cameras screen.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.cameras

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.camerascompositelib.usecase.ShouldShowCamerasWarning
import com.gardatix.phoenix.cameraslib.resources.CameraResources
import com.gardatix.phoenix.cameraslib.translations.CameraTranslations
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBasePresenter
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemViewState
import com.gardatix.phoenix.translations.CommonTranslations

/**
 * Presenter implementation showing camera subsystem view contents
 */
class CameraSubsystemPresenter(
    private val shouldShowCamerasWarning: ShouldShowCamerasWarning,
    val commonTranslations: CommonTranslations,
    private val cameraTranslations: CameraTranslations,
    private val cameraResources: CameraResources
) : HomeSubsystemBasePresenter<CameraSubsystemContract.View, HomeSubsystemViewState>(),
    CameraSubsystemContract.Presenter {

    override fun onStart() {
        // Each emitted Boolean becomes a function that changes the given view state in place. For
        // true it sets both error flags and the offline status text. For false it clears both
        // flags and sets status to null, so a later false undoes an earlier true.
        val reactiveTile = shouldShowCamerasWarning.invoke()
            .map { shouldBeVisible: Boolean ->
                { viewState: HomeSubsystemViewState ->
                    viewState.run {
                        showErrorIcon = shouldBeVisible
                        isErrorStatus = shouldBeVisible
                        status = when (shouldBeVisible) {
                            true -> commonTranslations.offline()
                            else -> null
                        }
                    }
                }
            }
        query(reactiveTile)
    }

    override fun navigate() {
        // The analytics event is logged before the routing action is dispatched.
        Analytics.logEvent(EventName.HOME_CAMERAS_TILE_ENTER)
        dispatchRoutingAction { it.showCameras() }
    }

    /**
     * The tile starts without the error icon; the reducer above sets it from the warning flag.
     */
    override fun initialViewState() =
        HomeSubsystemViewState(
            title = cameraTranslations.cameras(),
            icon = cameraResources.cameraIcon(),
            showErrorIcon = false
        )
}
