/*
 * Shows the security system screen inside a pulley layout: three RecyclerViews (indicators, panic
 * actions, navigation buttons) and a fixed keypad of twelve button views, whose input is forwarded
 * to the presenter. Adapters, layout managers and decorations are resolved from the Koin root
 * scope, while the presenter comes from the retained scope. Each SecurityViewState given to render
 * redraws every part of the screen. initialiseView must run before render, because render relies
 * on keypadButtonsMap being filled by initKeypad and looks every view up through requireView.
 */
package com.gardatix.phoenix.security.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.DisablingRecyclerView
import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.EdgeIncludingRecyclerView
import com.gardatix.phoenix.HorizontalItemDecoration
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import com.gardatix.phoenix.security.R
import com.gardatix.phoenix.security.ui.indicators.SecurityIndicatorsAdapter
import com.gardatix.phoenix.security.ui.keypad.KeypadButtonView
import com.gardatix.phoenix.security.ui.keypad.SecurityKeypadLayout
import com.gardatix.phoenix.security.ui.keypad.SecuritySystemKeypadButtonViewModel
import com.gardatix.phoenix.security.ui.navigation.SecuritySystemNavigationButtonsAdapter
import com.gardatix.phoenix.security.ui.panicactions.OnPanicActionClickListener
import com.gardatix.phoenix.security.ui.panicactions.SecurityPanicActionsAdapter
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadFunctionType
import com.gardatix.phoenix.securitylib.model.SecuritySystemKeypadNumericButtonType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class SecurityFragment : BaseFragment<SecurityViewState>(), SecurityContract.View {

    companion object {
        const val TAG = "SecurityFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_security_subsystem

        fun newInstance(): Fragment = SecurityFragment()
    }

    /**
     * Unlike the adapters below, this is resolved from scopeRetainer's scope rather than the root
     * scope. Because it is lazy, it is first resolved by getViewPresenter, a click, or the
     * creation of the navigation adapter.
     */
    internal val presenter: SecurityContract.Presenter by lazy {
        scopeRetainer.scope.get<SecurityContract.Presenter>()
    }

    /**
     * The off color is read from resources on first access, so that access needs the fragment
     * attached. The adapter uses this color for indicators in the OFF state.
     */
    private val indicatorsAdapter: SecurityIndicatorsAdapter by lazy {
        getKoin().rootScope.get<SecurityIndicatorsAdapter> {
            parametersOf(
                    layoutInflater,
                    ResourcesCompat.getColor(resources, R.color.dark_gray, null))
        }
    }

    /**
     * Only long touch downs are forwarded to the presenter; the adapter decides when that callback
     * fires.
     */
    private val panicActionsAdapter: SecurityPanicActionsAdapter by lazy {
        getKoin().rootScope.get<SecurityPanicActionsAdapter>{
            parametersOf(
                    layoutInflater,
                    object : OnPanicActionClickListener{
                        override fun onPanicActionLongTouchDown(panicActionId: Int, panicActionType: SecuritySystemKeypadFunctionType) {
                            presenter.panicActionPress(panicActionId, panicActionType)
                        }
                    })
        }
    }

    private val pulleyOfflineHandler: PulleyOfflineHandler by lazy {
        getKoin().rootScope.get<PulleyOfflineHandler>()
    }

    /**
     * presenter::navigationButtonPress is a bound reference, so creating this adapter also forces
     * the presenter lazy to resolve.
     */
    private val navigationButtonsAdapter: SecuritySystemNavigationButtonsAdapter by lazy {
        getKoin().rootScope.get<SecuritySystemNavigationButtonsAdapter>{
            parametersOf(
                    layoutInflater,
                    presenter::navigationButtonPress)
        }
    }

    /**
     * initKeypad fills this map once with twelve views. render treats its key set as the full set
     * of keypad buttons, so a button type with no entry here is neither shown nor hidden.
     */
    private val keypadButtonsMap = mutableMapOf<SecuritySystemKeypadNumericButtonType, KeypadButtonView>()

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.security_dropdown).setOnClickListener { presenter.openSecuritySystems() }
        initIndicatorsRecyclerView()
        initPanicActionsRecyclerView()
        initNavigationButtonsRecyclerView()
        initKeypad()
        // The offline handler is given the same pulley that apply works on. The disposable it
        // returns is registered with addDisposable, so it is handled along with the fragment's
        // other disposables.
        requireView().findViewById<PulleyLayout>(R.id.security_pulley).apply {
            // back() and the toolbar button call close() on the pulley, not the presenter.
            // presenter.back is wired only to this collapsed callback.
            setOnCollapsedListener(presenter::back)
            requireView().findViewById<ImageView>(R.id.security_toolbarBackButton).setOnClickListener { close() }
            addDisposable(pulleyOfflineHandler.withPulley(requireView().findViewById<PulleyLayout>(R.id.security_pulley)))
        }
    }

    private fun initIndicatorsRecyclerView() {
        // The cast assumes the default item animator, which is a SimpleItemAnimator. Turning off
        // change animations stops rows rebound after submitList from cross-fading. The same is
        // done for the two lists below.
        requireView().findViewById<RecyclerView>(R.id.security_indicators_recyclerView).apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager> { parametersOf(context!!) }
            adapter = indicatorsAdapter
        }
    }

    private fun initPanicActionsRecyclerView() {
        requireView().findViewById<EdgeIncludingRecyclerView>(R.id.security_panicActions_recyclerView).apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // The resource id R.integer.popup_grid_column_count is passed to the layout manager as
            // it stands, not as a resolved column count.
            layoutManager = getKoin().rootScope.get<UnscrollableGridLayoutManager> { parametersOf(context!!, R.integer.popup_grid_column_count) }
            addItemDecoration(getKoin().rootScope.get<EdgeIncludingItemSpacingDecoration> { parametersOf(context!!) })
            adapter = panicActionsAdapter
        }
    }

    private fun initNavigationButtonsRecyclerView() {
        requireView().findViewById<DisablingRecyclerView>(R.id.security_navigationButtons_recyclerView).apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Children are clipped to the view's outline, so the button row follows the shape of
            // the background.
            clipToOutline = true
            // No column count is given here. render sets spanCount to the number of navigation
            // buttons, so three buttons give three spans.
            layoutManager = getKoin().rootScope.get<UnscrollableGridLayoutManager> { parametersOf(context!!) }
            addItemDecoration(getKoin().rootScope.get<HorizontalItemDecoration> { parametersOf(context!!, R.dimen.divider_size) })
            adapter = navigationButtonsAdapter
        }
    }

    private fun initKeypad() {
        // The view ids do not follow the enum order. BUTTON0 takes the eleventh view, which sits
        // between EXTRA_BUTTON1 (tenth) and EXTRA_BUTTON2 (twelfth).
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON0] =
                requireView().findViewById(R.id.security_keypad_eleventh)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON1] =
                requireView().findViewById(R.id.security_keypad_first)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON2] =
                requireView().findViewById(R.id.security_keypad_second)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON3] =
                requireView().findViewById(R.id.security_keypad_third)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON4] =
                requireView().findViewById(R.id.security_keypad_fourth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON5] =
                requireView().findViewById(R.id.security_keypad_fifth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON6] =
                requireView().findViewById(R.id.security_keypad_sixth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON7] =
                requireView().findViewById(R.id.security_keypad_seventh)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON8] =
                requireView().findViewById(R.id.security_keypad_eighth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.BUTTON9] =
                requireView().findViewById(R.id.security_keypad_ninth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.EXTRA_BUTTON1] =
                requireView().findViewById(R.id.security_keypad_tenth)
        keypadButtonsMap[SecuritySystemKeypadNumericButtonType.EXTRA_BUTTON2] =
                requireView().findViewById(R.id.security_keypad_twelfth)
    }

    /**
     * Every field of the state is applied on each call, so rendering the same state twice leaves
     * the screen unchanged. The list adapters diff submitted lists themselves.
     */
    override fun render(viewState: SecurityViewState) {
        indicatorsAdapter.submitList(viewState.indicators)

        requireView().findViewById<TextView>(R.id.security_dropdown)
                .show(viewState.showDropdown)
        requireView().findViewById<TextView>(R.id.security_dropdown)
                .setText(viewState.activeSecuritySystemTitle)

        // The view is shown only when the text is non-null and contains a non-whitespace
        // character. setText still receives null or blank text, so the hidden view is cleared.
        requireView().findViewById<TextView>(R.id.security_displayText)
                .show(!viewState.statusText.isNullOrBlank())
        requireView().findViewById<TextView>(R.id.security_displayText)
                .setText(viewState.statusText)

        // setViewsEnabled returns early when the indicators list already has the requested enabled
        // state, so repeated renders do not touch the five views again.
        setViewsEnabled(!viewState.disableSystemControls)

        val panicActionsVisible = viewState.panicActions.isNotEmpty()
        requireView().findViewById<TextView>(R.id.security_panicActionsTitle)
                .show(panicActionsVisible)
        requireView().findViewById<TextView>(R.id.security_panicActionsSubtitle)
                .show(panicActionsVisible)
        requireView().findViewById<EdgeIncludingRecyclerView>(R.id.security_panicActions_recyclerView)
                .show(panicActionsVisible)
        panicActionsAdapter.submitList(viewState.panicActions)

        val navigationButtonsVisible = viewState.navigationButtons.isNotEmpty()
        requireView().findViewById<TextView>(R.id.security_navigationButtonsTitle)
                .show(navigationButtonsVisible)
        requireView().findViewById<DisablingRecyclerView>(R.id.security_navigationButtons_recyclerView)
                .show(navigationButtonsVisible)
        // spanCount is only set when there is at least one button, because GridLayoutManager
        // rejects a span count below one.
        if (navigationButtonsVisible) {
            ((requireView().findViewById<DisablingRecyclerView>(R.id.security_navigationButtons_recyclerView))
                .layoutManager as GridLayoutManager).spanCount = viewState.navigationButtons.size
        }
        navigationButtonsAdapter.submitList(viewState.navigationButtons)

        // Each listed button is shown and rebound. A type with no view in keypadButtonsMap is
        // skipped silently.
        viewState.keypadButtons.forEach {
            toButtonView(it)
        }

        // Hide keypad buttons that are not part of the current view state
        keypadButtonsMap.keys
                .minus(viewState.keypadButtons.map { it.buttonType })
                .forEach { keypadButtonsMap.get(it)?.hide() }
    }

    /**
     * Binds the model only if its type has a view in keypadButtonsMap.
     */
    private fun toButtonView(securitySystemKeypadButtonViewModel: SecuritySystemKeypadButtonViewModel) {
        keypadButtonsMap.get(securitySystemKeypadButtonViewModel.buttonType)?.let {
            render(it, securitySystemKeypadButtonViewModel)
        }
    }

    private fun render(
            keypadButton: KeypadButtonView,
            viewModel: SecuritySystemKeypadButtonViewModel
    ) {
        // An explicit show is needed because an earlier render may have hidden this button when
        // its type was missing from that state.
        keypadButton.show()
        // The listener is replaced on every render, so it always captures the current model. The
        // presenter receives only the button type.
        keypadButton.setOnClickListener { presenter.keypadButtonPress(viewModel.buttonType) }
        keypadButton.setPrimaryLabel(viewModel.primaryLabel)
        keypadButton.setSecondaryLabel(viewModel.secondaryLabel)
    }

    /**
     * The indicators list's isEnabled serves as the record of the current state for all five
     * views. For example, if disableSystemControls is true on two renders in a row, the first call
     * disables and dims all five views, and the second returns at the check.
     */
    private fun setViewsEnabled(areEnabled: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.security_indicators_recyclerView).apply {
            // Because apply is inline, this return leaves setViewsEnabled itself, so the four
            // views after it are skipped too.
            if (areEnabled == isEnabled) return
            presentAsOffline(areEnabled)
        }
        requireView().findViewById<EdgeIncludingRecyclerView>(R.id.security_panicActions_recyclerView)
                .presentAsOffline(areEnabled)
        requireView().findViewById<DisablingRecyclerView>(R.id.security_navigationButtons_recyclerView)
                .presentAsOffline(areEnabled)
        requireView().findViewById<TextView>(R.id.security_displayText)
                .presentAsOffline(areEnabled)
        requireView().findViewById<SecurityKeypadLayout>(R.id.security_keypad)
                .presentAsOffline(areEnabled)
    }

    /**
     * Closes the pulley instead of calling the presenter directly.
     */
    override fun back() = requireView().findViewById<PulleyLayout>(R.id.security_pulley).close()

    override fun getScopeName() = "Security view scope"
}

/**
 * Enabling restores VIEW_ALPHA_OPAQUE and disabling dims the view to VIEW_DISABLED_ALPHA, so the
 * enabled flag and the look always change together.
 */
private fun View.presentAsOffline(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) VIEW_ALPHA_OPAQUE else VIEW_DISABLED_ALPHA
}
