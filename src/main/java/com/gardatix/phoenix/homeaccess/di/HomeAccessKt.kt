/*
 * Koin module that wires the home access screen. The adapter is built per request, translations
 * are shared as one singleton, and the presenter lives in a named scope, where it is configured
 * and then started.
 */
package com.gardatix.phoenix.homeaccess.di

import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.homeaccess.ui.HomeAccessAdapter
import com.gardatix.phoenix.homeaccess.ui.HomeAccessContract
import com.gardatix.phoenix.homeaccess.ui.HomeAccessPresenter
import com.gardatix.phoenix.homeaccess.util.HomeAccessTranslations
import com.gardatix.phoenix.homeaccess.util.HomeAccessTranslationsImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module

const val HOME_ACCESS_SCOPE = "Home Access Scope"

val homeAccessModule = module {

    // The FragmentManager must be passed as a parameter at injection time, and each request gets a
    // new adapter whose list starts empty.
    factory { (fragmentManager: FragmentManager) ->
        HomeAccessAdapter(fragmentManager, emptyList(), get())
    }

    single<HomeAccessTranslations> {
        HomeAccessTranslationsImpl(get())
    }

    scope(named(HOME_ACCESS_SCOPE)) {

        // There is one presenter per scope instance, and its schedulers and dispatcher are set
        // before start() is called.
        scoped<HomeAccessContract.Presenter> {
            HomeAccessPresenter(
                get(),
                get()
            ).apply {
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                start()
            }
        }
    }
}
