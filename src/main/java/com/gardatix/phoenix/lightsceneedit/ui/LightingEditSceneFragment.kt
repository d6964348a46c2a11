/*
 * Hosts the light scene edit screen and connects it to its presenter. newInstance stores the room
 * id in the fragment arguments. On first access, the presenter is resolved from the retained scope
 * with that room id. User input is exposed through a PublishProcessor that the presenter can
 * subscribe to. Rendering does nothing with the state it receives.
 */
package com.gardatix.phoenix.lightsceneedit.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.lightsceneedit.R
import com.gardatix.phoenix.lightsceneedit.interaction.LightingEditSceneInteraction
import io.reactivex.processors.PublishProcessor
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * Fragment for light scene editing
 */
class LightingEditSceneFragment : BaseFragment<LightingEditSceneViewState>(),
    LightingEditSceneContract.View {

    companion object {
        const val TAG = "LightingEditSceneFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_lighting_edit_scene
        const val KEY_ROOM_ID = "key_room_id"


        /**
         * Puts roomId in the arguments under KEY_ROOM_ID, which the presenter lookup reads later,
         * so the fragment should be created through this method.
         */
        fun newInstance(roomId: Int): Fragment {
            val fragment = LightingEditSceneFragment()
            Timber.i("new LightingEditSceneFragment instance (roomId=$roomId)")
            val args = Bundle()
            args.putInt(KEY_ROOM_ID, roomId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A PublishProcessor emits only to current subscribers, so input pushed before the presenter
     * subscribes is not replayed.
     */
    private val interactions: PublishProcessor<LightingEditSceneInteraction> =
        PublishProcessor.create<LightingEditSceneInteraction>()

    private val presenter: LightingEditSceneContract.Presenter  by lazy {
        // Resolved lazily, on first use, from the retained scope. It throws if arguments were
        // never set, because of the !! operator.
        scopeRetainer.scope.get<LightingEditSceneContract.Presenter> { parametersOf(arguments!!.getIntOrThrow(KEY_ROOM_ID)) }
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): LightingEditSceneContract.Presenter = presenter

    override fun interactions(): PublishProcessor<LightingEditSceneInteraction> = interactions

    /**
     * Name of the dependency scope that scopeRetainer keeps for this view.
     */
    override fun getScopeName(): String = "Light scene edit view scope"

    override fun render(viewState: LightingEditSceneViewState) {
    }
}
