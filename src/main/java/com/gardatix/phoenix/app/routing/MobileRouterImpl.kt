package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentManager

import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.changeimage.ui.ChangeImageFragment
import com.gardatix.phoenix.cloudrelayadduser.ui.CloudRelayAddUserFragment
import com.gardatix.phoenix.cloudrelayclaim.ui.CloudRelayClaimFragment
import com.gardatix.phoenix.cloudrelaycloudoutage.ui.CloudRelayCloudOutageFragment
import com.gardatix.phoenix.cloudrelayconnecthome.ui.CloudRelayConnectHomeFragment
import com.gardatix.phoenix.cloudrelayconnectwelcome.ui.CloudRelayConnectWelcomeContract
import com.gardatix.phoenix.cloudrelayconnectwelcome.ui.CloudRelayConnectWelcomeFragment
import com.gardatix.phoenix.mobilephoenixnavigation.model.LocalImageSourceType
import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

/**
 * Router of the mobile app. Each show function returns an action that adds its fragment to the
 * content container inside a transaction that is put on the back stack.
 */
internal class MobileRouterImpl : CompositionRoot.MobileRouter {

    /**
     * Must be assigned before any returned action runs, or Kotlin throws
     * UninitializedPropertyAccessException. The lambdas read it when they are invoked, not when
     * the show function is called.
     */
    override lateinit var fragmentManager: FragmentManager

    val CONTENT_CONTAINER_ID = R.id.mobile_fullscreen_content_frame

    /**
     * Nothing is committed until the returned action is invoked. Each invocation creates a new
     * fragment instance and puts a new back stack entry on the stack.
     */
    fun showCloudRelayConnectHome(): () -> Unit = {
        fragmentManager.inTransactionAndAddToBackStack("CloudRelayConnectHomeBackStack") {
            applyBottomSlideEnterAndExitAnimation()
            // add, not replace, so the previous fragment stays in the container under this one
            // until the entry is popped.
            add(CONTENT_CONTAINER_ID, CloudRelayConnectHomeFragment.newInstance(), CloudRelayConnectHomeFragment.TAG)
        }
    }

    /**
     * Builds exactly the same transaction as showCloudRelayConnectHome, with the same back stack
     * name and tag.
     */
    fun showCloudRelayConnectHomeThrottled(): () -> Unit = {
        fragmentManager.inTransactionAndAddToBackStack("CloudRelayConnectHomeBackStack") {
            applyBottomSlideEnterAndExitAnimation()
            add(CONTENT_CONTAINER_ID, CloudRelayConnectHomeFragment.newInstance(), CloudRelayConnectHomeFragment.TAG)
        }
    }

    fun showCloudRelayConnectWelcome(): () -> Unit = {
        fragmentManager.inTransactionAndAddToBackStack("CloudRelayConnectWelcomeContractTag") {
            applyBottomSlideEnterAndExitAnimation()
            add(CONTENT_CONTAINER_ID, CloudRelayConnectWelcomeFragment.newInstance(), CloudRelayConnectWelcomeFragment.TAG)
        }
    }

    /**
     * Shares its back stack name and tag with showCloudRelayConnectWelcome. The only difference is
     * the SHOW_POST_DELAY start action passed to the fragment.
     */
    fun showCloudRelayConnectWelcomeDelaySignIn(): () -> Unit = {
        fragmentManager.inTransactionAndAddToBackStack("CloudRelayConnectWelcomeContractTag") {
            applyBottomSlideEnterAndExitAnimation()
            add(CONTENT_CONTAINER_ID, CloudRelayConnectWelcomeFragment.newInstance(CloudRelayConnectWelcomeContract.StartAction.SHOW_POST_DELAY), CloudRelayConnectWelcomeFragment.TAG)
        }
    }

    fun showCloudRelayCloudOutage(): () -> Unit = {
        fragmentManager.inTransactionAndAddToBackStack("CloudRelayCloudOutageBackStackTag") {
            applyBottomSlideEnterAndExitAnimation()
            add(CONTENT_CONTAINER_ID, CloudRelayCloudOutageFragment.newInstance(), CloudRelayCloudOutageFragment.TAG)
        }
    }

    fun showCloudRelayAddUser(deviceId: String, homeId: Int): () -> Unit = {
        fragmentManager.inTransactionAndAddToBackStack("CloudRelayAddUserBackStack") {
            applyBottomSlideEnterAndExitAnimation()
            add(CONTENT_CONTAINER_ID,
                CloudRelayAddUserFragment.newInstance(deviceId, homeId), CloudRelayAddUserFragment.TAG)
        }
    }

    // Added without an enter animation.
    fun showCloudRelayAdvanceSettingClaim(password: String): () -> Unit = {
        fragmentManager.inTransactionAndAddToBackStack("CloudRelayClaimBackStack") {
            add(CONTENT_CONTAINER_ID, CloudRelayClaimFragment.newInstance(password), CloudRelayClaimFragment.TAG)
        }
    }

    /**
     * Returns an action for showing the [ChangeImageFragment].
     *
     * @param imageKey The key to load as the current image.
     * @param imageSourceType The source type of the local images.
     * @param isSquareImage If this is false the change image flow should show rectangle images else it shows square images
     */
    fun showChangeImage(
        imageKey: String,
        imageSourceType: LocalImageSourceType,
        isSquareImage: Boolean
    ): () -> Unit = {
        fragmentManager.inTransactionAndAddToBackStack("ChangeImageBackstackTag") {
            // Only an enter animation is applied here. The other screens use the bottom slide
            // animation.
            applyFadeInEnterAnimation()
            add(
                CONTENT_CONTAINER_ID,
                ChangeImageFragment.newInstance(
                    imageKey,
                    imageSourceType,
                    isSquareImage),
                ChangeImageFragment.TAG)
        }
    }

}
