/*
 * Shows one endpoint's display settings as a list in a dialog, with an edit mode that lets rows be
 * dragged into a new order. newInstance puts the anchor position, width, parent view id and
 * endpoint id into the arguments, and the presenter is built from the endpoint id. Clicks on the
 * buttons and the background go to the presenter, and render applies each view state it gets. In
 * edit mode the item touch helper is attached, so dragging swaps rows in the adapter and sends the
 * moved command's id and new index to the presenter.
 */
package com.gardatix.phoenix.displaysettings.ui.popup

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.coreui.base.BaseDialogFragment
import com.gardatix.phoenix.displaysettings.R
import com.gardatix.phoenix.displaysettings.ui.DisplaySettingsAdapter
import com.gardatix.phoenix.displaysettings.ui.DisplaySettingsContract
import com.gardatix.phoenix.displaysettings.ui.DisplaySettingsItemReorderCallback
import com.gardatix.phoenix.displaysettings.ui.DisplaySettingsViewState
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.show
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Presenter creation reads this key back, so a fragment built without newInstance fails there:
 * arguments!! throws when there are no arguments.
 */
private const val KEY_ENDPOINT_ID = "key_endpoint_id"

class DisplaySettingsPopupFragment : BaseDialogFragment<DisplaySettingsViewState>(),
    DisplaySettingsContract.View {

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_display_settings_popup
        const val TAG = "DisplaySettingsPopupFragment"

        fun newInstance(
            xPos: Int,
            yPos: Int,
            width: Int, parentViewId: Int, endpointId: Int
        ): DisplaySettingsPopupFragment {
            return DisplaySettingsPopupFragment().apply {
                val bundle = Bundle()
                bundle.putInt("key_anchor_x_pos", xPos)
                bundle.putInt("key_anchor_y_pos", yPos)
                bundle.putInt("key_anchor_width", width)
                bundle.putInt("key_parent_view_id", parentViewId)
                bundle.putInt(KEY_ENDPOINT_ID, endpointId)
                arguments = bundle
            }
        }
    }

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    /**
     * This is lazy so the arguments set by newInstance exist before the presenter is resolved from
     * the scope, with the endpoint id as its parameter.
     */
    private val presenter: DisplaySettingsContract.Presenter by lazy {
        scopeRetainer.scope.get<DisplaySettingsContract.Presenter> { parametersOf(arguments!!.getIntOrThrow(KEY_ENDPOINT_ID)) }
    }

    override val viewPresenter: DisplaySettingsContract.Presenter
        get() = presenter

    /**
     * Built when the fragment is constructed, but the callbacks read displaySettingsAdapter and
     * presenter only when a drag calls them, so neither lazy value is resolved early.
     */
    private val itemTouchHelper = ItemTouchHelper(
        DisplaySettingsItemReorderCallback(object :
            DisplaySettingsItemReorderCallback.DisplaySettingsItemReorderHelper {
            // Reorders only the adapter's list, which keeps the row under the finger in step with
            // the drag.
            override fun swapItem(fromPosition: Int, toPosition: Int) {
                displaySettingsAdapter.swapItem(fromPosition, toPosition)
            }

            // Hands the reorder to the presenter, keyed by command id rather than by adapter
            // position.
            override fun moveEndpointCommandToIndex(commandId: Int, newIndex: Int) {
                presenter.moveEndpointCommandToIndex(commandId, newIndex)
            }
        })
    )

    /**
     * The adapter gets the inflater, the touch helper, presenter::sendCommandToEndpoint as the
     * action for its rows, and the white colour resolved once here.
     */
    private val displaySettingsAdapter: DisplaySettingsAdapter by lazy {
        getKoin().rootScope.get<DisplaySettingsAdapter> {
            parametersOf(
                layoutInflater,
                itemTouchHelper,
                presenter::sendCommandToEndpoint,
                ResourcesCompat.getColor(resources, R.color.white, null)
            )
        }
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        super.initialiseView(view, savedInstanceState)
        // The close button and the background both call back. Only the close button is disabled in
        // edit mode, so a tap on the background still calls back while editing.
        requireView().findViewById<ImageView>(R.id.display_settings_popup_closeButton).setOnClickListener {
            presenter.back()
        }
        requireView().findViewById<RelativeLayout>(R.id.display_settings_popup_background)
            .setOnClickListener {
                presenter.back()
            }
        requireView().findViewById<TextView>(R.id.display_settings_popup_edit).setOnClickListener {
            presenter.toggleEditMode(true)
        }
        requireView().findViewById<TextView>(R.id.display_settings_popup_ok).setOnClickListener {
            presenter.toggleEditMode(false)
        }
        requireView().findViewById<RecyclerView>(R.id.display_settings_popup_recyclerView).apply {
            val linearLayoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context!!) }
            val dividerItemDecoration =
                DividerItemDecoration(context, linearLayoutManager.orientation)
            // If the drawable cannot be loaded, the decoration keeps its default divider.
            context?.let { ctx ->
                ContextCompat.getDrawable(ctx, R.drawable.horizontal_divider)?.let {
                    dividerItemDecoration.setDrawable(
                        it
                    )
                }
            }
            addItemDecoration(dividerItemDecoration)
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = linearLayoutManager
            adapter = displaySettingsAdapter
        }
    }

    /**
     * Every view state resubmits the whole list and sets each edit-mode control, so a view state
     * on its own decides what is shown.
     */
    override fun render(viewState: DisplaySettingsViewState) {
        displaySettingsAdapter.submitList(viewState.displayList)
        val isEditModeOn = viewState.isEditModeOn
        requireView().findViewById<TextView>(R.id.display_settings_popup_ok).show(isEditModeOn)
        requireView().findViewById<TextView>(R.id.display_settings_popup_edit)
            .show(!isEditModeOn)
        setCloseButtonEnabled(isEditModeOn)
        if (isEditModeOn) {
            // Attaching again to the same RecyclerView does nothing in ItemTouchHelper, so
            // rendering repeatedly in edit mode is harmless.
            itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.display_settings_popup_recyclerView))
            requireView().findViewById<TextView>(R.id.display_settings_popup_title).alpha = VIEW_DISABLED_ALPHA
        } else {
            // Passing null detaches the helper, which turns off dragging outside edit mode.
            itemTouchHelper.attachToRecyclerView(null)
            requireView().findViewById<TextView>(R.id.display_settings_popup_title).alpha = VIEW_ALPHA_OPAQUE
        }
    }

    /**
     * isClickable and isEnabled are both cleared, so taps on the close button do nothing. The
     * alpha change only shows that state.
     */
    private fun setCloseButtonEnabled(isEditModeOn: Boolean) {
        requireView().findViewById<ImageView>(R.id.display_settings_popup_closeButton).run {
            isClickable = !isEditModeOn
            isEnabled = !isEditModeOn
            alpha = if (isEditModeOn) VIEW_DISABLED_ALPHA else VIEW_ALPHA_OPAQUE
        }
    }

    override fun getScopeName(): String = "Display Settings Scope"

}
