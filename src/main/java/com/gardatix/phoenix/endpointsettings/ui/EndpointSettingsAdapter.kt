/*
 * Shows a settings list that mixes five kinds of rows: titles, numeric endpoint settings, a
 * loudness switch, a stereo/mono choice and an empty-state row. Each item's class is mapped to a
 * ViewType ordinal, and that ordinal picks which holder is inflated. The holder is then filled by
 * render, either fully or from diff payloads. Holders send user input back through the shared
 * EndpointSettingsListener. EndpointSettingHolder attaches its listeners once and reads the unit
 * and type stored by its latest render, so a holder must be bound before it reacts to input.
 */
package com.gardatix.phoenix.endpointsettings.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.BalanceSliderView
import com.gardatix.phoenix.BetterRadioButton
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.Slider
import com.gardatix.phoenix.coreui.util.PayloadDiffUtilCallback
import com.gardatix.phoenix.endpointsettings.R
import com.gardatix.phoenix.extensions.SimpleOnTouchListenerAdapter
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.setSimpleOnTouchListener
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.AdjustmentType
import com.gardatix.phoenix.mediaroomlib.model.MediaEndpointSettingType

/**
 * The item diffing comes from PayloadDiffUtilCallback. The layoutInflater and listener are shared
 * by every holder this adapter creates.
 */
class EndpointSettingsAdapter(
        private val layoutInflater: LayoutInflater,
        private val listener: EndpointSettingsListener
) : ListAdapter<EndpointSettingViewModel, RecyclerView.ViewHolder>(PayloadDiffUtilCallback()) {

    /**
     * The int viewType is whatever getItemViewType returned, so the two mappings must stay in
     * step. An ordinal with no branch here throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when {
        viewType == ViewType.TITLE.ordinal -> TitleViewHolder(layoutInflater.inflate(TitleViewHolder.LAYOUT, parent, false))
        viewType == ViewType.SETTING.ordinal -> EndpointSettingHolder(layoutInflater.inflate(EndpointSettingHolder.LAYOUT, parent, false), listener)
        viewType == ViewType.LOUDNESS_EFFECT.ordinal -> LoudnessEffectViewHolder(layoutInflater.inflate(LoudnessEffectViewHolder.LAYOUT, parent, false), listener)
        viewType == ViewType.STEREO_MONO.ordinal -> StereoMonoViewHolder(layoutInflater.inflate(StereoMonoViewHolder.LAYOUT, parent, false), listener)
        viewType == ViewType.NO_CONFIGURABLE_ENDPOINTS.ordinal -> NoConfigurableEndpointsViewHolder(layoutInflater.inflate(NoConfigurableEndpointsViewHolder.LAYOUT, parent, false))
        else -> throw IllegalArgumentException("$viewType is not supported")
    }

    /**
     * With no payloads, super falls through to the two-argument overload, which does a full
     * render. Otherwise only payloads that are Pairs are used, each rendering its second element
     * in list order. Any other payload object is ignored.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        payloads.filterIsInstance<Pair<String, EndpointSettingViewModel>>().forEach { render(it.second, holder) }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        render(getItem(position), holder)
    }

    /**
     * The when has no else branch, so every item class must be listed. For example, a
     * TitleViewModel yields ViewType.TITLE.ordinal, which is 0.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is EndpointSettingViewModel.TitleViewModel -> ViewType.TITLE.ordinal
        is EndpointSettingViewModel.LoudnessEffectViewModel -> ViewType.LOUDNESS_EFFECT.ordinal
        is EndpointSettingViewModel.StereoMonoViewModel -> ViewType.STEREO_MONO.ordinal
        is EndpointSettingViewModel.EndpointViewModel -> ViewType.SETTING.ordinal
        is EndpointSettingViewModel.NoConfigurableEndpointsViewModel -> ViewType.NO_CONFIGURABLE_ENDPOINTS.ordinal
    }

    /**
     * The unchecked holder casts hold only because getItemViewType and onCreateViewHolder pair
     * each item class with its own holder. NoConfigurableEndpointsViewModel has nothing to bind
     * beyond its layout.
     */
    private fun render(viewModel: EndpointSettingViewModel, holder: RecyclerView.ViewHolder) {
        when (viewModel) {
            is EndpointSettingViewModel.TitleViewModel -> (holder as TitleViewHolder).render(viewModel)
            is EndpointSettingViewModel.LoudnessEffectViewModel -> (holder as LoudnessEffectViewHolder).render(viewModel)
            is EndpointSettingViewModel.StereoMonoViewModel -> (holder as StereoMonoViewHolder).render(viewModel)
            is EndpointSettingViewModel.EndpointViewModel -> (holder as EndpointSettingHolder).render(viewModel)
            is EndpointSettingViewModel.NoConfigurableEndpointsViewModel -> { }
        }
    }

    /**
     * One row for a single MediaEndpointSettingType. It shows the title, the formatted value and
     * an optional reset label, plus a slider or balance control and a pair of step buttons.
     */
    class EndpointSettingHolder(
        view: View,
        private val listener: EndpointSettingsListener
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Both fields are set in render and read by the listeners at event time. Because holders
         * are recycled, input always acts on the most recently bound item. Any input before the
         * first render would hit an uninitialized lateinit and throw.
         */
        private lateinit var unitText: String
        private lateinit var type: MediaEndpointSettingType

        companion object {
            val LAYOUT = R.layout.item_endpoint_setting
        }

        /**
         * Views are looked up lazily on first access. Since init touches defaultButton, the two
         * buttons, slider and balance, those are resolved while the holder is built.
         */
        private val settingTitle: TextView by lazy {
            view.findViewById<TextView>(R.id.endpointsettings_settingTitle)
        }

        private val settingValue: TextView by lazy {
            view.findViewById<TextView>(R.id.endpointsettings_value)
        }

        private val defaultButton: TextView by lazy {
            view.findViewById<TextView>(R.id.endpointsettings_default)
        }

        private val discreteContainer: FrameLayout by lazy {
            view.findViewById<FrameLayout>(R.id.endpointsettings_centerContainer)
        }

        private val balance: BalanceSliderView by lazy {
            view.findViewById<BalanceSliderView>(R.id.endpointsettings_balance)
        }

        private val balanceL: TextView by lazy {
            view.findViewById<TextView>(R.id.endpointsettings_balanceL)
        }

        private val balanceR: TextView by lazy {
            view.findViewById<TextView>(R.id.endpointsettings_balanceR)
        }

        private val slider: Slider by lazy {
            view.findViewById<Slider>(R.id.endpointsettings_slider)
        }

        private val buttonLeft: ImageView by lazy {
            view.findViewById<ImageView>(R.id.endpointsettings_buttonLeft)
        }

        private val buttonRight: ImageView by lazy {
            view.findViewById<ImageView>(R.id.endpointsettings_buttonRight)
        }

        /**
         * Listeners are attached once per holder rather than on every bind, which is why they read
         * the type field instead of capturing a value.
         */
        init {
            defaultButton.setOnClickListener { listener.reset(type) }

            // The three callbacks map to LOWER, RAMP_DOWN and STOP_RAMPING for the current type.
            // The right button mirrors this with RAISE and RAMP_UP.
            buttonLeft.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
                override fun onClick() {
                    listener.adjust(type, AdjustmentType.LOWER)
                }
                override fun onHold() {
                    listener.adjust(type, AdjustmentType.RAMP_DOWN)
                }
                override fun onHoldRelease() {
                    listener.adjust(type, AdjustmentType.STOP_RAMPING)
                }
            }, updateDrawable = true)

            buttonRight.setSimpleOnTouchListener(object : SimpleOnTouchListenerAdapter() {
                override fun onClick() {
                    listener.adjust(type, AdjustmentType.RAISE)
                }
                override fun onHold() {
                    listener.adjust(type, AdjustmentType.RAMP_UP)
                }
                override fun onHoldRelease() {
                    listener.adjust(type, AdjustmentType.STOP_RAMPING)
                }
            }, updateDrawable = true)

            // startInteraction and endInteraction bracket a drag. Only changes with fromUser true
            // update the text at once and call setValue, so progress set during render is not
            // echoed back to the listener.
            slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) { listener.startInteraction(type) }
                override fun onStopTrackingTouch(seekBar: SeekBar?) { listener.endInteraction(type) }
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        setValueText(progress.toFloat(), unitText, type)
                        listener.setValue(type, progress)
                    }
                }
            })

            // The balance control follows the same rules as the slider, reporting its integer
            // progress for the current type.
            balance.setListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onStartTrackingTouch(seekBar: SeekBar?) { listener.startInteraction(type) }
                override fun onStopTrackingTouch(seekBar: SeekBar?) { listener.endInteraction(type) }
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        setValueText(progress.toFloat(), unitText, type)
                        listener.setValue(type, progress)
                    }
                }
            })
        }

        /**
         * unitText and type are stored before anything is drawn so that later slider, balance and
         * button events use this item's values.
         */
        fun render(viewModel: EndpointSettingViewModel.EndpointViewModel) {
            unitText = viewModel.unit
            type = viewModel.settingType

            renderTexts(viewModel.title, viewModel.value, viewModel.unit, viewModel.defaultText, type)
            renderDiscreteSetting(viewModel.value, viewModel.discreteSetting)
            renderButtonSetting(viewModel.buttonSettingType)
        }

        /**
         * A null value clears the value text rather than keeping the previous item's text. A null
         * defaultText hides the reset label.
         */
        private fun renderTexts(title: String, value: Float?, unit: String, defaultText: String?, type: MediaEndpointSettingType) {
            settingTitle.text = title

            if (value != null) {
                setValueText(value, unit, type)
            } else {
                settingValue.text = null
            }

            if (defaultText != null) {
                defaultButton.text = defaultText
                defaultButton.show()
            } else {
                defaultButton.hide()
            }
        }

        /**
         * The format string resource receives the Float value first and the unit second.
         * Formatting uses String.format with the default locale.
         */
        private fun setValueText(value: Float, unit: String, type: MediaEndpointSettingType) {
            settingValue.text = itemView.resources.getString(getValueFormat(type)).format(value, unit)
        }

        /**
         * TREBLE and BASS use the one-decimal format, and every other type uses the no-decimals
         * format.
         */
        @StringRes
        private fun getValueFormat(type: MediaEndpointSettingType): Int = when(type) {
            MediaEndpointSettingType.TREBLE,
            MediaEndpointSettingType.BASS -> R.string.endpointsettings_valueOneDecimal
            else -> R.string.endpointsettings_valueNoDecimals
        }

        /**
         * The EMPTY check uses reference identity (===), not equals. A null discreteSetting
         * matches neither branch, so these views keep whatever state they already had.
         */
        private fun renderDiscreteSetting(value: Float?, discreteSetting: DiscreteSetting?) {
            when {
                discreteSetting === DiscreteSetting.EMPTY -> {
                    discreteContainer.hide()
                    balanceL.hide()
                    balanceR.hide()
                }
                discreteSetting != null -> {
                    when(discreteSetting.type) {
                        EndpointSettingDiscreteType.SLIDER -> {
                            // When value is null, progress falls back to discreteSetting.min.
                            slider.configure(discreteSetting.min, discreteSetting.max, 10)

                            if (value != null) {
                                slider.setProgress(value)
                            } else {
                                slider.setProgress(discreteSetting.min.toFloat())
                            }
                        }
                        EndpointSettingDiscreteType.BALANCE -> {
                            balance.setMinValue(discreteSetting.min)
                            balance.setMaxValue(discreteSetting.max)
                            if (value != null) {
                                // The Float is truncated toward zero, so 2.7 becomes 2 and -2.7
                                // becomes -2. A missing value falls back to min.
                                balance.setCurrentValue(value.toInt())
                            } else {
                                balance.setCurrentValue(discreteSetting.min)
                            }
                        }
                    }

                    // Exactly one of the balance and slider controls is visible, and the L/R
                    // labels follow the balance control.
                    balance.show(discreteSetting.type == EndpointSettingDiscreteType.BALANCE)
                    balanceL.show(discreteSetting.type == EndpointSettingDiscreteType.BALANCE)
                    balanceR.show(discreteSetting.type == EndpointSettingDiscreteType.BALANCE)
                    slider.show(discreteSetting.type == EndpointSettingDiscreteType.SLIDER)

                    discreteContainer.show()
                }
            }
        }

        /**
         * For NONE the icons are left unchanged and both buttons are hidden instead.
         */
        private fun renderButtonSetting(buttonSettingType: EndpointSettingButtonType) {
            when(buttonSettingType) {
                EndpointSettingButtonType.VOLUME -> {
                    buttonLeft.setImageResource(R.drawable.ic_volume_down)
                    buttonRight.setImageResource(R.drawable.ic_volume_up)
                }
                EndpointSettingButtonType.TWEAK -> {
                    buttonLeft.setImageResource(R.drawable.ic_minus)
                    buttonRight.setImageResource(R.drawable.ic_plus)
                }
                EndpointSettingButtonType.NONE -> Unit
            }

            val show = buttonSettingType != EndpointSettingButtonType.NONE
            buttonLeft.show(show)
            buttonRight.show(show)
        }
    }

    /**
     * Binds only the section title text.
     */
    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            val LAYOUT = R.layout.item_endpoint_title
        }

        private val title: TextView by lazy {
            view.findViewById<TextView>(R.id.endpointtitle_title)
        }

        fun render(viewModel: EndpointSettingViewModel.TitleViewModel) {
            title.text = viewModel.title
        }
    }

    /**
     * This row turns the loudness switch into a LOUDNESS setting, sending SETTING_ON or
     * SETTING_OFF.
     */
    class LoudnessEffectViewHolder(
            view: View,
            private val listener: EndpointSettingsListener
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            val LAYOUT = R.layout.item_loudness_effect
        }

        private val title: TextView by lazy {
            view.findViewById<TextView>(R.id.endpointsettings_loudnessEffect_title)
        }

        private val switch: BetterSwitch by lazy {
            view.findViewById<BetterSwitch>(R.id.endpointsettings_loudnessEffect_switch)
        }

        fun render(viewModel: EndpointSettingViewModel.LoudnessEffectViewModel) {
            title.text = viewModel.title
            // A null isOn leaves the switch in its current state.
            viewModel.isOn?.let { switch.setIsCheckedSilently(it) }

            // The click and change listeners are replaced on every render. Tapping anywhere on the
            // row flips the switch, which reaches the change listener below and sends the new
            // value.
            itemView.setOnClickListener {
                switch.isChecked = !switch.isChecked
            }

            switch.setOnCheckedChangeListener { _, isCheck ->
                listener.setValue(MediaEndpointSettingType.LOUDNESS, if (isCheck) SETTING_ON else SETTING_OFF)
            }
        }
    }

    /**
     * Two radio buttons stand for the single MONO setting. Checking mono sends SETTING_ON and
     * checking stereo sends SETTING_OFF.
     */
    class StereoMonoViewHolder(
        view: View,
        private val listener: EndpointSettingsListener
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            val LAYOUT = R.layout.item_stereo_mono
        }

        private val settingTitle: TextView by lazy {
            view.findViewById<TextView>(R.id.endpointsettings_stereoMono_title)
        }

        private val stereo: FrameLayout by lazy {
            view.findViewById<FrameLayout>(R.id.endpointsettings_stereoMono_stereo)
        }

        private val mono: FrameLayout by lazy {
            view.findViewById<FrameLayout>(R.id.endpointsettings_stereoMono_mono)
        }

        private val monoRadioButton: BetterRadioButton by lazy {
            view.findViewById<BetterRadioButton>(R.id.endpointsettings_stereoMono_monoRadioButton)
        }

        private val stereoRadioButton: BetterRadioButton by lazy {
            view.findViewById<BetterRadioButton>(R.id.endpointsettings_stereoMono_stereoRadioButton)
        }

        fun render(viewModel: EndpointSettingViewModel.StereoMonoViewModel) {
            settingTitle.text = viewModel.title
            // A null isMonoOn leaves both radio buttons as they were. Otherwise they are set to
            // opposite states.
            viewModel.isMonoOn?.let {
                monoRadioButton.setIsCheckedSilently(it)
                stereoRadioButton.setIsCheckedSilently(!it)
            }

            // Tapping an already-selected option does nothing, so repeated taps send no duplicate
            // setValue calls.
            stereo.setOnClickListener { if (!stereoRadioButton.isChecked) stereoRadioButton.isChecked = true }
            mono.setOnClickListener { if (!monoRadioButton.isChecked) monoRadioButton.isChecked = true }

            // Each change handler silently sets the other button to the opposite state, so the
            // pair acts as an exclusive choice without a RadioGroup.
            monoRadioButton.setOnCheckedChangeListener { _, isCheck ->
                listener.setValue(MediaEndpointSettingType.MONO, if (isCheck) SETTING_ON else SETTING_OFF)
                stereoRadioButton.setIsCheckedSilently(!isCheck)
            }

            stereoRadioButton.setOnCheckedChangeListener { _, isCheck ->
                listener.setValue(MediaEndpointSettingType.MONO, if (isCheck) SETTING_OFF else SETTING_ON)
                monoRadioButton.setIsCheckedSilently(!isCheck)
            }
        }
    }

    /**
     * Has no bindings; the inflated layout alone is the empty-state row.
     */
    class NoConfigurableEndpointsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        companion object {
            val LAYOUT = R.layout.item_no_configurable_endpoints
        }
    }

    /**
     * Only the ordinals are used as RecyclerView view types. Reordering these entries changes the
     * ints, but both mappings use ordinal, so they stay consistent.
     */
    enum class ViewType {
        TITLE, LOUDNESS_EFFECT, STEREO_MONO, SETTING, NO_CONFIGURABLE_ENDPOINTS
    }
}
