/*
 * Screen listing the color modes, whose presenter comes from a retained scope. Row taps reach
 * presenter.selectMode through the adapter, and each view state passed to render replaces the
 * adapter's list.
 */
package com.gardatix.phoenix.changecolormode.ui

import android.os.Bundle
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.changecolormode.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class ChangeColorModeFragment : BaseFragment<ChangeColorModeViewState>(), ChangeColorModeContract.View {

    companion object {
        const val TAG = "ChangeColorModeFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_change_color_mode

        fun newInstance(): Fragment = ChangeColorModeFragment()
    }

    /**
     * Resolved lazily from scopeRetainer's scope on first use.
     */
    private val presenter: ChangeColorModeContract.Presenter by lazy {
        scopeRetainer.scope.get<ChangeColorModeContract.Presenter>()
    }

    /**
     * Koin builds the adapter on first access with the fragment's inflater and
     * presenter::selectMode, so reading it also resolves the presenter.
     */
    private val changeColorModeAdapter: ChangeColorModeAdapter by inject {
        parametersOf(layoutInflater, presenter::selectMode)
    }

    override fun getScopeName(): String = "CHANGE_COLOR_MODE_SCOPE"

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): ChangeColorModeContract.Presenter = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        // Uses requireView(), so this only works once the fragment's view has been created.
        with(requireView()) {
            findViewById<ImageView>(R.id.changecolormode_backButton)
                .setOnClickListener { presenter.back() }

            findViewById<RecyclerView>(R.id.changecolormode_selectionRecyclerView)
                .apply {
                    layoutManager = getKoin().get<LinearLayoutManager> { parametersOf(context) }
                    // Change animations are then turned off so toggling isModeSelected rebinds a
                    // row without a crossfade; the cast throws if the animator is not a
                    // DefaultItemAnimator.
                    adapter = changeColorModeAdapter
                    (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
                }
        }
    }

    override fun render(viewState: ChangeColorModeViewState) {
        changeColorModeAdapter.submitList(viewState.changeColorModeViewModels)
    }

}
