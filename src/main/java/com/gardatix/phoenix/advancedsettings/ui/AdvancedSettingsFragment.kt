/*
 * Builds the advanced settings screen: a list of subsystems, a list of rooms, a toolbar back
 * button, event sound and theme entries, and a do-not-disturb switch. Every user action is passed
 * straight to the presenter, and the fragment holds no settings state of its own. The presenter
 * sends back an AdvancedSettingsViewState, and render applies it by feeding the two lists to their
 * adapters, setting the switch and showing or hiding rows. Both adapters come from Koin's root
 * scope, while the presenter comes from the scope kept by scopeRetainer.
 */
package com.gardatix.phoenix.advancedsettings.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.BetterSwitch
import com.gardatix.phoenix.advancedsettings.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf

class AdvancedSettingsFragment : BaseFragment<AdvancedSettingsViewState>(), AdvancedSettingsContract.View {

    companion object {
        const val TAG = "AdvancedSettingsFragment"

        val LAYOUT_RESOURCE = R.layout.fragment_advanced_settings
        fun newInstance(): Fragment = com.gardatix.phoenix.advancedsettings.ui.AdvancedSettingsFragment()
    }

    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    override val scopeName: String
        get() = "Advanced Settings view scope"

    override val viewPresenter: AdvancedSettingsContract.Presenter
        get() = presenter

    /**
     * Resolved on first access from scopeRetainer's scope, so it cannot be read before
     * BaseFragment has set that scope up; viewPresenter hands out this same instance.
     */
    internal val presenter by lazy { // Advanced setting presenter
        scopeRetainer.scope.get<AdvancedSettingsContract.Presenter>()
    }

    /**
     * Built with the fragment's layoutInflater and a listener that passes each room switch change,
     * with its room id and new state, to presenter.toggleRoomVisibility.
     */
    private val advancedSettingRoomAdapter: AdvancedSettingsRoomAdapter by lazy {
        getKoin().rootScope.get<AdvancedSettingsRoomAdapter> {
            parametersOf(layoutInflater, object : AdvancedSettingsRoomAdapterItemListener {
                override fun onSwitchToggle(roomId: Int, isChecked: Boolean) {
                    presenter.toggleRoomVisibility(roomId, isChecked)
                }
            })
        }
    }

    /**
     * The listener forwards two kinds of event: switch toggles, whose subsystemId may be null, and
     * row clicks with their clickId.
     */
    private val advancedSettingSubsystemAdapter: AdvancedSettingsSubsystemAdapter by lazy {
        getKoin().rootScope.get<AdvancedSettingsSubsystemAdapter> {
            parametersOf(layoutInflater, object : AdvancedSettingsSubsystemAdapterItemListener {
                override fun onSwitchToggle(subsystemType: SubsystemType, isChecked: Boolean, subsystemId: Int?) {
                    presenter.toggleSubsystemVisibility(subsystemType, isChecked, subsystemId)
                }

                override fun onSubsystemClick(subsystemType: SubsystemType, clickId: Int) {
                    presenter.handleSubsystemClick(subsystemType, clickId)
                }
            })
        }
    }

    /**
     * Each list gets its own LinearLayoutManager from Koin, built with that list's context,
     * because a layout manager can be attached to only one RecyclerView.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        val settings_toolbar_label = requireView().findViewById<TextView>(R.id.settings_toolbar_label)
        settings_toolbar_label.setText(getString(R.string.advancedSettings_toolbar))

        val settings_subsytemListRecyclerView = requireView().findViewById<RecyclerView>(R.id.settings_subsytemListRecyclerView)
        val listLaoutManager: LinearLayoutManager = getKoin().rootScope.get { parametersOf(settings_subsytemListRecyclerView.context!!) }
        settings_subsytemListRecyclerView.addItemDecoration(DividerItemDecoration(settings_subsytemListRecyclerView.context, listLaoutManager.orientation))
        (settings_subsytemListRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        settings_subsytemListRecyclerView.layoutManager = listLaoutManager
        settings_subsytemListRecyclerView.adapter = advancedSettingSubsystemAdapter

        requireView().findViewById<ImageView>(R.id.settings_toolbar_backButton).setOnClickListener { presenter.back() }

        requireView().findViewById<TextView>(R.id.settings_event_sounds_title).setOnClickListener { presenter.showInterrupts() }

        requireView().findViewById<TextView>(R.id.advancedSettings_change_theme_title).setOnClickListener { presenter.showColorMode() }

        requireView().findViewById<BetterSwitch>(R.id.settings_showDoNotDisturb_Toggle).setOnCheckedChangeListener { _, isChecked ->
            presenter.toggleShowDoNotDisturb(isChecked)
        }

        // The theme rows are shown here unconditionally, unlike the interrupt rows, which depend
        // on state in render.
        requireView().findViewById<TextView>(R.id.advancedSettings_change_theme_label).show(true)
        requireView().findViewById<TextView>(R.id.advancedSettings_change_theme_title).show(true)

        val settings_roomListRecyclerView = requireView().findViewById<RecyclerView>(R.id.settings_roomListRecyclerView)
        val listLayoutManager: LinearLayoutManager = getKoin().rootScope.get { parametersOf(settings_roomListRecyclerView.context!!) }
        val divider = DividerItemDecoration(settings_roomListRecyclerView.context, listLayoutManager.orientation)
        // If horizontal_divider resolves, it replaces the default divider drawable; if the context
        // or the drawable is null, the platform's default divider stays.
        val horizontalDivider = settings_roomListRecyclerView.context?.let { listContext -> ContextCompat.getDrawable(listContext, R.drawable.horizontal_divider) }
        horizontalDivider?.let { divider.setDrawable(it) }


        settings_roomListRecyclerView.addItemDecoration(divider)
        (settings_roomListRecyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        settings_roomListRecyclerView.layoutManager = listLayoutManager
        settings_roomListRecyclerView.adapter = advancedSettingRoomAdapter
    }

    /**
     * Called with each new state after initialiseView has attached the adapters, so the lists
     * passed to submitList go to adapters that are already on screen.
     */
    override fun render(viewState: AdvancedSettingsViewState) {
        // The interrupt rows are only ever shown from here; a false flag leaves them as the layout
        // or an earlier render left them.
        if (viewState.serverSupportsInterrupts) {
            requireView().findViewById<TextView>(R.id.settings_event_sounds_title).show(viewState.serverSupportsInterrupts)
            requireView().findViewById<TextView>(R.id.settings_audio_interrupts_label).show(viewState.serverSupportsInterrupts)
        }
        advancedSettingRoomAdapter.submitList(viewState.roomsList)
        advancedSettingSubsystemAdapter.submitList(viewState.subsystemList)

        // The switch is set from state through setIsCheckedSilently rather than isChecked, unlike
        // the row click below, which assigns isChecked.
        requireView().findViewById<BetterSwitch>(R.id.settings_showDoNotDisturb_Toggle).setIsCheckedSilently(viewState.roomDoNotDisturbEnabled)

        // This listener is set again on every render and replaces the previous one; tapping the
        // row flips the switch's isChecked.
        requireView().findViewById<ConstraintLayout>(R.id.settings_showDoNotDisturb).setOnClickListener {
            requireView().findViewById<BetterSwitch>(R.id.settings_showDoNotDisturb_Toggle)?.let { it.isChecked = !requireView().findViewById<BetterSwitch>(R.id.settings_showDoNotDisturb_Toggle).isChecked }
        }
        // The row's visibility follows homeSupportsDoNotDisturb, while the switch value above is
        // applied whether or not the row is visible.
        requireView().findViewById<ConstraintLayout>(R.id.settings_showDoNotDisturb).show(viewState.homeSupportsDoNotDisturb)
    }
}
