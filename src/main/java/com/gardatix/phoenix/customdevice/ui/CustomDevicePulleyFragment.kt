/*
 * Hosts a custom device screen inside a PulleyLayout and draws whatever view state the presenter
 * sends. newInstance writes the device id, layout id and screen id into the arguments. The
 * presenter reads them back when it is first used. Each render call shows or hides the pulley
 * overlay, sets the toolbar title and hands the item list to the shared adapter. Collapsing the
 * pulley calls back on the presenter. The toolbar close button and back() both close the pulley.
 */
package com.gardatix.phoenix.customdevice.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.NoFocusScrollingLinearLayoutManager
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.PulleyRecyclerView
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceInputParameter
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

/**
 * The presenter lookup reads these keys back, so they must match what newInstance writes.
 */
private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_LAYOUT_ID = "key_layout_id"
private const val KEY_SCREEN_ID = "key_screen_id"

class CustomDevicePulleyFragment : BaseFragment<CustomDeviceViewState>(), CustomDeviceContract.View {
    /**
     * The presenter is built on first use. It is taken from the retained scope with the three
     * stored ids, an empty input-parameter array and true. arguments!! throws if the fragment was
     * not created through newInstance.
     */
    private val presenter: CustomDeviceContract.Presenter by lazy {
        scopeRetainer.scope.get<CustomDeviceContract.Presenter> {
            with(arguments!!) {
                parametersOf(
                    getIntOrThrow(KEY_DEVICE_ID),
                    getStringOrThrow(KEY_LAYOUT_ID),
                    getIntOrThrow(KEY_SCREEN_ID),
                    emptyArray<CustomDeviceInputParameter>(),
                    true
                )
            }
        }
    }
    /**
     * The adapter comes from the Koin root scope, not the retained fragment scope.
     */
    private val componentsAdapter by lazy { getKoin().rootScope.get<CustomDeviceComponentAdapter>() }

    override val layoutResource = LAYOUT_RESOURCE
    override val viewPresenter: CustomDeviceContract.Presenter
        get() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // Turning off change animations makes updated rows rebind in place instead of
        // cross-fading. The cast throws if the animator is not a SimpleItemAnimator.
        requireView().findViewById<PulleyRecyclerView>(R.id.customdevices_componentRecyclerView).apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            // context!! throws if this runs while the fragment is detached.
            layoutManager = getKoin().rootScope.get<NoFocusScrollingLinearLayoutManager> {
                parametersOf(
                    context!!
                )
            }

            adapter = componentsAdapter
            setHasFixedSize(true)
        }

        requireView().findViewById<PulleyLayout>(R.id.customdevice_pulley).apply {
            // A collapsed pulley is reported to the presenter as a back action.
            setOnCollapsedListener { presenter.back() }
            requireView().findViewById<ImageView>(R.id.customdevices_toolbarClose).setOnClickListener {
                close()
            }
        }
    }

    override fun render(viewState: CustomDeviceViewState) {
        // The pulley asks for focus only when the overlay is shown.
        if (viewState.shouldShowOverlay) {
            requireView().findViewById<PulleyLayout>(R.id.customdevice_pulley).showOverlay()
            requireView().findViewById<PulleyLayout>(R.id.customdevice_pulley).requestFocus()
        } else {
            requireView().findViewById<PulleyLayout>(R.id.customdevice_pulley).hideOverlay()
        }

        requireView().findViewById<TextView>(R.id.customdevices_toolbarTitle).text = viewState.title

        // submitList diffs the new list against the current one, so unchanged rows keep their
        // views.
        componentsAdapter.submitList(viewState.viewModels)
    }

    /**
     * The result of closing the pulley is returned as the back-handling result.
     */
    override fun back(): Boolean {
        return requireView().findViewById<PulleyLayout>(R.id.customdevice_pulley).close()
    }

    override val scopeName = "Custom device scope"

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_custom_device_pulley

        const val TAG = "CustomDevicePulleyFragment"

        fun newInstance(
            deviceId: Int,
            layoutId: String,
            screenId: Int
        ): Fragment {
            val fragment = CustomDevicePulleyFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_DEVICE_ID, deviceId)
            bundle.putString(KEY_LAYOUT_ID, layoutId)
            bundle.putInt(KEY_SCREEN_ID, screenId)

            fragment.arguments = bundle
            return fragment
        }
    }
}
