/*
 * Shows the list of supported scene fade times with a back button and a loading spinner.
 * newInstance stores the current fade time in the arguments, and the lazily built adapter reads it
 * back and sends taps to presenter::onFadeTimeSelected. initialiseView attaches the recycler and
 * the back handler. render then copies each view state's fade times into the adapter and sets the
 * spinner's visibility from the same state.
 */
package com.gardatix.phoenix.lightscenefadetime.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getLongOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.lightscenefadetime.R
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class LightingSceneFadeTimeFragment : BaseFragment<LightingSceneFadeTimeViewState>(),
    LightingSceneFadeTimeContract.View {

    @LayoutRes
    override val layoutResource = LAYOUT_RESOURCE

    /**
     * Resolved from the retained scope on first use, so the adapter's click callback and the back
     * button share this one presenter.
     */
    private val presenter by lazy {
        scopeRetainer.scope.get<LightingSceneFadeTimeContract.Presenter>()
    }

    override fun getViewPresenter() = presenter

    override fun getScopeName() = "Light scene fade time view scope"

    private val fadeTimesAdapter by lazy {
        // Built on first access, from either initialiseView or render. It needs the arguments
        // bundle that newInstance fills, because a fragment created any other way has no
        // KEY_CURRENT_FADE_TIME to read.
        getKoin().rootScope.get<LightingSceneFadeTimeAdapter> {
            parametersOf(
                layoutInflater,
                arguments!!.getLongOrThrow(KEY_CURRENT_FADE_TIME),
                presenter::onFadeTimeSelected
            )
        }
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initFadeTimesRecycler()
        this.view!!.findViewById<ImageView>(R.id.lightSceneFadeTime_backButton).setOnClickListener { presenter.back() }
    }

    override fun render(viewState: LightingSceneFadeTimeViewState) {
        fadeTimesAdapter.submitList(viewState.fadeTimes)
        view!!.findViewById<ProgressBar>(R.id.lightSceneFadeTime_spinner).show(viewState.isSpinnerVisible)
    }

    private fun initFadeTimesRecycler() = view!!.findViewById<RecyclerView>(R.id.lightSceneFadeTime_timeRecyclerView)
        .apply {
            // The layout manager's orientation is passed to the divider below, so the dividers
            // follow the list's direction.
            val layoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> { parametersOf(context!!) }
            addItemDecoration(
                DividerItemDecoration(context, layoutManager.orientation).also { decoration ->
                    context?.let { recyclerContext ->
                        ContextCompat.getDrawable(recyclerContext, R.drawable.horizontal_divider)?.let {
                            // If the drawable cannot be loaded, the decoration keeps its default
                            // divider.
                            decoration.setDrawable(it)
                        }
                    }
                }
            )
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Disabling change animations just above keeps rows that are only updated from
            // cross-fading when a new list is submitted.
            this.layoutManager = layoutManager
            adapter = fadeTimesAdapter
        }

    companion object {
        const val KEY_CURRENT_FADE_TIME = "key_current_fade_time"
        @LayoutRes
        val LAYOUT_RESOURCE = R.layout.fragment_lighting_scene_fade_time
        const val TAG = "LightingSceneFadeTimeFragment"

        /**
         * This is the only path shown that puts the current fade time into the arguments the
         * adapter depends on.
         */
        fun newInstance(currentFadeTime: Long): Fragment = LightingSceneFadeTimeFragment().apply {
            arguments = Bundle().apply {
                putLong(KEY_CURRENT_FADE_TIME, currentFadeTime)
            }
        }
    }
}
