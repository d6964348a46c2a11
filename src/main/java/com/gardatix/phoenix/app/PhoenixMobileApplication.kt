/*
 * Boots the phone app's process: unless the process belongs to the LeakCanary heap analyzer, it
 * starts Koin with the phone's own modules plus the shared core, library and feature modules. It
 * then pulls every AppConfig registered under "APPCONFIGS" and runs configure on each. Last, it
 * subscribes to the app's color mode query so that each emitted mode becomes AppCompat's default
 * night mode. Every lookup goes through getKoin(), so startKoin must run first. The subscription
 * handle lives in a field and is disposed when the application terminates.
 */
package com.gardatix.phoenix.app

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import com.gardatix.phoenix.app.appconfig.LeakCanaryWrapper
import com.gardatix.phoenix.app.di.mobileModule
import com.gardatix.phoenix.app.di.mobileRouterModule
import com.gardatix.phoenix.changeimage.di.changeImageModule
import com.gardatix.phoenix.cloudauthmanagementlib.di.cloudAuthManagementLibModule
import com.gardatix.phoenix.cloudhomelibskeletonlib.di.cloudHomelibskeletonLibModule
import com.gardatix.phoenix.cloudrelayadduser.di.cloudRelayAddUserModule
import com.gardatix.phoenix.cloudrelayclaim.di.cloudRelayClaimModule
import com.gardatix.phoenix.cloudrelaycloudoutage.di.cloudRelayCloudOutageModule
import com.gardatix.phoenix.cloudrelayconnecthome.di.cloudRelayConnectHomeModule
import com.gardatix.phoenix.cloudrelayconnectwelcome.di.cloudRelayConnectWelcomeModule
import com.gardatix.phoenix.cloudrelayeditusername.di.cloudRelayEditUserNameModule
import com.gardatix.phoenix.cloudrelaylib.di.cloudRelayLibModule
import com.gardatix.phoenix.cloudrelaymemberdetail.di.cloudRelayMemberDetailModule
import com.gardatix.phoenix.cloudrelayonboarding.di.cloudRelayOnboardingModule
import com.gardatix.phoenix.cloudrelayrecoveraccount.di.cloudRelayRecoverAccountModule
import com.gardatix.phoenix.cloudrelaysplash.di.cloudRelaySplashModule
import com.gardatix.phoenix.cloudrelayuserdetail.di.cloudRelayUserDetailModule
import com.gardatix.phoenix.cloudrelayusers.di.cloudRelayUsersModule
import com.gardatix.phoenix.cloudusermanagementlib.di.cloudUserManagementLibModule
import com.gardatix.phoenix.core.appconfig.AppConfig
import com.gardatix.phoenix.coreui.theme.mapper.ColorModeMapper
import com.gardatix.phoenix.coreui.theme.usecase.QueryAppColorMode
import com.gardatix.phoenix.defaultroomlib.di.defaultRoomLibModule
import com.gardatix.phoenix.diagnostics.di.diagnosticsModule
import com.gardatix.phoenix.diagnosticslib.di.diagnosticsLibModule
import com.gardatix.phoenix.homeswitcher.di.homeSwitcherModule
import com.gardatix.phoenix.mobileclaimhome.di.mobileClaimHomeModule
import com.gardatix.phoenix.mobilecrestronsignaltransportlib.di.mobileGardatixSignalTransportLibModule
import com.gardatix.phoenix.mobilediscoverhome.di.mobileDiscoverHomeModule
import com.gardatix.phoenix.mobilehome.di.mobileHomeModule
import com.gardatix.phoenix.mobilehomelib.di.mobileHomeLibModule
import com.gardatix.phoenix.mobileinterruptscompositelib.di.mobileInterruptsLibModule
import com.gardatix.phoenix.mobilelandingscreen.di.mobileLandingScreenModule
import com.gardatix.phoenix.mobilemediaplayeradapterlib.di.mobileMediaPlayerAdapterLibModule
import com.gardatix.phoenix.mobilemore.di.mobileMoreModule
import com.gardatix.phoenix.mobilenetworklib.di.mobileNetworkLibModule
import com.gardatix.phoenix.mobilenowplayingbar.di.mobileNowPlayingBarModule
import com.gardatix.phoenix.mobilephoenixnavigation.di.mobilePhoenixNavigationModule
import com.gardatix.phoenix.mobileroom.di.mobileRoomModule
import com.gardatix.phoenix.mobilescreensaverlib.di.mobileScreensaverLibModule
import com.gardatix.phoenix.permissions.di.permissionsModule
import com.gardatix.phoenix.phoenixmainskeleton.di.coreModules
import com.gardatix.phoenix.phoenixmainskeleton.di.commonLibModules
import com.gardatix.phoenix.phoenixmainskeleton.di.commonFeatureModules
import com.gardatix.phoenix.settingslib.di.settingsLibModule
import com.gardatix.phoenix.termsofuse.di.termsOfUseModule
import com.gardatix.phoenix.termsofuselib.di.termsOfUseLibModule

import io.reactivex.Scheduler
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named

import timber.log.Timber

/**
 * Android creates one instance per process and calls onCreate before any activity starts.
 */
class PhoenixMobileApplication : Application() {
    /**
     * Holds the color mode subscription. It starts as an already disposed handle, so onTerminate
     * can call dispose even when onCreate returned early and no subscription was made.
     */
    private var appColorModeDisposable: Disposable = Disposables.disposed()

    companion object {
        /** The phone's own modules; the wall-panel start loads them too. */
        internal val mobileModules = listOf(
            mobileModule,
            mobileRouterModule,
            mobilePhoenixNavigationModule
        )

        // Phone-side library modules. All six lists are loaded into one Koin context, so
        // definitions here are visible to every other module.
        internal val mobileLibModules = listOf(
            mobileNetworkLibModule,
            mobileScreensaverLibModule,
            mobileHomeLibModule,
            mobileGardatixSignalTransportLibModule,
            termsOfUseLibModule,
            mobileMediaPlayerAdapterLibModule,
            diagnosticsLibModule,
            mobileInterruptsLibModule,
            cloudRelayLibModule,
            cloudAuthManagementLibModule,
            cloudUserManagementLibModule,
            cloudHomelibskeletonLibModule
        )

        // Phone screens and flows. Like the two lists above, this list is internal so other code
        // in this module can reuse it.
        internal val mobileFeatureModules = listOf(
            mobileMoreModule,
            changeImageModule,
            mobileRoomModule,
            mobileClaimHomeModule,
            termsOfUseModule,
            cloudRelaySplashModule,
            diagnosticsModule,
            homeSwitcherModule,
            mobileHomeModule,
            mobileDiscoverHomeModule,
            mobileLandingScreenModule,
            mobileNowPlayingBarModule,
            permissionsModule,
            defaultRoomLibModule,
            settingsLibModule,
            cloudRelayEditUserNameModule,
            cloudRelayUsersModule,
            cloudRelayUserDetailModule,
            cloudRelayMemberDetailModule,
            cloudRelayAddUserModule,
            cloudRelayConnectHomeModule,
            cloudRelayConnectWelcomeModule,
            cloudRelayOnboardingModule,
            cloudRelayClaimModule,
            cloudRelayCloudOutageModule,
            cloudRelayRecoverAccountModule
        )
    }

    override fun onCreate() {
        super.onCreate()

        if (LeakCanaryWrapper.isInAnalyzerProcess(this)) {
            // This process is dedicated to LeakCanary for heap analysis.
            // You should not init your app in this process.
            return
        }

        // Must run before any getKoin() call below. The six lists are joined, in the order given,
        // into one list and registered in a single call.
        startKoin {
            androidContext(this@PhoenixMobileApplication)
            modules(mobileModules + mobileLibModules + mobileFeatureModules + coreModules + commonLibModules + commonFeatureModules)
        }

        // Koin throws if no list qualified as "APPCONFIGS" was loaded, which would abort onCreate.
        val appConfigs = getKoin().rootScope.get<List<AppConfig>>(named("APPCONFIGS"))

        // Each configure runs synchronously on the main thread in list order, so a slow configure
        // delays the rest of startup.
        for (appConfig in appConfigs) {
            appConfig.configure()
        }

        enableColorModeChange()
    }

    private fun enableColorModeChange() {
        // All three come from the root scope. The two schedulers are told apart only by their
        // "MAIN_SCHEDULER" and "BACKGROUND_SCHEDULER" qualifiers.
        val queryAppColorMode = getKoin().rootScope.get<QueryAppColorMode>()
        val mainScheduler = getKoin().rootScope.get<Scheduler>(named("MAIN_SCHEDULER"))
        val backgroundScheduler =
            getKoin().rootScope.get<Scheduler>(named("BACKGROUND_SCHEDULER"))

        // The query is subscribed on the background scheduler and each result is handed to the
        // main scheduler. In RxJava, where subscribeOn sits in the chain does not change this. An
        // error is only logged, and by Rx rules it ends the stream, so later mode changes are not
        // applied in this process.
        appColorModeDisposable = queryAppColorMode.invoke()
            .observeOn(mainScheduler)
            .subscribeOn(backgroundScheduler)
            .subscribe(
                {
                    // Each emitted value replaces the process-wide default night mode, so the app
                    // follows the stored mode for as long as the subscription lives.
                    AppCompatDelegate.setDefaultNightMode(it)
                },
                { Timber.w("Could not access currently active color mode - ${it.message}") }
            )
    }

    /**
     * Applies whatever light mode value ColorModeMapper returns, without going through the query.
     */
    private fun setDefaultColorMode() {
        AppCompatDelegate.setDefaultNightMode(getKoin().rootScope.get<ColorModeMapper>().lightMode())
    }

    override fun onTerminate() {
        // Ends the color mode subscription so that no further night-mode updates arrive.
        appColorModeDisposable.dispose()
        super.onTerminate()
    }
}
