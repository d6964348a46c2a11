package com.gardatix.phoenix.roommedia.di

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.crestronwrapper.usecase.QueryIsPyngReadyWithDelay
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.TabNavigationContext
import com.gardatix.phoenix.phoenixnavigation.util.TabNavigationContextImpl
import com.gardatix.phoenix.roommedia.source.MediaScreenSource
import com.gardatix.phoenix.roommedia.source.MediaScreenSourceImpl
import com.gardatix.phoenix.roommedia.translations.RoomMediaResources
import com.gardatix.phoenix.roommedia.translations.RoomMediaResourcesImpl
import com.gardatix.phoenix.roommedia.ui.RoomMediaAdapter
import com.gardatix.phoenix.roommedia.ui.RoomMediaContract
import com.gardatix.phoenix.roommedia.ui.RoomMediaPresenter
import com.gardatix.phoenix.roommedia.usecase.GetCurrentMediaScreen
import com.gardatix.phoenix.roommedia.usecase.ProvideCurrentMediaScreen

import io.reactivex.Scheduler

import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * The scope and qualifier names below are the ones RoomMediaFragment asks for.
 */
const val ROOM_MEDIA_SCOPE = "Room Media Scope"
const val MEDIA_TAB_NAVIGATION_CONTEXT = "Media tab navigation context"

val roomMediaModule = module {
    scope(named(ROOM_MEDIA_SCOPE)) {
        // Parameters by position, as RoomMediaFragment passes them: media id, media type, start action.
        scoped<RoomMediaContract.Presenter> { (mediaId: NavigationMediaId, mediaType: MediaType, startAction: RoomMediaContract.StartAction) ->
            RoomMediaPresenter(
                get(), mediaId, mediaType, startAction,
                get(), get(), get(), get(), get(), get(), get(),
                get<QueryIsPyngReadyWithDelay>(named("Pyng ready with delay")),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()
            ).apply {
                mainThreadScheduler = get<Scheduler>(named("MAIN_SCHEDULER"))
                backgroundScheduler = get<Scheduler>(named("BACKGROUND_SCHEDULER"))
                routingActionsDispatcher = get(named("Main router dispatcher"))
                start()
            }
        }

        // The pages of one room media screen share this tab history.
        scoped<TabNavigationContext>(named(MEDIA_TAB_NAVIGATION_CONTEXT)) { TabNavigationContextImpl() }
    }

    // Parameter: the fragment manager of the room media screen.
    factory { (fragmentManager: FragmentManager) -> RoomMediaAdapter(fragmentManager) }

    single<RoomMediaResources> { RoomMediaResourcesImpl(get()) }

    // One source, so the screen a page writes is the one the others read.
    single<MediaScreenSource> { MediaScreenSourceImpl() }
    factory { GetCurrentMediaScreen(get()) }
    factory { ProvideCurrentMediaScreen(get()) }
}
