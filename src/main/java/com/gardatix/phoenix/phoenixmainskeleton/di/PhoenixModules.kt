/*
 * Collects the Koin Module values from the app's many di packages into three read-only lists: core
 * infrastructure, shared lib and composite-lib modules, and feature screens. Nothing here defines
 * a binding or starts Koin. Each entry is only a reference to a Module built in its own package;
 * phoenixMainSkeletonModule needs no import because it lives in this same package. Koin looks
 * definitions up when they are requested rather than when modules are listed, so a definition in
 * one list can depend on one in another wherever each list ends up in the startup call. What
 * matters is that every needed module is in the set that is finally loaded.
 */
package com.gardatix.phoenix.phoenixmainskeleton.di

import com.gardatix.audiofileservicelib.services.di.audioFileServiceModule
import com.gardatix.phoenix.accountselection.di.accountSelectionModule
import com.gardatix.phoenix.activemedia.di.activeMediaModule
import com.gardatix.phoenix.addaccount.di.addAccountModule
import com.gardatix.phoenix.advancedpassword.di.advancedPasswordModule
import com.gardatix.phoenix.advancedsettings.di.advancedSettingsModule
import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
import com.gardatix.phoenix.camera.di.cameraModule
import com.gardatix.phoenix.camerafavoritescompositelib.di.cameraFavoritesCompositeLibModule
import com.gardatix.phoenix.cameras.di.camerasModule
import com.gardatix.phoenix.camerascompositelib.di.camerasCompositeLibModule
import com.gardatix.phoenix.cameraslib.di.camerasLibModule
import com.gardatix.phoenix.changecolormode.di.changeColorModeModule
import com.gardatix.phoenix.chimes.di.chimesModule
import com.gardatix.phoenix.claimhomeskeleton.di.claimHomeSkeletonModule
import com.gardatix.phoenix.climate.di.climateModule
import com.gardatix.phoenix.climatelib.di.climateLibModule
import com.gardatix.phoenix.climatemodal.di.climateModalModule
import com.gardatix.phoenix.climates.di.climatesModule
import com.gardatix.phoenix.climateschedule.di.climateScheduleModule
import com.gardatix.phoenix.climateschedulethermostats.di.climateScheduleThermostatsModule
import com.gardatix.phoenix.cloudhomereachabilitylib.di.cloudHomeReachabilityLibModule
import com.gardatix.phoenix.connectivitybar.di.connectivityBarModule
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.coreui.di.coreUiModule
import com.gardatix.phoenix.crestronwrapper.di.gardatixWrapperModule
import com.gardatix.phoenix.customdevice.di.customDeviceModule
import com.gardatix.phoenix.customdeviceslib.di.customDevicesLibModule
import com.gardatix.phoenix.devicelib.di.deviceLibModule
import com.gardatix.phoenix.di.commonUiModule
import com.gardatix.phoenix.discoverhomelib.di.discoverHomeLibModule
import com.gardatix.phoenix.discoverhomeskeleton.di.discoverHomeModule
import com.gardatix.phoenix.displaysettings.di.displaySettingsModule
import com.gardatix.phoenix.doors.di.doorsUiModule
import com.gardatix.phoenix.doorslib.di.doorsLibModule
import com.gardatix.phoenix.endpoints.di.endpointsModule
import com.gardatix.phoenix.endpointsettings.di.endpointSettingsModule
import com.gardatix.phoenix.featuremore.di.featureMoreModule
import com.gardatix.phoenix.firebaseremoteconfiglib.di.firebaseRemoteConfigLibModule
import com.gardatix.phoenix.hidesecurityarea.di.hideSecurityAreaModule
import com.gardatix.phoenix.hidesubsystemscompositelib.di.hideSubsystemsCompositeLibModule
import com.gardatix.phoenix.hidesubsystemslib.di.hideSubsystemLibModule
import com.gardatix.phoenix.homeaccess.di.homeAccessModule
import com.gardatix.phoenix.homecompositelib.di.homeCompositeLibModule
import com.gardatix.phoenix.homelibskeleton.di.homeLibSkeletonModule
import com.gardatix.phoenix.homeskeleton.di.homeSkeletonModule
import com.gardatix.phoenix.imagestorelib.di.imageStoreLibModule
import com.gardatix.phoenix.interrupts.di.interruptsModule
import com.gardatix.phoenix.interruptscompositelibskeleton.di.interruptsCompositeLibModule
import com.gardatix.phoenix.interruptslib.di.interruptsLibModule
import com.gardatix.phoenix.invalidatesource.di.invalidateSourceModule
import com.gardatix.phoenix.legalterms.di.legalTermsModule
import com.gardatix.phoenix.lights.di.lightsModule
import com.gardatix.phoenix.lightsceneaddlights.di.lightSceneAddLightsModule
import com.gardatix.phoenix.lightsceneaddmorelights.di.lightSceneAddMoreLightsModule
import com.gardatix.phoenix.lightscenecreate.di.lightSceneCreateModule
import com.gardatix.phoenix.lightsceneedit.di.lightSceneEditModule
import com.gardatix.phoenix.lightscenefadetime.di.lightSceneFadeTimeModule
import com.gardatix.phoenix.lightscenenameandicon.di.lightSceneNameAndIconModule
import com.gardatix.phoenix.lightscenereorder.di.lightSceneReorderModule
import com.gardatix.phoenix.lightsceneskeleton.di.lightSceneSkeletonModule
import com.gardatix.phoenix.lightscenevisibility.di.lightSceneVisibilityModule
import com.gardatix.phoenix.lightslib.di.lightsLibModule
import com.gardatix.phoenix.managegroups.di.manageGroupsModule
import com.gardatix.phoenix.mediacompositelib.di.mediaCompositeLibModule
import com.gardatix.phoenix.mediagrouplib.di.mediaGroupLibModule
import com.gardatix.phoenix.mediamore.di.mediaMoreModule
import com.gardatix.phoenix.mediamoretonecontrol.di.mediaMoreToneControlModule
import com.gardatix.phoenix.mediaplayer.di.mediaPlayerModule
import com.gardatix.phoenix.mediaplayeradapterlibskeleton.di.mediaPlayerAdapterLibSkeletonModule
import com.gardatix.phoenix.mediaplayerbrowse.di.mediaPlayerBrowseModule
import com.gardatix.phoenix.mediaplayerlib.di.mediaPlayerLibModule
import com.gardatix.phoenix.mediaplayerstatusmessage.di.mediaPlayerStatusMessageModule
import com.gardatix.phoenix.mediaroomlib.di.mediaRoomLibModule
import com.gardatix.phoenix.mediasourceadapterlib.di.mediaSourceAdapterLibModule
import com.gardatix.phoenix.mediasourcecommands.di.mediaSourceCommandsModule
import com.gardatix.phoenix.mediasourcelib.di.mediaSourceLibModule
import com.gardatix.phoenix.mediasubsystemlib.di.mediaSubsystemLibModule
import com.gardatix.phoenix.mobilemusicserviceproviderauth.di.mobileMusicServiceProviderAuthModule
import com.gardatix.phoenix.multipledisplays.di.multipleDisplaysModule
import com.gardatix.phoenix.multiroom.di.multiRoomModule
import com.gardatix.phoenix.musicservices.di.musicServicesModule
import com.gardatix.phoenix.naxaccountdetail.di.NAXAccountDetailModule
import com.gardatix.phoenix.naxaccountedit.di.NAXAccountEditModule
import com.gardatix.phoenix.naxchimesdevices.di.NAXChimesDevicesModule
import com.gardatix.phoenix.naxchimesselection.di.NAXChimesSelectionModule
import com.gardatix.phoenix.naxchimeszones.di.NAXChimesZonesModule
import com.gardatix.phoenix.naxprovidercreation.di.NAXProviderCreationModule
import com.gardatix.phoenix.networklibskeleton.di.networkLibSkeletonModule
import com.gardatix.phoenix.nonmediapulley.di.nonMediaPulleyModule
import com.gardatix.phoenix.nowplayingbar.di.nowPlayingBarModule
import com.gardatix.phoenix.optionsdialog.di.optionsDialogModule
import com.gardatix.phoenix.phoenixnavigation.di.navigationModule
import com.gardatix.phoenix.pool.di.poolModule
import com.gardatix.phoenix.poollights.di.poolLightsModule
import com.gardatix.phoenix.poolslib.di.poolsLibModule
import com.gardatix.phoenix.popupmessage.di.popupMessageModule
import com.gardatix.phoenix.providersignin.di.providerSignInModule
import com.gardatix.phoenix.quickactionscompositelib.di.quickActionsCompositeLibModule
import com.gardatix.phoenix.quickactionslib.di.quickActionsLibModule
import com.gardatix.phoenix.reachabilityrobotlib.di.reachabilityRobotLibModule
import com.gardatix.phoenix.remotekeypad.di.remoteKeypadModule
import com.gardatix.phoenix.remotes.di.remotesModule
import com.gardatix.phoenix.roomfavoritescompositelib.di.roomFavoritesCompositeLibModule
import com.gardatix.phoenix.roomgroups.di.roomGroupsModule
import com.gardatix.phoenix.roomhiddencompositelib.di.roomHiddenCompositeLibModule
import com.gardatix.phoenix.roomlib.di.roomLibModule
import com.gardatix.phoenix.roommedia.di.roomMediaModule
import com.gardatix.phoenix.rooms.di.roomsModule
import com.gardatix.phoenix.roomscenescompositelib.di.roomScenesCompositeLibModule
import com.gardatix.phoenix.roomscompositelib.di.roomsCompositeLibModule
import com.gardatix.phoenix.roomskeleton.di.renameRoomModule
import com.gardatix.phoenix.roomskeleton.di.roomModule
import com.gardatix.phoenix.sceneslib.di.scenesLibModule
import com.gardatix.phoenix.schedules.di.climateSchedulesModule
import com.gardatix.phoenix.security.di.securityModule
import com.gardatix.phoenix.securityareas.di.securityAreasModule
import com.gardatix.phoenix.securitycompositelib.di.securityCompositeLibModule
import com.gardatix.phoenix.securitylib.di.securityLibModule
import com.gardatix.phoenix.securitypasscodeentry.di.securityPasscodeEntryModule
import com.gardatix.phoenix.securitysystems.di.securitySystemsModule
import com.gardatix.phoenix.securityv2.di.securityV2Module
import com.gardatix.phoenix.shadegroup.di.shadeGroupModule
import com.gardatix.phoenix.shades.di.shadesModule
import com.gardatix.phoenix.shadeslib.di.shadesLibModule
import com.gardatix.phoenix.sleeptimer.di.sleepTimerModule
import com.gardatix.phoenix.sourceselection.di.sourceSelectionModule
import com.gardatix.phoenix.systemlib.di.systemLibModule
import com.gardatix.phoenix.tvguidelib.di.tvGuideLibModule
import com.gardatix.phoenix.tvpresetaddsearch.di.tvPresetAddSearchModule
import com.gardatix.phoenix.tvpresetedit.di.tvPresetEditModule
import com.gardatix.phoenix.tvpresetsfavorites.di.mediaTvFavoritesModule
import com.gardatix.phoenix.tvpresetsgroupselection.di.tvPresetsGroupSelectionModule
import com.gardatix.phoenix.tvpresetsnewgrouppopup.di.tvPresetsNewGroupPopupModule
import com.gardatix.phoenix.tvpresetsrenamegrouppopup.di.tvPresetsRenameGroupPopupModule
import com.gardatix.phoenix.uncontrolledsource.di.uncontrolledSourceModule
import com.gardatix.phoenix.volumecontrollib.di.volumeControlLibModule
import com.gardatix.phoenix.webview.di.webViewModule

import org.koin.core.module.Module

/**
 * Infrastructure modules that the other two lists may draw on: threading, navigation, common and
 * core UI, gardatixWrapper, and phoenixMainSkeletonModule from this package. These values are only
 * grouped here; none of the three lists is loaded in this file. Whoever starts Koin must pass in
 * all three lists, otherwise lib and feature definitions that need these fail when first resolved.
 */
val coreModules: List<Module> = listOf(
        phoenixMainSkeletonModule,
        threadingModule,
        navigationModule,
        commonUiModule,
        gardatixWrapperModule,
        coreUiModule
)

/**
 * Holds the shared data and service layer modules, several entries to a row. A module belongs here
 * because it is placed in this list, not because of its name. advancedSettingsModule,
 * displaySettingsModule, invalidateSourceModule and nonMediaPulleyModule sit here although their
 * names lack Lib, and audioFileServiceModule is imported from a package outside the phoenix tree.
 * securityCompositeLibModule is listed first, but Koin finds definitions by type at request time,
 * so that position does not change how other modules reach it. To add a shared library, import its
 * module and append it here. A module left out of every list is never registered, so any get or
 * inject of its types throws at runtime.
 */
val commonLibModules: List<Module> = listOf(
        securityCompositeLibModule,
        homeLibSkeletonModule, roomLibModule, lightsLibModule, doorsLibModule, securityLibModule, roomFavoritesCompositeLibModule,
        quickActionsLibModule, shadesLibModule, climateLibModule, mediaRoomLibModule, mediaGroupLibModule, mediaPlayerAdapterLibSkeletonModule, deviceLibModule, discoverHomeLibModule,
        mediaSourceLibModule, mediaCompositeLibModule, scenesLibModule, roomScenesCompositeLibModule, quickActionsCompositeLibModule,
        tvGuideLibModule, homeCompositeLibModule, roomsCompositeLibModule, nonMediaPulleyModule, camerasLibModule, cameraFavoritesCompositeLibModule,
        apiVersionLibModule, poolsLibModule, systemLibModule, firebaseRemoteConfigLibModule, invalidateSourceModule, mediaSubsystemLibModule, mediaSourceAdapterLibModule,
        mediaPlayerLibModule, advancedSettingsModule,roomHiddenCompositeLibModule, interruptsLibModule, interruptsCompositeLibModule,
        audioFileServiceModule, networkLibSkeletonModule, customDevicesLibModule, hideSubsystemLibModule, hideSubsystemsCompositeLibModule, camerasCompositeLibModule,
        displaySettingsModule, cloudHomeReachabilityLibModule, reachabilityRobotLibModule
)

/**
 * Holds the screen-level modules. Related screens sit next to each other only so they are easier
 * to read: the light scene steps, the three climate schedule modules, the TV preset popups and the
 * NAX chimes and account screens. imageStoreLibModule and volumeControlLibModule appear here
 * despite their Lib names. As long as all three lists are passed to the same Koin start, moving an
 * entry from one list to another changes nothing when definitions are resolved, but dropping an
 * entry removes its bindings. Adding a new screen means importing its di module above and
 * appending it to this list. Until then, its view models and other definitions cannot be resolved.
 */
val commonFeatureModules: List<Module> = listOf(
        mediaMoreToneControlModule,
        shadeGroupModule,
        NAXChimesSelectionModule,
        NAXChimesDevicesModule,
        NAXChimesZonesModule,
        hideSecurityAreaModule,
        securityPasscodeEntryModule,
        securityV2Module,
        securityAreasModule,
        discoverHomeModule,
        roomGroupsModule,
        lightsModule, lightSceneAddLightsModule, lightSceneAddMoreLightsModule, lightSceneFadeTimeModule, lightSceneEditModule, lightSceneNameAndIconModule,
        lightSceneCreateModule, lightSceneReorderModule, lightSceneSkeletonModule, lightSceneVisibilityModule,
        roomModule, renameRoomModule, doorsUiModule, roomsModule,
        activeMediaModule, imageStoreLibModule, nowPlayingBarModule, sourceSelectionModule, roomMediaModule,
        climatesModule, climateModule, mediaPlayerModule, featureMoreModule, optionsDialogModule, connectivityBarModule, shadesModule,
        securityModule, securitySystemsModule,
        popupMessageModule, climateModalModule, advancedPasswordModule,
        climateSchedulesModule, climateScheduleModule, climateScheduleThermostatsModule,
        mediaSourceCommandsModule, manageGroupsModule, mediaPlayerBrowseModule, multiRoomModule, mediaPlayerStatusMessageModule, uncontrolledSourceModule,
        remoteKeypadModule, mediaMoreModule, remotesModule, endpointsModule, sleepTimerModule, webViewModule, endpointSettingsModule,
        cameraModule, volumeControlLibModule, tvPresetsGroupSelectionModule, tvPresetsNewGroupPopupModule, tvPresetsRenameGroupPopupModule,
        tvPresetEditModule, mediaTvFavoritesModule, tvPresetAddSearchModule,
        camerasModule, homeAccessModule,
        poolModule, poolLightsModule, homeSkeletonModule, claimHomeSkeletonModule, legalTermsModule, interruptsModule, chimesModule,
        accountSelectionModule, addAccountModule, musicServicesModule, providerSignInModule,
        mobileMusicServiceProviderAuthModule,
        customDeviceModule, multipleDisplaysModule, changeColorModeModule,
        NAXAccountDetailModule, NAXAccountEditModule, NAXProviderCreationModule
)
