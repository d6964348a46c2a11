/*
 * Binds one door tile in a RecyclerView list from a DoorViewModel. render first picks the icon,
 * spinner and subtitle from the operational state and door type, then lays any offline or fault
 * condition over that result. The fault pass runs second, so its icon, red subtitle and alpha
 * replace what the state pass set. Every path through render sets alpha and text styles, so a
 * recycled holder drops what the previous item left on the views.
 */
package com.gardatix.phoenix.doors.ui

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.VIEW_ALPHA_OPAQUE
import com.gardatix.phoenix.VIEW_DISABLED_ALPHA
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.doors.R
import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorType
import com.gardatix.phoenix.doorslib.translations.DoorsLibResources
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show

class DoorsViewHolder(private val view: View, private val doorsLibResources: DoorsLibResources) :
        RecyclerView.ViewHolder(view) {

    /**
     * Each view is looked up once, on first access, and reused for every later bind of this
     * holder.
     */
    private val icon: ImageView by lazy { view.findViewById<ImageView>(R.id.doorLockTile_icon) }
    private val titleSubtitle: TitleSubtitleView by lazy {
        view.findViewById<TitleSubtitleView>(R.id.doorLockTile_titleSubtitle)
    }
    private val spinner: View by lazy { view.findViewById<ProgressBar>(R.id.doorLockTile_spinner) }
    private val lowBatteryIcon: ImageView by lazy {
        view.findViewById<ImageView>(R.id.doorLockTile_lowBatteryIcon)
    }

    /**
     * Example: for an online garage door in CLOSING that is jammed, the spinner and closing text
     * are set first, then the attention branch sets the attention icon, hides the spinner and
     * replaces the subtitle with the red jammed text.
     */
    fun render(viewModel: DoorViewModel, onClickListener: ((DoorViewModel) -> Unit)?) {
        titleSubtitle.setTitle(viewModel.doorName)

        when (viewModel.state) {
            DoorOperationalState.OPEN,
            DoorOperationalState.PARTIALLY_OPEN -> renderOpenState(viewModel.doorType)
            DoorOperationalState.CLOSING -> renderClosingState(viewModel.doorType)
            DoorOperationalState.CLOSED -> renderClosedState(viewModel.doorType)
            DoorOperationalState.OPENING -> renderOpeningState(viewModel.doorType)
            DoorOperationalState.UNKNOWN -> renderUnknownState(viewModel.doorType, viewModel.capabilities)
            DoorOperationalState.MOVING -> renderMovingState()
        }
        lowBatteryIcon.show(viewModel.isBatteryLow)

        // Offline is tested first, so an offline door keeps the state pass's icon (except moving
        // states, which get the attention icon) and shows the offline text ahead of any other
        // fault.
        when {
            viewModel.isOffline -> renderErrorState(viewModel)
            isAttentionRequired(viewModel) -> {
                setAttentionRequiredIcon(viewModel.doorType)
                renderErrorState(viewModel)
            }
            else -> {
                // No fault: restores full opacity and the normal styles that an earlier error bind
                // on this recycled holder may have changed.
                icon.alpha = VIEW_ALPHA_OPAQUE
                titleSubtitle.setTitleStyle(R.style.TextH3)
                titleSubtitle.setSubtitleStyle(R.style.TextSubtitle)
            }
        }

        // The listener captures this bind's viewModel, so a click reports the item currently
        // shown; with a null callback a click does nothing.
        view.setOnClickListener { onClickListener?.invoke(viewModel) }
    }

    /**
     * A low battery alone is enough to send the tile through the red error styling.
     */
    private fun isAttentionRequired(viewModel: DoorViewModel) =
            (viewModel.isOffline && viewModel.state == DoorOperationalState.UNKNOWN)
                    || viewModel.isBatteryLow
                    || viewModel.isJammed
                    || viewModel.objectInPath
                    || viewModel.isManuallyStopped

    /**
     * OPEN and PARTIALLY_OPEN both land here, so a partially open gate shows the opened icon and
     * open text. Other door types keep the previous icon and subtitle, but the icon is still
     * shown.
     */
    private fun renderOpenState(doorType: DoorType) {
        spinner.hide()
        when (doorType) {
            DoorType.GATE -> {
                icon.setImageResource(doorsLibResources.openedGateIcon())
                titleSubtitle.setSubtitle(doorsLibResources.open())
            }
            DoorType.GARAGE_DOOR -> {
                icon.setImageResource(doorsLibResources.openedGarageIcon())
                titleSubtitle.setSubtitle(doorsLibResources.open())
            }
            DoorType.LOCK -> {
                icon.setImageResource(doorsLibResources.unlockedYellowIcon())
                titleSubtitle.setSubtitle(doorsLibResources.unlocked())
            }
            else -> {}
        }
        icon.show()
    }

    /**
     * The spinner replaces the icon while the door moves; door types other than lock, gate and
     * garage door get an empty subtitle.
     */
    private fun renderClosingState(doorType: DoorType) {
        icon.hide()
        spinner.show()
        titleSubtitle.setSubtitle(
                when (doorType) {
                    DoorType.LOCK -> doorsLibResources.locking()
                    DoorType.GATE -> doorsLibResources.closing()
                    DoorType.GARAGE_DOOR -> doorsLibResources.closing()
                    else -> ""
                }
        )
    }

    /**
     * Fallback for UNKNOWN without both feedback capabilities: closed or locked image with no
     * subtitle text. Spinner and icon visibility are left to the caller.
     */
    private fun renderUnknownState(doorType: DoorType) {
        when (doorType) {
            DoorType.GATE -> icon.setImageResource(doorsLibResources.closedGateIcon())
            DoorType.GARAGE_DOOR -> icon.setImageResource(doorsLibResources.closedGarageIcon())
            DoorType.LOCK -> icon.setImageResource(doorsLibResources.lockedIcon())
            else -> {}
        }
        titleSubtitle.setSubtitle(null)
    }

    private fun renderClosedState(doorType: DoorType) {
        spinner.hide()
        when (doorType){
            DoorType.GATE -> {
                icon.setImageResource(doorsLibResources.closedGateIcon())
                titleSubtitle.setSubtitle(doorsLibResources.closed())
            }
            DoorType.GARAGE_DOOR -> {
                icon.setImageResource(doorsLibResources.closedGarageIcon())
                titleSubtitle.setSubtitle(doorsLibResources.closed())
            }
            DoorType.LOCK -> {
                icon.setImageResource(doorsLibResources.lockedIcon())
                titleSubtitle.setSubtitle(doorsLibResources.locked())
            }
            else -> {}
        }
        icon.show()
    }

    private fun renderOpeningState(doorType: DoorType) {
        icon.hide()
        spinner.show()
        titleSubtitle.setSubtitle(
                when (doorType){
                    DoorType.LOCK -> doorsLibResources.unlocking()
                    DoorType.GATE -> doorsLibResources.opening()
                    DoorType.GARAGE_DOOR -> doorsLibResources.opening()
                    else -> ""
                }
        )
    }

    private fun renderMovingState() {
        icon.hide()
        spinner.show()
        titleSubtitle.setSubtitle(doorsLibResources.moving())
    }

    /**
     * Example: capabilities [FB_OPEN] lack FB_CLOSED, so a gate gets the plain closed-gate image
     * and no subtitle; with both it gets the attention icon and the unknown text.
     */
    private fun renderUnknownState(doorType: DoorType, capabilities: List<DoorCapability>) {
        spinner.hide()
        // With both open and closed feedback available, an unknown state needs attention
        if (capabilities.contains(DoorCapability.FB_CLOSED) && capabilities.contains(DoorCapability.FB_OPEN)) {
            setAttentionRequiredIcon(doorType)
            titleSubtitle.setSubtitle(doorsLibResources.unknown())
        } else {
            renderUnknownState(doorType)
        }
        icon.show()
    }

    /**
     * Used for UNKNOWN doors with both feedback capabilities, for the attention branch of render,
     * and for moving doors in error.
     */
    private fun setAttentionRequiredIcon(doorType: DoorType) {
        icon.setImageResource(when(doorType){
            DoorType.LOCK -> doorsLibResources.attentionRequiredLockIcon()
            DoorType.GARAGE_DOOR -> doorsLibResources.attentionRequiredGarageDoorIcon()
            DoorType.GATE -> doorsLibResources.attentionRequiredGateIcon()
            else -> 0
        })
    }

    /**
     * Offline dims the icon and title; any other fault keeps them opaque. The subtitle always
     * turns red.
     */
    private fun renderErrorState(viewModel: DoorViewModel) {
        if (viewModel.isOffline) {
            icon.alpha = VIEW_DISABLED_ALPHA
            titleSubtitle.setTitleStyle(R.style.TextH3Disabled)
        } else {
            icon.alpha = VIEW_ALPHA_OPAQUE
            titleSubtitle.setTitleStyle(R.style.TextH3)
        }
        spinner.hide()
        // These states hid the icon behind the spinner and set no image on this bind, so one is
        // supplied before the icon is shown again.
        if (viewModel.state == DoorOperationalState.CLOSING
                || viewModel.state == DoorOperationalState.OPENING
                || viewModel.state == DoorOperationalState.MOVING) {
            setAttentionRequiredIcon(viewModel.doorType)
        }
        icon.show()
        titleSubtitle.setSubtitleStyle(R.style.TextSubtitleRed)
        // Only one message is shown, ranked offline, jammed, manually stopped, object in path,
        // then low battery; a jammed door with a low battery shows only the jammed text.
        titleSubtitle.setSubtitle(
                when {
                    viewModel.isOffline -> doorsLibResources.offline()
                    viewModel.isJammed -> doorsLibResources.jammed()
                    viewModel.isManuallyStopped -> doorsLibResources.manuallyStopped()
                    viewModel.objectInPath -> doorsLibResources.objectInPath()
                    viewModel.isBatteryLow -> doorsLibResources.lowBattery()
                    else -> ""
                }
        )
    }

    companion object {
        /**
         * Tile layout holding the view IDs the lazy lookups above use.
         */
        val LAYOUT = R.layout.item_door_lock_tile
    }
}
