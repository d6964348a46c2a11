/*
 * Hosts the source selection screen. It reads a media id, media type and screen origin from its
 * arguments and passes them to a presenter resolved from its scope. It then shows each view state
 * as a group name and a list of sources. A source row click calls presenter.routeSource, and the
 * close button calls presenter.back. The fragment has to be built through newInstance, because the
 * presenter lookup reads all three arguments and arguments!! fails without a bundle. A fresh
 * CompositeDisposable is handed to the adapter each time the view is built and disposed when the
 * view is destroyed.
 */
package com.gardatix.phoenix.sourceselection.ui

import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.sourceselection.R

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_source_selection.*

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

private const val KEY_MEDIA_ID = "key_media_id"
private const val KEY_MEDIA_TYPE = "key_media_type"
private const val KEY_ORIGIN = "key_origin"

class SourceSelectionFragment : BaseFragment<SourceSelectionViewState>(), SourceSelectionContract.View {

    override val scopeName = "Source Selection Scope"

    override val layoutResource = LAYOUT_RESOURCE

    override val viewPresenter: SourceSelectionContract.Presenter
        get() = presenter

    /**
     * Resolved lazily on first use, so the arguments are read only then, and the three values are
     * passed in the order the presenter's definition expects them.
     */
    private val presenter: SourceSelectionContract.Presenter by lazy {
        scopeRetainer.scope.get<SourceSelectionContract.Presenter>(
            parameters = {
                parametersOf(
                    arguments!!.getParcelableOrThrow(KEY_MEDIA_ID),
                    arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType,
                    arguments!!.getSerializableOrThrow(KEY_ORIGIN) as ScreenOrigin
                )
            })
    }

    private val sourceSelectionAdapter: SourceSelectionAdapter by lazy {
        // Taken from the root scope with the inflater and presenter.routeSource as the Int click
        // callback, so a row click hands a source id straight to the presenter.
        getKoin().rootScope.get<SourceSelectionAdapter> { parametersOf(layoutInflater, presenter::routeSource) }
    }

    private var sourcesAdapterCompositeDisposable = CompositeDisposable()

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        sourceselection_closeButton.setOnClickListener {
            presenter.back()
        }

        sourceselection_scrollView.setOnScrollChangeListener(
            ToolbarTitleAnimator(
                sourceselection_title,
                sourceselection_toolbarTitle
            )
        )
        // Replaced on every view creation because onDestroyView disposed the previous one, and a
        // disposed CompositeDisposable would dispose anything added later; it must reach the
        // adapter before the adapter is attached below.
        sourcesAdapterCompositeDisposable = CompositeDisposable()
        sourceSelectionAdapter.setCompositeDisposable(sourcesAdapterCompositeDisposable)
        val linearLayoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager>
        { parametersOf(sourceselection_recyclerView.context!!) }
        sourceselection_recyclerView.addItemDecoration(
            DividerItemDecoration(
                sourceselection_recyclerView.context,
                linearLayoutManager.orientation
            ).apply {
                sourceselection_recyclerView.context?.let {
                    ContextCompat.getDrawable(it, R.drawable.horizontal_divider)?.let(this::setDrawable)
                }
            }
        )
        (sourceselection_recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
            false
        sourceselection_recyclerView.layoutManager = linearLayoutManager
        sourceselection_recyclerView.adapter = sourceSelectionAdapter

        sourceselection_closeButton.setOnClickListener { presenter.back() }
    }

    override fun render(viewState: SourceSelectionViewState) {
        sourceselection_groupName.text = viewState.groupName
        sourceselection_groupName.show(viewState.groupName.isNotEmpty())
        // ListAdapter diffs the new list against the current one in the background, so only
        // changed rows rebind.
        sourceSelectionAdapter.submitList(viewState.sourceViewModels)
    }

    override fun onDestroyView() {
        // Disposed before the view is torn down, so work the holders registered in this set stops
        // with the view.
        sourcesAdapterCompositeDisposable.dispose()
        super.onDestroyView()
    }

    companion object {

        val LAYOUT_RESOURCE = R.layout.fragment_source_selection
        const val TAG = "SourceSelection"

        fun newInstance(
            mediaId: NavigationMediaId,
            mediaType: MediaType,
            origin: ScreenOrigin
        ): Fragment = SourceSelectionFragment().apply {
            arguments = Bundle().apply {
                putParcelable(KEY_MEDIA_ID, mediaId)
                putSerializable(KEY_MEDIA_TYPE, mediaType)
                putSerializable(KEY_ORIGIN, origin)
            }
        }
    }
}
