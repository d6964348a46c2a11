/*
 * Registers Koin factories for a top-level mobile router and three section routers, each built
 * from a parameter the caller supplies when requesting it. Because these are factories, every
 * injection creates a new instance. The top-level router gets the activity's support fragment
 * manager, plus named dispatchers and a navigation context looked up in the Koin graph.
 */
package com.gardatix.phoenix.app.di

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.gardatix.phoenix.app.routing.MobileHomeRouterImpl
import com.gardatix.phoenix.app.routing.MobileMoreRouterImpl
import com.gardatix.phoenix.app.routing.MobileRoomsRouterImpl
import com.gardatix.phoenix.app.routing.MobileRouterImpl
import com.gardatix.phoenix.mobilephoenixnavigation.MobileHomeRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileMoreRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRoomsRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import org.koin.dsl.module
import org.koin.core.qualifier.named

val mobileRouterModule = module {
    // Callers must pass the activity as a parameter. Each named lookup, and each type-only get(),
    // fails at resolution if no matching definition is loaded.
    factory<MobileRouter> { (activity: AppCompatActivity) ->
        MobileRouterImpl(
            activity,
            activity.supportFragmentManager,
            get(named("Home router dispatcher")),
            get(named("Mobile rooms router dispatcher")),
            get(named("Mobile more router dispatcher")),
            get(named("Main screen tab navigation context")),
            get(),
            get()
        )
    }

    // The caller's FragmentManager is used unchanged, so the caller decides which manager these
    // transactions target.
    factory<MobileMoreRouter> { (fragmentManager: FragmentManager) ->
        MobileMoreRouterImpl(fragmentManager)
    }

    factory<MobileHomeRouter> { (fragmentManager: FragmentManager) ->
        MobileHomeRouterImpl(fragmentManager)
    }

    factory<MobileRoomsRouter> { (fragmentManager: FragmentManager) ->
        MobileRoomsRouterImpl(fragmentManager)
    }
}
