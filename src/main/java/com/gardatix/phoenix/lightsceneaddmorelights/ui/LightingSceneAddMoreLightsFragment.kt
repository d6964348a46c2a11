/*
 * Screen that lists room groups and their rooms so the user can pick a room whose lights to add to
 * a lighting scene. The navigation parameter goes from newInstance's arguments bundle into the
 * presenter. The presenter pushes view states into render, which updates the subtitle, the spinner
 * and the adapter list. Room taps from the adapter go straight to the presenter's onRoomSelected,
 * and the back button calls its back method.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.VerticalItemDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.lightsceneaddmorelights.R
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLights
import kotlinx.android.synthetic.main.fragment_lighting_scene_add_more_lights.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class LightingSceneAddMoreLightsFragment : BaseFragment<LightingSceneAddMoreLightsViewState>(), LightingSceneAddMoreLightsContract.View {

    companion object {
        const val TAG = "LightingSceneAddMoreLightsFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_lighting_scene_add_more_lights
        const val KEY_ADD_MORE_LIGHTS_PARAM = "key_more_lights_param"

        /**
         * Stores the parameter in the arguments bundle under KEY_ADD_MORE_LIGHTS_PARAM, where the
         * presenter reads it back. A fragment created without this factory has null arguments, so
         * the !! in presenter throws when the presenter is first resolved.
         */
        fun newInstance(addMoreLightsParam: LightSceneAddLights): Fragment {
            val fragment = LightingSceneAddMoreLightsFragment()
            val args = Bundle()
            args.putParcelable(KEY_ADD_MORE_LIGHTS_PARAM, addMoreLightsParam)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Resolved on first use from scopeRetainer's scope, with the stored parameter passed as the
     * Koin parameter.
     */
    private val presenter by lazy {
        scopeRetainer.scope.get<LightingSceneAddMoreLightsContract.Presenter> {
            parametersOf(arguments!!.getParcelableOrThrow<LightSceneAddLights>(KEY_ADD_MORE_LIGHTS_PARAM))
        }
    }

    /**
     * Built from the root scope with this fragment's layoutInflater and a reference to the
     * presenter's onRoomSelected. Building the adapter therefore also resolves the presenter, and
     * each room tap reaches the presenter directly.
     */
    private val sceneVisibilityAdapter by lazy {
        getKoin().rootScope.get<LightingSceneAddMoreLightsRoomsAdapter> {
            parametersOf(
                layoutInflater,
                presenter::onRoomSelected
            )
        }
    }

    override val layoutResource: Int get() = LAYOUT_RESOURCE
    override val scopeName: String get() = "Light scene add more lights view scope"
    override val viewPresenter: LightingSceneAddMoreLightsContract.Presenter get() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initRoomsRecycler()

        addMoreLights_backButton.setOnClickListener { presenter.back() }
    }

    /**
     * Runs for each new state: the scene name is formatted into addMoreLights_subtitle and
     * upper-cased, and submitList hands over the flattened header and room rows.
     */
    override fun render(viewState: LightingSceneAddMoreLightsViewState) {
        addMoreLights_title.setSubtitle(
            getString(R.string.addMoreLights_subtitle, viewState.currentSceneName).toUpperCase()
        )
        addMoreLights_spinner.show(viewState.isSpinnerVisible)
        sceneVisibilityAdapter.submitList(viewState.roomGroups)
    }

    private fun initRoomsRecycler() {

        val recyclerView = addMoreLights_roomsRecyclerView
        // The layout manager comes from the root scope and is built with the recycler's own
        // context.
        val recyclerViewLayoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> {
            parametersOf(recyclerView.context!!)
        }

        // Adds spacing of R.dimen.divider_size between rows. Change animations are then switched
        // off, so rows updated by a new list are redrawn in place without the item animator's
        // cross-fade.
        recyclerView.addItemDecoration(
            getKoin().rootScope.get<VerticalItemDecoration> { parametersOf(recyclerView.context!!, R.dimen.divider_size) }
        )

        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        recyclerView.layoutManager = recyclerViewLayoutManager
        recyclerView.adapter = sceneVisibilityAdapter
    }
}
