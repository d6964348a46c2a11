/*
 * Shows the extra actions for one media item as a list, with a no-information message when that
 * list is empty. withMediaIdAndType stores the media id and type in the arguments. The presenter
 * reads them back the first time it is accessed. initialiseView attaches the adapter to the
 * RecyclerView, and render pushes each new view state into that adapter. Row clicks flow back
 * through the adapter listener to the presenter, so the arguments must be set before any of this
 * runs.
 */
package com.gardatix.phoenix.mediamore.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.core.Either
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaCommandTriggerType
import com.gardatix.phoenix.mediasubsystemlib.model.source.MediaSourceCustomCommand
import com.gardatix.phoenix.mediamore.R
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * withMediaIdAndType writes these keys and the presenter reads them, so both sides must use the
 * same strings.
 */
private const val KEY_MEDIA_ID = "key_media_id"
private const val KEY_MEDIA_TYPE = "key_media_type"

class MediaMoreFragment : BaseFragment<MediaMoreViewState>(), MediaMoreContract.View {
    override val scopeName = "Media more scope"

    override fun getLayoutResource() = LAYOUT_RESOURCE

    /**
     * Built lazily on first access, so the arguments are read only then; if they are missing, the
     * !! or the OrThrow helpers fail at that moment.
     */
    internal val presenter: MediaMoreContract.Presenter by lazy {
        scopeRetainer.scope.get<MediaMoreContract.Presenter> {
            parametersOf(
                arguments!!.getParcelableOrThrow<NavigationMediaId>(
                    KEY_MEDIA_ID
                ),
                arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType
            )
        }
    }

    override fun getViewPresenter() = presenter

    /**
     * Taken from the Koin root scope rather than the fragment's scope, and built with this
     * fragment's inflater and a listener that forwards every click to the presenter.
     */
    private val mediaMoreAdapter: MediaMoreAdapter by lazy {
        getKoin().rootScope.get<MediaMoreAdapter> {
            parametersOf(
                layoutInflater,
                object : MediaMoreAdapterItemListener {
                    override fun onAdvancedSettingsClick() {
                        presenter.openEndpoints()
                    }

                    // Left wraps a known command, so only its MediaSourceCommand is sent; Right is
                    // a custom command and is passed as is. The trigger type goes through
                    // unchanged in both cases.
                    override fun onAdditionalFunctionClick(
                        either: Either<MediaMoreViewModel.CommandViewModel, MediaSourceCustomCommand>,
                        triggerType: MediaCommandTriggerType
                    ) = when (either) {
                        is Either.Left -> presenter.sendMediaSourceCommand(
                            either.value.mediaSourceCommand,
                            triggerType
                        )
                        is Either.Right -> presenter.sendMediaSourceCustomCommand(
                            either.value,
                            triggerType
                        )
                    }
                })
        }
    }

    /**
     * Looks up the list through requireView() and builds the layout manager with context!!, so the
     * fragment must have a view and be attached.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.mediamore_recyclerView).run {
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> {
                parametersOf(context!!)
            }
            adapter = mediaMoreAdapter
        }
    }

    override fun render(viewState: MediaMoreViewState) {
        mediaMoreAdapter.submitList(viewState.mediaMoreViewModels)
        // An empty list hides the rows and shows the no-information text instead.
        showItems(viewState.mediaMoreViewModels.isNotEmpty())
    }

    /**
     * The two views get opposite flags, so they always switch in step.
     */
    private fun showItems(show: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.mediamore_recyclerView).show(show)
        requireView().findViewById<TextView>(R.id.mediamore_noInformation).show(!show)
    }

    companion object {

        const val TAG = "MediaMoreFragment"

        @LayoutRes
        val LAYOUT_RESOURCE = R.layout.fragment_media_more

        /**
         * Use this instead of the bare constructor so the presenter finds both arguments.
         */
        fun withMediaIdAndType(mediaId: NavigationMediaId, mediaType: MediaType): Fragment {
            val fragment = MediaMoreFragment()
            var bundle = Bundle()
            bundle.putParcelable(KEY_MEDIA_ID, mediaId)
            bundle.putSerializable(KEY_MEDIA_TYPE, mediaType)
            fragment.arguments = bundle
            return fragment
        }

    }
}
