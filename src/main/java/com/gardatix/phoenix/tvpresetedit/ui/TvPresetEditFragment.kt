/*
 * Shows an editable list of TV presets for a favorites group, with a toolbar whose elevation
 * follows scrolling and buttons for more options, adding channels and going back. newInstance puts
 * a media id and media type into the arguments, and the presenter is resolved lazily from the
 * retained scope using both. The adapter, reorder callback and touch helper are each built on that
 * presenter in a chain. initialiseView wires the list and clicks to the presenter, and render
 * pushes each view state into the title and the list.
 */
package com.gardatix.phoenix.tvpresetedit.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvpresetedit.R
import com.gardatix.phoenix.tvpresetedit.util.TvPresetEditTranslations
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import kotlin.math.min

/**
 * Argument keys shared by newInstance, which writes them, and viewPresenter, which reads them
 * back.
 */
private const val KEY_MEDIA_ID = "key_media_id"
private const val KEY_MEDIA_TYPE = "key_media_type"

class TvPresetEditFragment : BaseFragment<TvPresetEditViewState>(), TvPresetEditContract.View {

    override fun getLayoutResource(): Int {
        return LAYOUT_RESOURCE
    }

    /**
     * Resolved on first access; a missing arguments bundle fails at the !! and a missing key fails
     * in the OrThrow readers.
     */
    override val viewPresenter by lazy {
        scopeRetainer.scope.get<TvPresetEditContract.Presenter> {
            parametersOf(
                    arguments!!.getParcelableOrThrow<NavigationMediaId>(KEY_MEDIA_ID),
                    (arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType)
            )
        }
    }

    /**
     * Holds the same lazy presenter instance as the fragment, so list item actions and toolbar
     * clicks reach one presenter.
     */
    private val tvPresetEditAdapter: TvPresetEditAdapter by lazy {
        get<TvPresetEditAdapter> { parametersOf(LayoutInflater.from(context), viewPresenter) }
    }

    /**
     * Built from both the presenter and the adapter; itemTouchHelper's first access forces this
     * whole lazy chain.
     */
    private val tvPresetItemReorderCallback: TvPresetItemReorderCallback by lazy {
        get<TvPresetItemReorderCallback> {
            parametersOf(viewPresenter, tvPresetEditAdapter)
        }
    }

    private val itemTouchHelper: ItemTouchHelper by lazy {
        get<ItemTouchHelper> { parametersOf(tvPresetItemReorderCallback) }
    }

    private val translations: TvPresetEditTranslations by lazy {
        get<TvPresetEditTranslations>()
    }

    override val scopeName: String
        get() = "TV preset edit view scope"

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // Read in pixels and passed to scrollChanged as the cap for the toolbar elevation.
        val elevation = resources.getDimension(com.gardatix.phoenix.R.dimen.elevation_toolbar_elevation)
        this.view!!.findViewById<RecyclerViewWithScrollState>(R.id.tvpresetedit_favorites_recyclerview).apply {
            // allow toolbar to animate its elevation when this recycler view is scrolled
            addOnVerticalScrollChangedListener { scrollY -> scrollChanged(scrollY, elevation) }

            val layoutManager = get<LinearLayoutManager> {
                parametersOf(context!!)
            }

            val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
            // The custom divider replaces the default one only when the drawable resolves;
            // otherwise the decoration keeps its default drawable.
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.horizontal_divider)
                    .also { mDivider ->
                        if (mDivider != null) {
                            dividerItemDecoration.setDrawable(mDivider)
                        }
                    }
            }
            this.addItemDecoration(dividerItemDecoration)
            (this.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            this.layoutManager = layoutManager
            adapter = tvPresetEditAdapter
            // Attaches drag handling to the same recycler view configured above, looked up again
            // by id.
            itemTouchHelper.attachToRecyclerView(this@TvPresetEditFragment.view!!.findViewById(R.id.tvpresetedit_favorites_recyclerview))
        }

        this.view!!.findViewById<ImageView>(R.id.tvpresetedit_favorites_more).setOnClickListener {
            viewPresenter.onMoreClicked()
        }

        this.view!!.findViewById<FrameLayout>(R.id.tvpresetedit_favorites_addFavoriteChannel).setOnClickListener {
            viewPresenter.addChannels()
        }

        this.view!!.findViewById<ImageView>(R.id.tvpresetedit_favorites_back).setOnClickListener {
            viewPresenter.back()
        }
    }

    /**
     * Elevation tracks the scroll offset one to one up to the cap: with a cap of 8, scrollY 3
     * gives 3 and scrollY 40 gives 8.
     */
    private fun scrollChanged(scrollY: Int, maxElevation: Float) {
        view!!.findViewById<ConstraintLayout>(R.id.tvpresetedit_favorites_toolbarlayout)
                ?.apply {
                    elevation = min(scrollY.toFloat(), maxElevation)
                }
    }

    override fun render(viewState: TvPresetEditViewState) {
        // The title is rebuilt from the preset group name on every render, then the list is
        // replaced with the state's items.
        view!!.findViewById<TextView>(R.id.tvpresetedit_favorites_toolbarTitle).text = translations.favoritesGroupTitleMessage(viewState.presetGroupName)
        tvPresetEditAdapter.submitList(viewState.tvPresetEditViewModelList)
    }

    companion object {
        const val TAG = "TvPresetEditFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_tvpresetedit_favorites

        /**
         * Supplies both arguments viewPresenter reads; creating the fragment another way leaves
         * them absent.
         */
        fun newInstance(mediaId: NavigationMediaId, mediaType: MediaType): Fragment {
            return TvPresetEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MEDIA_ID, mediaId)
                    putSerializable(KEY_MEDIA_TYPE, mediaType)
                }
            }
        }
    }
}
