/*
 * Screen listing the chime devices of one zone, with a volume slider and a tappable zone subtitle.
 * newInstance puts the zone name and id into the arguments, which the lazily built presenter reads
 * when it is taken from the fragment's scope; the adapter is then built with that presenter as its
 * row listener. initialiseView wires the back button, the list and the slider so that user input
 * goes to the presenter, and render copies each view state into the views.
 */
package com.gardatix.phoenix.naxchimesdevices.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.SimpleOnSeekBarChangeListener
import com.gardatix.phoenix.Slider
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.naxchimesdevices.R

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class NAXChimesDevicesFragment : BaseFragment<NAXChimesDevicesViewState>(), NAXChimesDevicesContract.View {

    /**
     * Built on first use from the zone name and id in the arguments; a fragment created without
     * arguments throws here, so create it through newInstance.
     */
    internal val presenter: NAXChimesDevicesContract.Presenter by lazy {
        scopeRetainer.scope.get<NAXChimesDevicesContract.Presenter> {
            parametersOf(arguments!!.getStringOrThrow(KEY_ZONE_NAME), arguments!!.getIntOrThrow(KEY_ZONE_ID))
        }
    }

    /**
     * The presenter doubles as the row listener, since Presenter extends
     * InterruptsAdapterItemListener; getting the adapter first therefore also builds the
     * presenter.
     */
    private val devicesAdapter: NAXChimesDeviceAdapter by lazy {
        getKoin().rootScope.get<NAXChimesDeviceAdapter> { parametersOf(layoutInflater, presenter) }
    }

    override fun getScopeName() = "NAX_CHIMES_DEVICES_SCOPE"

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.naxChimesDevices_back).setOnClickListener { presenter.back() }

        // The list gets a divider drawn with the horizontal_divider drawable when it loads, and
        // change animations are turned off so a rebound row updates in place without a cross-fade.
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.naxChimesDevices_recyclerView)
        val layoutManager = getKoin().rootScope.get<LinearLayoutManager>() { parametersOf(recyclerView.context) }
        recyclerView.addItemDecoration(DividerItemDecoration(recyclerView.context, layoutManager.orientation).also {
            recyclerView.context?.let { context ->
                ContextCompat.getDrawable(context, R.drawable.horizontal_divider)?.let { drawable ->
                    it.setDrawable(drawable)
                }
            }
        })
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = devicesAdapter

        requireView().findViewById<Slider>(R.id.naxChimesDevicVolume_volumeSlider).setOnSeekBarChangeListener(object : SimpleOnSeekBarChangeListener() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags reach the presenter, so setting progress in render does not echo
                // back; dragging to 40 sets the volume to 40 and the label to 40%.
                if (fromUser) {
                    presenter.setChimesVolume(progress)
                    requireView().findViewById<TextView>(R.id.naxChimesDeviceVolume_Subtitle).let {
                        it.text = "$progress%"
                    }
                }
            }

            // Start and stop bracket the drag under the slider's interaction id.
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                presenter.startInteractionTracking(NAXChimesDevicesContract.DEVICE_VOLUME_SLIDER_INTERACTION_ID)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                presenter.endInteractionTracking(NAXChimesDevicesContract.DEVICE_VOLUME_SLIDER_INTERACTION_ID)
            }
        })
    }

    override fun render(viewState: NAXChimesDevicesViewState) {
        requireView().findViewById<TextView>(R.id.naxChimesDevices_subtitle).let { it.text = viewState.currentZone }
        // The listener is set again on each render so it captures the latest zone.
        requireView().findViewById<TextView>(R.id.naxChimesDevices_subtitle).setOnClickListener {
            presenter.enterZoneSelection(viewState.currentZone)
        }
        requireView().findViewById<View>(R.id.naxChimesDevice_eventVolume).show(viewState.supportsVolume)
        // A null volume leaves the slider and label as they were last set.
        viewState.currentVolume?.let {
            requireView().findViewById<TextView>(R.id.naxChimesDeviceVolume_Subtitle).let { subtitle -> subtitle.text = "${viewState.currentVolume}%" }
            requireView().findViewById<Slider>(R.id.naxChimesDevicVolume_volumeSlider).let { slider -> slider.progress = it }
        }
        // submitList diffs against the previous list; an empty list also shows the no-events view.
        devicesAdapter.submitList(viewState.devices)
        requireView().findViewById<View>(R.id.naxChimesDevice_noEventsFound).show(viewState.devices.isEmpty())

    }

    companion object {
        const val TAG = "NAXChimesDevicesFragment"
        const val KEY_ZONE_NAME: String = "key_zone_name"
        const val KEY_ZONE_ID: String = "key_zone_id"
        val LAYOUT_RESOURCE = R.layout.fragment_nax_chimes_devices

        /**
         * Use this factory so the arguments the presenter needs are present.
         */
        fun newInstance(zoneName: String, zoneId: Int): Fragment {
            return NAXChimesDevicesFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_ZONE_NAME, zoneName)
                    putInt(KEY_ZONE_ID, zoneId)
                }
            }
        }
    }
}
