/*
 * Builds the fragment change for the edit-user-name screen. It applies the bottom-slide enter and
 * exit animations first, then adds a new CloudRelayEditUserNameFragment carrying the action's user
 * name to the router's content container under that fragment's TAG.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.cloudrelayeditusername.ui.CloudRelayEditUserNameFragment
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation

class ShowCloudRelayEditUserNameTransaction(private val action: ShowCloudRelayEditUserNameAction) : (FragmentTransaction) -> FragmentTransaction {

    override operator fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()

        return fragmentTransaction.add(
            action.router.CONTENT_CONTAINER_ID,
            CloudRelayEditUserNameFragment.newInstance(action.userName),
            CloudRelayEditUserNameFragment.TAG
        )
    }
}
