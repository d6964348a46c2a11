/*
 * Shows one security area's keypad page inside a pulley layout and forwards the user's presses to
 * a scoped presenter. initialiseView wires the views once: three RecyclerViews get injected grid
 * layout managers and adapters, and the twelve keypad button views are collected into
 * keypadButtonsMap. Each render call then pushes a complete SecurityV2KeypadPageViewState onto
 * those views. It submits lists to the adapters, shows or hides keypad buttons by type and dims
 * every control area when controls are disabled. Numeric presses return to the presenter through
 * click listeners set in render, and navigation and panic presses return through callbacks given
 * to the adapters when they are injected.
 */
package com.gardatix.phoenix.securityv2.ui.keypadpage

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.DisablingRecyclerView
import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.HorizontalItemDecoration
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.coreui.base.scopedInject
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import com.gardatix.phoenix.security.ui.panicactions.OnPanicButtonClickListener
import com.gardatix.phoenix.security.ui.panicactions.SecurityPanicButtonsAdapter
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType
import com.gardatix.phoenix.securityv2.R
import com.gardatix.phoenix.securityv2.ui.SecurityIndicatorsAdapter
import com.gardatix.phoenix.securityv2.ui.SecurityV2Contract
import com.gardatix.phoenix.securityv2.ui.keypad.KeypadButtonView
import com.gardatix.phoenix.securityv2.ui.keypad.SecurityKeypadLayout
import com.gardatix.phoenix.securityv2.ui.keypad.SecuritySystemKeypadButtonViewModel
import com.gardatix.phoenix.securityv2.ui.navigation.SecuritySystemNavigationButtonsAdapter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SecurityV2KeypadPageFragment : BaseFragment<SecurityV2KeypadPageViewState>(), SecurityV2Contract.View {

    /**
     * The presenter is built in the fragment's scope from the security id and area id stored by
     * newInstance. arguments!! throws if the fragment was created without arguments.
     */
    val presenter: SecurityV2KeypadPageContract.Presenter by scopedInject {
        parametersOf(arguments!!.getIntOrThrow(KEY_SECURITY_ID),
                arguments!!.getIntOrThrow(KEY_AREA_ID))
    }

    private val indicatorsAdapter by inject<SecurityIndicatorsAdapter> { parametersOf(layoutInflater) }

    private val pulleyOfflineHandler by inject<PulleyOfflineHandler>()

    /**
     * The bound reference presenter::navigationButtonPress resolves the presenter when the adapter
     * is first injected, so each navigation press reported by the adapter goes straight to the
     * presenter.
     */
    private val navigationButtonsAdapter by inject<SecuritySystemNavigationButtonsAdapter> { parametersOf(layoutInflater, presenter::navigationButtonPress) }

    /**
     * Maps each numeric button type to its view in the keypad layout. initKeypad fills it, and
     * render reads it to rebind listed buttons and hide the rest. While it is empty, render leaves
     * every keypad button untouched.
     */
    private val keypadButtonsMap = mutableMapOf<SecuritySystemKeypadNumericButtonType, KeypadButtonView>()

    private val panicButtonsAdapter by inject<SecurityPanicButtonsAdapter> {
        parametersOf(layoutInflater, object : OnPanicButtonClickListener {
            // Panic actions fire on a long touch-down rather than a plain click, and pass the
            // action id and type on to the presenter.
            override fun onPanicButtonLongTouchDown(panicActionId: Int, panicActionType: SecuritySystemKeypadFunctionType) {
                presenter.panicButtonPress(panicActionId, panicActionType)
            }
        })
    }

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    override val viewPresenter: SecurityV2KeypadPageContract.Presenter
        get() = presenter

    override val scopeName: String
        get() = "SECURITY_V2_KEYPAD_PAGE_SCOPE"

    /**
     * render depends on the map and adapters set up here. If render ran before initKeypad, no
     * keypad button would be bound or hidden.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initIndicatorsRecyclerView()
        initKeypad()
        initNavigationButtonsRecyclerView()
        initPanicActionsRecyclerView()

        requireView().findViewById<PulleyLayout>(R.id.security_v2_pulley).apply {
            setOnCollapsedListener(presenter::back)
            findViewById<ImageView>(R.id.security_v2_closeButton).setOnClickListener {
                close()
            }
        }

        // withPulley returns a disposable for the pulley, which is registered through
        // addDisposable like the fragment's other subscriptions.
        addDisposable(pulleyOfflineHandler.withPulley(requireView().findViewById(R.id.security_v2_pulley)))
    }

    private fun initPanicActionsRecyclerView() {
        // Change animations are turned off so that items updated through submitList are rebound in
        // place instead of cross-fading. The cast expects the list's default SimpleItemAnimator.
        with(requireView().findViewById<RecyclerView>(R.id.security_v2_panicActionTiles_recyclerView)) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The column count comes from an integer resource, so the number of tile columns can
            // vary by resource configuration.
            layoutManager = get<UnscrollableGridLayoutManager> { parametersOf(context!!, R.integer.security_v2_secondary_action_tile_column_count) }
            addItemDecoration(get<EdgeIncludingItemSpacingDecoration> { parametersOf(context!!) })
            adapter = panicButtonsAdapter
        }
    }

    private fun initIndicatorsRecyclerView() {
        val indicatorsRecyclerView = requireView().findViewById<RecyclerView>(R.id.security_v2_indicators_recyclerView)
        (indicatorsRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        indicatorsRecyclerView.layoutManager = get<UnscrollableGridLayoutManager> { parametersOf(indicatorsRecyclerView.context!!, R.integer.security_v2_indicator_column_count) }
        indicatorsRecyclerView.adapter = indicatorsAdapter
    }

    private fun initNavigationButtonsRecyclerView() {
        with(requireView().findViewById<DisablingRecyclerView>(R.id.security_v2_navigationButtons_recyclerView)) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // clipToOutline clips the button row to the view's outline, such as the rounded
            // corners of its background.
            clipToOutline = true

            // No column count is given here. render sets spanCount to the number of navigation
            // buttons each time that list is non-empty.
            layoutManager = get<UnscrollableGridLayoutManager> { parametersOf(context!!) }
            addItemDecoration(get<HorizontalItemDecoration> { parametersOf(context!!, R.dimen.divider_size) })

            adapter = navigationButtonsAdapter
        }
    }

    private fun initKeypad() {
        // Zero sits in the bottom row, between the two extra buttons
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON0] = requireView().findViewById(R.id.security_v2_keypad_eleventh)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON1] = requireView().findViewById(R.id.security_v2_keypad_first)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON2] = requireView().findViewById(R.id.security_v2_keypad_second)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON3] = requireView().findViewById(R.id.security_v2_keypad_third)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON4] = requireView().findViewById(R.id.security_v2_keypad_fourth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON5] = requireView().findViewById(R.id.security_v2_keypad_fifth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON6] = requireView().findViewById(R.id.security_v2_keypad_sixth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON7] = requireView().findViewById(R.id.security_v2_keypad_seventh)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON8] = requireView().findViewById(R.id.security_v2_keypad_eighth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON9] = requireView().findViewById(R.id.security_v2_keypad_ninth)
        // The extra buttons take the tenth and twelfth slots, on either side of zero in the
        // eleventh. toButtonView ignores any button type that is missing from this map.
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.EXTRA_BUTTON1] = requireView().findViewById(R.id.security_v2_keypad_tenth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.EXTRA_BUTTON2] = requireView().findViewById(R.id.security_v2_keypad_twelfth)
    }

    /**
     * Applies the whole view state on every call. Adapters receive new lists through submitList,
     * while keypad buttons are rebound directly.
     */
    override fun render(viewState: SecurityV2KeypadPageViewState) {
        requireView().findViewById<TextView>(R.id.security_v2_areaName).text = viewState.securitySystemAreaName

        requireView().findViewById<TextView>(R.id.security_v2_status_primary).text = viewState.primaryStatusText
        requireView().findViewById<TextView>(R.id.security_v2_status_primary).setTextColor(
                ContextCompat.getColor(requireView().findViewById<TextView>(R.id.security_v2_status_primary).context,
                        if (viewState.isAlarmStatus) {
                            R.color.red
                        } else {
                            R.color.black
                        }))

        requireView().findViewById<TextView>(R.id.security_v2_status_secondary).text = viewState.secondaryStatusText
        // The secondary status shows only outside an alarm and only when it is non-blank. For
        // example, isAlarmStatus false with the text "  " still hides it, because isNotBlank
        // counts whitespace-only text as blank.
        requireView().findViewById<TextView>(R.id.security_v2_status_secondary).show(!viewState.isAlarmStatus && viewState.secondaryStatusText.isNotBlank())

        // setViewsEnabled does nothing when the enabled state is unchanged, so calling it on every
        // render is cheap.
        setViewsEnabled(!viewState.disableSystemControls)

        indicatorsAdapter.submitList(viewState.indicators)

        val areNavigationButtonsVisible = viewState.navigationButtons.isNotEmpty()

        with(requireView().findViewById<DisablingRecyclerView>(R.id.security_v2_navigationButtons_recyclerView)) {
            show(areNavigationButtonsVisible)
            // spanCount is set only for a non-empty list, because GridLayoutManager rejects a span
            // count below 1. With three buttons, spanCount becomes 3, which gives one row with a
            // column per button.
            if (areNavigationButtonsVisible) {
                (layoutManager as GridLayoutManager).spanCount = viewState.navigationButtons.size
            }
        }
        navigationButtonsAdapter.submitList(viewState.navigationButtons)

        // Each listed button is shown and rebound, so a button hidden by an earlier state appears
        // again once it is listed.
        viewState.keypadButtons.forEach {
            toButtonView(it)
        }

        // Hides every mapped button whose type is absent from this state. For a list of BUTTON0 to
        // BUTTON9 only, EXTRA_BUTTON1 and EXTRA_BUTTON2 are hidden.
        keypadButtonsMap.keys.minus(viewState.keypadButtons.map(SecuritySystemKeypadButtonViewModel::buttonType)).forEach {
            keypadButtonsMap[it]?.hide()
        }

        // The panic tiles and their header share one flag, so an empty panic list hides both of
        // them.
        val arePanicButtonsAndControlHeaderVisible = viewState.panicButtons.isNotEmpty()
        requireView().findViewById<TextView>(R.id.security_v2_keypad_actions_header_text).show(arePanicButtonsAndControlHeaderVisible)
        requireView().findViewById<RecyclerView>(R.id.security_v2_panicActionTiles_recyclerView).show(arePanicButtonsAndControlHeaderVisible)
        panicButtonsAdapter.submitList(viewState.panicButtons)
    }

    /**
     * The safe call skips any button type that has no view in keypadButtonsMap.
     */
    private fun toButtonView(securitySystemKeypadButtonViewModel: SecuritySystemKeypadButtonViewModel) {
        keypadButtonsMap[securitySystemKeypadButtonViewModel.buttonType]?.render(securitySystemKeypadButtonViewModel)
    }

    /**
     * The click listener is replaced on every render, so it always reports the button type of the
     * latest view model.
     */
    private fun KeypadButtonView.render(viewModel: SecuritySystemKeypadButtonViewModel) {
        show()
        setOnClickListener {
            presenter.keypadButtonPress(viewModel.buttonType)
        }
        setPrimaryLabel(viewModel.primaryLabel)
        setSecondaryLabel(viewModel.secondaryLabel)
    }

    /**
     * The indicators list's isEnabled stands for the state of all four areas, which are always
     * toggled together here. When it already equals areEnabled, nothing is touched.
     */
    private fun setViewsEnabled(areEnabled: Boolean) {
        val indicatorsRecyclerView = requireView().findViewById<RecyclerView>(R.id.security_v2_indicators_recyclerView)
        if (areEnabled != indicatorsRecyclerView.isEnabled) {
            indicatorsRecyclerView.presentAsOffline(areEnabled)
            requireView().findViewById<RecyclerView>(R.id.security_v2_panicActionTiles_recyclerView).presentAsOffline(areEnabled)
            requireView().findViewById<SecurityKeypadLayout>(R.id.security_v2_keypad).presentAsOffline(areEnabled)
            requireView().findViewById<DisablingRecyclerView>(R.id.security_v2_navigationButtons_recyclerView).presentAsOffline(areEnabled)
        }
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_security_v2_keypadpage
        const val TAG = "SecurityV2KeypadPageFragment"

        const val KEY_SECURITY_ID = "key_security_id"
        const val KEY_AREA_ID = "key_area_id"

        /**
         * Both ids are stored as ints. Bundle.putInt needs a non-null value, so a null areaId is
         * stored as -1, and that is the area id the presenter is built with.
         */
        fun newInstance(securityId: Int, areaId: Int?): Fragment {
                return SecurityV2KeypadPageFragment().apply {
                    arguments = Bundle().apply {
                        putInt(KEY_SECURITY_ID, securityId)
                        putInt(KEY_AREA_ID, if (areaId != null) areaId else -1);
                    }
                }
            }
    }

}

/**
 * A true flag enables the view at VIEW_ALPHA_OPAQUE alpha, and false disables it at
 * VIEW_DISABLED_ALPHA. The flag means enabled, not offline.
 */
private fun View.presentAsOffline(isEnabled: Boolean) {
	this.isEnabled = isEnabled
	alpha = if (isEnabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
}
