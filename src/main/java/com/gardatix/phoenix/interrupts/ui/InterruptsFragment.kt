/*
 * Shows the list of interrupts as toggle rows, plus an empty-state label when there are none. The
 * presenter comes from the fragment's retained scope, and the adapter and layout manager come from
 * Koin's root scope. Row taps go from the adapter's listener to the presenter, and the presenter
 * sends InterruptsViewState back through render. The view is set up in initialiseView before
 * render feeds the adapter a list.
 */
package com.gardatix.phoenix.interrupts.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.interrupts.R
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class InterruptsFragment : BaseFragment<InterruptsViewState>(), InterruptsContract.View {

    companion object {
        @LayoutRes
        val LAYOUT_RESOURCE = R.layout.fragment_interrupts

        fun newInstance(): Fragment = InterruptsFragment()
        const val TAG = "InterruptsFragment"
    }

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    override val scopeName: String
        get() = "Interrupts Scope"

    // Resolved from the fragment's retained scope
    private val presenter: InterruptsContract.Presenter by lazy { scopeRetainer.scope.get<InterruptsContract.Presenter>() }

    /**
     * Lazy, so the adapter is built on first use with this fragment's inflater. Its listener turns
     * each row action into the matching presenter call, which resolves the presenter at that point
     * if it is not yet created.
     */
    private val interruptsAdapter: InterruptsAdapter by lazy {
        getKoin().rootScope.get<InterruptsAdapter>(parameters = {
            parametersOf(layoutInflater, object : InterruptsAdapterItemListener {
                override fun onMoreOptionClicked(interruptId: Int) {
                    presenter.showInterruptChimes(interruptId)
                }

                override fun onSwitchToggle(id: Int, interruptId: Int, isChecked: Boolean) {
                    presenter.toggleInterrupt(id, interruptId, isChecked)
                }
            })
        })
    }

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.interrupts_toolbar_backButton).setOnClickListener { presenter.back() }
        requireView().findViewById<RecyclerViewWithScrollState>(R.id.interrupts_RecyclerView).apply {
            // context!! throws if the fragment is not attached when the view is initialised.
            val layoutManager = getKoin().rootScope.get<LinearLayoutManager>(parameters = { parametersOf(context!!) })
            val itemDecoration = DividerItemDecoration(context, layoutManager.orientation)
            // If the horizontal_divider drawable cannot be loaded, the decoration keeps its
            // default divider.
            context?.let {
                ContextCompat.getDrawable(it, R.drawable.horizontal_divider)?.let { drawable ->
                    itemDecoration.setDrawable(drawable)
                }
            }
            addItemDecoration(itemDecoration)
            (itemAnimator as androidx.recyclerview.widget.SimpleItemAnimator).supportsChangeAnimations = false
            // The injected layout manager is attached only after its orientation has been used to
            // build the divider decoration.
            this.layoutManager = layoutManager
            adapter = interruptsAdapter
        }
    }

    override fun getViewPresenter(): InterruptsContract.Presenter = presenter

    override fun render(viewState: InterruptsViewState) {
        // The empty label is visible only when the state holds no view models. submitList then
        // diffs against the current list, so only changed toggles are redrawn.
        requireView().findViewById<TextView>(R.id.interrupts_empty).show(viewState.interruptsViewModels.isEmpty())
        interruptsAdapter.submitList(viewState.interruptsViewModels)
    }

}
