/*
 * Registers with Koin the action shown when Pyng is not compatible, plus the strings it uses. Both
 * are singletons built on first request, so the action's lookup of the resources definition
 * further down works whatever the declaration order.
 */
package com.gardatix.phoenix.mobilediscoverhome.di

import android.content.res.Resources
import com.gardatix.phoenix.discoverhomeskeleton.PyngNotCompatibleAction
import com.gardatix.phoenix.mobilediscoverhome.PyngNotCompatibleActionImpl
import com.gardatix.phoenix.mobilediscoverhome.resources.PyngNotCompatibleResources
import com.gardatix.phoenix.mobilediscoverhome.resources.PyngNotCompatibleResourcesImpl
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import org.koin.core.qualifier.named
import org.koin.dsl.module

val mobileDiscoverHomeModule = module {
    single<PyngNotCompatibleAction> {
        // The qualifier string must exactly match the name the mobile router dispatcher was
        // registered under, or resolution fails.
        PyngNotCompatibleActionImpl(
            dispatcher = get<RoutingActionsDispatcher<MobileRouter>>(
                named(
                    "Mobile router dispatcher"
                )
            ),
            pyngNotCompatibleResources = get<PyngNotCompatibleResources>()
        )
    }

    single<PyngNotCompatibleResources> { PyngNotCompatibleResourcesImpl(get<Resources>()) }
}
