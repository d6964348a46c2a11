/*
 * Hosts the scene reorder screen. newInstance stores a room id in the arguments bundle. The first
 * time the presenter is used, that id is read back and passed as a Koin parameter while the
 * presenter is resolved from the retained scope. User interactions go into a PublishProcessor
 * exposed through interactions(). It has no buffer, so any event emitted before a subscriber
 * attaches is lost.
 */
package com.gardatix.phoenix.lightscenereorder.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.lightscenereorder.R
import com.gardatix.phoenix.lightscenereorder.interactor.LightingReorderSceneInteraction
import io.reactivex.processors.PublishProcessor
import org.koin.core.parameter.parametersOf
import timber.log.Timber

class LightingReorderSceneFragment : BaseFragment<LightingReorderSceneViewState>(), LightingReorderSceneContract.View {

    /**
     * Returns the processor itself rather than a read-only Flowable, so callers holding it can
     * also emit into it.
     */
    override fun interactions(): PublishProcessor<LightingReorderSceneInteraction> {
        return interactions
    }

    override fun getViewPresenter(): LightingReorderSceneContract.Presenter {
        return presenter
    }

    override fun getScopeName(): String {
        return "Light scene reorder view scope"
    }

    override fun getLayoutResource(): Int {
        return LAYOUT_RESOURCE
    }

    override fun render(viewState: LightingReorderSceneViewState) {
    }

    private val interactions: PublishProcessor<LightingReorderSceneInteraction> = PublishProcessor.create()

    /**
     * Lazy, so the arguments are read only on first access. The arguments!! call throws if the
     * fragment was created without newInstance.
     */
    private val presenter: LightingReorderSceneContract.Presenter by lazy {
        scopeRetainer.scope.get<LightingReorderSceneContract.Presenter> {
            parametersOf(arguments!!.getIntOrThrow(KEY_ROOM_ID))
        }
    }

    companion object {
        const val KEY_ROOM_ID = "key_room_id"
        val LAYOUT_RESOURCE = R.layout.fragment_lighting_reorder_scene
        fun newInstance(roomId: Int): Fragment {
            val fragment = LightingReorderSceneFragment()
            Timber.i("new LightingReorderSceneFragment instance (roomId=$roomId)")
            fragment.arguments = Bundle().apply {
                putInt(KEY_ROOM_ID, roomId)
            }
            return fragment
        }

        const val TAG = "LightingReorderSceneFragment"
    }
}
