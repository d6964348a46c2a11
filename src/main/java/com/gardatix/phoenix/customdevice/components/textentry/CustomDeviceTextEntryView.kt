/*
 * Shows a text entry component and passes edits to its presenter. Every constructor inflates the
 * layout. initialiseView then connects typing, loss of focus and the visibility button to
 * presenter calls. render copies each view state into the label, the error line, the input field
 * and the button. Typed text goes out through textChanged, and device values come in through
 * render; isRendering keeps those incoming values from being sent back out.
 */
package com.gardatix.phoenix.customdevice.components.textentry

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.components.base.CustomDeviceComponentBaseView
import com.gardatix.phoenix.customdevice.components.base.CustomDevicePresenter
import com.gardatix.phoenix.extensions.TextWatcherAdapter
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.extensions.showTextIfPresent
import org.koin.core.inject

/**
 * Text entry component: a label, an input field typed from the device property, an error line
 * and, for obscured input, a button that shows or hides the typed text.
 */
class CustomDeviceTextEntryView : CustomDeviceComponentBaseView<CustomDeviceTextEntryViewState>,
    CustomDeviceTextEntryContract.View {

    /**
     * Each constructor inflates the same layout, so the lazily found input exists before its first
     * use.
     */
    constructor(context: Context) : super(context) {
        inflateAndAttach(R.layout.view_custom_device_text_entry)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach(R.layout.view_custom_device_text_entry)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach(R.layout.view_custom_device_text_entry)
    }

    private val presenter: CustomDeviceTextEntryContract.Presenter by inject()

    private val input by lazy { findViewById<EditText>(R.id.customdevice_textEntry_input) }

    /**
     * Set while render writes the device value into the field, so that write is not sent back as
     * typed text.
     */
    private var isRendering = false

    /**
     * The presenter is handed to the base view as the generic presenter it expects; the cast is
     * unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override val viewPresenter: CustomDevicePresenter<BaseView, CustomDeviceTextEntryViewState>
        get() = presenter as CustomDevicePresenter<BaseView, CustomDeviceTextEntryViewState>

    override fun initialiseView() {
        input.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(s: Editable?) {
                if (!isRendering) presenter.textChanged(s?.toString().orEmpty())
            }
        })
        // Only loss of focus is reported; gaining focus sends nothing.
        input.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) presenter.onFocusLost() }
        findViewById<ImageView>(R.id.customdevice_textEntry_visibility).setOnClickListener {
            presenter.togglePasswordVisibility()
        }
    }

    override fun render(viewState: CustomDeviceTextEntryViewState) {
        findViewById<TextView>(R.id.customdevice_textEntry_label).showTextIfPresent(viewState.label)
        findViewById<TextView>(R.id.customdevice_textEntry_error).showTextIfPresent(viewState.errorText)

        // The field is obscured only while obscureInput is set and the text is not revealed: with
        // obscureInput true and passwordVisible false, a STRING field gets TYPE_CLASS_TEXT or
        // TYPE_TEXT_VARIATION_PASSWORD.
        input.inputType = toAndroidInputType(viewState.inputType, viewState.obscureInput && !viewState.passwordVisible)
        // A null value means the user is typing: the field keeps what was typed.
        viewState.value?.let { value ->
            if (input.text.toString() != value) {
                // The flag must be set before setText, because the text watcher runs during that
                // call.
                isRendering = true
                input.setText(value)
                // Moves the cursor to the end of the new text; the equality check above keeps an
                // unchanged value from moving the cursor while the user types.
                input.setSelection(value.length)
                isRendering = false
            }
        }
        input.enable(viewState.enabled)

        findViewById<ImageView>(R.id.customdevice_textEntry_visibility).apply {
            // The visibility button appears only for obscured input; it uses the visibility_off
            // icon while the text is revealed and visibility_on otherwise.
            show(viewState.obscureInput)
            setImageResource(
                if (viewState.passwordVisible) R.drawable.ic_customdevice_forms_visibility_off
                else R.drawable.ic_customdevice_forms_visibility_on
            )
            enable(viewState.enabled)
        }
    }

    /**
     * The when has no else branch, so every TextEntryInputType value needs a branch here; INTEGER
     * and DECIMAL accept a sign, and DECIMAL also accepts a decimal point.
     */
    private fun toAndroidInputType(type: TextEntryInputType, obscured: Boolean): Int = when (type) {
        TextEntryInputType.INTEGER -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or
                (if (obscured) InputType.TYPE_NUMBER_VARIATION_PASSWORD else 0)
        TextEntryInputType.DECIMAL -> InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or
                InputType.TYPE_NUMBER_FLAG_DECIMAL or (if (obscured) InputType.TYPE_NUMBER_VARIATION_PASSWORD else 0)
        TextEntryInputType.STRING -> InputType.TYPE_CLASS_TEXT or
                (if (obscured) InputType.TYPE_TEXT_VARIATION_PASSWORD else 0)
    }
}
