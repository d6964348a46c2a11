/*
 * Hosts a three-tab main screen: a non-swipeable pager of container fragments, switched by a
 * bottom navigation bar. A tab navigation context holds the active tab. A tap on the bar notifies
 * the controller and sets the tab in the context, and the context's listener then logs analytics
 * and moves both the pager and the bar. Lifecycle callbacks pair bootUp with
 * initiateSelfDestruction on three robot groups, keyed by this activity's hash code. Routing
 * actions run against the subclass's router only while this activity is the registered consumer.
 */
package com.gardatix.phoenix.phoenixmainskeleton.host

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.gardatix.phoenix.BottomNavigationView
import com.gardatix.phoenix.NonSwipeableViewPager
import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.navigation.routing.RoutingActionConsumer
import com.gardatix.phoenix.navigation.routing.RoutingActionsSource
import com.gardatix.phoenix.phoenixmainskeleton.R
import com.gardatix.phoenix.phoenixmainskeleton.robot.RobotProvider
import com.gardatix.phoenix.phoenixnavigation.model.MainScreenType
import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter
import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter
import com.gardatix.phoenix.phoenixnavigation.util.TabNavigationContext
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import timber.log.Timber

abstract class PhoenixMainActivity<
        T : MainRouter,
        HomeRouterType : HomeRouter,
        RoomsRouterType : RoomsRouter,
        MoreRouterType : MoreRouter
        > : AppCompatActivity(), RoutingActionConsumer<T> {

    protected abstract val layoutResourceId: Int
    protected abstract val router: T
    protected abstract val routingActionsSource: RoutingActionsSource<T>

    // Resolved by qualifier name. Tab taps, state saving and restoring all read and write the
    // active tab here.
    private val navigationContext: TabNavigationContext by inject(named("Main screen tab navigation context"))
    // Koin's inject is lazy, so the adapter is built on first use in initNavigationViewPager, when
    // supportFragmentManager is passed as its parameter.
    private val mainAdapter: MainAdapter<HomeRouterType, RoomsRouterType, MoreRouterType>
            by inject { parametersOf(supportFragmentManager) }

    private val robotProvider: RobotProvider by inject()
    private val bottomNavigationController: BottomNavigationController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.i("onCreate(PhoenixMainActivity hashCode = ${hashCode()}")
        super.onCreate(savedInstanceState)
        if(savedInstanceState==null)
            Timber.i("savedInstanceState is null")
        else
            Timber.i("savedInstanceState is *not* null")
        // Runs before setContentView, so an override cannot rely on views being present.
        setDeepLink(savedInstanceState)

        // Booted before the layout is set. onDestroy tears them down using the same hash code.
        robotProvider.backgroundRobots.forEach { it.bootUp(hashCode()) }

        setContentView(layoutResourceId)
        // Both init steps call findViewById, so they must follow setContentView.
        initNavigationViewPager()
        initBottomNavigation()
    }
    
    override fun onRestoreInstanceState(savedInstanceState: Bundle?) {
        if(savedInstanceState!=null) {
            Timber.i("onRestoreInstanceState(savedInstanceState is *not* null)")
            super.onRestoreInstanceState(savedInstanceState)
            // A missing key gives 0. Any index with no matching screen type falls back to HOME.
            val index = savedInstanceState.getInt(NAVIGATION_CONTEXT_ACTIVE_SCREEN_INDEX, 0)
            navigationContext.setActiveTab(MainScreenType.fromIndex(index) ?: MainScreenType.HOME)
        } else {
            Timber.i("onRestoreInstanceState(savedInstanceState is null)")
        }
    }

    private fun initNavigationViewPager() {
        Timber.i("initNavigationViewPager")
        val mainViewPager = findViewById<NonSwipeableViewPager>(R.id.main_viewPager)
        mainViewPager.adapter = mainAdapter
        // Keeps two pages on each side alive, so with three pages all container fragments stay
        // attached, even from position 0.
        mainViewPager.offscreenPageLimit = VIEW_PAGER_OFFSCREEN_PAGE_LIMIT
    }

    private fun initBottomNavigation() {
        Timber.i("initBottomNavigation")
        findViewById<BottomNavigationView>(R.id.main_bottomNavigationView).setOnItemSelectedListener { position ->
            when(MainScreenType.fromIndex(position) ?: throw IllegalStateException("ScreenType for index $position not found.")) {
                MainScreenType.HOME -> bottomNavigationController.homeSelected(navigationContext.activeScreen==MainScreenType.HOME)
                MainScreenType.ROOMS -> bottomNavigationController.roomsSelected(navigationContext.activeScreen==MainScreenType.ROOMS)
                MainScreenType.MORE -> bottomNavigationController.moreSelected(navigationContext.activeScreen==MainScreenType.MORE)
            }.run { }

            navigationContext.setActiveTab(MainScreenType.fromIndex(position) ?: throw IllegalStateException("ScreenType for index $position not found."))
        }
        // Keyed by hash code so that onDestroy removes exactly this listener.
        navigationContext.setActiveTabListener(hashCode()) { screenType ->
            val mainScreenType: MainScreenType = screenType as MainScreenType
            logEventForTab(mainScreenType)
            // The ordinal serves as both the pager and the bar position, so the enum order must
            // match the adapter's list.
            findViewById<NonSwipeableViewPager>(R.id.main_viewPager).setCurrentItem(mainScreenType.ordinal)
            findViewById<BottomNavigationView>(R.id.main_bottomNavigationView).setSelectedItem(mainScreenType.ordinal)
        }
    }
    
    private fun logEventForTab(screenType: MainScreenType) {

        when (screenType) {
            MainScreenType.HOME -> Analytics.logEvent(EventName.NAVIGATION_HOME_TAB)
            MainScreenType.ROOMS -> Analytics.logEvent(EventName.NAVIGATION_ROOM_TAB)
            MainScreenType.MORE -> Analytics.logEvent(EventName.NAVIGATION_MORE_TAB)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    override fun onStart() {
        Timber.i("onStart")
        super.onStart()

        // Paired with initiateSelfDestruction in onStop.
        robotProvider.robots.forEach { it.bootUp(hashCode()) }
    }

    override fun onResume() {
        Timber.i("onResume")
        super.onResume()
        // Paired with initiateSelfDestruction in onPause.
        robotProvider.pauseResumeRobots.forEach { it.bootUp(hashCode()) }
    }

    override fun onResumeFragments() {
        Timber.i("onResumeFragments")
        super.onResumeFragments()
        // Registered here and cleared in onSaveInstanceState or onPause, so routing actions reach
        // the router only between those points.
        routingActionsSource.setActiveRoutingActionConsumer(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        Timber.i("onSaveInstanceState")
        // The cast throws for a non-MainScreenType value. indexOf gives -1 if the value is
        // missing, and then nothing is saved and restoring uses index 0.
        val index = MainScreenType.values().indexOf(navigationContext.activeScreen as MainScreenType)
        if(index>=0) {
            outState.putInt(NAVIGATION_CONTEXT_ACTIVE_SCREEN_INDEX, index)
        }
        // Cleared before super saves state, because fragment transactions committed after state is
        // saved throw IllegalStateException.
        routingActionsSource.unsetRoutingActionConsumer(this)
        super.onSaveInstanceState(outState)
    }

    override fun onPause() {
        Timber.i("onPause")
        robotProvider.pauseResumeRobots.forEach { it.initiateSelfDestruction(hashCode()) }

        // Below API 24 there is no multi-window mode, so the consumer is always cleared on pause
        // there.
        if (shouldUnsetRoutingActionConsumer()) {
            routingActionsSource.unsetRoutingActionConsumer(this)
        }

        super.onPause()
    }

    /**
     * The routing action consumer stays set while the activity is in multi window mode.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun shouldUnsetRoutingActionConsumer() = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
            || !isInMultiWindowMode


    override fun onStop() {
        Timber.i("onStop")
        // Hides any open keyboard before the activity goes out of view.
        findViewById<LinearLayout>(R.id.main_root).hideKeyboard()

        robotProvider.robots.forEach { it.initiateSelfDestruction(hashCode()) }
        super.onStop()
    }

    override fun onDestroy() {
        Timber.i("onDestroy")
        val activityHashCode = hashCode()
        robotProvider.backgroundRobots.forEach { it.initiateSelfDestruction(activityHashCode) }
        // Removes the listener added in initBottomNavigation, using the same hash key.
        navigationContext.removeActiveTabListener(hashCode())
        super.onDestroy()
    }

    // Runs the action with the subclass's router as its receiver.
    override fun onRoutingAction(routingAction: T.() -> Unit) {
        routingAction.invoke(router)
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back behaviour comes only from the router.
        router.goBack()
    }

    fun selectMore() {
        // Passes true whatever the current tab is, then makes More active. If fromIndex returns
        // null, the active tab stays unchanged.
        bottomNavigationController.moreSelected(true)
        MainScreenType.fromIndex(SELECT_MORE_MENU)?.run { navigationContext.setActiveTab(this) }
    }

    fun showMoreWithNotification(isShowNotificationMenu: Boolean) {
        // The flag is set before the menu is swapped, for both menu variants.
        findViewById<BottomNavigationView>(R.id.main_bottomNavigationView).isShowNotification = isShowNotificationMenu

        if (isShowNotificationMenu) {
            findViewById<BottomNavigationView>(R.id.main_bottomNavigationView).setMenu(R.menu.menu_main_screen_notification)
        } else {
            findViewById<BottomNavigationView>(R.id.main_bottomNavigationView).setMenu(R.menu.menu_main_screen)
        }
    }

    // Does nothing by default. Subclasses override it to handle deep links from onCreate.
    protected open fun setDeepLink(savedInstanceState: Bundle?) {
    }
}
