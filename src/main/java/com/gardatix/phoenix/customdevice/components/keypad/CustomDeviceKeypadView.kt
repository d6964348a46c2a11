/*
 * Renders a keypad and turns touches on its keys into presenter commands. initialiseView binds
 * each key to one KeypadCommand, and the touch adapter sends a click, a hold or a hold release to
 * the presenter. render applies a CustomDeviceKeypadViewState: one enabled flag is applied to all
 * children of the keypad root, and the two function keys take their labels and show flags from it.
 * All three constructors inflate the same layout, so the key views exist before any binding or
 * render.
 */
package com.gardatix.phoenix.customdevice.components.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.customdeviceslib.model.CustomDeviceCommandTriggerType
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.children
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import kotlinx.android.synthetic.main.view_custom_device_keypad.view.*

class CustomDeviceKeypadView : CustomDeviceComponentBaseView<CustomDeviceKeypadViewState>,
        CustomDeviceKeypadContract.View {

    // Resolved from the Koin root scope on first access, not at construction, so the lookup first
    // happens at a key touch or a getViewPresenter call.
    private val presenter by lazy { getKoin().rootScope.get<CustomDeviceKeypadContract.Presenter>() }

    // Generic arguments are erased, so at runtime this cast checks only the raw
    // CustomDevicePresenter type.
    override fun getViewPresenter(): CustomDevicePresenter<BaseView, CustomDeviceKeypadViewState> =
            presenter as CustomDevicePresenter<BaseView, CustomDeviceKeypadViewState>

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_device_keypad, this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_custom_device_keypad, this, true)
    }

    // With attachToRoot set to true, the inflated views become children of this view, the same as
    // in the other two constructors.
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_device_keypad, this, true)
    }

    override fun initialiseView() {

        customdevice_keypad_one.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_1)
        customdevice_keypad_two.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_2)
        customdevice_keypad_three.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_3)

        customdevice_keypad_four.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_4)
        customdevice_keypad_five.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_5)
        customdevice_keypad_six.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_6)

        customdevice_keypad_seven.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_7)
        customdevice_keypad_eight.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_8)
        customdevice_keypad_nine.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_9)

        customdevice_keypad_zero.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_0)
        // The two function keys send DIGIT_10 and DIGIT_11, while render sets their labels and
        // show flags.
        customdevice_keypad_firstFunction.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_10)
        customdevice_keypad_secondFunction.setSimpleOnTouchListenerForKey(KeypadCommand.DIGIT_11)
    }

    override fun render(viewState: CustomDeviceKeypadViewState) {
        // Every direct child of the root gets the same flag, so one disabled state turns off all
        // of the keys together.
        customdevice_keypadRoot.children.forEach { childView -> childView.enable(viewState.isEnabled) }

        customdevice_keypad_firstFunction.text = viewState.firstFunctionLabel
        customdevice_keypad_secondFunction.text = viewState.secondFunctionLabel

        customdevice_keypad_firstFunction.show(viewState.isFirstFunctionEnabled)
        customdevice_keypad_secondFunction.show(viewState.isSecondFunctionEnabled)
    }

    // A short tap sends the command once with no trigger type. A hold sends it twice: HIGH when
    // the hold starts and LOW when it is released.
    private fun View.setSimpleOnTouchListenerForKey(command: KeypadCommand) {
        setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
            override fun onClick() {
                presenter.executeCommand(command)
            }

            override fun onHold() {
                presenter.executeCommandWithTriggerType(command, CustomDeviceCommandTriggerType.HIGH)
            }

            override fun onHoldRelease() {
                presenter.executeCommandWithTriggerType(command, CustomDeviceCommandTriggerType.LOW)
            }
        }, true)
    }
}
