/*
 * Shows a list of TV preset groups for one media item so the user can pick one, create a new group
 * or go back. The media id and type travel in the fragment arguments, written by newInstance and
 * read when the presenter is first resolved from the retained scope. The adapter reports taps
 * straight to the presenter's selectGroup. Button clicks go to the presenter, and each view state
 * is drawn by render into the list and the device name label.
 */
package com.gardatix.phoenix.tvpresetsgroupselection.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvpresetsgroupselection.R
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * These keys are shared by newInstance, which writes the arguments, and the presenter lookup,
 * which reads them, so both sides must use the same constants.
 */
private const val KEY_MEDIA_ID = "key_media_id"
private const val KEY_MEDIA_TYPE = "key_media_type"

class TvPresetsGroupSelectionFragment
    : BaseFragment<TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewState>(), TvPresetsGroupSelectionContract.View {

    override fun getScopeName(): String = "Tv Presets Group Selection view scope"

    // Resolved from the fragment's retained scope
    private val presenter: TvPresetsGroupSelectionContract.Presenter by lazy {
        // The arguments are read only on first access, and the "OrThrow" getters fail if the
        // fragment was built without newInstance.
        scopeRetainer.scope.get<TvPresetsGroupSelectionContract.Presenter> {
            parametersOf(
                arguments!!.getParcelableOrThrow(KEY_MEDIA_ID),
                arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE)
            )
        }
    }

    override val viewPresenter: TvPresetsGroupSelectionContract.Presenter
        get() = presenter

    private val groupSelectionAdapter by inject<TvPresetsGroupSelectionAdapter> {
        // Passing the presenter here forces its lazy lookup as soon as the adapter is first used.
        parametersOf(layoutInflater, presenter::selectGroup)
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_tv_presets_group_selection
        const val TAG: String = "TvPresetsGroupSelectionFragment"

        /**
         * This is the supported way to build the fragment, because the presenter needs both
         * arguments.
         */
        fun newInstance(mediaId: NavigationMediaId, mediaType: MediaType): Fragment {
            return TvPresetsGroupSelectionFragment().also {
                it.arguments = Bundle().apply {
                    putParcelable(KEY_MEDIA_ID, mediaId)
                    putSerializable(KEY_MEDIA_TYPE, mediaType)
                }
            }
        }
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    // Every lookup goes through this.view!!, so this must run only after the fragment's view
    // exists.
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        this.view!!.findViewById<ImageView>(R.id.tvpresetsgroupselection_back)
            .setOnClickListener { presenter.back() }
        this.view!!.findViewById<FrameLayout>(R.id.tvpresetsgroupselection_addPresetGroup)
            .setOnClickListener { presenter.createNewGroup() }
        // The save happens only when the adapter reports a selected item; with no selection the
        // tap does nothing.
        this.view!!.findViewById<TextView>(R.id.tvpresetsgroupselection_Change)
            .setOnClickListener { groupSelectionAdapter.getSelectedRoomViewModel()?.let { presenter.saveGroup(it.groupHeader) } }

        val scrollView = this.view!!.findViewById<NestedScrollViewWithScrollState>(R.id.tvpresetsgroupselection_scrollView)
        val titleTextView = this.view!!.findViewById<TextView>(R.id.tvpresetsgroupselection_title)
        val toolbarTitleTextView = this.view!!.findViewById<TextView>(R.id.tvpresetsgroupselection_toolbarTitle)
        // Scrolling the content drives the animation between the large title and the toolbar
        // title.
        scrollView.setOnScrollChangeListener(ToolbarTitleAnimator(titleTextView, toolbarTitleTextView))

        val recyclerView = this.view!!.findViewById<RecyclerView>(R.id.tvpresetsgroupselection_recyclerView)
        // The layout manager comes from Koin's root scope and is built with the RecyclerView's own
        // context.
        recyclerView.layoutManager = getKoin().rootScope.get<LinearLayoutManager> {
            parametersOf(recyclerView.context!!)
        }
        // The cast expects the default item animator. Turning off change animations stops changed
        // rows from cross-fading when they are rebound.
        recyclerView.adapter = groupSelectionAdapter
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
    }

    // Each state replaces the whole adapter list and the device name, so render can be called
    // again with any full state.
    override fun render(viewState: TvPresetsGroupSelectionContract.TvPresetsGroupSelectionViewState) {
        groupSelectionAdapter.submitList(viewState.groupHeaders)

        val sourceNameTextView = view!!.findViewById<TextView>(R.id.tvpresetsgroupselection_deviceName)
        sourceNameTextView.text = viewState.sourceName
    }
}
