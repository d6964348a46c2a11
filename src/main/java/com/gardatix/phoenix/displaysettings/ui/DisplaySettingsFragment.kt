/*
 * Shows an endpoint's display settings as a list whose rows can be dragged into a new order while
 * edit mode is on. The endpoint id travels in the fragment arguments to the presenter, which
 * pushes view states into render. Render submits the list to the adapter and switches the header
 * controls and drag support. Drag events go from the ItemTouchHelper callback to the adapter,
 * which moves the row, and to the presenter, which records the new index.
 */
package com.gardatix.phoenix.displaysettings.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.displaysettings.R
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.show

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

private const val KEY_ENDPOINT_ID = "key_endpoint_id"

class DisplaySettingsFragment : BaseFragment<DisplaySettingsViewState>(), DisplaySettingsContract.View {
    /**
     * Created on first use from the scope's presenter definition, with the endpoint id stored by
     * newInstance; arguments must be set before this is read.
     */
    private val presenter: DisplaySettingsContract.Presenter by lazy {
        scopeRetainer.scope.get<DisplaySettingsContract.Presenter> {
            parametersOf(arguments!!.getIntOrThrow(KEY_ENDPOINT_ID))
        }
    }

    /**
     * Resolved from Koin's root scope with the inflater, the drag helper, a bound reference to the
     * presenter's send method and the white colour. Building the adapter also creates the
     * presenter, because the bound reference is evaluated here.
     */
    private val displaySettingsAdapter: DisplaySettingsAdapter by lazy {
        getKoin().rootScope.get<DisplaySettingsAdapter> {
            parametersOf(layoutInflater,
                    itemTouchHelper,
                    presenter::sendCommandToEndpoint,
                    ResourcesCompat.getColor(resources, R.color.white, null)
            )
        }
    }

    /**
     * Built when the fragment is constructed, but its callback only reaches the lazy adapter and
     * presenter when a drag happens, so neither is resolved at this point.
     */
    private val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(DisplaySettingsItemReorderCallback(object : DisplaySettingsItemReorderCallback.DisplaySettingsItemReorderHelper {
        override fun swapItem(fromPosition: Int, toPosition: Int) {
            displaySettingsAdapter.swapItem(fromPosition, toPosition)
        }

        override fun moveEndpointCommandToIndex(commandId: Int, newIndex: Int) {
            presenter.moveEndpointCommandToIndex(commandId, newIndex)
        }
    }))

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): DisplaySettingsContract.Presenter = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.display_settings_closeButton).setOnClickListener { presenter.back() }
        requireView().findViewById<TextView>(R.id.display_settings_edit).setOnClickListener { presenter.toggleEditMode(true) }
        requireView().findViewById<TextView>(R.id.display_settings_ok).setOnClickListener { presenter.toggleEditMode(false) }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.display_settings_recyclerView)
        val linearLayoutManager = getKoin().rootScope.get<LinearLayoutManager> {
            parametersOf(recyclerView.context!!)
        }
        val dividerItemDecoration = DividerItemDecoration(recyclerView.context,
                linearLayoutManager.orientation)
        val horizontalDivider = recyclerView.context?.let { ContextCompat.getDrawable(it, R.drawable.horizontal_divider) }
        horizontalDivider?.let { dividerItemDecoration.setDrawable(it) }
        // The item animator below is cast to SimpleItemAnimator and its change animations are
        // turned off, so rows re-bound after a new list update without a cross-fade.
        recyclerView.addItemDecoration(dividerItemDecoration)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = displaySettingsAdapter
    }

    override fun render(viewState: DisplaySettingsViewState) {
        // Each state resubmits the whole list, and that list becomes the one later drag swaps
        // mutate.
        displaySettingsAdapter.submitList(viewState.displayList)
        viewState.isEditModeOn.also { isEditModeOn ->
            requireView().findViewById<TextView>(R.id.display_settings_ok).show(isEditModeOn)
            requireView().findViewById<TextView>(R.id.display_settings_edit).show(!isEditModeOn)
            setCloseButtonEnabled(isEditModeOn)
            // Dragging works only while the helper is attached; passing null detaches it when edit
            // mode ends. The title and close button are dimmed during editing.
            if (isEditModeOn) {
                itemTouchHelper.attachToRecyclerView(requireView().findViewById(R.id.display_settings_recyclerView))
                requireView().findViewById<TextView>(R.id.display_settings_title).alpha = VIEW_DISABLED_ALPHA
            } else {
                itemTouchHelper.attachToRecyclerView(null)
                requireView().findViewById<TextView>(R.id.display_settings_title).alpha = VIEW_ALPHA_OPAQUE
            }
        }
    }

    /**
     * In edit mode the close button ignores taps and is dimmed, so the OK button has to end edit
     * mode before the screen can be closed.
     */
    private fun setCloseButtonEnabled(isEditModeOn: Boolean) {
        with(requireView().findViewById<ImageView>(R.id.display_settings_closeButton)) {
            isClickable = !isEditModeOn
            isEnabled = !isEditModeOn
            alpha = if (isEditModeOn) VIEW_DISABLED_ALPHA else VIEW_ALPHA_OPAQUE
        }
    }

    override fun getScopeName(): String = "Display Settings Scope"

    companion object {
        const val TAG = "DisplaySettingsFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_display_settings

        /**
         * Stores the endpoint id under the key that the lazy presenter reads back.
         */
        fun newInstance(endpointId: Int): Fragment = DisplaySettingsFragment().apply {
            arguments = Bundle().apply {
                putInt(KEY_ENDPOINT_ID, endpointId)
            }
        }
    }
}
