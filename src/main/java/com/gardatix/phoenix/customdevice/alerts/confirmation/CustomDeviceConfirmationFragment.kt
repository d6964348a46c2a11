/*
 * Shows a custom-device confirmation alert with a title, a left button and an optional right
 * button. newInstance packs every argument into the fragment's bundle, and the lazy presenter is
 * built from those same keys on first access through the scope retainer. render copies the view
 * state onto the views and wires each button's click to the presenter. After layout, setMaxLines
 * trims the title's line count so the title and the left button fit inside the root.
 */
package com.gardatix.phoenix.customdevice.alerts.confirmation

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.ClippedConstraintLayout
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.alerts.base.AlertPresenterParams
import com.gardatix.phoenix.customdeviceslib.util.toDomainModel
import com.gardatix.phoenix.extensions.getBooleanOrThrow
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.setTextAppearanceCompat
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.phoenixnavigation.model.NavigationCustomDeviceInputParameter
import com.gardatix.phoenix.phoenixnavigation.model.PopupMessageButton
import org.koin.core.parameter.parametersOf

class CustomDeviceConfirmationFragment : BaseFragment<CustomDeviceConfirmationViewState>(), CustomDeviceConfirmationContract.View {

    /**
     * Resolved on first use, so arguments must already be set. That means newInstance should
     * create the fragment. Each getXOrThrow read and the trailing !! throws if a key is missing,
     * so the presenter is never built from a partial bundle.
     */
    private val presenter : CustomDeviceConfirmationContract.Presenter by lazy {
        scopeRetainer.scope
                .get<CustomDeviceConfirmationContract.Presenter>(parameters = {
                    with(arguments!!) {
                        parametersOf(AlertPresenterParams(getIntOrThrow(KEY_DEVICE_ID),
                                getStringOrThrow(KEY_PARENT_LAYOUT_ID)!!,
                                getIntOrThrow(KEY_PARENT_SCREEN_ID),
                                getBooleanOrThrow(KEY_IS_PARENT_PULLEY),
                                getIntOrThrow(KEY_SCOPE_ID),
                                run {
                                    // getParcelableArray returns null for a missing key, so this
                                    // check gives a named error instead of a bare null failure at
                                    // the !! below.
                                    if (!containsKey(KEY_INPUT_PARAMETERS)) {
                                        throw IllegalStateException("Key $KEY_INPUT_PARAMETERS is missing in the bundle!")
                                    }
                                    // The bundle hands back an array of Parcelable, so
                                    // filterIsInstance restores the element type. Any element of
                                    // another type is silently dropped rather than failing.
                                    getParcelableArray(KEY_INPUT_PARAMETERS)
                                            ?.filterIsInstance<NavigationCustomDeviceInputParameter>()
                                            ?.toTypedArray()
                                }?.map { it.toDomainModel() }?.toTypedArray()!!,
                                getStringOrThrow(KEY_ALERT_ID)!!))
                    }
                })
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): CustomDeviceConfirmationContract.Presenter = presenter

    override fun render(viewState: CustomDeviceConfirmationViewState) {
        requireView().findViewById<TextView>(R.id.customdevice_confirmation_title).text = viewState.title
        // Posted so it runs after the new text has been laid out; measuring right away would read
        // heights from the previous text.
        requireView().findViewById<TextView>(R.id.customdevice_confirmation_title).post { setMaxLines() }
        setButtonView(requireView().findViewById<TextView>(R.id.customdevice_confirmation_leftButton), viewState.leftButton)
        viewState.rightButton?.let { setButtonView(requireView().findViewById<TextView>(R.id.customdevice_confirmation_rightButton), it) }
        // The left button is always filled in, but the right button's group is visible only when
        // the state carries a right button.
        requireView().findViewById<Group>(R.id.customdevice_confirmation_rightButtonGroup).show(viewState.rightButton.isNotNull())
    }

    // Limits the title's line count so that it and the left button fit inside the root layout
    private fun setMaxLines() {
        // When the root is shorter than the title (height plus padding) plus the left button, the
        // space is whatever the root leaves after the button and padding. Example: root 300, title
        // 200, padding 20, button 100 gives 320 > 300, so the space is 300 - 100 - 20 = 180.
        // Otherwise the title's own height plus padding is used.
        val availableSpace = requireView().findViewById<TextView>(R.id.customdevice_confirmation_title).run {
            val verticalPaddingsSpaceSum = paddingTop + paddingBottom

            val textSpaceSum = this.height + verticalPaddingsSpaceSum

            return@run if (requireView().findViewById<ClippedConstraintLayout>(R.id.customdevice_confirmation_root).height < textSpaceSum + requireView().findViewById<TextView>(R.id.customdevice_confirmation_leftButton).height)
                requireView().findViewById<ClippedConstraintLayout>(R.id.customdevice_confirmation_root).height - requireView().findViewById<TextView>(R.id.customdevice_confirmation_leftButton).height - verticalPaddingsSpaceSum
            else
                textSpaceSum
        }

        // Integer division rounds down, so a partial line is dropped: 180 / 40 gives 4 lines.
        val maxLines = availableSpace / requireView().findViewById<TextView>(R.id.customdevice_confirmation_title).lineHeight

        // Setting maxLines makes the TextView request a new layout, so an unchanged value is left
        // alone.
        if (maxLines != requireView().findViewById<TextView>(R.id.customdevice_confirmation_title).maxLines) {
            requireView().findViewById<TextView>(R.id.customdevice_confirmation_title).maxLines = maxLines
        }
    }

    /**
     * A null view makes this a no-op. The listener captures this particular button, and its action
     * runs through the presenter's executeAction.
     */
    private fun setButtonView(buttonView: TextView?, button: PopupMessageButton) {
        buttonView?.let {
            it.text = button.title
            it.setOnClickListener { presenter.executeAction { button.action() } }
            setButtonTextStyle(it, button)
        }
    }

    /**
     * Picks the text appearance from the button's subtype; an EmptyMessageButton keeps whatever
     * appearance the view already has.
     */
    private fun setButtonTextStyle(buttonView: TextView?, button: PopupMessageButton) {
        when (button) {
            is PopupMessageButton.RegularPopupMessageButton -> buttonView?.setTextAppearanceCompat(R.style.TextB1)
            is PopupMessageButton.BoldPopupMessageButton -> buttonView?.setTextAppearanceCompat(R.style.TextH3)
            is PopupMessageButton.WarningPopupMessageButton -> buttonView?.setTextAppearanceCompat(R.style.TextH3Red)
            is PopupMessageButton.EmptyMessageButton -> {}
        }
    }

    override fun getScopeName(): String = "Custom device confirmation scope"

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_custom_device_confirmation
        const val TAG = "CustomDeviceConfirmationFragment"

        /**
         * Writes exactly the keys the presenter factory reads; adding or renaming an argument must
         * change both places.
         */
        fun newInstance(deviceId: Int,
                        parentLayoutId: String,
                        parentScreenId: Int,
                        isParentPulley: Boolean,
                        scopeId: Int,
                        inputParameters: Array<NavigationCustomDeviceInputParameter>,
                        alertId: String): Fragment {
            return CustomDeviceConfirmationFragment().apply {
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
 * File-private keys shared by newInstance and the presenter factory, so the bundle format stays
 * inside this file.
 */
private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_PARENT_LAYOUT_ID = "key_parent_layout_id"
private const val KEY_PARENT_SCREEN_ID = "key_parent_screen_id"
private const val KEY_IS_PARENT_PULLEY = "key_is_parent_pulley"
private const val KEY_SCOPE_ID = "key_scope_id"
private const val KEY_INPUT_PARAMETERS = "key_input_parameters"
private const val KEY_ALERT_ID = "key_alert_id"
