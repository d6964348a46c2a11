/*
 * Shows a tappable list of actions for one custom device alert. newInstance stores the alert's
 * identifiers and input parameters in the fragment's argument Bundle. The presenter is built
 * lazily from those arguments inside the fragment's scope. The adapter sends each picked action to
 * presenter.executeAction, and render passes the presenter's view models to that adapter. onCreate
 * clears the arguments, so the presenter must be resolved before that happens or its key lookups
 * will find nothing.
 */
package com.gardatix.phoenix.customdevice.alerts.actionselector

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.alerts.base.AlertPresenterParams
import com.gardatix.phoenix.customdeviceslib.util.toDomainModel
import com.gardatix.phoenix.extensions.getBooleanOrThrow
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * Custom device action selector UI implementation.
 */
class CustomDeviceActionSelectorFragment :
    BaseFragment<CustomDeviceActionSelectorViewState>(),
    CustomDeviceActionSelectorContract.View {

    override val scopeName = "Custom device action selector scope"

    override val layoutResource = LAYOUT_RESOURCE

    override val viewPresenter: CustomDeviceActionSelectorContract.Presenter
        get() = presenter

    /**
     * Reads every key on first access; each !! and OrThrow lookup turns a missing value into an
     * exception, not a default.
     */
    private val presenter: CustomDeviceActionSelectorContract.Presenter by lazy {
        scopeRetainer.scope.get<CustomDeviceActionSelectorContract.Presenter> {
            parametersOf(
                AlertPresenterParams(
                    deviceId = arguments!!.getIntOrThrow(KEY_DEVICE_ID),
                    parentLayoutId = arguments!!.getStringOrThrow(KEY_PARENT_LAYOUT_ID)!!,
                    parentScreenId = arguments!!.getIntOrThrow(KEY_PARENT_SCREEN_ID),
                    isParentPulley = arguments!!.getBooleanOrThrow(KEY_IS_PARENT_PULLEY),
                    scopeId = arguments!!.getIntOrThrow(KEY_SCOPE_ID),
                    inputParameters = arguments!!.run {
                        // getParcelableArray returns null for an absent key, so the explicit check
                        // gives a clearer error than the trailing !! would.
                        if (!containsKey(KEY_INPUT_PARAMETERS))
                            throw IllegalStateException("Key $KEY_INPUT_PARAMETERS is missing in the bundle!")
                        else getParcelableArray(KEY_INPUT_PARAMETERS)?.filterIsInstance<NavigationCustomDeviceInputParameter>()
                            ?.toTypedArray()?.map {
                                // filterIsInstance silently drops any element that is not a
                                // NavigationCustomDeviceInputParameter before each one is
                                // converted to its domain model.
                                it.toDomainModel()
                            }?.toTypedArray()
                    }!!,
                    alertId = arguments!!.getStringOrThrow(KEY_ALERT_ID)!!
                )
            )
        }
    }

    /**
     * Comes from the root Koin scope, not the fragment scope; passing presenter::executeAction
     * forces the lazy presenter to be created when the adapter is first used.
     */
    private val actionSelectorAdapter by lazy {
        getKoin().rootScope.get<CustomDeviceActionSelectorAdapter> {
            parametersOf(layoutInflater, presenter::executeAction)
        }
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<RecyclerView>(R.id.customdevice_actionSelector_recyclerView).apply {
            // The layout manager is also resolved from Koin, using the RecyclerView's own context.
            layoutManager = getKoin().rootScope.get<LinearLayoutManager> { parametersOf(context!!) }
            adapter = actionSelectorAdapter
        }

        // Tapping the background area outside the list closes the selector through the presenter.
        requireView().findViewById<FrameLayout>(R.id.customdevice_actionSelector_background).setOnClickListener {
            presenter.back()
        }
    }

    /**
     * Renders the list of actions.
     */
    override fun render(viewState: CustomDeviceActionSelectorViewState) {
        actionSelectorAdapter.submitList(viewState.viewModels)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so anything BaseFragment resolves during its own onCreate
        // still sees the full Bundle.
        arguments!!.clear()
    }

    companion object {
        const val TAG = "CustomDeviceActionSelectorFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_custom_device_action_selector

        fun newInstance(
            deviceId: Int,
            parentLayoutId: String,
            parentScreenId: Int,
            isParentPulley: Boolean,
            scopeId: Int,
            inputParameters: Array<NavigationCustomDeviceInputParameter>,
            alertId: String
        ): Fragment {
            // Every parameter is stored under its own key, and the presenter later reads all seven
            // of them.
            return CustomDeviceActionSelectorFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_DEVICE_ID, deviceId)
                    putString(KEY_PARENT_LAYOUT_ID, parentLayoutId)
                    putInt(KEY_PARENT_SCREEN_ID, parentScreenId)
                    putBoolean(KEY_IS_PARENT_PULLEY, isParentPulley)
                    putInt(KEY_SCOPE_ID, scopeId)
                    putParcelableArray(KEY_INPUT_PARAMETERS, inputParameters)
                    putString(KEY_ALERT_ID, alertId)
                }
            }
        }
    }
}

/**
 * Keys are shared by newInstance and the presenter's lazy initialiser and must match on both
 * sides.
 */
private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_PARENT_LAYOUT_ID = "key_parent_layout_id"
private const val KEY_PARENT_SCREEN_ID = "key_parent_screen_id"
private const val KEY_IS_PARENT_PULLEY = "key_is_parent_pulley"
private const val KEY_SCOPE_ID = "key_scope_id"
private const val KEY_INPUT_PARAMETERS = "key_input_parameters"
private const val KEY_ALERT_ID = "key_alert_id"
