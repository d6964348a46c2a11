/*
 * Fragment showing music service accounts in a list. initialiseView wires the close button to
 * presenter.back and links scroll changes to the toolbar title animator. It also sets up the
 * RecyclerView with a Koin-provided adapter and layout manager. render pushes each
 * MusicServicesViewState into the adapter and toggles the empty and offline views. Row actions
 * reach the presenter through a listener given to the adapter, and the adapter's disposables last
 * from view creation until onDestroyView.
 */
package com.gardatix.phoenix.musicservices.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.NestedScrollViewWithScrollState
import com.gardatix.phoenix.ToolbarTitleAnimator
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediasubsystemlib.model.v5.MediaServiceProviderAuthenticationTypes
import com.gardatix.phoenix.musicservices.R

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class MusicServicesFragment : BaseFragment<MusicServicesViewState>(), MusicServicesContract.View {

    companion object {
        const val TAG = "MusicServicesFragment"

        fun newInstance(): Fragment = MusicServicesFragment()

        @LayoutRes
        val LAYOUT_RESOURCE = R.layout.fragment_music_services
    }

    /**
     * Resolved on first use from the retained scope, so the adapter's listener and the view calls
     * share one presenter.
     */
    private val presenter: MusicServicesContract.Presenter by lazy {
        scopeRetainer.scope.get<MusicServicesContract.Presenter>()
    }

    /**
     * Created once per fragment instance and kept when the view is recreated; Koin receives the
     * inflater and a listener that forwards both add-account actions to the presenter.
     */
    private val musicServicesAdapter: MusicServicesAdapter by lazy {
        getKoin().rootScope.get<MusicServicesAdapter>(
            parameters = {
                parametersOf(
                    layoutInflater,
                    object : MusicServicesListener {
                        override fun showAddAccount(providerId: String) {
                            presenter.showAddAccount(providerId)
                        }

                        override fun showAddAccountZeroSignIn(providerId: String, mediaServiceProviderAuthenticationTypes: MediaServiceProviderAuthenticationTypes) {
                            presenter.showAddAccountZeroSignIn(providerId, mediaServiceProviderAuthenticationTypes)
                        }
                    }
                )
            }
        )
    }

    private var musicServicesAdapterCompositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): MusicServicesContract.Presenter = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.music_services_closeButton)
            .setOnClickListener {
                presenter.back()
            }

        val state = requireView().findViewById<NestedScrollViewWithScrollState>(R.id.music_services_scrollView)
        val titleView = requireView().findViewById<TextView>(R.id.music_services_title)
        val toolbarTitleView = requireView().findViewById<TextView>(R.id.music_services_toolbarTitle)
        state.setOnScrollChangeListener(ToolbarTitleAnimator(titleView, toolbarTitleView))
        // A new container is needed because onDestroyView disposed the previous one, and RxJava
        // disposes anything added to a disposed CompositeDisposable at once; it must be set before
        // the adapter is attached so new holders get it.
        musicServicesAdapterCompositeDisposable = CompositeDisposable()
        musicServicesAdapter.setCompositeDisposable(musicServicesAdapterCompositeDisposable)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.music_services_recyclerView)
        // The !! throws if the RecyclerView has no context; the manager's orientation also sets
        // the divider direction below.
        val manager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager>(
            parameters = {
                parametersOf(recyclerView.context!!)
            }
        )
        // Uses the horizontal_divider drawable when it resolves; otherwise the decoration keeps
        // its default divider.
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context, manager.orientation).apply {
            recyclerView.context?.let { context ->
                ContextCompat.getDrawable(context, R.drawable.horizontal_divider)?.let { drawable ->
                    setDrawable(drawable)
                }
            }
        }

        recyclerView.apply {
            addItemDecoration(dividerItemDecoration)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = manager
            adapter = musicServicesAdapter
        }
    }

    override fun render(viewState: MusicServicesViewState) {
        musicServicesAdapter.submitList(viewState.accountViewModels)
        requireView().findViewById<TextView>(R.id.music_services_emptyMusic).show(viewState.accountViewModels.isEmpty())
        requireView().findViewById<TextView>(R.id.music_services_offline).show(viewState.isOffline)
        // The background shows only when offline and the list has accounts, so offline with zero
        // accounts shows the empty and offline texts without it.
        requireView().findViewById<android.view.View>(R.id.music_services_offline_background)
            .show(viewState.isOffline && viewState.accountViewModels.isNotEmpty())
    }

    override fun onDestroyView() {
        // Disposed before super so subscriptions held by this view's account holders end with the
        // view.
        musicServicesAdapterCompositeDisposable.dispose()
        super.onDestroyView()
    }

    override fun getScopeName() = "Music Service Scope"

}
