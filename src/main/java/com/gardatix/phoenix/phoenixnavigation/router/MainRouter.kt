/*
 * Declares the full set of navigation calls an implementer of Router must provide, covering
 * security, media accounts, climate, lighting scenes, rooms, pool, custom devices and popups. Most
 * members are show or close calls that take ids or small model objects. A few return Boolean so
 * callers can query state or get a result. Two have empty default bodies. The custom-device
 * members share String back stack tags and device, layout and screen ids, so values a caller
 * passes to one must match what it passes to the others.
 */
package com.gardatix.phoenix.phoenixnavigation.router

import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.navigation.routing.Router
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalCategory
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneVisibility
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.NavigationStatusMessage
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialog
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin

/**
 * Implementers must override every member except the two with default bodies. Adding a member
 * without a body forces a change in each implementation.
 */
interface MainRouter : Router {
    fun closeMore()

    fun showMore()
    /**
     * Overload of the no-argument showMore, so callers pick the form. Change both together to keep
     * them consistent.
     */
    fun showMore(withPopBack: Boolean)

    fun showHideSecurityAreas(securityId : Int)

    fun closeHideSecuirtyAreas()

    fun closeProviderSignIn()

    /**
     * currentUsername has a default, so callers may omit it. Kotlin does not let an overriding
     * function redeclare a default, so every implementation inherits this one.
     */
    fun showProviderSignIn(serviceProviderId : String, currentUsername: String = "")

    fun closeProviderCreation()

    fun goBackWithoutThrottle()

    fun goBackAndClearMarkedForClosing()

    fun showSecuritySystems()

    fun showSecurity()

    /**
     * hasInitialError defaults to false, so the usual call passes only the ids and commandName.
     * Implementations inherit that default and cannot change it.
     */
    fun showSecurityPasscodeEntry(securityId: Int,
                                  areaId: Int,
                                  commandId: Int,
                                  commandName: String,
                                  hasInitialError: Boolean = false)

    /**
     * areaId is nullable and defaults to null, so a caller may open a security system without
     * naming an area. Implementations must accept the null case.
     */
    fun showSecurityV2(securityId: Int, areaId: Int? = null)

    fun showSecurityAreas(securityId: Int)

    fun showDoors()

    fun showInterrupts()

    fun showChimes(interruptId: Int)

    fun showProviderCreation(serviceProviderId: String)

    fun showTermsOfUse()

    fun showPrivacyInformation()

    fun showSoftwareLicenseAgreement()

    fun showLegalTerms()

    fun showHelp()

    fun showChangeColorMode()

    fun showLandingScreen()

    fun showHome()

    fun showMusicServices()

    fun closeMusicServices()

    fun showAddAccount(serviceProviderId: String)

    fun closeAddAccount()

    fun showAddAccountMore(serviceProviderId : String)

    fun closeAddAccountMore()

    fun showSettingsAdvancedPassword()

    /**
     * Same defaulted currentUsername as showProviderSignIn, inherited by every implementation.
     */
    fun showMusicServiceProviderAuth(serviceProviderId: String,
                                     currentUsername: String = "")

    fun closeMusicServiceProviderAuth()

    fun showAdvancedSettings()

    /**
     * The same signature is declared in MoreRouter, so one class implementing both interfaces
     * satisfies the two with a single method.
     */
    fun showAddAccountMoreZeoSignIn(serviceProviderId: String,
                                    mediaServiceProviderAuthenticationTypes : MediaServiceProviderAuthenticationTypes)

    fun closeAdvancedSettings()

    fun showCameras()

    /**
     * withTimeout defaults to false, so existing one-argument calls keep compiling if the flag's
     * handling changes.
     */
    fun showLightingForRoom(roomId: Int, withTimeout: Boolean = false)

    fun showShadesForRoom(roomId: Int)

    fun showShadeGroup(roomId: Int, groupId: Int)

    fun showCameraDetails(cameraId: Int)

    fun closeCameras()

    fun showClimates()

    fun showClimateDetails(thermostatId: Int)

    /**
     * categories is nullable, so implementations must handle a call with no category.
     */
    fun showClimateModal(categories : ClimateModalCategory?)

    fun closeClimates()

    fun closeClimateScheduleScreens()

    fun closeAllClimateScreens()

    fun showClimateAdvancedPassword(thermostatId : Int, shouldShowNewClimateSchedule: Boolean)

    fun showSchedules(thermostatId: Int)

    fun showEditClimateSchedule(thermostatId: Int,
                                scheduleId: Int)

    fun showNewClimateSchedule(thermostatId: Int)

    fun showThermostatsForScheduleEventCopy(thermostatId: Int,
                                            scheduleEventModel: ScheduleEventModel)

    fun showRoom(roomId: Int)

    fun focusRoom(roomId: Int)

    fun showRooms()

    fun closeRoom()

    fun showRoomGroups()

    fun showToast(message: String)

    fun showRoomMediaFromTile(mediaId: NavigationMediaId, mediaType: MediaType)

    fun closeRoomMedia()

    fun showActiveMedia()

    fun closeActiveMedia()

    fun showCameraRoomGroups()

    fun showHomeAccess()

    fun closeOnBoardingScreens()

    fun showHomeScreens()

    /**
     * Overload of showHomeScreens taking an explicit clearBackStack flag. Keep it consistent with
     * the no-argument form.
     */
    fun showHomeScreens(clearBackStack : Boolean)

    /**
     * Takes an Array, so any implementation comparing categories must compare contents, because ==
     * on Kotlin arrays compares references.
     */
    fun showFeatureMore(categories : Array<FeatureMoreCategory>)

    fun showFeatureMoreWithInfoBar(categories : Array<FeatureMoreCategory>, infoBarMessage: String)

    fun closeNAXAccountEdit()

    fun showNAXAccountEdit(serviceProviderId: String,
                           userName : String)

    fun closeNAXAccountDetails()

    fun showNAXAccountDetail(serviceProviderId : String,
                             userName : String,
                             isSignedIn : Boolean,
                             isUserNamePasswordRequired : Boolean,
                             screenOrigin: ScreenOrigin)

    fun showDisplaySettings(endpointId: Int)

    fun showEndpointSettings(mediaId: NavigationMediaId, endpointId: Int)

    fun showEndpoints(navigationMediaId: NavigationMediaId)

    fun showTvPresetEdit(mediaId: NavigationMediaId, mediaType: MediaType)

    fun showTvPresetSearch(navigationMediaId: NavigationMediaId, mediaType: MediaType)

    /**
     * Unlike the other close calls, this one returns a Boolean, so callers can branch on the
     * outcome the implementation reports.
     */
    fun closePopup(): Boolean

    /**
     * A query rather than a navigation step: it returns state and opens nothing.
     */
    fun isClaimHomeVisible(): Boolean

    fun showClaimHomeImmediate()

    fun showClaimHomeThrottled()

    fun shouldDisableConnectivityLabel(): Boolean

    fun showDiscoverHome()

    fun closeTopScreenElement()

    fun showOptionsDialog(optionsDialog : OptionsDialog)

    fun closeOptionsDialog()

    fun showEditLightScenes(roomId: Int)

    fun showCreateNewLightScene(roomId: Int)

    fun closeCreateNewLightScene()

    fun showLightSceneNameAndIcon(currentSceneNameAndIcon: LightSceneNameAndIcon)

    fun showReorderLightScenes(roomId: Int)

    fun showAddLightsToScene(lightSceneAddLights: LightSceneAddLights)

    fun showAddMoreLightsToScene(addMoreLights: LightSceneAddLights)

    fun showLightSceneVisibility(currentVisibility: LightSceneVisibility)

    fun showLightSceneFadeTime(currentFadeTime : Long)

    fun closeInterrupts()

    fun closeChimes()

    fun showAccountSelection(mediaId: NavigationMediaId)

    fun closeAccountSelection()

    fun showSourceSelection(mediaId: NavigationMediaId, mediaType: MediaType, origin: ScreenOrigin)

    fun showSourceSelectionFromTile(mediaId: NavigationMediaId, mediaType: MediaType)

    fun showManageGroups(initialSelection: NavigationMediaId)

    fun showRoomMediaWithTopMargin(mediaId: NavigationMediaId, mediaType: MediaType)

    fun showRenameRoom(roomId: Int)

    /**
     * The empty default body means an implementation that does not override it does nothing when
     * called.
     */
    fun showCloudRelayConnectHomeThrottled(){}

    fun showCloudRelayDiscoverHome()

    fun showCloudRelayAdvancedPassword(shouldShowCloudRelayClaim: Boolean)

    /**
     * The default body is empty and ignores password, so only an overriding implementation uses
     * it.
     */
    fun showCloudRelayAdvanceSettingClaim(password : String){}

    fun showCustomDeviceMainPage(deviceId: Int, layoutId: String)

    /**
     * Takes inputParameters as an Array while showCustomDeviceChildPage takes a List. Callers
     * moving values between them need toList or toTypedArray.
     */
    fun showCustomDeviceItemListPage(deviceId: Int, layoutId: String, componentId: String, scopeId: Int, inputParameters: Array<NavigationCustomDeviceInputParameter>)

    fun showCustomDeviceSelectionPage(deviceId: Int, layoutId: String, componentId: String, scopeId: Int, inputParameters: Array<NavigationCustomDeviceInputParameter>)

    fun showCustomDeviceChildPage(deviceId : Int, layoutId : String,
                                  inputParameters : List<NavigationCustomDeviceInputParameter>)

    fun markCustomDeviceListButtonForClosing()

    /**
     * markForClosing, markCustomDeviceForClosing and popBackStackInclusiveTo all key on a
     * backStackTag String. A caller must pass the identical tag to each for them to refer to the
     * same entry.
     */
    fun markForClosing(backStackTag: String)

    /**
     * deviceId, layoutId and screenId here are the same three values closeCustomDeviceChildScreens
     * takes, so matching calls should pass matching ids.
     */
    fun markCustomDeviceForClosing(backStackTag: String, deviceId: Int, layoutId: String, screenId: Int)

    fun closeCustomDeviceChildScreens(deviceId: Int, layoutId: String, screenId: Int)

    fun closeMediaCustomDeviceChildScreens()

    fun closeCustomDeviceAlerts()

    fun closeAll()

    /**
     * Same parameter list as showCustomDeviceActionSelectorPopup. The parent screen is identified
     * by parentLayoutId plus parentScreenId, and the alert by a String alertId.
     */
    fun showCustomDeviceConfirmationPopup(deviceId: Int, parentLayoutId: String, parentScreenId: Int, isParentPulley: Boolean,
                                          scopeId: Int, inputParameters: Array<NavigationCustomDeviceInputParameter>, alertId: String)

    fun showCustomDeviceActionSelectorPopup(deviceId: Int, parentLayoutId: String, parentScreenId: Int, isParentPulley: Boolean,
                                          scopeId: Int, inputParameters: Array<NavigationCustomDeviceInputParameter>, alertId: String)

    fun popBackStackInclusiveTo(backStackTag: String)

    fun showStatusMessage(navigationStatusMessage: NavigationStatusMessage)

    fun hideStatusMessage()

    fun showPopupMessage(popupMessage: PopupMessage)

    fun closePool()

    /**
     * interactionTimeout is nullable here but a non-null Long in showPoolLights, so a null value
     * must be resolved before pool lights are opened.
     */
    fun showPool(roomId: Int, poolId: Int, interactionTimeout: Long?)

    fun showPoolLights(poolId: Int, poolPartId: String, devicePropertyKey: String, interactionTimeout: Long)

    fun showNaxZoneSelection()

    fun showNaxInterrupts(zoneName: String, zoneId: Int)

    fun closeNaxInterrupts()

    fun showNaxChimes(interruptId: Int, zoneId : Int)

    /**
     * Position and width arrive as raw Ints alongside parentViewId and endpointId. Caller and
     * implementation must agree on the units of xPos, yPos and width.
     */
    fun showDisplaySettingsPopup(
        xPos: Int,
        yPos: Int,
        width: Int,
        parentViewId: Int,
        endpointId: Int
    )

    fun showMultipleDisplays(mediaId: NavigationMediaId, roomId: Int)

    fun showSleepTimer(mediaId: NavigationMediaId)

    fun showDoorsForRoom(doorType: DoorType, roomId: Int)

    fun showMediaPresetsNewGroup(mediaId: NavigationMediaId, mediaType: MediaType)

    fun showMediaPresetsRenameGroup(groupId: Int)

    fun showMediaPresetsGroupSelection(mediaId: NavigationMediaId, mediaType: MediaType)

    fun closeMediaPresetsGroupSelection()

    fun showMediaAdvancedPassword(navigationMediaId: NavigationMediaId)

    /**
     * Takes a plain String, as showToast does, rather than the NavigationStatusMessage that
     * showStatusMessage uses.
     */
    fun showStreamStateMessage(message: String)
}
