/*
 * Fragment that shows the active media list. It resolves its presenter from scopeRetainer's scope
 * and builds the adapter lazily from the Koin root scope, passing a listener that turns each row
 * tap into one presenter call. initialiseView hands the adapter a fresh CompositeDisposable, then
 * sets up the list and the collapse button. render writes the title and submits the row models.
 * onDestroyView disposes the container, so whatever the adapter added to it ends with the view.
 */
package com.gardatix.phoenix.activemedia.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.activemedia.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.mediacompositelib.model.MediaType

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class ActiveMediaFragment : BaseFragment<ActiveMediaViewState>(), ActiveMediaContract.View {

    companion object {
        const val TAG: String = "ActiveMediaFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_active_media
        fun newInstance(): Fragment = ActiveMediaFragment()
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE
    /**
     * Lazy, so scopeRetainer is read on first use rather than at fragment construction.
     */
    private val presenter: ActiveMediaContract.Presenter by lazy { scopeRetainer.scope.get<ActiveMediaContract.Presenter>() }
    override fun getScopeName(): String = "Active Media Scope"
    override fun getViewPresenter(): ActiveMediaContract.Presenter = presenter

    /**
     * Lazy and held by the fragment, so the same adapter instance is reused if the view is
     * recreated. layoutInflater and the listener are bound once, at creation.
     */
    private val activeMediaAdapter: ActiveMediaAdapter by lazy {
        getKoin().rootScope.get<ActiveMediaAdapter> {
            parametersOf(layoutInflater, object: ActiveMediaAdapterItemListener {

                override fun onSourceSelectionClick(mediaId: MediaId, mediaType: MediaType) {
                    presenter.showSourceSelection(mediaId, mediaType)
                }

                override fun onOpenSourceTileClick(mediaId: MediaId, mediaType: MediaType) {
                    presenter.showRoomMediaForTile(mediaId, mediaType)
                }

                override fun onOpenSourceArrowClick(mediaId: MediaId, mediaType: MediaType) {
                    presenter.showRoomMediaForArrow(mediaId, mediaType)
                }

                override fun onPowerClick(mediaId: MediaId) {
                    presenter.powerOffMedia(mediaId)
                }

                override fun onTurnOffClick() {
                    presenter.turnOffAllSources()
                }

                override fun onToggleMuteClick(endpointId: Int) {
                    presenter.toggleMute(endpointId)
                }

                override fun onSleepTimerClick(mediaId: MediaId) {
                    presenter.openSleepTimer(mediaId)
                }
            })
        }
    }

    /**
     * Non-null from the start; initialiseView swaps in a new one for each view.
     */
    private var activeMediaAdapterCompositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        // A new container is needed each time because the previous one was disposed in
        // onDestroyView, and a disposed CompositeDisposable disposes anything added to it at once.
        activeMediaAdapterCompositeDisposable = CompositeDisposable()
        activeMediaAdapter.setCompositeDisposable(activeMediaAdapterCompositeDisposable)

        this.view!!.findViewById<RecyclerViewWithScrollState>(R.id.activemedia_recyclerView).apply {
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> {
                parametersOf(context!!)
            }
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            adapter = activeMediaAdapter
        }

        // Collapse only notifies the presenter; the fragment does not remove itself here.
        this.view!!.findViewById<ImageView>(R.id.activemedia_collapseButton).setOnClickListener {
            presenter.close()
        }
    }

    /**
     * Each state is applied whole: the title text and the full row list replace what was shown
     * before.
     */
    override fun render(viewState: ActiveMediaViewState) {
        view!!.findViewById<TextView>(R.id.activemedia_title).text = viewState.title
        activeMediaAdapter.submitList(viewState.activeMediaViewModels)
    }

    override fun onDestroyView() {
        // Disposed before super, so adapter subscriptions stop while the view hierarchy still
        // exists.
        activeMediaAdapterCompositeDisposable.dispose()
        super.onDestroyView()
    }
}
