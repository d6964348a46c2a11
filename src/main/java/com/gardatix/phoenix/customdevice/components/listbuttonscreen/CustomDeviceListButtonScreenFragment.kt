/*
 * Shows one custom device component as a screen with a back button and a list of buttons, and
 * passes user actions to a presenter. newInstance packs the device, layout, component and scope
 * ids, the navigation input parameters and a first-child flag into the arguments bundle.
 * initialiseView reads them back into a ComponentIdentifier, connects the back button, picks its
 * icon and attaches the adapter to the list. Item clicks in the adapter go to the presenter's
 * selectItem or executeCommandWithTriggerType. Each view state then comes back through render,
 * which gives its view models to the adapter.
 */
package com.gardatix.phoenix.customdevice.components.listbuttonscreen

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
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceKey
import com.gardatix.phoenix.customdeviceslib.util.EMPTY_SCREEN_ID
import com.gardatix.phoenix.customdeviceslib.util.toDomainModel
import com.gardatix.phoenix.extensions.getBooleanOrThrow
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Keys shared by newInstance, which writes them, and initialiseView, which reads them; a key
 * renamed on one side only makes the throwing getters fail when the view is set up.
 */
private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_LAYOUT_ID = "key_layout_id"
private const val KEY_COMPONENT_ID = "key_component_id"
private const val KEY_SCOPE_ID = "key_scope_id"
private const val KEY_INPUT_PARAMETERS = "key_input_parameters"
private const val KEY_IS_FIRST_CHILD = "key_is_first_child"

class CustomDeviceListButtonScreenFragment :
    CustomDeviceComponentScreenFragment<CustomDeviceListButtonScreenViewState>(),
    CustomDeviceListButtonScreenContract.View {

    companion object {
        const val TAG = "CustomDeviceSelectionFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_custom_device_list_button_screen

        /**
         * The values are stored in the arguments bundle so the fragment can be recreated with
         * them; all six must be present, since initialiseView reads each one with a getter that
         * throws.
         */
        fun newInstance(
            deviceId: Int,
            layoutId: String,
            componentId: String,
            scopeId: Int,
            inputParameters: Array<NavigationCustomDeviceInputParameter>,
            isFirstChild: Boolean
        ): Fragment {
            return CustomDeviceListButtonScreenFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_DEVICE_ID, deviceId)
                    putString(KEY_LAYOUT_ID, layoutId)
                    putString(KEY_COMPONENT_ID, componentId)
                    putInt(KEY_SCOPE_ID, scopeId)
                    putParcelableArray(KEY_INPUT_PARAMETERS, inputParameters)
                    putBoolean(KEY_IS_FIRST_CHILD, isFirstChild)
                }
            }
        }
    }

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getScopeName() = "Custom device item list screen scope"

    /**
     * Resolved on first access from the scope held by scopeRetainer, so that scope must already
     * exist when initialiseView or an adapter callback first touches the presenter.
     */
    private val presenter: CustomDeviceListButtonScreenContract.Presenter by lazy {
        scopeRetainer.scope.get<CustomDeviceListButtonScreenContract.Presenter>()
    }

    /**
     * Built from the Koin root scope on first use, which is in initialiseView, with the fragment's
     * layoutInflater and a listener that passes each item action straight to the presenter.
     */
    private val listButtonAdapter: CustomDeviceListButtonItemAdapter by lazy {
        getKoin().rootScope.get<CustomDeviceListButtonItemAdapter>(parameters = {
            parametersOf(layoutInflater, object : CustomDeviceListButtonItemAdapter.CustomDeviceListButtonItemListener {
                override fun selectionItemClickListener(itemId: CustomDeviceKey) {
                    presenter.selectItem(itemId)
                }

                override fun executeCommandWithTriggerType(
                    itemId: CustomDeviceKey,
                    triggerType: CustomDeviceCommandTriggerType
                ) {
                    presenter.executeCommandWithTriggerType(itemId, triggerType)
                }
            })
        })
    }

    override fun getViewPresenter() = presenter

    /**
     * Each call builds the component identifier from the arguments and then sets up the back
     * button and the list; a missing id key throws here rather than leaving fields unset.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        arguments!!.run {
            setComponentId(ComponentIdentifier(
                getStringOrThrow(KEY_COMPONENT_ID)!!,
                getStringOrThrow(KEY_LAYOUT_ID)!!,
                EMPTY_SCREEN_ID,
                false,
                getIntOrThrow(KEY_DEVICE_ID),
                getIntOrThrow(KEY_SCOPE_ID),
                // Keeps only the navigation input parameters from the stored parcelable array
                (if (containsKey(KEY_INPUT_PARAMETERS)) {
                    getParcelableArray(KEY_INPUT_PARAMETERS)
                        ?.filterIsInstance<NavigationCustomDeviceInputParameter>()
                        ?.toTypedArray()
                } else {
                    throw IllegalStateException("Key $KEY_INPUT_PARAMETERS is missing in the bundle!")
                })!!
                    .map {
                        it.toDomainModel()
                    }
            ))
        }

        requireView().findViewById<ImageView>(R.id.customdevice_listButtonScreen_backButton).setOnClickListener {
            presenter.back()
        }

        // The flag picks the back button icon: true gives ic_close and false gives ic_arrow_left;
        // the click still calls presenter.back in both cases.
        val isFirstChild = arguments!!.getBooleanOrThrow(KEY_IS_FIRST_CHILD)

        requireView().findViewById<ImageView>(R.id.customdevice_listButtonScreen_backButton).apply {
            setImageResource(
                if (isFirstChild) R.drawable.ic_close else R.drawable.ic_arrow_left
            )
        }

        // The cast assumes the list keeps its default item animator; turning off change animations
        // makes items updated by submitList redraw in place without a cross-fade.
        requireView().findViewById<RecyclerViewWithScrollState>(R.id.customdevice_listButtonScreen_recyclerview)
            .apply {
                // The layout manager comes from the Koin root scope, built with this list's
                // context.
                layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context) }
                adapter = listButtonAdapter
                (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            }
    }

    /**
     * Each new view state replaces the adapter's list with its viewModels, so the screen shows
     * only the latest state.
     */
    override fun render(viewState: CustomDeviceListButtonScreenViewState) {
        listButtonAdapter.submitList(viewState.viewModels)
    }
}
