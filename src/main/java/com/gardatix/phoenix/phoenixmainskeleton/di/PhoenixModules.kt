package com.gardatix.phoenix.phoenixmainskeleton.di

import com.gardatix.phoenix.apiversionlib.di.apiVersionLibModule
import com.gardatix.phoenix.changecolormode.di.changeColorModeModule
import com.gardatix.phoenix.claimhomeskeleton.di.claimHomeSkeletonModule
import com.gardatix.phoenix.climatelib.di.climateLibModule
import com.gardatix.phoenix.climatemodal.di.climateModalModule
import com.gardatix.phoenix.cloudhomereachabilitylib.di.cloudHomeReachabilityLibModule
import com.gardatix.phoenix.core.di.threadingModule
import com.gardatix.phoenix.coreui.di.coreUiModule
import com.gardatix.phoenix.crestronwrapper.di.gardatixWrapperModule
import com.gardatix.phoenix.devicelib.di.deviceLibModule
import com.gardatix.phoenix.di.commonUiModule
import com.gardatix.phoenix.discoverhomelib.di.discoverHomeLibModule
import com.gardatix.phoenix.discoverhomeskeleton.di.discoverHomeModule
import com.gardatix.phoenix.featuremore.di.featureMoreModule
import com.gardatix.phoenix.firebaseremoteconfiglib.di.firebaseRemoteConfigLibModule
import com.gardatix.phoenix.hidesubsystemslib.di.hideSubsystemLibModule
import com.gardatix.phoenix.homelibskeleton.di.homeLibSkeletonModule
import com.gardatix.phoenix.imagestorelib.di.imageStoreLibModule
import com.gardatix.phoenix.invalidatesource.di.invalidateSourceModule
import com.gardatix.phoenix.legalterms.di.legalTermsModule
import com.gardatix.phoenix.lightslib.di.lightsLibModule
import com.gardatix.phoenix.networklibskeleton.di.networkLibSkeletonModule
import com.gardatix.phoenix.nonmediapulley.di.nonMediaPulleyModule
import com.gardatix.phoenix.optionsdialog.di.optionsDialogModule
import com.gardatix.phoenix.phoenixnavigation.di.navigationModule
import com.gardatix.phoenix.poollights.di.poolLightsModule
import com.gardatix.phoenix.poolslib.di.poolsLibModule
import com.gardatix.phoenix.popupmessage.di.popupMessageModule
import com.gardatix.phoenix.quickactionscompositelib.di.quickActionsCompositeLibModule
import com.gardatix.phoenix.quickactionslib.di.quickActionsLibModule
import com.gardatix.phoenix.reachabilityrobotlib.di.reachabilityRobotLibModule
import com.gardatix.phoenix.roomfavoritescompositelib.di.roomFavoritesCompositeLibModule
import com.gardatix.phoenix.roomhiddencompositelib.di.roomHiddenCompositeLibModule
import com.gardatix.phoenix.roomlib.di.roomLibModule
import com.gardatix.phoenix.roomscenescompositelib.di.roomScenesCompositeLibModule
import com.gardatix.phoenix.sceneslib.di.scenesLibModule
import com.gardatix.phoenix.schedules.di.climateSchedulesModule
import com.gardatix.phoenix.shadeslib.di.shadesLibModule
import com.gardatix.phoenix.systemlib.di.systemLibModule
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
 * Shared data and domain modules that the feature modules inject from. This is one flat list, so
 * order has no meaning, and the line breaks only group related names for reading. The same
 * placement rule applies: advancedSettingsModule and displaySettingsModule sit here despite their
 * names. Removing an entry does not fail at startup. Instead, the first feature that asks for one
 * of its definitions fails at that moment, because Koin checks lazily. Adding a module to this
 * list and to commonFeatureModules would load it twice, with the override outcome described for
 * that list.
 */
val commonLibModules: List<Module> = listOf(
        homeLibSkeletonModule, roomLibModule, lightsLibModule, roomFavoritesCompositeLibModule,
        quickActionsLibModule, shadesLibModule, climateLibModule, deviceLibModule, discoverHomeLibModule,
        scenesLibModule, roomScenesCompositeLibModule, quickActionsCompositeLibModule,
        nonMediaPulleyModule,
        apiVersionLibModule, poolsLibModule, systemLibModule, firebaseRemoteConfigLibModule, invalidateSourceModule,
        roomHiddenCompositeLibModule,
        networkLibSkeletonModule, hideSubsystemLibModule,
        cloudHomeReachabilityLibModule, reachabilityRobotLibModule
)

/**
 * Screen-level Koin modules. Each entry is a module value defined in its own feature package, and
 * this list only refers to it, so nothing is built here. The position of an entry does not control
 * dependency order. Koin looks up a definition only when it is first requested, so a feature here
 * can depend on something declared in commonLibModules or coreModules, provided all three lists
 * are loaded into the same Koin context before the first injection. If two modules loaded together
 * declare the same type, the result depends on Koin's override setting: loading either fails, or
 * the later module silently wins. A feature module should therefore not redeclare a type that a
 * lib module already provides. Which list a module belongs to is set only by where it is placed,
 * not by its name. For example, imageStoreLibModule and volumeControlLibModule sit here even
 * though their names end in Lib.
 */
val commonFeatureModules: List<Module> = listOf(
        discoverHomeModule,
        imageStoreLibModule,
        featureMoreModule, optionsDialogModule,
        popupMessageModule, climateModalModule,
        climateSchedulesModule,
        webViewModule,
        poolLightsModule, claimHomeSkeletonModule, legalTermsModule,
        changeColorModeModule
)
