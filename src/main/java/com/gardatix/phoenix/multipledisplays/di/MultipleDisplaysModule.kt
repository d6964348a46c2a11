/*
 * Koin module that wires the multiple-displays screen: factories build a fresh adapter, reorder
 * callback and ItemTouchHelper on each request, while the edit resources and media query use case
 * are shared singletons. Callers build the parts in a chain: an adapter, then a reorder callback
 * holding that adapter, then an ItemTouchHelper around the callback.
 */
package com.gardatix.phoenix.multipledisplays.di

import android.view.LayoutInflater
import androidx.recyclerview.widget.ItemTouchHelper
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplayScenesAdapter
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplaysAdapter
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplaysItemReorderCallback
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplaysItemReorderListener
import com.gardatix.phoenix.multipledisplays.adapter.MultipleDisplaysItemListener
import com.gardatix.phoenix.multipledisplays.ui.MultipleDisplaysContract
import com.gardatix.phoenix.multipledisplays.ui.MultipleDisplaysPresenter
import com.gardatix.phoenix.multipledisplays.usecase.QueryMediaMultipleDisplays
import com.gardatix.phoenix.multipledisplays.util.MultipleDisplaysEditResources
import com.gardatix.phoenix.multipledisplays.util.MultipleDisplaysEditResourcesImpl
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.sceneslib.model.SceneStateType
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Serves both as the qualifier of the ItemTouchHelper factory and as the name of the presenter's
 * scope.
 */
const val MULTIPLE_DISPLAYS_SCOPE = "Multiple displays scope"

val multipleDisplaysModule = module {

    // Koin hands over injection parameters by position, so callers must pass the inflater first
    // and the listener second.
    factory<MultipleDisplaysAdapter> { (layoutInflater: LayoutInflater, listener: MultipleDisplaysItemListener) ->
        MultipleDisplaysAdapter(
            layoutInflater,
            get(named("PYNG_IMAGE_LOADER")),
            get(),
            listener,
            get(),
            get()
        )
    }

    factory<MultipleDisplaysItemReorderCallback> { (
                                                         listener: MultipleDisplaysItemReorderListener,
                                                         adapter: MultipleDisplaysAdapter) ->
        MultipleDisplaysItemReorderCallback(listener, adapter)
    }

    // Unqualified ItemTouchHelper lookups will not match this definition; it must be requested
    // with named(MULTIPLE_DISPLAYS_SCOPE).
    factory(named(MULTIPLE_DISPLAYS_SCOPE)) { (callback: MultipleDisplaysItemReorderCallback) ->
        ItemTouchHelper(callback)
    }

    factory { (layoutInflater: LayoutInflater, onRoomViewClicked: (Int, SceneStateType) -> Unit) ->
        MultipleDisplayScenesAdapter(
            layoutInflater,
            onRoomViewClicked,
            get()
        )
    }

    // Single, so every consumer shares one instance for the module's lifetime.
    single<MultipleDisplaysEditResources> {
        MultipleDisplaysEditResourcesImpl(get())
    }

    single<QueryMediaMultipleDisplays> {
        QueryMediaMultipleDisplays(get(), get(), get())
    }

    scope(named(MULTIPLE_DISPLAYS_SCOPE)) {
        // Scoped, so the presenter is created once per scope instance, and the roomId and mediaId
        // given at that first resolution are the ones it keeps.
        scoped<MultipleDisplaysContract.Presenter> { (roomId: Int, mediaId: NavigationMediaId) ->
            MultipleDisplaysPresenter(roomId, mediaId, get(), get(), get(), get(), get(), get(), get(), get(), get(),
                get(), get(), get(), get(), get()).apply {
                // The schedulers and the routing dispatcher are set before start(), so start()
                // runs with them already assigned.
                setMainThreadScheduler(get(named("MAIN_SCHEDULER")))
                setBackgroundScheduler(get(named("BACKGROUND_SCHEDULER")))
                setRoutingActionsDispatcher(get(named("Main router dispatcher")))
                start()
            }
        }
    }
}

