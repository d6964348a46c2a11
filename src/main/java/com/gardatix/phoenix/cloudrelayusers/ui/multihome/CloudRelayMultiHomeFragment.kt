/*
 * Shows one home's image and title in a fragment created from a home id, and routes back clicks to
 * its presenter. The id travels in the arguments bundle and reaches the presenter when that
 * presenter is first resolved from the retained scope. Each render compares the incoming home id
 * with the last one drawn, and only on a change cancels the old image load, starts a new one and
 * sets the title. The image subscription is disposed again when the view is destroyed.
 */
package com.gardatix.phoenix.cloudrelayusers.ui.multihome

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.gardatix.phoenix.cloudrelayusers.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.imagestorelib.imageloader.LoadingStrategy

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class CloudRelayMultiHomeFragment : BaseFragment<CloudRelayMultiHomeViewState>(), CloudRelayMultiHomeContract.View {

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_multi_home_view
        /**
         * Stores the id under KEY_USER_ID. A fragment created without these arguments fails at
         * arguments!! when the presenter is first used.
         */
        fun newInstance(homeId: Int)
                : Fragment {
            val fragment = CloudRelayMultiHomeFragment()
            val args = Bundle()
            args.putInt(KEY_USER_ID, homeId)

            fragment.arguments = args

            return fragment
        }

        const val KEY_USER_ID = "key_user_id"
    }

    private var homeImageKey: String? = null
    /**
     * Home id last drawn. It is null until the first render, so the first state always loads.
     */
    private var houseKey: Int? = null
    /**
     * Resolved on first access, with the home id from the arguments passed as its parameter.
     */
    private val presenter: CloudRelayMultiHomeContract.Presenter by lazy {
        scopeRetainer.scope.get<CloudRelayMultiHomeContract.Presenter>(CloudRelayMultiHomeContract.Presenter::class, null) {
            parametersOf(arguments!!.getIntOrThrow(KEY_USER_ID))
        }
    }

    private val homeImageLoader: ImageQueryLoader by lazy {
        getKoin().rootScope.get<ImageQueryLoader>(ImageQueryLoader::class, named("HOME_IMAGE_LOADER"), null)
    }

    /**
     * Starts already disposed, so render and onDestroyView can call dispose without a null check.
     */
    private var imageDisposable: Disposable = Disposables.disposed()

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayMultiHomeContract.Presenter = presenter

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.cloud_relay_users_backButton).setOnClickListener {
            presenter.back()
        }
    }

    override fun render(viewState: CloudRelayMultiHomeViewState) {
        // Copied into a local so the null check smart-casts a mutable property.
        val houseKey = houseKey
        if (houseKey == null || houseKey != viewState.cloudRelayMultiHomeViewModel.homeId) {
            this.houseKey = viewState.cloudRelayMultiHomeViewModel.homeId
            this.homeImageKey = viewState.cloudRelayMultiHomeViewModel.imageKey
            // Cancels any load still running for the previous home before a new one replaces it.
            imageDisposable.dispose()
            if (requireView().findViewById<ImageView>(R.id.cloud_relay_users_image) != null) {
                imageDisposable = homeImageLoader.loadWithKey(
                    target = requireView().findViewById<ImageView>(R.id.cloud_relay_users_image),
                    key = viewState.cloudRelayMultiHomeViewModel.imageKey,
                    errorDrawable = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.room_placeholder
                    )!!,
                    houseKey = viewState.cloudRelayMultiHomeViewModel.homeId,
                    // Load remotely only for an active home whose image isn't cached yet
                    loadingStrategy = if (viewState.cloudRelayMultiHomeViewModel.isActive
                        && !viewState.cloudRelayMultiHomeViewModel.isHomeImageCached
                    ) LoadingStrategy.REMOTE else LoadingStrategy.LOCAL
                )
            }

            // Like the image, the title is set only when the home id changes.
            requireView().findViewById<TextView>(R.id.cloud_relay_users_title_name).text =
                viewState.cloudRelayMultiHomeViewModel.title
        }
    }

    override fun onDestroyView() {
        // Stops a pending image load so it cannot write into the destroyed view's ImageView.
        imageDisposable.dispose()
        homeImageKey = null
        super.onDestroyView()
    }

    override fun getScopeName(): String = "Cloud Relay Multi Home scope"
}
