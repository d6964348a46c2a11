/*
 * Hosts the favorites screen: a toolbar, a RecyclerView that switches between grid and list
 * adapters, and an empty-state message. The presenter comes from a retained scope, built with the
 * media id and type from the arguments. Taps in either adapter reach it as mediaChannelSelected
 * with the preset id. A style change makes a round trip. The toolbar switcher or initialiseView
 * calls changeViewStyle. The presenter emits a state whose updatedViewStyle is taken in render,
 * which swaps the layout manager, decorations and adapter and stores the style in
 * favoritesViewStyle. That field lives as long as the fragment instance, so a rebuilt view asks
 * for the same style again.
 */
package com.gardatix.phoenix.tvpresetsfavorites.ui

import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvpresetsfavorites.R
import com.gardatix.phoenix.tvpresetsfavorites.util.resources.TvPresetsFavoriteResources
import kotlinx.android.synthetic.main.fragment_tvpresets_favorites.*
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import timber.log.Timber

/**
 * These match the literal keys that withMediaIdAndType writes and the presenter lookup reads.
 */
private const val KEY_FAVORITES_ID = "key favorites id"
private const val KEY_MEDIA_TYPE = "KEY_MEDIA_TYPE"

class MediaTvFavoritesFragment : BaseFragment<MediaTvFavoritesViewState>(), MediaTvFavoritesContract.View {

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    /**
     * Last style that render applied; null until the first state that carries a style.
     */
    private var favoritesViewStyle: FavoritesViewStyle? = null

    // Resolved from the fragment's retained scope, using the media id and type passed in the arguments
    private val presenter: MediaTvFavoritesContract.Presenter by lazy {
        scopeRetainer.scope.get<MediaTvFavoritesContract.Presenter> {
            parametersOf(
                arguments!!.getParcelableOrThrow("key favorites id") as NavigationMediaId,
                (arguments!!.getSerializableOrThrow("KEY_MEDIA_TYPE") as MediaType)
            )
        }
    }
    override val viewPresenter: MediaTvFavoritesContract.Presenter
        get() = presenter
    override val scopeName: String
        get() = "Media TV favorites view scope"

    /**
     * Both adapters are injected lazily with the inflater and the same click lambda. Each is built
     * only when its layout is first applied.
     */
    private val mediaTvFavoritesGridAdapter: MediaTvFavoritesGridAdapter by inject {
        parametersOf(layoutInflater, { listModel: MediaTvFavoritesViewModel ->
            presenter.mediaChannelSelected(listModel.presetId)
        })
    }
    private val mediaTvFavoritesListAdapter: MediaTvFavoritesListAdapter by inject {
        parametersOf(layoutInflater, { listModel: MediaTvFavoritesViewModel ->
            presenter.mediaChannelSelected(listModel.presetId)
        })
    }

    private val tvPresetsFavoriteResources: TvPresetsFavoriteResources by inject()

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        tvpresetsFavoritesToolbar_more.setOnClickListener {
            presenter.showGroupOptions()
        }
        val recyclerView = tvpresetsfavorites_recyclerView
        // With change animations off, a rebound item updates in place without a cross-fade.
        val simpleItemAnimator = recyclerView.itemAnimator as SimpleItemAnimator
        simpleItemAnimator.supportsChangeAnimations = false
        // A new view has no layout manager or adapter yet, so the stored style goes back through
        // the presenter and render applies it again.
        favoritesViewStyle?.let {
            Timber.i("Reinitializing favorites page with $favoritesViewStyle")
            when (it) {
                FavoritesViewStyle.GRID_VIEW -> presenter.changeViewStyle(FavoritesViewStyle.GRID_VIEW)
                FavoritesViewStyle.LIST_VIEW -> presenter.changeViewStyle(FavoritesViewStyle.LIST_VIEW)
                else -> {}
            }
        } ?: run {
            Timber.i("No previous favorites view style")
        }
    }

    override fun render(viewState: MediaTvFavoritesViewState) {
        // A null or blank message shows the list; any other message hides the list and shows that
        // text instead.
        if (viewState.displayMessage.isNullOrBlank()) {
            tvpresetsfavorites_recyclerView.show()
            tvpresetsFavorites_emptyPreset.hide()
            // When take() gives a style, the layout is rebuilt for it. A null result keeps the
            // current layout and adapter.
            viewState.updatedViewStyle.take()?.let { updatedViewStyle ->
                when (updatedViewStyle) {
                    FavoritesViewStyle.GRID_VIEW -> setGridLayout()
                    FavoritesViewStyle.LIST_VIEW -> setListLayout()
                    else -> {}
                }
                this.favoritesViewStyle = updatedViewStyle
            }
            // An empty list is never submitted, so the adapter keeps the items it already holds.
            if (viewState.mediaTvFavoritesList.isNotEmpty()) {
                (tvpresetsfavorites_recyclerView.adapter as ListAdapter<MediaTvFavoritesViewModel, *>?)?.let {
                    it.submitList(viewState.mediaTvFavoritesList)
                } ?: run {
                    Timber.w("Favorites view adapter does not exist for current page")
                }
            }
        } else {
            tvpresetsfavorites_recyclerView.hide()
            tvpresetsFavorites_emptyPreset.show()
            tvpresetsFavorites_emptyPreset.text = viewState.displayMessage
        }
        // The subtitle is set in both branches.
        tvpresetsFavoritesToolbar_subtitle.text = viewState.presetGroupName
    }

    private fun setGridLayout() {
        // In grid mode the switcher shows the list icon and switches to list, so it always offers
        // the other style.
        tvpresetsFavoritesToolbar_viewSwitcher.setImageResource(
            tvPresetsFavoriteResources.listIconDrawable()
        )
        tvpresetsFavoritesToolbar_viewSwitcher.setOnClickListener {
            presenter.changeViewStyle(FavoritesViewStyle.LIST_VIEW)
        }
        tvpresetsfavorites_recyclerView.run {
            // Old decorations go first so grid spacing doesn't stack on the list divider or on
            // earlier spacing.
            clearDecorators(this)
            // Built from the root scope with the context and the column-count resource id.
            layoutManager = getKoin().rootScope.get<GridLayoutManager> {
                parametersOf(
                    context!!,
                    R.integer.tvpresetsfavorite_gridColumnCount
                )
            }
            addItemDecoration(getKoin().rootScope.get<GridItemSpacingDecoration> { parametersOf(context) })
            adapter = mediaTvFavoritesGridAdapter
        }

    }

    private fun setListLayout() {
        tvpresetsFavoritesToolbar_viewSwitcher.setImageResource(
            tvPresetsFavoriteResources.gridIconDrawable()
        )
        tvpresetsFavoritesToolbar_viewSwitcher.setOnClickListener {
            presenter.changeViewStyle(FavoritesViewStyle.GRID_VIEW)
        }
        tvpresetsfavorites_recyclerView.run {
            clearDecorators(this)
            // This local layout manager is made before it is assigned, because the divider below
            // needs its orientation.
            val layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context!!) }
            // The divider is inset left and right by the list item margin, and not at top or
            // bottom. A margin of 16.7px becomes 16 after toInt().
            addItemDecoration(DividerItemDecoration(context, layoutManager.orientation).apply {
                setDrawable(
                    InsetDrawable(
                        ContextCompat.getDrawable(context, R.drawable.horizontal_divider),
                        resources.getDimension(R.dimen.tvpresetsfavorite_listItem_HorizontalMargin)
                            .toInt(),
                        0,
                        resources.getDimension(R.dimen.tvpresetsfavorite_listItem_HorizontalMargin)
                            .toInt(),
                        0
                    )
                )
            })
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // `this.` is needed because the local val shadows the RecyclerView property.
            this.layoutManager = layoutManager
            adapter = mediaTvFavoritesListAdapter
        }
    }

    // Removes every decoration so switching layouts doesn't stack them
    private fun clearDecorators(recyclerView: RecyclerView) {
        // Keeps removing index 0 until none are left; with two decorations the loop runs twice.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    companion object {
        const val TAG = "MediaTvFavoritesFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_tvpresets_favorites

        /**
         * Puts the id as a Parcelable and the type as a Serializable under the keys the presenter
         * lookup reads.
         */
        fun withMediaIdAndType(mediaId: NavigationMediaId, mediaType: MediaType): Fragment =
            MediaTvFavoritesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("key favorites id", mediaId)
                    putSerializable("KEY_MEDIA_TYPE", mediaType)
                }
            }
    }
}
