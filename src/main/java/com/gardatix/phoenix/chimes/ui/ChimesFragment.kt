/*
 * Screen listing the chimes for one interrupt. newInstance stores the interrupt id in the
 * arguments, and the presenter is built lazily from that id. initialiseView wires a divided list
 * to an adapter whose row callbacks forward to the presenter. Each render pushes the state's chime
 * list to the adapter and its title to the toolbar, and back presses go to the presenter.
 */
package com.gardatix.phoenix.chimes.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.chimes.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.interruptslib.model.ChimeType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

private const val KEY_INTERRUPTS_ID = "key_interrupts_id"

class ChimesFragment : BaseFragment<ChimesViewState>(), ChimesContract.View {

    override val layoutResource = LAYOUT_RESOURCE
    override val scopeName get() = "Chimes Scope"
    override val viewPresenter: ChimesContract.Presenter get() = presenter

    /**
     * Resolved on first use from the retained scope with the interrupt id as a parameter. It needs
     * the arguments set by newInstance; with no arguments the !! throws.
     */
    private val presenter: ChimesContract.Presenter by lazy {
        scopeRetainer.scope.get<ChimesContract.Presenter> {
            parametersOf(arguments!!.getIntOrThrow(KEY_INTERRUPTS_ID))
        }
    }

    /**
     * Created from Koin's root scope with this fragment's inflater and an anonymous listener that
     * forwards each row callback to the presenter.
     */
    private val chimeAdapter: ChimesAdapter by lazy {
        getKoin().rootScope.get<ChimesAdapter> {
            parametersOf(layoutInflater, object : ChimeListener {
                override fun playChime(chimeType: ChimeType) {
                    presenter.playChime(chimeType)
                }

                override fun setValue(interactionId: Int, chimeType: ChimeType) {
                    presenter.setChime(interactionId, chimeType)
                }

            })
        }
    }

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        this.view!!.findViewById<ImageView>(R.id.chime_toolbar_backButton).setOnClickListener { presenter.back() }

        val recyclerView = this.view!!.findViewById<RecyclerViewWithScrollState>(R.id.chimes_RecyclerView)
        val layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(recyclerView.context!!) }
        // The divider follows the layout manager's orientation. It uses the custom drawable only
        // when both a context and the drawable are available; otherwise the default divider stays.
        val itemDecoration = DividerItemDecoration(recyclerView.context, layoutManager.orientation).also {
            recyclerView.context?.let { context ->
                ContextCompat.getDrawable(context, R.drawable.horizontal_divider)?.let { drawable ->
                    it.setDrawable(drawable)
                }
            }
        }
        recyclerView.addItemDecoration(itemDecoration)
        (recyclerView.itemAnimator as SimpleItemAnimator).run {
            // Turning off change animations stops rows from cross-fading when a diff marks them
            // changed, for example when the selection moves. The cast assumes the item animator is
            // a SimpleItemAnimator, as the default one is.
            supportsChangeAnimations = false
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = chimeAdapter
    }

    override fun render(viewState: ChimesViewState) {
        // submitList diffs against the current list off the main thread and rebinds only the rows
        // that changed.
        chimeAdapter.submitList(viewState.chimeList)
        // The view must already exist here; a render before the view is created would throw on the
        // !!.
        view!!.findViewById<TextView>(R.id.chime_toolbar_label).text = viewState.chimeTitle
    }

    override fun back(): Boolean {
        presenter.back()
        // Always reports true once the presenter has been told, whatever the presenter does.
        return true
    }

    companion object {

        const val TAG = "ChimesFragment"

        val LAYOUT_RESOURCE: Int = R.layout.fragment_chime

        /**
         * The interrupt id stored here is the value the presenter later reads lazily from the
         * arguments.
         */
        fun newInstance(interruptId: Int): Fragment = ChimesFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_INTERRUPTS_ID, interruptId)
            }
        }
    }
}
