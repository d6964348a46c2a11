/*
 * Shows a full-screen list of dialog options. newInstance puts an OptionsDialog into the fragment
 * arguments, and the presenter, resolved lazily from the retained scope, receives it as a
 * parameter. The adapter is built with the layout inflater and the presenter's executeAction, so
 * row actions run through the presenter. Each view state's rows go to the adapter, and a tap on
 * the background asks the presenter to go back.
 */
package com.gardatix.phoenix.optionsdialog.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.optionsdialog.R
import com.gardatix.phoenix.phoenixnavigation.model.OptionsDialog
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class OptionsDialogFragment : BaseFragment<OptionsDialogViewState>(), OptionsDialogContract.View {

    companion object {
        const val TAG = "OptionsDialogFragment"

        const val KEY_DIALOG_OPTIONS = "key_dialog_options"
        val LAYOUT_RESOURCE = R.layout.fragment_options_dialog

        fun newInstance(options: OptionsDialog): Fragment {
            return OptionsDialogFragment().apply {
                val bundle = Bundle().apply {
                    putSerializable(KEY_DIALOG_OPTIONS, options)
                }
                arguments = bundle
            }
        }
    }

    override fun getScopeName(): String = "Options dialog scope"

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    // Resolved from the fragment's retained scope rather than the root scope
    private val presenter: OptionsDialogContract.Presenter by lazy {
        scopeRetainer.scope.get<OptionsDialogContract.Presenter> {
            // Reads the options from the arguments; onCreate clears them, so a first access after
            // that passes null.
            parametersOf(arguments!!.getSerializable(KEY_DIALOG_OPTIONS))
        }
    }

    override fun getViewPresenter(): OptionsDialogContract.Presenter = presenter

    private val optionsAdapter: OptionsDialogAdapter by inject<OptionsDialogAdapter> {
        // The bound reference presenter::executeAction resolves the presenter as soon as the
        // adapter is created.
        parametersOf(layoutInflater, presenter::executeAction)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments!!.clear()
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.optionsDialog_recyclerView).apply {
            // The layout manager comes from the root Koin scope and is built with this view's
            // context.
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context!!) }
            adapter = optionsAdapter
        }

        requireView().findViewById<FrameLayout>(R.id.optionsDialog_background).setOnClickListener {
            presenter.back()
        }
    }

    override fun render(viewState: OptionsDialogViewState) {
        optionsAdapter.submitList(viewState.viewModels)
    }
}
