/*
 * Phone room screen built on RoomFragment. It shows the "more" button once the view is
 * initialised. On every render it rewires that button to open the room's more menu, but only when
 * the current state allows it. newInstance stores the room id in the arguments under key_room_id.
 */
package com.gardatix.phoenix.mobileroom.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mobileroom.R
import com.gardatix.phoenix.roomskeleton.ui.RoomFragment
import com.gardatix.phoenix.roomskeleton.ui.RoomViewState

class MobileRoomFragment : RoomFragment() {

    /**
     * Looked up in the fragment's current view on every access; null while there is no view.
     */
    private val roomMore: ImageView?
        get() = view?.findViewById<ImageView>(R.id.room_more)

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        super.initialiseView(view, savedInstanceState)
        roomMore?.show()
    }

    override fun render(viewState: RoomViewState) {
        super.render(viewState)
        roomMore?.run {
            // The listener is replaced on each render, so a click checks the latest state's
            // shouldEnableMoreActions. When that flag is false the button stays visible but does
            // nothing.
            setOnClickListener {
                if (viewState.shouldEnableMoreActions) {
                    presenter.showMoreRoom()
                }
            }
        }
    }

    companion object {
        const val TAG = "RoomFragment"

        fun newInstance(roomId: Int): Fragment {
            val fragment = MobileRoomFragment()
            val args = Bundle()
            args.putInt("key_room_id", roomId)
            fragment.arguments = args
            return fragment
        }
    }
}
