/*
 * Shows a grid of doors with lock-all and unlock-all buttons, either for one room or filtered by
 * door type. newInstance writes the door type and room id into the arguments bundle. Lazy
 * properties read them back: both go to the presenter, and the room id also picks the layout and
 * decides whether the pulley is wired. initialiseView sets up the buttons, icons and RecyclerView.
 * render then pushes each DoorsViewState into the adapter, and door taps go through onDoorClick to
 * presenter.toggleDoor.
 */
package com.gardatix.phoenix.doors.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.GridItemSpacingDecoration
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.doors.R
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.nonmediapulley.connection.PulleyOfflineHandler
import kotlinx.android.synthetic.main.fragment_doors.*
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DoorsFragment : BaseFragment<DoorsViewState>(), DoorsContract.View {
    /**
     * Null when the fragment came from the no-argument newInstance, which leaves arguments unset.
     */
    private val doorType: DoorType? by lazy {
        arguments?.getSerializable(KEY_DOOR_TYPE) as DoorType?
    }

    /**
     * Null both when arguments are absent and when newInstance got no room id, because a null Int
     * is still stored under the key.
     */
    private val roomId: Int? by lazy {
        arguments?.getSerializable(KEY_ROOM_ID) as Int?
    }

    /**
     * Lazy, so arguments are read only on first use; parametersOf passes doorType then roomId in
     * that order.
     */
    private val presenter: DoorsContract.Presenter by lazy {
        scopeRetainer.scope.get<DoorsContract.Presenter> {
            parametersOf(doorType, roomId)
        }
    }

    private val doorsAdapter: DoorsAdapter by inject {
        // The bound onDoorClick reference lets the adapter report taps without holding the
        // presenter.
        parametersOf(layoutInflater, ::onDoorClick)
    }

    private val pulleyOfflineHandler: PulleyOfflineHandler by inject()

    private val doorsLibResources: DoorsLibResources by inject()

    /**
     * A non-null room id selects fragment_doors; otherwise the feature layout is used.
     */
    override val layoutResource: Int
        get() = if (roomId != null) LAYOUT_RESOURCE else LAYOUT_RESOURCE_FEATURE

    override fun getViewPresenter(): DoorsContract.Presenter = presenter

    override fun getScopeName(): String = "Doors UI scope"

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        featureFlagGarageDoorsInitialiseView()
        featureFlagGarageDoorsInitDoorIcon()
        doors_recylerView.apply {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            layoutManager = getKoin().rootScope.get<GridLayoutManager> {
                // context!! throws if this runs while the fragment is detached; the column count
                // is passed as a resource id.
                parametersOf(context!!, R.integer.popup_grid_column_count)
            }
            addItemDecoration(getKoin().rootScope.get<GridItemSpacingDecoration> {
                parametersOf(context)
            })
            adapter = doorsAdapter
        }
    }

    override fun render(viewState: DoorsViewState) {
        doors_lockUnlockScene.show(viewState.shouldShowScene)
        doorsAdapter.submitList(viewState.viewModels)
        // A null title leaves whatever the title view already shows.
        viewState.detailsTitle?.let { doors_title.setText(it) }
    }

    private fun onDoorClick(viewModel: DoorViewModel) {
        presenter.toggleDoor(
            doorId = viewModel.doorId,
            doorType = viewModel.doorType,
            doorOperationalState = viewModel.state,
            doorCapabilities = viewModel.capabilities
        )
    }

    override fun back(): Boolean = doors_pulley.close()

    @Suppress("unused")
    private fun internalInitialiseView() {
        doors_lockAll.setOnClickListener { presenter.lockAll() }
        doors_unlockAll.setOnClickListener { presenter.unlockAll() }

        with(doors_pulley) {
            setOnCollapsedListener(presenter::close)
            doors_backButton.setOnClickListener { close() }
        }
        addDisposable(pulleyOfflineHandler.withPulley(doors_pulley))
    }

    private fun featureFlagGarageDoorsInitialiseView() {
        doors_lockAll.setOnClickListener {
            // With a door type, lock-all is limited to that type; otherwise the untyped overload
            // is called.
            if (doorType != null) presenter.lockAll(doorType) else presenter.lockAll()
        }
        doors_unlockAll.setOnClickListener {
            if (doorType != null) presenter.unlockAll(doorType) else presenter.unlockAll()
        }
        // Pulley listeners and the offline handler are wired only in room mode; addDisposable
        // hands the subscription to the base fragment.
        if (roomId != null) {
            with(doors_pulley) {
                setOnCollapsedListener(presenter::close)
                doors_backButton.setOnClickListener { close() }
            }
            addDisposable(pulleyOfflineHandler.withPulley(doors_pulley))
        }
    }

    private fun featureFlagGarageDoorsInitDoorIcon() {
        // GARAGE_DOOR and GATE set both icons and titles, while LOCK changes only the icons. A
        // null or other type leaves the buttons as inflated.
        if (doorType != null) {
            when (doorType) {
                DoorType.GARAGE_DOOR -> {
                    doors_lockAll.setIcon(doorsLibResources.closeAllGaragesIcon())
                    doors_unlockAll.setIcon(doorsLibResources.openAllGaragesIcon())
                    doors_lockAll.setTitle(doorsLibResources.closeAll())
                    doors_unlockAll.setTitle(doorsLibResources.openAll())
                }
                DoorType.GATE -> {
                    doors_lockAll.setIcon(doorsLibResources.closeAllGatesIcon())
                    doors_unlockAll.setIcon(doorsLibResources.openAllGatesIcon())
                    doors_lockAll.setTitle(doorsLibResources.closeAll())
                    doors_unlockAll.setTitle(doorsLibResources.openAll())
                }
                DoorType.LOCK -> {
                    doors_lockAll.setIcon(doorsLibResources.lockedYellowIcon())
                    doors_unlockAll.setIcon(doorsLibResources.unlockedYellowIcon())
                }
                else -> {}
            }
        }
    }

    companion object {
        const val TAG = "DoorsFragment"
        private const val KEY_DOOR_TYPE = "key_door_type"
        private const val KEY_ROOM_ID = "key_room_id"
        val LAYOUT_RESOURCE = R.layout.fragment_doors
        val LAYOUT_RESOURCE_FEATURE = R.layout.fragment_featuredoors

        fun newInstance(): Fragment = DoorsFragment()

        /**
         * roomId defaults to null, so newInstance(DoorType.GATE) gives the feature layout, gate
         * icons, type-limited lock and unlock, and no pulley wiring.
         */
        fun newInstance(doorType: DoorType, roomId: Int? = null): Fragment =
                DoorsFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable(KEY_DOOR_TYPE, doorType)
                        putSerializable(KEY_ROOM_ID, roomId)
                    }
                }
    }
}
