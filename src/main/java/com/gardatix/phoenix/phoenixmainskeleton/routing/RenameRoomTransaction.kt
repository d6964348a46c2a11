/*
 * Fills in the rename screen's fragment transaction. It applies a fade animation, then adds a
 * RenameRoomFragment for the action's room to the router's content container under the tag
 * "RenameRoom", and returns the same transaction through apply.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.roomskeleton.ui.RenameRoomFragment

internal class RenameRoomTransaction(
        private val action: RenameRoomAction
) : ((FragmentTransaction) -> FragmentTransaction) {

    override fun invoke(fragmentTransaction: FragmentTransaction) =
            fragmentTransaction.apply {
                // Called before add, since custom animations only affect operations added after
                // them.
                applyFadeInEnterAndFadeOutExitAnimation()
                add(
                        action.router.CONTENT_CONTAINER_ID,
                        RenameRoomFragment.newInstance(
                                action.roomId
                        ),
                        "RenameRoom"
                )
            }
}
