/*
 * Shows which rooms a lighting scene is visible in, as a list of room groups with a back button.
 * The scene's current visibility comes in as a Parcelable argument. It goes to two places: the
 * presenter, resolved from the retained Koin scope, and the adapter, whose selection callback
 * forwards to that presenter. The presenter pushes view states into render, which updates the
 * subtitle, the spinner and the list.
 */
package com.gardatix.phoenix.lightscenevisibility.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.lightscenevisibility.R
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneVisibility
import kotlinx.android.synthetic.main.fragment_lighting_scene_visibility.view.*
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class LightingSceneVisibilityFragment :
    BaseFragment<LightingSceneVisibilityViewState>(),
    LightingSceneVisibilityContract.View {

    companion object {
        const val TAG = "LightingSceneVisibilityFragment"
        const val KEY_CURRENT_VISIBILITY = "key_current_visibility"

        /**
         * Create the fragment this way. Both lazy properties read the visibility with arguments!!,
         * so a fragment created without arguments throws on first access.
         */
        fun newInstance(currentVisibility: LightSceneVisibility): Fragment =
            LightingSceneVisibilityFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_CURRENT_VISIBILITY, currentVisibility)
                }
            }

        val LAYOUT_RESOURCE = R.layout.fragment_lighting_scene_visibility
    }

    override val layoutResource = LAYOUT_RESOURCE
    override val scopeName: String = "Light scene visibility view scope"
    override val viewPresenter: LightingSceneVisibilityContract.Presenter
        get() = presenter

    /**
     * Resolved once, on first use, from the retained scope. It is built from the same argument key
     * the adapter reads, so both start from the same visibility.
     */
    private val presenter: LightingSceneVisibilityContract.Presenter
        by lazy { scopeRetainer.scope.get<LightingSceneVisibilityContract.Presenter>(parameters = { parametersOf(arguments!!.getParcelableOrThrow<LightSceneVisibility>(KEY_CURRENT_VISIBILITY)) }) }

    /**
     * Taken from the root scope rather than the view scope. Selection changes reported by the
     * adapter reach the presenter through the bound onVisibilityChanged reference.
     */
    private val sceneVisibilityAdapter: LightingSceneVisibilityAdapter by lazy {
        getKoin().rootScope.get<LightingSceneVisibilityAdapter> {
            parametersOf(
                layoutInflater,
                arguments!!.getParcelableOrThrow<LightSceneVisibility>(KEY_CURRENT_VISIBILITY),
                presenter::onVisibilityChanged
            )
        }
    }

    /**
     * Sets up the list before wiring the back button. The button does nothing but hand control to
     * the presenter.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initRoomGroupsRecyclerView()

        requireView().findViewById<ImageView>(R.id.lightSceneVisibility_backButton).setOnClickListener {
            presenter.back()
        }
    }

    override fun render(viewState: LightingSceneVisibilityViewState) {
        // The subtitle resource is used as a format pattern with the scene name as its one
        // argument, and the whole formatted text is upper-cased.
        requireView().lightSceneVisibility_title.subtitle =
            String.format(getString(R.string.lightSceneVisibility_subtitle), viewState.currentSceneName).toUpperCase()
        requireView().lightSceneVisibility_spinner.show(viewState.isSpinnerVisible)
        // The adapter receives the whole flattened list of headers and room rows built by the
        // presenter, not one list per group.
        sceneVisibilityAdapter.submitList(viewState.roomGroups)
    }

    private fun initRoomGroupsRecyclerView() {
        val roomGroupsRecyclerView = requireView().lightSceneVisibility_roomsRecyclerView
        // The layout manager is built by Koin with the recycler view's context, and its
        // orientation also decides the divider's direction below.
        val layoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> {
            parametersOf(
                roomGroupsRecyclerView.context!!
            )
        }
        val dividerItemDecoration =
            DividerItemDecoration(roomGroupsRecyclerView.context, layoutManager.orientation)

        // The custom divider drawable replaces the default only when the context exists and the
        // drawable resolves; otherwise the decoration keeps its default divider.
        roomGroupsRecyclerView.context?.let {
            ContextCompat.getDrawable(
                it,
                R.drawable.horizontal_divider
            )
        }?.also {
            dividerItemDecoration.setDrawable(it)
        }
        // After the divider is added, change animations are turned off, so rows updated in place
        // by a new list are rebound without a cross-fade.
        roomGroupsRecyclerView.addItemDecoration(dividerItemDecoration)
        (roomGroupsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        roomGroupsRecyclerView.layoutManager = layoutManager
        // Reading the lazy adapter here also resolves the presenter, because the bound reference
        // presenter::onVisibilityChanged evaluates it.
        roomGroupsRecyclerView.adapter = sceneVisibilityAdapter
    }

}
