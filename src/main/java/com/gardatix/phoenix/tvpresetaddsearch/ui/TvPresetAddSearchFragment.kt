/*
 * Runs a screen where the user searches a list of TV channels and adds the checked ones to a
 * preset. newInstance stores a media id and type in the arguments, and the presenter reads them
 * when it is first built from the retained scope. Text typed into the SearchView goes through an
 * Rx stream that drops repeats, lowercases and trims the text, and debounces it before it reaches
 * the presenter. Each render call pushes the view state into the adapter, the add button and the
 * toolbar title. The add button's click listener forwards the cached channel list to the
 * presenter.
 */
package com.gardatix.phoenix.tvpresetaddsearch.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SearchView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvpresetaddsearch.R
import com.gardatix.phoenix.tvpresetaddsearch.util.AddSearchTranslations

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Bundle keys that newInstance writes and the lazy presenter reads back, so both sides must use
 * the same key.
 */
private const val KEY_MEDIA_ID = "key_media_id"
private const val KEY_MEDIA_TYPE = "key_media_type"

/**
 * Quiet period, in milliseconds, that the search stream waits after the last text change before it
 * passes the query on.
 */
private const val SEARCH_QUERY_TIMEOUT: Long = 250L

class TvPresetAddSearchFragment : BaseFragment<TvPresetAddSearchViewState>(), TvPresetAddSearchContract.View {

    // Presenter lives in the fragment's retained scope
    private val presenter: TvPresetAddSearchContract.Presenter by lazy {
        // Built on first access. arguments!! throws if the fragment was not created through
        // newInstance, and the stored media id and type become the presenter's parameters.
        scopeRetainer.scope.get<TvPresetAddSearchContract.Presenter> {
            parametersOf(
                arguments!!.getParcelableOrThrow<NavigationMediaId>(KEY_MEDIA_ID),
                (arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType)
            )
        }
    }

    private val tvPresetAddSearchAdapter: TvPresetAddSearchAdapter by lazy {
        // Resolving the adapter also forces the lazy presenter to be built, because the presenter
        // is passed in as a parameter.
        getKoin().rootScope.get<TvPresetAddSearchAdapter>{
            parametersOf(
                layoutInflater,
                presenter
                )
        }
    }

    private val addSearchTranslations: AddSearchTranslations by lazy{
        getKoin().rootScope.get<AddSearchTranslations>()
    }

    companion object {
        const val TAG = "TvPresetAddSearchFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_tvpresetaddsearch

        fun newInstance(mediaId: NavigationMediaId, mediaType: MediaType): Fragment =
            TvPresetAddSearchFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(KEY_MEDIA_ID, mediaId)
                    putSerializable(KEY_MEDIA_TYPE, mediaType)
                }
            }
    }

    override fun getLayoutResource(): Int =
        LAYOUT_RESOURCE

    override fun getViewPresenter(): TvPresetAddSearchContract.Presenter =
        presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {

        //RecyclerView
        requireView().findViewById<RecyclerView>(R.id.tvpresetaddsearch_recyclerView).apply {

            val layoutManager: LinearLayoutManager = getKoin().rootScope.get<LinearLayoutManager> {
                parametersOf(
                    context!!
                )
            }
            // The divider follows the layout manager's orientation. If the context or the drawable
            // is null, the default divider drawable is kept.
            val divider = DividerItemDecoration(context, layoutManager.orientation).also { decoration ->
                context?.let { ContextCompat.getDrawable(it, R.drawable.horizontal_divider) }?.let(decoration::setDrawable)
            }

            addItemDecoration(divider)

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            this.layoutManager = layoutManager

            adapter = tvPresetAddSearchAdapter

        }

        //SearchView
        Observable.create<String> {subscriber ->
            requireView().findViewById<SearchView>(R.id.tvpresetaddsearch_searchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener{

                // Returning false from both callbacks leaves the SearchView's default handling in
                // place.
                override fun onQueryTextChange(newText: String): Boolean {
                    subscriber.onNext(newText)
                    return false
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    subscriber.onNext(query)
                    return false
                }
            })
        }
            .distinctUntilChanged()
            .map{
                // distinctUntilChanged runs before this step, so "Abc" followed by "abc" both get
                // through and map to the same string. The debounce below then emits only the value
                // still current after 250 ms with no new input.
                it.toLowerCase().trim()
            }

            .debounce(SEARCH_QUERY_TIMEOUT, TimeUnit.MILLISECONDS)
            .subscribe{
                presenter.onSearchTextChanged(it)
            }
            .let {
                addDisposable(it)
            }

        //Close Image View
        requireView().findViewById<ImageView>(R.id.tvpresetaddsearch_close).apply {
            setOnClickListener {
                presenter.back()
            }
        }


    }

    override fun render(viewState: TvPresetAddSearchViewState) {

        //Add Channel Listener
        requireView().findViewById<TextView>(R.id.tvpresetaddsearch_addChannel).apply {
            setOnClickListener {
                // The listener is attached again on every render, so a click uses the channel
                // cache from the latest view state rather than the first one.
                presenter.addOrUpdatePreset(viewState.tvChannelListCache)
            }

        }

        //AddChannel Text
        requireView().findViewById<TextView>(R.id.tvpresetaddsearch_addChannel).apply {
            // When zero items are checked, the add button is disabled.
            isEnabled = viewState.totalItemChecked != 0
        }

        requireView().findViewById<TextView>(R.id.tvpresetaddsearch_addChannel).apply {
            text = addSearchTranslations.addChannels(viewState.totalItemChecked)
        }

        //RecyclerView Adapter Data
        tvPresetAddSearchAdapter.submitList(viewState.tvChannelViewModelList)

        //Toolbar Title
        requireView().findViewById<TextView>(R.id.tvpresetaddsearch_toolbarTitle).apply {
            text = viewState.presetGroupName
        }



    }

    override fun onDestroyView() {

        // The keyboard is hidden before super.onDestroyView runs, while the view is still
        // attached. The view can be null if none was created.
        val view = view
        if (view != null) {
            view.hideKeyboard()
        }
        super.onDestroyView()
    }

    override fun getScopeName(): String =
        "Tv Preset add search view scope"
}
