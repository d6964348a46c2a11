/*
 * Shows one row per room in a RecyclerView. ListAdapter holds the submitted list, and each bind
 * hands the item at that position to its holder's render. Render points the row's volume control
 * at the room and switches the control against a not-playing label.
 */
package com.gardatix.phoenix.multiroom.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaId
import com.gardatix.phoenix.multiroom.R
import com.gardatix.phoenix.phoenixnavigation.model.ScreenOrigin
import com.gardatix.phoenix.volumecontrollib.ui.VolumeControlView

class MultiRoomAdapter(private val layoutInflater: LayoutInflater)
  : ListAdapter<MultiRoomItemViewModel, MultiRoomAdapter.RoomViewHolder>(DiffUtilCallback()) {
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
          RoomViewHolder(layoutInflater.inflate(RoomViewHolder.LAYOUT, parent, false))

  override fun onBindViewHolder(holder: RoomViewHolder, position: Int) = holder.render(getItem(position))

  class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    // Each view is looked up on the first render and then reused, since a holder keeps the same
    // row view when it is recycled.
    private val roomName by lazy { view.findViewById<TextView>(R.id.multiroom_item_roomName) }

    private val sourceNotPlaying by lazy { view.findViewById<TextView>(R.id.multiroom_item_sourceNotPlaying) }

    private val volumeControlView by lazy {
      view.findViewById<VolumeControlView>(R.id.multiroom_item_roomVolumeControlView)
    }

    fun render(viewModel: MultiRoomItemViewModel) = with(viewModel) {
      volumeControlView.forMediaId(MediaId(roomId))
      volumeControlView.forScreenOrigin(ScreenOrigin.MULTI_ROOM)
      // The volume control gets isPlaying and the label gets its negation, so the two are driven
      // by opposite values.
      volumeControlView.show(isPlaying)

      // The qualifier is needed because, inside with, a bare roomName refers to the item's string
      // rather than the holder's TextView.
      this@RoomViewHolder.roomName.text = roomName
      sourceNotPlaying.show(!isPlaying)
    }

    companion object {
      val LAYOUT: Int = R.layout.item_multi_room
    }
  }
}
