/*
 * Shows door tiles as child views of the home_subsystemActions layout and keeps one inflated view
 * per door type, so repeated renders update views in place. onRender hands the state's tile list
 * to a reconciliation step. That step first drops views whose door type is absent from the new
 * list, then updates existing views or inflates new ones at the tile's list position. The
 * doorSubtiles map is the state shared across renders and must stay in step with the layout's
 * children.
 */
package com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.doors

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.gardatix.phoenix.coreui.base.BaseView
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.extensions.enable
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homeskeleton.R
import com.gardatix.phoenix.homeskeleton.ui.subsystems.model.DoorSubsystemTile
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.DoorsSubsystemViewState
import com.gardatix.phoenix.homeskeleton.ui.subsystems.subsystem.base.HomeSubsystemBaseView

import org.koin.core.inject

class DoorSubsystemView : HomeSubsystemBaseView<DoorsSubsystemViewState>, DoorSubsystemContract.View {

    private val presenter: DoorSubsystemContract.Presenter by inject()

    /**
     * Keyed by door type, so tiles sharing a type in one list share one view, and the last such
     * tile's data is what shows.
     */
    private val doorSubtiles = mutableMapOf<DoorType, View>()

    constructor(context: Context) : super(context) {
        inflateAndAttach()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        inflateAndAttach()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflateAndAttach()
    }

    override fun getViewPresenter(): ViewPresenter<BaseView, DoorsSubsystemViewState> {
        // The cast assumes the injected presenter also implements ViewPresenter for this state
        // type; otherwise it throws ClassCastException here.
        return presenter as ViewPresenter<BaseView, DoorsSubsystemViewState>
    }

    override fun onRender(viewState: DoorsSubsystemViewState) {
        populateDoorSubtileList(viewState.doorSubtileList)
    }

    private fun populateDoorSubtileList(tileList: List<DoorSubsystemTile>) {
        findViewById<LinearLayout>(R.id.home_subsystemActions).show(tileList.isNotEmpty())
        // Set difference on door types: if the map holds A and B and the list holds only B, A's
        // view is removed from the layout and the map.
        val tilesToDelete = doorSubtiles.keys.minus(tileList.map { it.doorType })
        tilesToDelete.forEach {
            findViewById<LinearLayout>(R.id.home_subsystemActions).removeView(doorSubtiles[it])
            doorSubtiles.remove(it)
        }
        tileList.forEachIndexed { index, subtileItem ->
            val existingSubtile = doorSubtiles[subtileItem.doorType]
            if (existingSubtile != null) {
                renderSubtile(existingSubtile, subtileItem)
            } else {
                generateNewSubtile(subtileItem, index)
            }
        }
    }

    /**
     * The index is only used to pick an insertion slot; views that already exist are never
     * reordered.
     */
    private fun generateNewSubtile(subtileItem: DoorSubsystemTile, index: Int) {
        val accessView = LayoutInflater.from(context).inflate(
                R.layout.item_home_access,
                findViewById<LinearLayout>(R.id.home_subsystemActions),
                false
        )
        doorSubtiles[subtileItem.doorType] = accessView
        renderSubtile(accessView, subtileItem)
        // Clamping guards addView against an index past the end: index 3 with 2 children inserts
        // at position 2.
        findViewById<LinearLayout>(R.id.home_subsystemActions).apply { addView(accessView, minOf(index, childCount)) }
    }

    private fun renderSubtile(subtileView: View, subtileItem: DoorSubsystemTile) {
        subtileView.findViewById<ImageView>(R.id.subtile_icon).apply {
            setImageResource(subtileItem.icon)
            // A non-null progressStatus swaps the icon for the spinner and the title for the
            // progress text.
            show(subtileItem.progressStatus.isNull())
        }
        subtileView.findViewById<TextView>(R.id.subtile_status).apply {
            text = if (subtileItem.progressStatus.isNull()) subtileItem.title else subtileItem.progressStatus
            contentDescription = text
        }
        subtileView.findViewById<ProgressBar>(R.id.subtile_spinner).show(subtileItem.progressStatus.isNotNull())
        // Replaced on every render, so a click runs the action of the latest tile for this door
        // type.
        subtileView.setOnClickListener { subtileItem.action() }
        subtileView.enable(subtileItem.isEnabled)
    }

}
