/*
 * Builds a Koin module that wires navigation routing for the mobile app in four groups: the main
 * mobile router, More, Rooms and Home. Each group creates one RoutingMediatorImpl singleton and
 * registers it again as a dispatcher and as a source by returning that same instance from get. A
 * further dispatcher per group, typed on the shared router interface, also resolves to the mobile
 * mediator. Every lookup depends on the qualifier names matching exactly.
 */
package com.gardatix.phoenix.mobilephoenixnavigation.di

import com.gardatix.phoenix.mobilephoenixnavigation.MobileHomeRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileMoreRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRoomsRouter
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsDispatcher
import com.gardatix.phoenix.navigation.routing.RoutingActionsSource
import com.gardatix.phoenix.navigation.routing.RoutingMediator
import com.gardatix.phoenix.navigation.routing.RoutingMediatorImpl
import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter
import com.gardatix.phoenix.phoenixnavigation.router.MainRouter
import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter
import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * These names are Koin qualifiers. Koin keys definitions by erased class plus qualifier, so the
 * several RoutingMediator, dispatcher and source singletons would clash without distinct names.
 */
const val MOBILE_ROUTER_MEDIATOR = "Mobile router mediator"
const val MOBILE_ROUTER_DISPATCHER = "Mobile router dispatcher"
const val MOBILE_ROUTER_SOURCE = "Mobile router source"
const val MOBILE_ROOMS_ROUTER_MEDIATOR = "Mobile rooms router mediator"
const val MOBILE_ROOMS_ROUTER_DISPATCHER = "Mobile rooms router dispatcher"
const val MOBILE_ROOMS_ROUTER_SOURCE = "Mobile rooms router source"
const val MOBILE_HOME_ROUTER_MEDIATOR = "Mobile home router mediator"
const val MOBILE_HOME_ROUTER_DISPATCHER = "Mobile home router dispatcher"
const val MOBILE_HOME_ROUTER_SOURCE = "Mobile home router source"
const val MOBILE_MORE_ROUTER_MEDIATOR = "Mobile more router mediator"
const val MOBILE_MORE_ROUTER_DISPATCHER = "Mobile more router dispatcher"
const val MOBILE_MORE_ROUTER_SOURCE = "Mobile more router source"

val mobilePhoenixNavigationModule = module {

    // A single is created once, on first resolution, and reused afterwards. The dispatcher and
    // source definitions below depend on that reuse to share this one object.
    single<RoutingMediator<MobileRouter>>(named(MOBILE_ROUTER_MEDIATOR)) { RoutingMediatorImpl() }

    // Resolving the dispatcher returns the mediator instance itself rather than a new object.
    // Resolving it creates the mediator if that has not happened yet.
    single<RoutingActionsDispatcher<MobileRouter>>(named(MOBILE_ROUTER_DISPATCHER)) {
        get<RoutingMediator<MobileRouter>>(named(MOBILE_ROUTER_MEDIATOR))
    }

    // The source is the same mediator object as the dispatcher above, so both names refer to a
    // single instance.
    single<RoutingActionsSource<MobileRouter>>(named(MOBILE_ROUTER_SOURCE)) {
        get<RoutingMediator<MobileRouter>>(named(MOBILE_ROUTER_MEDIATOR))
    }

    // The shared MainRouter dispatcher is backed by the mobile mediator. Callers resolve it by this
    // literal name.
    single<RoutingActionsDispatcher<MainRouter>>(named("Main router dispatcher")) {
        get<RoutingMediator<MobileRouter>>(named(MOBILE_ROUTER_MEDIATOR))
    }

    // More
    single<RoutingMediator<MobileMoreRouter>>(named(MOBILE_MORE_ROUTER_MEDIATOR)) { RoutingMediatorImpl() }

    // This follows the same pattern as the main group, using the More mediator.
    single<RoutingActionsDispatcher<MobileMoreRouter>>(named(MOBILE_MORE_ROUTER_DISPATCHER)) {
        get<RoutingMediator<MobileMoreRouter>>(named(MOBILE_MORE_ROUTER_MEDIATOR))
    }

    single<RoutingActionsSource<MobileMoreRouter>>(named(MOBILE_MORE_ROUTER_SOURCE)) {
        get<RoutingMediator<MobileMoreRouter>>(named(MOBILE_MORE_ROUTER_MEDIATOR))
    }

    // Like the main group's shared dispatcher, this is bound by a literal name rather than a
    // constant. Changing the string breaks callers that resolve it by that name.
    single<RoutingActionsDispatcher<MoreRouter>>(named("More router dispatcher")) {
        get<RoutingMediator<MobileMoreRouter>>(named(MOBILE_MORE_ROUTER_MEDIATOR))
    }

    // Rooms
    single<RoutingMediator<MobileRoomsRouter>>(named(MOBILE_ROOMS_ROUTER_MEDIATOR)) { RoutingMediatorImpl() }

    // The Rooms dispatcher and source both return the one Rooms mediator.
    single<RoutingActionsDispatcher<MobileRoomsRouter>>(named(MOBILE_ROOMS_ROUTER_DISPATCHER)) {
        get<RoutingMediator<MobileRoomsRouter>>(named(MOBILE_ROOMS_ROUTER_MEDIATOR))
    }

    single<RoutingActionsSource<MobileRoomsRouter>>(named(MOBILE_ROOMS_ROUTER_SOURCE)) {
        get<RoutingMediator<MobileRoomsRouter>>(named(MOBILE_ROOMS_ROUTER_MEDIATOR))
    }

    // This is the shared Rooms dispatcher, backed by the mobile Rooms mediator.
    single<RoutingActionsDispatcher<RoomsRouter>>(named("Rooms router dispatcher")) {
        get<RoutingMediator<MobileRoomsRouter>>(named(MOBILE_ROOMS_ROUTER_MEDIATOR))
    }

    // Home
    single<RoutingMediator<MobileHomeRouter>>(named(MOBILE_HOME_ROUTER_MEDIATOR)) { RoutingMediatorImpl() }

    // The Home dispatcher and source both return the one Home mediator.
    single<RoutingActionsDispatcher<MobileHomeRouter>>(named(MOBILE_HOME_ROUTER_DISPATCHER)) {
        get<RoutingMediator<MobileHomeRouter>>(named(MOBILE_HOME_ROUTER_MEDIATOR))
    }

    single<RoutingActionsSource<MobileHomeRouter>>(named(MOBILE_HOME_ROUTER_SOURCE)) {
        get<RoutingMediator<MobileHomeRouter>>(named(MOBILE_HOME_ROUTER_MEDIATOR))
    }

    // This is the shared Home dispatcher, backed by the mobile Home mediator and resolved by its
    // literal name.
    single<RoutingActionsDispatcher<HomeRouter>>(named("Home router dispatcher")) {
        get<RoutingMediator<MobileHomeRouter>>(named(MOBILE_HOME_ROUTER_MEDIATOR))
    }
}
