/*
 * Shows a list of selectable items for a custom-device component, under a toolbar with a back
 * button. newInstance packs the device, layout, component and scope ids, the input parameters and
 * a first-child flag into the arguments Bundle. initialiseView reads them back, builds a
 * ComponentIdentifier for setComponentId, and wires up the toolbar and the RecyclerView. The
 * presenter is resolved lazily from scopeRetainer's scope. The adapter, taken from Koin's root
 * scope, forwards row taps to presenter.selectItem, and each view state passed to render replaces
 * the adapter's list.
 */
package com.gardatix.phoenix.customdevice.components.selectionscreen

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentScreenFragment
import com.gardatix.phoenix.customdevice.model.ComponentIdentifier
import com.gardatix.phoenix.customdeviceslib.util.EMPTY_SCREEN_ID
import com.gardatix.phoenix.customdeviceslib.util.toDomainModel
import com.gardatix.phoenix.extensions.getBooleanOrThrow
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * newInstance writes and initialiseView reads these keys, so both must use the same constants.
 */
private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_LAYOUT_ID = "key_layout_id"
private const val KEY_COMPONENT_ID = "key_component_id"
private const val KEY_SCOPE_ID = "key_scope_id"
private const val KEY_INPUT_PARAMETERS = "key_input_parameters_id"
private const val KEY_IS_FIRST_CHILD = "key_is_first_child"

class CustomDeviceSelectionFragment :
    CustomDeviceComponentScreenFragment<CustomDeviceSelectionViewState>(),
    CustomDeviceSelectionContract.View {

    /**
     * Resolved on first access, so scopeRetainer.scope must already exist when the presenter or
     * the adapter is first used.
     */
    private val presenter: CustomDeviceSelectionContract.Presenter by lazy {
        scopeRetainer.scope.get<CustomDeviceSelectionContract.Presenter>()
    }

    /**
     * Built with the fragment's layoutInflater and a reference to presenter::selectItem, so
     * creating it also resolves the presenter.
     */
    private val selectionAdapter: CustomDeviceSelectionAdapter by lazy {
        getKoin().rootScope.get<CustomDeviceSelectionAdapter>(null) {
            parametersOf(
                layoutInflater,
                presenter::selectItem
            )
        }
    }

    override val scopeName: String
        get() = "Custom device selection scope"

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    override val viewPresenter: CustomDeviceSelectionContract.Presenter
        get() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // Each required argument is read up front, and the !! on the string reads turns a null
        // into an exception.
        val componentId = arguments!!.getStringOrThrow(KEY_COMPONENT_ID)!!
        val layoutId = arguments!!.getStringOrThrow(KEY_LAYOUT_ID)!!
        val deviceId = arguments!!.getIntOrThrow(KEY_DEVICE_ID)
        val scopeId = arguments!!.getIntOrThrow(KEY_SCOPE_ID)
        val inputArguments = arguments!!
        // Checked separately because a missing array would otherwise reach the !! below as a plain
        // null.
        if (!inputArguments.containsKey(KEY_INPUT_PARAMETERS)) {
            throw IllegalStateException("Key $KEY_INPUT_PARAMETERS is missing in the bundle!")
        }
        // filterIsInstance drops any element of another type, so the list can be shorter than the
        // stored array.
        val inputParameters = inputArguments.getParcelableArray(KEY_INPUT_PARAMETERS)
            ?.filterIsInstance<NavigationCustomDeviceInputParameter>()
            ?.toTypedArray()
        // EMPTY_SCREEN_ID and false are fixed here; only the values from the arguments vary
        // between instances.
        setComponentId(
            ComponentIdentifier(
                componentId,
                layoutId,
                EMPTY_SCREEN_ID,
                false,
                deviceId,
                scopeId,
                inputParameters!!.map { it.toDomainModel() }
            )
        )

        val toolbarBackButton = this.view!!.findViewById<ImageView>(R.id.customdevice_selectionToolbar_backButton)
        val isFirstChild = arguments!!.getBooleanOrThrow(KEY_IS_FIRST_CHILD)
        // The first child shows a close icon, and deeper screens show a left arrow; both icons
        // call presenter.back().
        if (isFirstChild) {
            toolbarBackButton.setImageResource(R.drawable.ic_close)
        } else {
            toolbarBackButton.setImageResource(R.drawable.ic_arrow_left)
        }

        this.view!!.findViewById<ImageView>(R.id.customdevice_selectionToolbar_backButton)
            .setOnClickListener { presenter.back() }

        // Change animations are turned off after the adapter is attached, so rows whose contents
        // change are redrawn without a change animation.
        val recyclerView = this.view!!.findViewById<RecyclerViewWithScrollState>(R.id.customdevice_selectionRecyclerView)
        recyclerView.layoutManager = getKoin().rootScope.get<LinearLayoutManager>(null) { parametersOf(recyclerView.context!!) }
        recyclerView.adapter = selectionAdapter
        (recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
    }

    override fun render(viewState: CustomDeviceSelectionViewState) {
        // Hands over the whole new list rather than updating individual rows.
        selectionAdapter.submitList(viewState.viewModels)
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_custom_device_selection

        const val TAG = "CustomDeviceSelectionFragment"

        fun newInstance(
            deviceId: Int,
            layoutId: String,
            componentId: String,
            scopeId: Int,
            inputParameters: Array<NavigationCustomDeviceInputParameter>,
            isFirstChild: Boolean
        ): Fragment {
            return CustomDeviceSelectionFragment().apply {
                val args = Bundle()
                args.putInt(KEY_DEVICE_ID, deviceId)
                args.putString(KEY_LAYOUT_ID, layoutId)
                args.putString(KEY_COMPONENT_ID, componentId)
                args.putInt(KEY_SCOPE_ID, scopeId)
                args.putParcelableArray(KEY_INPUT_PARAMETERS, inputParameters)
                args.putBoolean(KEY_IS_FIRST_CHILD, isFirstChild)
                arguments = args
            }
        }
    }
}
