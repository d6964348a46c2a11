/*
 * Shows a pool screen inside a pulley layout, with a list of pool part controls and an expandable
 * grid of presets, both filled from a view state passed to render. Adapter callbacks forward
 * slider, switch, setpoint, option and preset events to a presenter resolved lazily from the
 * fragment's scope, using the IDs stored in the arguments. initialiseView wires both lists and the
 * close behaviour: closing the pulley, by button or by back(), reaches presenter.back() through
 * the collapsed listener. A composite disposable shared with the pool adapter is recreated with
 * each view and disposed in onDestroyView.
 */
package com.gardatix.phoenix.pool.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.EdgeIncludingItemSpacingDecoration
import com.gardatix.phoenix.ExpandingActionsView
import com.gardatix.phoenix.PulleyLayout
import com.gardatix.phoenix.UnscrollableGridLayoutManager
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.pool.R
import com.gardatix.phoenix.pool.model.PoolPresetViewModel
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class PoolFragment : BaseFragment<PoolViewState>(), PoolContract.View {

    companion object {

        const val TAG = "PoolFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_pool

        /**
         * Stores both IDs and the timeout in the arguments; a null timeout falls back to
         * POOLS_INTERACTION_TRACKER_PERIOD, so the stored value is 90 000 in that case.
         */
        fun newInstance(roomId: Int, poolId: Int, interactionTimeout: Long?): Fragment {
            val fragment = PoolFragment()
            val args = Bundle()
            args.putInt(KEY_POOL_ID, poolId)
            args.putInt(KEY_ROOM_ID, roomId)
            args.putLong(KEY_INTERACTION_TIMEOUT_ID, interactionTimeout ?: POOLS_INTERACTION_TRACKER_PERIOD)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getScopeName(): String = "Pool Scope"

    override fun getViewPresenter(): PoolContract.Presenter = presenter

    /**
     * Resolved on first use from the arguments, so the fragment must have been built through
     * newInstance before anything touches the presenter. The timeout is read with plain getLong,
     * which yields 0 if the key is absent.
     */
    private val presenter: PoolContract.Presenter by lazy {
        scopeRetainer.scope.get<PoolContract.Presenter>(
            qualifier = null,
            parameters = {
                parametersOf(
                    arguments!!.getIntOrThrow(KEY_POOL_ID),
                    arguments!!.getIntOrThrow(KEY_ROOM_ID),
                    arguments!!.getLong(KEY_INTERACTION_TIMEOUT_ID)
                )
            }
        )
    }

    /**
     * Every listener method delegates straight to the presenter; onSliderValueChanged does not
     * pass interactionId on, while switch toggles and setpoint changes do.
     */
    private val poolAdapter: PoolAdapter by inject(
        qualifier = null,
        parameters = {
            parametersOf(
                layoutInflater,
                object : PoolAdapterItemListener {
                    override fun onSliderInteractionEvent(poolSliderInteraction: PoolSliderInteraction) {
                        presenter.setSliderInteraction(poolSliderInteraction)
                    }

                    override fun onSliderValueChanged(interactionId: Int, poolPartId: String, devicePropertyKey: String, value: Int, minValue: Int, stepSize: Int) {
                        presenter.setSliderValue(poolPartId, devicePropertyKey, value, minValue, stepSize)
                    }

                    override fun onSwitchToggle(interactionId: Int, poolPartId: String, devicePropertyKey: String, isChecked: Boolean) {
                        presenter.togglePoolPart(interactionId, poolPartId, devicePropertyKey, isChecked)
                    }

                    override fun onSetpointChanged(interactionId: Int, poolPartId: String, devicePropertyKey: String, value: String) {
                        presenter.setSetpointValue(interactionId, poolPartId, devicePropertyKey, value)
                    }

                    override fun onMoreOptionClicked(poolPartId: String, devicePropertyKey: String) {
                        presenter.showPoolLights(poolPartId, devicePropertyKey)
                    }
                }
            )
        }
    )

    /**
     * The function reference presenter::activatePreset is created when these parameters are
     * evaluated, which forces the lazy presenter to resolve at that point.
     */
    private val poolPresetAdapter: PoolPresetAdapter by inject(
        qualifier = null,
        parameters = { parametersOf(layoutInflater, presenter::activatePreset) }
    )

    /**
     * Recreated in initialiseView because a CompositeDisposable that was disposed in an earlier
     * onDestroyView disposes anything added to it afterwards.
     */
    private var poolAdapterCompositeDisposable: CompositeDisposable = CompositeDisposable()

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        poolAdapterCompositeDisposable = CompositeDisposable()
        poolAdapter.compositeDisposable = poolAdapterCompositeDisposable
        initPresetsRecyclerView()
        initPoolRecyclerView()
        val pulleyLayout: PulleyLayout = requireView().findViewById(R.id.pool_pulley)
        // Whatever closes the pulley, whether the close button or back(), ends here, so
        // presenter.back() runs only after the collapse.
        pulleyLayout.setOnCollapsedListener {
            presenter.back()
        }
        requireView().findViewById<ImageView>(R.id.pool_closeButton).setOnClickListener {
            pulleyLayout.close()
        }
    }

    override fun render(viewState: PoolViewState) {
        renderPresets(viewState.presetViewModels)
        // The empty-controls text is visible only when there are no pool parts to list.
        requireView().findViewById<TextView>(R.id.pool_emptyControls).show(viewState.poolPartViewModels.isEmpty())
        poolAdapter.submitList(viewState.poolPartViewModels)
        requireView().findViewById<TextView>(R.id.pool_title).text = viewState.title
        // Parsed as HTML in legacy mode; a null summary clears the text, and the next line also
        // hides the view when the summary is blank, such as whitespace only.
        requireView().findViewById<TextView>(R.id.pool_summary).text = viewState.summary?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        requireView().findViewById<TextView>(R.id.pool_summary).show(!viewState.summary.isNullOrBlank())
    }

    /**
     * Only starts the close animation; the presenter is told through the collapsed listener once
     * the pulley has collapsed.
     */
    override fun back() = requireView().findViewById<PulleyLayout>(R.id.pool_pulley).close()

    override fun onDestroyView() {
        // Disposed before super so that adapter subscriptions stop while the view still exists.
        poolAdapterCompositeDisposable.dispose()
        super.onDestroyView()
    }

    private fun renderPresets(presetViewModel: List<PoolPresetViewModel>) {
        val hasPresets = presetViewModel.isNotEmpty()
        requireView().findViewById<TextView>(R.id.pool_presetsHeader).show(hasPresets)
        requireView().findViewById<ExpandingActionsView>(R.id.pool_presetsExpandingView).show(hasPresets)
        // The preset count is passed on, for example 0 when there are no presets, in which case
        // both the header and this view are hidden.
        requireView().findViewById<ExpandingActionsView>(R.id.pool_presetsExpandingView).showExpandingImage(presetViewModel.size)
        poolPresetAdapter.submitList(presetViewModel)
    }

    private fun initPoolRecyclerView() = requireView().findViewById<RecyclerView>(R.id.pool_recyclerView).run {
        (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        layoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager>(qualifier = null, parameters = { parametersOf(context!!) })
        adapter = poolAdapter
    }


    /**
     * The grid column count is handed over as the resource ID R.integer.popup_grid_column_count,
     * not as a resolved number.
     */
    private fun initPresetsRecyclerView() = requireView().findViewById<ExpandingActionsView>(R.id.pool_presetsExpandingView).initView(
        getKoin().rootScope.get<UnscrollableGridLayoutManager>(
            qualifier = null,
            parameters = { parametersOf(context!!, R.integer.popup_grid_column_count) }
        ),
        getKoin().rootScope.get<EdgeIncludingItemSpacingDecoration>(
            qualifier = null,
            parameters = { parametersOf(context!!) }
        ),
        poolPresetAdapter
    )
}

private const val KEY_POOL_ID = "key_pool_id"
private const val KEY_ROOM_ID = "key_room_id"
private const val KEY_INTERACTION_TIMEOUT_ID = "key_interaction_timeout"
/**
 * 90 * 1000 evaluates to 90 000 and is used only as the default timeout in newInstance.
 */
private const val POOLS_INTERACTION_TRACKER_PERIOD: Long = 90 * 1000
