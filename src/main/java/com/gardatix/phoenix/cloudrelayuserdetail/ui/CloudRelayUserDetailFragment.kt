/*
 * Shows one user's detail screen: a header with the name, an initials avatar tinted by a color
 * argument, account type, email and a home image, plus a list of user actions and sign-out,
 * sign-out-all-devices and delete buttons. The color and role travel in the arguments bundle, and
 * the role is the parameter for the presenter taken from the fragment's scope. Every click,
 * including list rows through the adapter's listener, is forwarded to a presenter method. Each
 * view state passed to render refreshes the texts and the list. The image reloads only when its
 * key or home id changes, a rule kept by the fields shared between render, the invalidation
 * subscription and onDestroyView.
 */
package com.gardatix.phoenix.cloudrelayuserdetail.ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.cloudrelayuserdetail.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getAcronym
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.isVisible
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidator
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class CloudRelayUserDetailFragment : BaseFragment<CloudRelayUserDetailViewState>(),
        CloudRelayUserDetailContract.View {

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_user_detail
        const val TAG = "CloudRelayUserDetailFragment"

        private const val KEY_COLOR = "key_color"
        private const val KEY_ROLE = "key_role"

        /**
         * Build the fragment through this method: color and role are read back with arguments!!,
         * so a fragment made without arguments fails on first use of color or presenter.
         */
        fun newInstance(color: Int, role: String): Fragment {
            return CloudRelayUserDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_COLOR, color)
                    putString(KEY_ROLE, role)
                }
            }
        }
    }

    /**
     * Key of the last image request; together with houseKey it lets render skip a reload when
     * neither the image key nor the home id changed.
     */
    private var homeImageKey: String? = null
    private var houseKey: Int? = null
    /**
     * Resolved on first access, which is the avatar tinting in initialiseView.
     */
    private val color by lazy { arguments!!.getIntOrThrow(KEY_COLOR) }
    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayUserDetailContract.Presenter = presenter

    /**
     * One presenter instance serves getViewPresenter, the adapter listener and every click
     * handler; the role argument is its Koin parameter.
     */
    internal val presenter by lazy {
        scopeRetainer.scope.get<CloudRelayUserDetailContract.Presenter> {
            parametersOf(arguments!!.getStringOrThrow(KEY_ROLE)!!)
        }
    }

    /**
     * Resolved lazily on first use in initialiseView, so it gets the layoutInflater available
     * then; row actions go straight to the matching presenter methods.
     */
    private val cloudRelayUserDetailAdapter by lazy {
        getKoin().rootScope.get<CloudRelayUserDetailAdapter>{
            parametersOf(layoutInflater, object : CloudRelayUserDetailListener {
                override fun editName() = presenter.editName()
                override fun changeEmail() = presenter.changeEmail()
                override fun changePassword() = presenter.changePassword()
                override fun changePhoneNumber() = presenter.changePhoneNumber()
            })
        }
    }

    private val homeImageInvalidator by lazy {
        getKoin().rootScope.get<HomeImageInvalidator>()
    }

    private val homeImageLoader by lazy {
        getKoin().rootScope.get<ImageQueryLoader>(named("HOME_IMAGE_LOADER"))
    }

    /**
     * Starts already disposed, so the dispose() calls in render, the invalidation handler and
     * onDestroyView are harmless before any image load has begun.
     */
    private var imageDisposable: Disposable = Disposables.disposed()


    override fun initialiseView(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<ImageView>(R.id.cloud_relay_user_detail_close_button).setOnClickListener {
            presenter.back()
        }

        requireView().findViewById<RecyclerView>(R.id.cloud_relay_user_detail_recyclerView).run {

            // Setting the layout manager
            val linearLayoutManager = getKoin().rootScope.get<UnscrollableVerticallyLinearLayoutManager>() {
                parametersOf(this.context!!)
            }
            // The divider follows the layout manager's orientation; horizontal_divider replaces
            // the default drawable only when it resolves.
            val dividerItemDecoration = DividerItemDecoration(this.context, linearLayoutManager.orientation)
            this.context?.let {
                ContextCompat.getDrawable(it, R.drawable.horizontal_divider)?.let {
                    dividerItemDecoration.setDrawable(it)

                }
            }

            // After the divider, change animations are turned off (the cast assumes the default
            // SimpleItemAnimator), so rows updated by submitList are not cross-faded.
            addItemDecoration(dividerItemDecoration)

            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

            layoutManager = linearLayoutManager

            adapter = cloudRelayUserDetailAdapter
        }

        // Reading the lazy once here resolves the presenter during initialiseView, and the click
        // lambdas capture that instance.
        val presenter = presenter
        requireView().findViewById<TextView>(R.id.cloud_relay_user_detail_sign_out).setOnClickListener {
            presenter.signOutUserAccount()
        }

        requireView().findViewById<TextView>(R.id.cloud_relay_user_detail_signout_all_device).setOnClickListener {
            presenter.suspendUserAccount()
        }

        requireView().findViewById<TextView>(R.id.cloud_relay_user_detail_delete_account).setOnClickListener {
            presenter.deleteUserAccount()
        }

        // The avatar background is tinted according to its drawable type; a background of any
        // other type keeps its own color.
        requireView().findViewById<TextView>(R.id.cloud_relay_user_detail_title_avatar).run {
            val background = background
            if (background is ShapeDrawable) {
                background.paint.color = color
            } else if (background is GradientDrawable) {
                background.setColor(color)
            } else if (background is ColorDrawable) {
                background.color = color
            }
        }

        // On invalidation, the running load is cancelled and both keys are cleared, so the next
        // render reloads even for an unchanged key and home id.
        addDisposable(homeImageInvalidator.onHomeImageInvalidated().subscribe {
            imageDisposable.dispose()
            houseKey = null
            homeImageKey = null
        })
    }

    /**
     * The list and texts update on every call; only the image work below can be skipped.
     */
    override fun render(viewState: CloudRelayUserDetailViewState) {

        cloudRelayUserDetailAdapter.submitList(viewState.supportedActionstViewModels)

        requireView().findViewById<TextView>(R.id.cloud_relay_user_detail_title_name).text = viewState.name

        requireView().findViewById<TextView>(R.id.cloud_relay_user_detail_title_avatar).text = viewState.name.getAcronym()

        requireView().findViewById<TextView>(R.id.cloud_relay_user_detail_owner_type).text = viewState.accountType

        requireView().findViewById<TextView>(R.id.cloud_relay_user_detail_email).text = viewState.emailId


        if (requireView().findViewById<ImageView>(R.id.cloud_relay_user_detail_image).isNotNull()) {

            // Example: two states with key "a" and home 3 in a row; the second returns here and
            // starts no new load, and its texts have already been set.
            if (homeImageKey?.equals(viewState.imageKey) == true && houseKey == viewState.homeId) {
                return
            }

            // Keys are recorded only when the image is visible, so a hidden image leaves them
            // unchanged and a later visible render still loads.
            if (requireView().findViewById<ImageView>(R.id.cloud_relay_user_detail_image).isVisible()) {
                homeImageKey = viewState.imageKey
                houseKey = viewState.homeId

                // The previous request's subscription is dropped before being replaced; a failed
                // load shows room_placeholder.
                imageDisposable.dispose()
                imageDisposable = homeImageLoader.loadWithKey(target = requireView().findViewById<ImageView>(R.id.cloud_relay_user_detail_image),
                        key = viewState.imageKey,
                        errorDrawable = ContextCompat.getDrawable(context!!,
                                R.drawable.room_placeholder)!!,
                        houseKey = viewState.homeId)
            }
        }
    }
    /**
     * Clearing homeImageKey is enough to force a reload for a recreated view, because the skip
     * check needs both keys to match.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        imageDisposable.dispose()
        homeImageKey = null
    }

    override fun getScopeName(): String = "Cloud Relay User Detail Scope"
}
