/*
 * Koin module that wires the home switcher feature. Callers pass a fragment manager and resources
 * to build a view pager adapter, and one translations object is shared app-wide. Each presenter
 * lives in its own named scope, so callers must create that scope before resolving it. Both
 * presenters are built, given named schedulers and a router dispatcher, then started before they
 * are returned.
 */
package com.gardatix.phoenix.homeswitcher.di

import android.content.res.Resources
import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.homeswitcher.translations.HomeSwitcherTranslations
import com.gardatix.phoenix.homeswitcher.translations.HomeSwitcherTranslationsImpl
import com.gardatix.phoenix.homeswitcher.ui.home.HomeViewContract
import com.gardatix.phoenix.homeswitcher.ui.home.HomeViewPresenter
import com.gardatix.phoenix.homeswitcher.ui.homeswitcher.HomeSwitcherContract
import com.gardatix.phoenix.homeswitcher.ui.homeswitcher.HomeSwitcherPresenter
import com.gardatix.phoenix.homeswitcher.ui.viewpager.HomeSwitcherViewPagerAdapter
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val HOME_SWITCHER_VIEW_SCOPE = "Home switcher view scope"
const val HOME_VIEW_SCOPE = "Home view scope"

val homeSwitcherModule = module {

    // Each request builds a new adapter, so the two parameters must be passed in this order.
    factory { (manager: FragmentManager, resources: Resources) ->
        HomeSwitcherViewPagerAdapter(manager, resources)
    }

    scope(named(HOME_SWITCHER_VIEW_SCOPE)) {
        // One presenter per scope instance; the underscore ignores any passed parameters.
        scoped<HomeSwitcherContract.Presenter> { _ ->
            HomeSwitcherPresenter(
                get(),
                get(),
                get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Mobile router dispatcher"))
                // Start runs only after the three properties above are assigned.
                start()
            }
        }
    }

    scope(named(HOME_VIEW_SCOPE)) {
        // Parameters are read only on the first resolution; later requests in the same scope
        // return that presenter whatever they pass.
        scoped<HomeViewContract.Presenter> { (position: Int, homeId: String) ->
            HomeViewPresenter(
                position,
                homeId,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            ).apply {
                mainThreadScheduler = get(named("MAIN_SCHEDULER"))
                backgroundScheduler = get(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Mobile router dispatcher"))
                start()
            }
        }
    }

    single<HomeSwitcherTranslations> {
        HomeSwitcherTranslationsImpl(get())
    }
}
