/*
 * Shows one custom device screen as a toolbar above a list of components. newInstance packs the
 * device, layout and screen ids, the input parameters and a first-child flag into the arguments
 * bundle. The presenter is built lazily from the retained scope using those arguments, and the
 * component adapter is injected. initialiseView wires the list and the toolbar icon to the
 * presenter, and each render call refreshes the title, status and list from a
 * CustomDeviceViewState.
 */
package com.gardatix.phoenix.customdevice.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.NoFocusScrollingLinearLayoutManager
import com.gardatix.phoenix.RecyclerViewWithScrollState
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.customdeviceslib.util.toDomainModel
import com.gardatix.phoenix.extensions.getBooleanOrThrow
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * newInstance writes these bundle keys and the presenter factory and initialiseView read them
 * back, so both sides must use the same keys.
 */
private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_LAYOUT_ID = "key_layout_id"
private const val KEY_SCREEN_ID = "key_screen_id"
private const val KEY_IS_FIRST_CHILD = "key_is_first_child"
private const val KEY_INPUT_PARAMETERS = "key_input_parameters"

class CustomDeviceChildFragment : BaseFragment<CustomDeviceViewState>(), CustomDeviceContract.View {
    override val scopeName: String
        get() = "Custom device scope"
    override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    override val viewPresenter: CustomDeviceContract.Presenter
        get() = presenter

    /**
     * The presenter is created on first access from the scope retainer's scope. Arguments must
     * already be set by then, because every read uses arguments!! and the OrThrow getters.
     */
    private val presenter: CustomDeviceContract.Presenter by lazy {
        scopeRetainer.scope.get<CustomDeviceContract.Presenter> {
            val deviceId: Int = arguments!!.getIntOrThrow(KEY_DEVICE_ID)
            val layoutId: String = arguments!!.getStringOrThrow(KEY_LAYOUT_ID)!!
            val screenId: Int = arguments!!.getIntOrThrow(KEY_SCREEN_ID)
            val bundle = arguments!!
            // A missing key fails here, but a key that is present with a null array yields null
            // inputParameters instead.
            check(bundle.containsKey(KEY_INPUT_PARAMETERS)) { "Key $KEY_INPUT_PARAMETERS is missing in the bundle!" }
            // filterIsInstance drops any element that is not a
            // NavigationCustomDeviceInputParameter, and each remaining element is converted to the
            // domain model.
            val inputParameters: Array<CustomDeviceInputParameter>? = bundle.getParcelableArray(
                    KEY_INPUT_PARAMETERS)?.filterIsInstance<NavigationCustomDeviceInputParameter>()?.map { it.toDomainModel() }
                    ?.toTypedArray()
            // The factory receives these five values in this order, with the last one always
            // false.
            parametersOf(deviceId, layoutId, screenId, inputParameters, false)
        }
    }

    private val componentsAdapter by inject<CustomDeviceComponentAdapter>()

    companion object {
        fun newInstance(deviceId: Int, layoutId: String, screenId: Int,
                        inputParameters: Array<NavigationCustomDeviceInputParameter>, isFirstChild: Boolean): Fragment =
                CustomDeviceChildFragment().apply {
                    arguments = Bundle().apply {
                        putInt(KEY_DEVICE_ID, deviceId)
                        putString(KEY_LAYOUT_ID, layoutId)
                        putInt(KEY_SCREEN_ID, screenId)
                        putParcelableArray(KEY_INPUT_PARAMETERS, inputParameters)
                        putBoolean(KEY_IS_FIRST_CHILD, isFirstChild)
                    }
                }

        val LAYOUT_RESOURCE = R.layout.fragment_custom_device_child

        const val TAG = "CustomDeviceChildFragment"
    }

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        (requireView().findViewById<RecyclerViewWithScrollState>(R.id.customdevices_componentRecyclerView).apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = get<NoFocusScrollingLinearLayoutManager> { parametersOf(context!!) }
            adapter = componentsAdapter
            // This tells RecyclerView that changes to its content never change its own size, so it
            // can skip relayout of the list view itself.
            setHasFixedSize(true)
        })

        requireView().findViewById<ImageView>(R.id.customdevices_toolbarClose).run {
            //Show close button (X) on top level custom devices and back button for all children
            setImageResource(if (arguments!!.getBooleanOrThrow(KEY_IS_FIRST_CHILD)) R.drawable.ic_close else R.drawable.ic_arrow_left)
        }
        // One listener serves both the close and back icons, and a click only calls
        // presenter.back().
        requireView().findViewById<ImageView>(R.id.customdevices_toolbarClose).setOnClickListener { presenter.back() }
    }

    override fun render(viewState: CustomDeviceViewState) {
        requireView().findViewById<TextView>(R.id.customdevices_toolbarTitle).run { text = viewState.title }
        requireView().findViewById<TextView>(R.id.customdevices_toolbarStatus).run {
            // A null, empty or whitespace-only status hides the view instead of showing blank
            // text.
            if (viewState.status.isNullOrBlank()) {
                hide()
            } else {
                text = viewState.status
                show()
            }
        }
        // Every render passes the whole view model list to the adapter.
        componentsAdapter.submitList(viewState.viewModels)
    }
}
