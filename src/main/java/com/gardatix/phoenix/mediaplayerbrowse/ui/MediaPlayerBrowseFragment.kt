/*
 * Shows a browsable media list with a command grid and a collapsible header menu, driven by a
 * presenter injected for one media id. initialiseView wires two RecyclerViews to injected adapters
 * whose clicks, holds and end-of-list scrolls all call back into the presenter. render then
 * applies each MediaPlayerBrowseViewState to the header, title, busy state, lists and offline
 * panel. The fragment must be created through withMediaId, since the presenter reads its media id
 * from the arguments on first access.
 */
package com.gardatix.phoenix.mediaplayerbrowse.ui

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.coreui.base.scopedInject
import com.gardatix.phoenix.extensions.SimpleOnTouchListener
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediaplayerbrowse.R
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

private const val KEY_MEDIA_ID = "key media id"

class MediaPlayerBrowseFragment : BaseFragment<MediaPlayerBrowseViewState>(), MediaPlayerBrowseContract.View {

    /**
     * Holds the view inflated from the offline ViewStub and stays null until showOffline first
     * runs. A stub can be inflated only once and is then removed from the hierarchy.
     */
    private var offlineView: View? = null

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    override fun getScopeName() = "Media player browse scope"

    /**
     * Resolved on first access. Because of arguments!! and getParcelableOrThrow, the fragment must
     * carry a media id under KEY__MEDIA_ID, as withMediaId supplies.
     */
    internal val presenter: MediaPlayerBrowseContract.Presenter by scopedInject {
        parametersOf(arguments!!.getParcelableOrThrow(KEY__MEDIA_ID) as NavigationMediaId)
    }
    override val viewPresenter: MediaPlayerBrowseContract.Presenter
        get() = presenter

    @Suppress("unused")
    private val commandsAdapter: MediaPlayerBrowseCommandAdapter by inject {
        parametersOf(layoutInflater, presenter::executeListFunction)
    }

    @Suppress("ProtectedInFinal", "Unused")
    protected val imageLoader: ImageLoader by inject()

    @Suppress("unused")
    private val itemAdapter: MediaPlayerBrowseItemAdapter by inject {
        // The third parameter builds a touch listener for an item position. It maps click, hold
        // and hold release to the presenter's select, start-hold and stop-hold calls for that
        // index.
        parametersOf(layoutInflater, imageLoader, { i: Int ->
            object : SimpleOnTouchListener {
                override fun onClick() = presenter.selectMenuItem(i)

                override fun onHold() = presenter.startHoldingMenuItem(i)

                override fun onHoldRelease() = presenter.stopHoldingMenuItem(i)
            }
        })
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // A new view has a fresh offline stub, so any view inflated for an earlier one is dropped.
        offlineView = null

        // Commands list
        requireView().findViewById<RecyclerView>(R.id.mediaplayerbrowse_commandsRecyclerView).also { recycler ->
            val spanCount = recycler.resources.getInteger(R.integer.mediaplayerbrowse_command_spanCount)
            val spanMaxItemCount = recycler.resources.getInteger(R.integer.mediaplayerbrowse_command_spanMaxItemCount)
            val layoutManager = GridLayoutManager(recycler.context, spanCount)

            // Adjust the size of an item relative to the number of items in the grid
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // A single item takes singleItemSpanSize spans; otherwise the row is split evenly
                // among at most spanMaxItemCount items. For example, with spanCount 6 and
                // spanMaxItemCount 3, two items take 3 spans each and five items take 2 each,
                // three per row. Integer division leaves spare columns when the divisor does not
                // divide spanCount.
                override fun getSpanSize(position: Int): Int =
                        if (layoutManager.itemCount == 1) {
                            recycler.resources.getInteger(R.integer.mediaplayerbrowse_command_singleItemSpanSize)
                        } else {
                            spanCount / minOf(layoutManager.itemCount, spanMaxItemCount)
                        }
            }

            recycler.addItemDecoration(get<GridItemSpacingDecoration> { parametersOf(recycler.context) })

            (recycler.itemAnimator as SimpleItemAnimator).apply {
                // With change animations off, an item whose enabled state changed is rebound in
                // place instead of cross-fading. The cast requires the recycler's animator to be a
                // SimpleItemAnimator.
                supportsChangeAnimations = false // Remove change animations for updating the items
            }
            recycler.layoutManager = layoutManager
            recycler.adapter = commandsAdapter
        }

        // Item list
        requireView().findViewById<RecyclerView>(R.id.mediaplayerbrowse_itemsRecyclerView).also { recycler ->
            val layoutManager = get<LinearLayoutManager> { parametersOf(recycler.context!!) }

            val dividerItemDecoration = DividerItemDecoration(recycler.context, layoutManager.orientation)
            recycler.context?.let { context ->
                ContextCompat.getDrawable(context, R.drawable.horizontal_divider)?.let {
                    dividerItemDecoration.setDrawable(it)
                }
            }
            recycler.addItemDecoration(dividerItemDecoration)

            recycler.layoutManager = layoutManager
            recycler.adapter = itemAdapter
            recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    val childCount = layoutManager.childCount
                    val totalItems = layoutManager.itemCount
                    val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                    // Only downward scrolls request more data, once the last visible row reaches
                    // the end. For example, 8 children from position 12 with 20 items gives 20 >=
                    // 20 and calls loadMoreItems(20). Each further scroll event at the end repeats
                    // that call.
                    if (dy > 0) {
                        if (childCount + firstVisibleItemPosition >= totalItems) {
                            presenter.loadMoreItems(totalItems)
                        }
                    }
                }
            })

            // Touches on the list also drive the header MotionLayout. Returning false lets the
            // RecyclerView still scroll normally.
            recycler.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                    // Forward the touch event to menuView
                    requireView().findViewById<MotionLayout>(R.id.mediaplayerbrowse_menuView).onTouchEvent(event)

                    // Perform default behavior
                    return false
                }
            })
        }
    }

    override fun render(viewState: MediaPlayerBrowseViewState) {
        // Update the menu
        viewState.showBrowseHeader.take()?.let {
            // Reached only when take() yields a value: true moves the menu to its start state, and
            // false moves it to its end state.
            if (it) {
                requireView().findViewById<MotionLayout>(R.id.mediaplayerbrowse_menuView).transitionToStart()
            } else {
                requireView().findViewById<MotionLayout>(R.id.mediaplayerbrowse_menuView).transitionToEnd()
            }
        }

        // Loading
        requireView().findViewById<TextView>(R.id.mediaplayerbrowse_title).text =
                viewState.title?.let { title -> HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        requireView().findViewById<RecyclerView>(R.id.mediaplayerbrowse_commandsRecyclerView).show(viewState.commands.isNotEmpty())
        requireView().findViewById<ProgressBar>(R.id.mediaplayerbrowse_busy).show(viewState.isBusy)
        // While the state is busy, the progress bar shows and the menu and both lists are disabled
        // together.
        requireView().findViewById<MotionLayout>(R.id.mediaplayerbrowse_menuView).enable(!viewState.isBusy)
        requireView().findViewById<RecyclerView>(R.id.mediaplayerbrowse_commandsRecyclerView).enable(!viewState.isBusy)
        requireView().findViewById<RecyclerView>(R.id.mediaplayerbrowse_itemsRecyclerView).enable(!viewState.isBusy)

        // Data
        itemAdapter.submitList(viewState.items)
        // Each ListAdapter diffs the submitted list against the current one, so only changed rows
        // are rebound.
        commandsAdapter.submitList(viewState.commands)

        viewState.scrollToTop.take()?.let {
            // Scrolling to top also returns the header to its start state before the item list
            // jumps to position 0.
            requireView().findViewById<MotionLayout>(R.id.mediaplayerbrowse_menuView).transitionToStart()
            requireView().findViewById<RecyclerView>(R.id.mediaplayerbrowse_itemsRecyclerView).scrollToPosition(0)
        }

        renderOffline(viewState.isReady, viewState.isOffline)
    }

    private fun renderOffline(isReady: Boolean, isOffline: Boolean) {
        // Not ready takes priority over offline, so a source that is both shows the not-available
        // text. Otherwise the panel is hidden, but only if it was ever inflated.
        when {
            !isReady -> showOffline(R.string.mediaplayerbrowse_notAvailable)
            isOffline -> showOffline(R.string.commonui_sourceOffline)
            else -> offlineView?.hide()
        }
    }

    private fun showOffline(textRes: Int) {
        // The stub is inflated at most once per view, and later calls reuse offlineView, because
        // after inflation the stub id no longer resolves.
        if (offlineView == null) {
            offlineView = requireView().findViewById<ViewStub>(R.id.mediaplayerbrowse_offline).inflate()
        }
        offlineView?.findViewById<TextView>(R.id.sourceoffline_hint)?.setText(textRes)
        offlineView?.show()
    }

    companion object {
        /**
         * Key for the NavigationMediaId in the fragment arguments. withMediaId writes it, and the
         * presenter injection reads it.
         */
        private const val KEY__MEDIA_ID = "key media id"

        // Layout resource
        @LayoutRes
        val LAYOUT_RESOURCE = R.layout.fragment_media_player_browse

        /**
         * Create a new instance of [MediaPlayerBrowseFragment]
         */
        fun withMediaId(navigationMediaId: NavigationMediaId): Fragment =
                MediaPlayerBrowseFragment().apply {
                    arguments = Bundle().apply { putParcelable(KEY__MEDIA_ID, navigationMediaId) }
                }
    }
}
