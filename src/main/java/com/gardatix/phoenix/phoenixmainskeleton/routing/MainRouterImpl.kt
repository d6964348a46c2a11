/*
 * Routes main-screen navigation requests onto one FragmentManager's back stack. Most show calls
 * either wrap their arguments in a small action object, such as ShowRoomAction, that the dispatch
 * helpers inherited from CloseableRouter run, or forward a method reference to the home, rooms or
 * more tab router through that tab's RoutingActionsDispatcher. Screens are found by back stack
 * entry names and fragment tags, so the string tags used here must match the ones the action
 * classes push. A back stack listener keeps the connectivity label in step with whether onboarding
 * screens are on the stack. Back handling checks the popup first, then the top fragment, then the
 * active tab's router.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import android.app.Activity

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.MessageService
import com.gardatix.phoenix.core.extension.isNotNull
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.securitypasscodeentry.ui.SecurityPasscodeEntryFragment
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.navigation.routing.propagateBackToTopFragment
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.optionsdialog.ui.OptionsDialogContract
import com.gardatix.phoenix.phoenixmainskeleton.R
import com.gardatix.phoenix.phoenixnavigation.CloseableRouterContext
import com.gardatix.phoenix.phoenixnavigation.connectivitylabel.ConnectivityLabelDisabledValidator
import com.gardatix.phoenix.phoenixnavigation.model.ClimateModalCategory
import com.gardatix.phoenix.phoenixnavigation.model.FeatureMoreCategory
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneVisibility
import com.gardatix.phoenix.phoenixnavigation.model.MainScreenType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.NavigationStatusMessage
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialog
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessage
import com.gardatix.phoenix.phoenixnavigation.model.ScheduleEventModel
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.accountselection.ui.AccountSelectionFragment
import com.gardatix.phoenix.addaccount.ui.AddAccountFragment
import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter
import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter
import com.gardatix.phoenix.phoenixnavigation.routing.CloseableRouter
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.phoenixnavigation.util.peekBackStack
import com.gardatix.phoenix.phoenixnavigation.util.TabNavigationContext

import timber.log.Timber

/**
 * The three out type parameters set which router type each tab dispatcher drives, so a subclass
 * can pass richer HomeRouter, RoomsRouter and MoreRouter types. The action and transaction classes
 * need only the star-projected MainRouterImpl<*, *, *>, because they read nothing but
 * fragmentManager and the container id.
 */
abstract class MainRouterImpl<
    out HomeRouterType : HomeRouter,
    out RoomsRouterType : RoomsRouter,
    out MoreRouterType : MoreRouter>(
    protected val activity: Activity,
    fragmentManager: FragmentManager,
    val homeRoutingActionsDispatcher: RoutingActionsDispatcher<HomeRouterType>,
    val roomsRoutingActionsDispatcher: RoutingActionsDispatcher<RoomsRouterType>,
    val moreRoutingActionsDispatcher: RoutingActionsDispatcher<MoreRouterType>,
    val tabNavigationContext: TabNavigationContext,
    protected val connectivityLabelDisabledValidator: ConnectivityLabelDisabledValidator,
    closeableRouterContext: CloseableRouterContext
) : CloseableRouter(fragmentManager, closeableRouterContext), MainRouter {

    /**
     * Container that full-screen pushes are added to. It is public because the Transaction classes
     * read it through action.router when they build their fragments.
     */
    val CONTENT_CONTAINER_ID = R.id.main_container
    val POPUP_CONTAINER_ID = R.id.main_popupContainer

    /**
     * The listener is registered once, in the constructor. After every back stack change, whether
     * a push or a pop and whoever made it on this FragmentManager, the validator receives a fresh
     * result from shouldDisableConnectivityLabel.
     */
    init {
        fragmentManager.addOnBackStackChangedListener {
            connectivityLabelDisabledValidator.setConnectivityLabelDisabled(shouldDisableConnectivityLabel())
        }
    }

    /**
     * Scans the entries by index from bottom to top and compares each entry's name, which is the
     * tag given to addToBackStack, not a fragment tag. With an empty stack the range is empty, so
     * the result is false.
     */
    protected fun isFragmentOnBackStack(backStackTag: String): Boolean {
        return (0 until fragmentManager.backStackEntryCount).any {
            fragmentManager.getBackStackEntryAt(it).name == backStackTag
        }
    }

    /**
     * For example, with entries named "DiscoverHomeBackStackTag" and "RoomMediaBackStack", the
     * second check matches and the label is disabled. Once both onboarding entries have been
     * popped, the result becomes false and the listener re-enables the label.
     */
    override fun shouldDisableConnectivityLabel(): Boolean {
        return isFragmentOnBackStack("LandingScreenBackStackTag") ||
            isFragmentOnBackStack("DiscoverHomeBackStackTag")
    }

    /**
     * The order matters. Landing is popped inclusive first, which removes its entry and everything
     * above it. The subclass then drops the claim-home step, and discover home is popped last.
     * Each pop is guarded by a fragment tag lookup, so when no onboarding screen is showing only
     * the subclass hook runs. The immediate pops fire the init listener, so the label is
     * re-evaluated during this block.
     */
    override fun closeOnBoardingScreens() {
        dispatchOnMainThread {
            if (fragmentManager.findFragmentByTag("LandingScreenFragment").isNotNull()) {
                fragmentManager.popBackStackImmediate("LandingScreenBackStackTag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
            removeClaimHomeFromOnboarding()
            if (fragmentManager.findFragmentByTag("DiscoverHomeFragment").isNotNull()) {
                fragmentManager.popBackStackImmediate("DiscoverHomeBackStackTag", FragmentManager.POP_BACK_STACK_INCLUSIVE)
            }
        }
    }

    /**
     * Room groups belong to the rooms tab, so the request is forwarded to that tab's router
     * instead of being pushed onto this FragmentManager.
     */
    override fun showRoomGroups() {
        dispatchOnMainThreadWithThrottle {
            roomsRoutingActionsDispatcher.dispatch(RoomsRouter::showRoomGroups)
        }
    }

    /**
     * From here on, most show methods build an action object holding this router plus the call's
     * arguments, and that object performs the transaction when the dispatch helper runs it. The
     * choice between dispatchOnMainThreadWithThrottle and dispatchOnMainThread is made per screen
     * and is not uniform across related screens.
     */
    override fun showCameraRoomGroups() {
        dispatchOnMainThreadWithThrottle(MainRouterShowCameraRoomGroups(this))
    }

    override fun showDoors() {
        dispatchOnMainThreadWithThrottle(DoorsAction(this))
    }

    override fun showDoorsForRoom(doorType: DoorType, roomId: Int) {
        dispatchOnMainThreadWithThrottle(DoorsForRoomAction(this, doorType, roomId))
    }

    override fun showHomeAccess() {
        dispatchOnMainThread(ShowHomeAccessAction(this))
    }

    /**
     * showRoom goes through the throttled helper, while focusRoom below uses plain
     * dispatchOnMainThread.
     */
    override fun showRoom(roomId: Int) {
        dispatchOnMainThreadWithThrottle(ShowRoomAction(this, roomId))
    }

    override fun focusRoom(roomId: Int) {
        dispatchOnMainThread(FocusRoomAction(this, roomId))
    }

    override fun showDiscoverHome() {
        dispatchOnMainThreadWithThrottle(DiscoverHomeAction(this))
    }

    /**
     * Same as showHomeScreens(true): the tab back stacks are cleared before the tabs are shown.
     */
    override fun showHomeScreens() {
        dispatchOnMainThread { showHomeScreens(true) }
    }

    /**
     * The clear step runs before the tabs are asked to show their root screens, and the same flag
     * is passed to showMore as withPopBack. For example, showHomeScreens(false) skips
     * clearHomeBackStacks and ends with showMore(false).
     */
    override fun showHomeScreens(clearBackStack: Boolean) {
        dispatchOnMainThread {
            if (clearBackStack) {
                clearHomeBackStacks()
            }
            showHome()
            showRooms()
            showMore(clearBackStack)
        }
    }

    /**
     * This is public but not an override of MainRouter. It asks all three tab routers to clear
     * their back stacks, in the order rooms, home, more.
     */
    fun clearHomeBackStacks() {
        dispatchOnMainThread {
            roomsRoutingActionsDispatcher.dispatch(RoomsRouter::clearBackStack)
            homeRoutingActionsDispatcher.dispatch(HomeRouter::clearBackStack)
            moreRoutingActionsDispatcher.dispatch(MoreRouter::clearBackStack)
        }
    }

    override fun showHome() {
        dispatchOnMainThread {
            homeRoutingActionsDispatcher.dispatch(HomeRouter::showHome)
        }
    }

    override fun showRooms() {
        dispatchOnMainThread {
            roomsRoutingActionsDispatcher.dispatch(RoomsRouter::showRooms)
        }
    }

    override fun showMore() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showMore)
        }
    }

    /**
     * Unlike the other tab forwards, this hands a ShowMoreAction straight to the more dispatcher,
     * without a main-thread dispatch wrapper of its own.
     */
    override fun showMore(withPopBack: Boolean) {
        moreRoutingActionsDispatcher.dispatch(ShowMoreAction(withPopBack))
    }

    override fun showLightingForRoom(roomId: Int, withTimeout: Boolean) {
        dispatchOnMainThreadWithThrottle(ShowLightingForRoomAction(this, roomId, withTimeout))
    }

    override fun showActiveMedia() {
        dispatchOnMainThreadWithThrottle(ShowActiveMediaAction(this))
    }

    override fun showChangeColorMode() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showChangeColorMode)
        }
    }

    override fun showHelp() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showHelp)
        }
    }

    override fun showLegalTerms() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showLegalTerms)
        }
    }

    override fun showTermsOfUse() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showTermsOfUse)
        }
    }

    override fun showSoftwareLicenseAgreement() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showSoftwareLicenseAgreement)
        }
    }

    /**
     * Uses dispatchOnMainThreadWithForcedPost, as showProviderSignIn and showProviderCreation do.
     * The tile variant below uses plain dispatchOnMainThread.
     */
    override fun showSourceSelection(mediaId: NavigationMediaId, mediaType: MediaType, origin: ScreenOrigin) {
        dispatchOnMainThreadWithForcedPost(ShowSourceSelectionAction(this, mediaId, mediaType, origin))
    }

    override fun showSourceSelectionFromTile(mediaId: NavigationMediaId, mediaType: MediaType) {
        dispatchOnMainThread(ShowSourceSelectionFromTileAction(this, mediaId, mediaType))
    }

    override fun showClimates() {
        dispatchOnMainThread {
            homeRoutingActionsDispatcher.dispatch(HomeRouter::showClimates)
        }
    }

    override fun showCameras() {
        dispatchOnMainThread {
            homeRoutingActionsDispatcher.dispatch(HomeRouter::showCameras)
        }
    }

    override fun showCameraDetails(cameraId: Int) {
        dispatchOnMainThread(ShowCameraDetailsAction(this, cameraId))
    }

    override fun showClimateDetails(thermostatId: Int) {
        dispatchOnMainThreadWithThrottle(MainRouterShowClimateDetails(this, thermostatId))
    }

    override fun showManageGroups(initialSelection: NavigationMediaId) {
        dispatchOnMainThread(ShowManageGroupsAction(this, initialSelection))
    }

    override fun showRoomMediaWithTopMargin(mediaId: NavigationMediaId, mediaType: MediaType) {
        dispatchOnMainThreadWithThrottle(RoomMediaWithTopMarginAction(this, mediaId, mediaType))
    }

    override fun showRoomMediaFromTile(mediaId: NavigationMediaId, mediaType: MediaType) {
        dispatchOnMainThreadWithThrottle(RoomMediaFromTileAction(this, mediaId, mediaType))
    }

    override fun showMultipleDisplays(mediaId: NavigationMediaId, roomId: Int) {
        dispatchOnMainThread(MultipleDisplaysAction(this, mediaId, roomId))
    }

    override fun showSecurity() {
        dispatchOnMainThreadWithThrottle(SecurityAction(this))
    }

    override fun showSecuritySystems() {
        dispatchOnMainThreadWithThrottle(ShowSecuritySystemsAction(this))
    }

    override fun showSecurityAreas(securityId: Int) {
        dispatchOnMainThreadWithThrottle(SecurityAreasAction(this, securityId))
    }

    override fun showSecurityV2(securityId: Int, areaId: Int?) {
        dispatchOnMainThreadWithThrottle(ShowSecurityV2Action(this, securityId, areaId))
    }

    /**
     * The transaction is built inline rather than through an action, and it runs in the caller's
     * call without any dispatch helper. The passcode fragment is added, not replaced, on top of
     * the content container with a fade. Its back stack entry is "SecurityPasscodeEntryBackStack"
     * and its fragment tag is "SecurityPasscodeEntryFragment".
     */
    override fun showSecurityPasscodeEntry(securityId: Int, areaId: Int, commandId: Int, commandName: String, hasInitialError: Boolean) {
        fragmentManager.inTransactionAndAddToBackStack("SecurityPasscodeEntryBackStack") {
            applyFadeInEnterAndFadeOutExitAnimation()
            add(
                CONTENT_CONTAINER_ID,
                SecurityPasscodeEntryFragment.newInstance(securityId, areaId, commandId, commandName, hasInitialError),
                "SecurityPasscodeEntryFragment"
            )
        }
    }

    override fun showFeatureMore(categories: Array<FeatureMoreCategory>) {
        dispatchOnMainThreadWithThrottle(ShowFeatureMoreAction(this, categories))
    }

    override fun showFeatureMoreWithInfoBar(categories: Array<FeatureMoreCategory>, infoBarMessage: String) {
        dispatchOnMainThreadWithThrottle(ShowFeatureMoreWithInfoBarAction(this, categories, infoBarMessage))
    }

    override fun showShadesForRoom(roomId: Int) {
        dispatchOnMainThread(ShowShadesForRoomAction(this, roomId))
    }

    override fun showShadeGroup(roomId: Int, groupId: Int) {
        dispatchOnMainThread(ShowShadeGroupAction(this, roomId, groupId))
    }

    override fun showPopupMessage(popupMessage: PopupMessage) {
        dispatchOnMainThread(PopupMessageAction(this, popupMessage))
    }

    override fun showOptionsDialog(optionsDialog: OptionsDialog) {
        dispatchOnMainThread(OptionsDialogAction(this, optionsDialog))
    }

    /**
     * ShowStatusMessageAction closes any status message already shown before it pushes the new
     * one, so repeated calls do not pile up status entries.
     */
    override fun showStatusMessage(navigationStatusMessage: NavigationStatusMessage) {
        dispatchOnMainThread(ShowStatusMessageAction(this, navigationStatusMessage))
    }

    /**
     * Only the topmost entry is checked. The message shows only when that entry is named
     * "RoomMediaBackStack". With an empty stack, an unnamed top entry or any other screen on top,
     * nothing is shown.
     */
    override fun showStreamStateMessage(message: String) {
        dispatchOnMainThread {
            fragmentManager.peekBackStack()?.name?.let {
                if (it == "RoomMediaBackStack") MessageService.showMessage(message)
            }
        }
    }

    /**
     * The fragment is looked up by its fragment tag but closed by its back stack name.
     * ShowStatusMessageAction and ShowStatusMessageTransaction set both names, so the three places
     * must stay in step.
     */
    override fun hideStatusMessage() {
        dispatchOnMainThread {
            fragmentManager.findFragmentByTag("MediaPlayerStatusMessageFragment")?.let {
                markForClosing("MediaPlayerStatusMessageBackStackTag")
            }
        }
    }

    /**
     * Marks room media and every screen that can be stacked over it, then closes any popup. A new
     * media sub-screen pushed under its own back stack name needs to be added to this list for
     * closeRoomMedia to cover it.
     */
    override fun closeRoomMedia() {
        dispatchOnMainThread {
            markForClosing("DisplaySettingsBackStackTag")
            markForClosing("RoomMediaBackStack")
            markForClosing("MediaPlayerStatusMessageBackStackTag")
            markForClosing("ManageGroupsBackStackTag")
            markForClosing("EndpointsBackStackTag")
            markForClosing("EndpointSettingsBackStackTag")
            markForClosing("SleepTimerBackStackTag")
            closePopup()
        }
    }

    /**
     * A narrower version of closeRoomMedia for the active media screen: it marks active media and
     * the sleep timer, then closes the popup.
     */
    override fun closeActiveMedia() {
        dispatchOnMainThread {
            markForClosing("ActiveMediaBackStack")
            markForClosing("SleepTimerBackStackTag")
            closePopup()
        }
    }

    override fun showClimateAdvancedPassword(thermostatId: Int, shouldShowNewClimateSchedule: Boolean) {
        dispatchOnMainThread(MainRouterShowClimateAdvancedPassword(this, thermostatId, shouldShowNewClimateSchedule))
    }

    override fun showSchedules(thermostatId: Int) {
        dispatchOnMainThread(SchedulesAction(this, thermostatId))
    }

    override fun showNewClimateSchedule(thermostatId: Int) {
        dispatchOnMainThread(NewClimateScheduleAction(this, thermostatId))
    }

    override fun showEditClimateSchedule(thermostatId: Int, scheduleId: Int) {
        dispatchOnMainThreadWithThrottle(EditClimateScheduleAction(this, thermostatId, scheduleId))
    }

    override fun showThermostatsForScheduleEventCopy(thermostatId: Int, scheduleEventModel: ScheduleEventModel) {
        dispatchOnMainThread(ShowThermostatsForScheduleEventCopyAction(this, thermostatId, scheduleEventModel))
    }

    override fun showEndpoints(navigationMediaId: NavigationMediaId) {
        dispatchOnMainThread(EndpointsAction(this, navigationMediaId))
    }

    override fun showEndpointSettings(mediaId: NavigationMediaId, endpointId: Int) {
        dispatchOnMainThread(EndpointSettingsAction(this, mediaId, endpointId))
    }

    override fun showMediaAdvancedPassword(navigationMediaId: NavigationMediaId) {
        dispatchOnMainThread(MediaAdvancedPasswordAction(this, navigationMediaId))
    }

    /**
     * With POP_BACK_STACK_INCLUSIVE, the named entry and everything above it are removed. If no
     * entry has that name, FragmentManager pops nothing.
     */
    override fun popBackStackInclusiveTo(backStackTag: String) {
        dispatchOnMainThread { fragmentManager.popBackStackImmediate(backStackTag, FragmentManager.POP_BACK_STACK_INCLUSIVE) }
    }

    override fun closeRoom() {
        dispatchOnMainThread {
            roomsRoutingActionsDispatcher.dispatch(RoomsRouter::clearBackStack)
        }
    }

    override fun closeMore() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::clearBackStack)
        }
    }

    /**
     * closeCameras and closeClimates both clear the whole home tab back stack, not only their own
     * screens.
     */
    override fun closeCameras() {
        dispatchOnMainThread {
            homeRoutingActionsDispatcher.dispatch(HomeRouter::clearBackStack)
        }
    }

    override fun closeClimates() {
        dispatchOnMainThread { homeRoutingActionsDispatcher.dispatch(HomeRouter::clearBackStack) }
    }

    override fun closeMediaPresetsGroupSelection() {
        dispatchOnMainThread {
            markForClosing("TvPresetsGroupSelection")
        }
    }

    /**
     * Pops exactly one entry. It skips the popup check and the top-fragment propagation that
     * goBack performs.
     */
    override fun closeTopScreenElement() {
        dispatchOnMainThread {
            fragmentManager.popBackStackImmediate()
        }
    }

    /**
     * The popup is closed first. popBackStackInclusiveTo then runs through its own dispatch and
     * removes the schedules entry and everything above it.
     */
    override fun closeClimateScheduleScreens() {
        dispatchOnMainThread {
            closePopup()
            popBackStackInclusiveTo("ClimateSchedulesBackStackTag")
        }
    }

    /**
     * Wider than closeClimateScheduleScreens: popping to "ClimateBackStackTag" also removes any
     * schedule screens stacked above the climate entry.
     */
    override fun closeAllClimateScreens() {
        dispatchOnMainThread {
            closePopup()
            popBackStackInclusiveTo("ClimateBackStackTag")
        }
    }

    override fun showTvPresetEdit(mediaId: NavigationMediaId, mediaType: MediaType) {
        dispatchOnMainThread(ShowTvPresetEditAction(this, mediaId, mediaType))
    }

    /**
     * A null name with the inclusive flag pops every back stack entry. The marked-for-closing list
     * is emptied afterwards, so no mark outlives the reset.
     */
    override fun closeAll() {
        dispatchOnMainThreadWithThrottle {
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            removeAllMarkedForClosingEntries()
        }
    }

    /**
     * goBack and goBackWithoutThrottle share goBackInternal and differ only in which dispatch
     * helper runs it.
     */
    override fun goBack() {
        dispatchOnMainThreadWithThrottle {
            goBackInternal()
        }
    }

    override fun goBackWithoutThrottle() {
        dispatchOnMainThread {
            goBackInternal()
        }
    }

    /**
     * Back is resolved in a fixed order. An open popup is closed, and that ends the handling.
     * Otherwise, if entries are stacked, the top fragment is offered the press through
     * propagateBackToTopFragment, and one entry is popped only if the fragment declines it.
     * Example: with a popup over two stacked screens, the first back closes only the popup, and
     * the second lets the top screen handle the press or be popped.
     */
    private fun goBackInternal() {
        if (closePopup()) {
            return
        }
        if (fragmentManager.backStackEntryCount != 0) {
            if (!propagateBackToTopFragment(fragmentManager)) {
                fragmentManager.popBackStackImmediate()
            }
        } else {
            // With nothing on the back stack, back is handled by the router of the active tab
            when (tabNavigationContext.activeScreen) {
                // Each tab branch hands its router a callback built around this router. The HOME,
                // ROOMS and MORE branches differ only in the dispatcher and the callback class
                // they use.
                MainScreenType.HOME -> homeRoutingActionsDispatcher.dispatch {
                    this.goBack(
                        GoBackInternalHomeCallback(
                            this@MainRouterImpl
                        )
                    )
                }
                MainScreenType.ROOMS -> roomsRoutingActionsDispatcher.dispatch {
                    this.goBack(
                        GoBackInternalRoomsCallback(
                            this@MainRouterImpl
                        )
                    )
                }
                MainScreenType.MORE -> moreRoutingActionsDispatcher.dispatch {
                    this.goBack(
                        GoBackInternalMoreCallback(
                            this@MainRouterImpl
                        )
                    )
                }
                else -> {
                    // Any other MainScreenType value throws, so a new tab type needs its own
                    // branch here.
                    throw IllegalArgumentException("Unknown screen type: ${tabNavigationContext.activeScreen}")
                }
            }
        }
    }

    /**
     * The popup is found only by the fragment tag "PopupMessage", and its removal is queued as a
     * ClosePopupFragmentAction. A true result means a popup was found, and goBackInternal treats
     * that as the back press being consumed. This method is called both inside dispatch blocks and
     * directly.
     */
    override fun closePopup(): Boolean {
        val popupMessageFragment = fragmentManager.findFragmentByTag("PopupMessage")
        return if (popupMessageFragment != null) {
            dispatchOnMainThread(ClosePopupFragmentAction(popupMessageFragment, this))
            true
        } else {
            false
        }
    }

    /**
     * The back stack name comes from OptionsDialogContract, so the dialog and this router share
     * one constant. The mark is made directly, without a dispatch helper.
     */
    override fun closeOptionsDialog() {
        markForClosing(OptionsDialogContract.BACK_STACK_TAG)
    }

    override fun showClimateModal(categories: ClimateModalCategory?) {
        dispatchOnMainThread(MainRouterShowClimateModal(this, categories!!))
    }

    override fun showMediaPresetsNewGroup(mediaId: NavigationMediaId, mediaType: MediaType) {
        dispatchOnMainThread(MediaPresetsNewGroupAction(this, mediaId, mediaType))
    }

    override fun showMediaPresetsRenameGroup(groupId: Int) {
        dispatchOnMainThread(MediaPresetsRenameGroupAction(this, groupId))
    }

    override fun showMediaPresetsGroupSelection(mediaId: NavigationMediaId, mediaType: MediaType) {
        dispatchOnMainThread(MediaPresetsGroupSelectionAction(this, mediaId, mediaType))
    }

    override fun showRenameRoom(roomId: Int) {
        dispatchOnMainThread(RenameRoomAction(this, roomId))
    }

    override fun showSleepTimer(mediaId: NavigationMediaId) {
        dispatchOnMainThread(ShowSleepTimerAction(this, mediaId))
    }

    override fun showTvPresetSearch(navigationMediaId: NavigationMediaId, mediaType: MediaType) {
        dispatchOnMainThread(ShowTvPresetSearchAction(this, navigationMediaId, mediaType))
    }

    override fun showPool(roomId: Int, poolId: Int, interactionTimeout: Long?) {
        dispatchOnMainThreadWithThrottle(PoolAction(this, roomId, poolId, interactionTimeout))
    }

    override fun showInterrupts() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showInterrupts)
        }
    }

    override fun showChimes(interruptId: Int) {
        dispatchOnMainThread(MainRouterShowChimes(this, interruptId))
    }

    override fun showPoolLights(poolId: Int, poolPartId: String, devicePropertyKey: String, interactionTimeout: Long) {
        dispatchOnMainThreadWithThrottle(PoolLightsAction(this, poolId, poolPartId, devicePropertyKey, interactionTimeout))
    }

    override fun closePool() {
        dispatchOnMainThread {
            markForClosing("PoolBackStack")
        }
    }

    override fun closeInterrupts() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::closeInterrupts)
        }
    }

    override fun closeChimes() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::closeChimes)
        }
    }

    /**
     * Marks are dropped first and one entry is popped afterwards, which is the reverse of
     * closeAll's order.
     */
    override fun goBackAndClearMarkedForClosing() {
        dispatchOnMainThread {
            removeAllMarkedForClosingEntries()
            fragmentManager.popBackStackImmediate()
        }
    }

    /**
     * Subclass hook that receives whether a back press was consumed. Nothing in this class calls
     * it directly.
     */
    abstract fun onIsBackConsumed(isConsumed: Boolean)

    override fun showSettingsAdvancedPassword() {
        dispatchOnMainThread(ShowSettingsAdvancedPasswordAction(this))
    }

    /**
     * The message is shown at once through MessageService, with no check of the top screen, unlike
     * showStreamStateMessage.
     */
    override fun showToast(message: String) {
        MessageService.showMessage(message)
    }

    override fun showAdvancedSettings() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showAdvancedSettings)
        }
    }

    override fun closeAdvancedSettings() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::closeAdvancedSettings)
        }
    }

    override fun showHideSecurityAreas(securityId: Int) {
        dispatchOnMainThread(ShowHideSecurityAreasAction(this, securityId))
    }

    override fun closeHideSecuirtyAreas() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::closeHideSecurityAreas)
        }
    }

    override fun showCustomDeviceMainPage(deviceId: Int, layoutId: String) {
        dispatchOnMainThreadWithThrottle(CustomDeviceMainPageAction(this, deviceId, layoutId))
    }

    override fun showCustomDeviceChildPage(deviceId: Int, layoutId: String, inputParameters: List<NavigationCustomDeviceInputParameter>) {
        dispatchOnMainThreadWithThrottle(CustomDeviceChildPageAction(this, deviceId, layoutId, inputParameters))
    }

    override fun showCustomDeviceSelectionPage(
        deviceId: Int,
        layoutId: String,
        componentId: String,
        scopeId: Int,
        inputParameters: Array<NavigationCustomDeviceInputParameter>
    ) {
        dispatchOnMainThreadWithThrottle(CustomDeviceSelectionPageAction(this, deviceId, layoutId, componentId, scopeId, inputParameters))
    }

    /**
     * Matches by prefix because pulley entries carry generated suffixes. For example,
     * "CustomDevicePulleyBackStackTag-12-main-3" gives true. The inner return exits the function
     * directly, and an empty stack or an unnamed top entry falls through to false.
     */
    internal fun isCustomDevicePulleyOnTop(): Boolean {
        return fragmentManager.peekBackStack()?.name?.let {
            return it.startsWith("CustomDevicePulleyBackStackTag")
        } ?: false
    }

    override fun showCustomDeviceItemListPage(
        deviceId: Int,
        layoutId: String,
        componentId: String,
        scopeId: Int,
        inputParameters: Array<NavigationCustomDeviceInputParameter>
    ) {
        dispatchOnMainThreadWithThrottle(
            CustomDeviceItemListPageAction(
                this,
                deviceId,
                layoutId,
                componentId,
                scopeId,
                inputParameters
            )
        )
    }

    /**
     * Any earlier action selector or confirmation entry is marked for closing synchronously,
     * before the new popup is queued through the throttled helper.
     */
    override fun showCustomDeviceActionSelectorPopup(
        deviceId: Int,
        parentLayoutId: String,
        parentScreenId: Int,
        isParentPulley: Boolean,
        scopeId: Int,
        inputParameters: Array<NavigationCustomDeviceInputParameter>,
        alertId: String
    ) {
        closeCustomDeviceAlerts()
        dispatchOnMainThreadWithThrottle(
            CustomDeviceActionSelectorPopupAction(
                this,
                deviceId,
                parentLayoutId,
                parentScreenId,
                isParentPulley,
                scopeId,
                inputParameters,
                alertId
            )
        )
    }

    override fun showCustomDeviceConfirmationPopup(
        deviceId: Int,
        parentLayoutId: String,
        parentScreenId: Int,
        isParentPulley: Boolean,
        scopeId: Int,
        inputParameters: Array<NavigationCustomDeviceInputParameter>,
        alertId: String
    ) {
        closeCustomDeviceAlerts()
        dispatchOnMainThreadWithThrottle(
            CustomDeviceConfirmationPopupAction(
                this,
                deviceId,
                parentLayoutId,
                parentScreenId,
                isParentPulley,
                scopeId,
                inputParameters,
                alertId
            )
        )
    }

    /**
     * Joins the four parts with dashes. For example, ("CustomDevicePulleyBackStackTag", 12,
     * "main", 3) gives "CustomDevicePulleyBackStackTag-12-main-3".
     */
    internal fun generateCustomDeviceBackStackTag(backStackTag: String, deviceId: Int, layoutId: String, screenId: Int): String {
        return "$backStackTag-$deviceId-$layoutId-$screenId"
    }

    /**
     * The caller must pass the same four values used when the screen was pushed, or the generated
     * name will not match that entry.
     */
    override fun markCustomDeviceForClosing(backStackTag: String, deviceId: Int, layoutId: String, screenId: Int) {
        markForClosing(generateCustomDeviceBackStackTag(backStackTag, deviceId, layoutId, screenId))
    }

    override fun markCustomDeviceListButtonForClosing() {
        markForClosing("CustomDeviceItemListScreenBackStackTag")
    }

    /**
     * Flag 0 is a non-inclusive pop: only the entries above the named pulley entry are removed,
     * and the pulley itself stays. For device 12, layout "main" and screen 3, everything above
     * "CustomDevicePulleyBackStackTag-12-main-3" goes.
     */
    override fun closeCustomDeviceChildScreens(deviceId: Int, layoutId: String, screenId: Int) {
        dispatchOnMainThread {
            closePopup()
            fragmentManager.popBackStackImmediate(
                generateCustomDeviceBackStackTag(
                    "CustomDevicePulleyBackStackTag",
                    deviceId,
                    layoutId,
                    screenId
                ),
                0
            )
        }
    }

    /**
     * The same non-inclusive pop, here keeping the room media entry and removing everything
     * stacked over it.
     */
    override fun closeMediaCustomDeviceChildScreens() {
        dispatchOnMainThread {
            closePopup()
            fragmentManager.popBackStackImmediate("RoomMediaBackStack", 0)
        }
    }

    /**
     * Runs at once in the caller, because the two custom device popup methods call it before they
     * queue the new popup.
     */
    override fun closeCustomDeviceAlerts() {
        markForClosing(" CustomDeviceConfirmationBackStackTag")
        markForClosing("CustomDeviceActionSelectorBackStackTag")
    }

    override fun showDisplaySettings(endpointId: Int) {
        dispatchOnMainThread(DisplaySettingsAction(this, endpointId))
    }

    override fun showDisplaySettingsPopup(
        xPos: Int,
        yPos: Int,
        width: Int,
        parentViewId: Int,
        endpointId: Int
    ) {
        dispatchOnMainThread(DisplaySettingsPopupAction(this, xPos, yPos, width, parentViewId, endpointId))
    }

    override fun showNaxZoneSelection() {
        dispatchOnMainThread(NaxZoneSelectionAction(this))
    }

    override fun showNaxInterrupts(zoneName: String, zoneId: Int) {
        dispatchOnMainThread(NaxInterruptsAction(this, zoneName, zoneId))
    }

    override fun closeNaxInterrupts() {
        dispatchOnMainThread {
            markForClosing("NaxChimesDevicesBackStackTag")
        }
    }

    /**
     * Like the passcode entry, the transaction is built inline and runs directly, here with no
     * animation. closeAccountSelection marks the same "AccountSelectionBackStack" name.
     */
    override fun showAccountSelection(mediaId: NavigationMediaId) {
        fragmentManager.inTransactionAndAddToBackStack("AccountSelectionBackStack") {
            add(
                CONTENT_CONTAINER_ID,
                AccountSelectionFragment.newInstance(mediaId),
                "AccountSelectionFragment"
            )
        }
    }

    override fun closeAccountSelection() {
        dispatchOnMainThread {
            markForClosing("AccountSelectionBackStack")
        }
    }

    override fun showNaxChimes(interruptId: Int, zoneId: Int) {
        dispatchOnMainThread(NaxChimesAction(this, interruptId, zoneId))
    }

    /**
     * The origin passed to the fragment is always ScreenOrigin.AccountSelection. The entry name
     * must match the one closeAddAccount marks.
     */
    override fun showAddAccount(serviceProviderId: String) {
        fragmentManager.inTransactionAndAddToBackStack("AddAccountBackStack") {
            add(
                CONTENT_CONTAINER_ID,
                AddAccountFragment.newInstance(serviceProviderId, ScreenOrigin.AccountSelection),
                "AddAccountFragment"
            )
        }
    }

    override fun closeAddAccount() {
        dispatchOnMainThread {
            markForClosing("AddAccountBackStack")
        }
    }

    override fun showAddAccountMore(serviceProviderId: String) {
        dispatchOnMainThread(ShowAddAccountMoreAction(this, serviceProviderId))
    }

    override fun showAddAccountMoreZeoSignIn(
        serviceProviderId: String,
        mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes
    ) {
        dispatchOnMainThread(ShowAddAccountMoreZeoSignInAction(this, serviceProviderId, mediaServiceProviderAuthenticationTypes))
    }

    override fun closeAddAccountMore() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::closeAddAccount)
        }
    }

    override fun showMusicServices() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::showMusicServices)
        }
    }

    override fun closeMusicServices() {
        dispatchOnMainThread {
            moreRoutingActionsDispatcher.dispatch(MoreRouter::closeMusicServices)
        }
    }

    override fun showProviderSignIn(serviceProviderId: String, currentUsername: String) {
        dispatchOnMainThreadWithForcedPost(ShowProviderSignInAction(this, serviceProviderId, currentUsername))
    }

    override fun closeProviderSignIn() {
        dispatchOnMainThread {
            markForClosing("ProviderSingInBackStack")
        }
    }

    override fun showNAXAccountDetail(serviceProviderId: String, userName: String, isSignedIn: Boolean, isUserNamePasswordRequired: Boolean, screenOrigin: ScreenOrigin) {
        dispatchOnMainThread(NaxAccountDetailAction(this, serviceProviderId, userName, isSignedIn, isUserNamePasswordRequired, screenOrigin))
    }

    override fun showNAXAccountEdit(serviceProviderId: String, userName: String) {
        dispatchOnMainThread(NaxAccountEditAction(this, serviceProviderId, userName))
    }

    override fun closeNAXAccountDetails() {
        dispatchOnMainThread {
            markForClosing("NAXAccountDetailBackStackTag")
        }
    }

    override fun closeNAXAccountEdit() {
        dispatchOnMainThread {
            markForClosing("NAXAccountEditBackStackTag")
        }
    }

    override fun showProviderCreation(serviceProviderId: String) {
        dispatchOnMainThreadWithForcedPost(ProviderCreationAction(this, serviceProviderId))
    }

    override fun closeProviderCreation() {
        dispatchOnMainThread {
            markForClosing("NAXProviderCreationBackStack")
        }
    }

    override fun showCloudRelayAdvancedPassword(shouldShowCloudRelayClaim: Boolean) {
        dispatchOnMainThread(MainRouterShowCloudRelayAdvancedPassword(this, shouldShowCloudRelayClaim))
    }

    /**
     * Both overrides only call the inherited implementation, so their behaviour is unchanged.
     */
    override fun showCloudRelayAdvanceSettingClaim(password: String) {
        super.showCloudRelayAdvanceSettingClaim(password)
    }

    override fun showCloudRelayConnectHomeThrottled() {
        super.showCloudRelayConnectHomeThrottled()
    }

    override fun showCloudRelayDiscoverHome() {
        dispatchOnMainThreadWithThrottle(MainRouterShowCloudRelayDiscoverHome(this))
    }

    override fun showCreateNewLightScene(roomId: Int) {
        dispatchOnMainThread(MainRouterShowCreateNewLightScene(this, roomId))
    }

    override fun closeCreateNewLightScene() {
        markForClosing("LightingCreateSceneBackStack")
    }

    override fun showEditLightScenes(roomId: Int) {
        dispatchOnMainThread(EditLightScenesAction(this, roomId))
    }

    override fun showReorderLightScenes(roomId: Int) {
        dispatchOnMainThread(ReorderLightScenesAction(this, roomId))
    }

    override fun showLightSceneNameAndIcon(currentSceneNameAndIcon: LightSceneNameAndIcon) {
        dispatchOnMainThread(ShowLightSceneNameAndIconAction(this, currentSceneNameAndIcon))
    }

    override fun showLightSceneFadeTime(currentFadeTime: Long) {
        dispatchOnMainThread(ShowLightSceneFadeTimeAction(this, currentFadeTime))
    }

    override fun showLightSceneVisibility(currentVisibility: LightSceneVisibility) {
        dispatchOnMainThread(ShowLightSceneVisibilityAction(this, currentVisibility))
    }

    override fun showAddLightsToScene(lightSceneAddLights: LightSceneAddLights) {
        dispatchOnMainThread(ShowAddLightsToSceneAction(this, lightSceneAddLights))
    }

    override fun showAddMoreLightsToScene(addMoreLights: LightSceneAddLights) {
        dispatchOnMainThread(ShowAddMoreLightsToSceneAction(this, addMoreLights))
    }

    /**
     * Called from closeOnBoardingScreens between the landing pop and the discover-home pop, inside
     * the same main-thread block. When it runs, the discover home entry may still be on the stack.
     */
    protected abstract fun removeClaimHomeFromOnboarding()
}

private const val LAST_FRAGMENT = 0
