/*
 * Shows one cloud relay member: name, avatar initials on a tinted circle, role, email, the active
 * home's image and a list of two role rows. newInstance packs color, name, email, role and device
 * id into the arguments; the presenter is created lazily from four of them, and the color tints
 * the avatar. initialiseView wires the close and remove buttons to the presenter, sets up the list
 * and subscribes to home-image invalidation, and render then fills the texts and list from each
 * view state. homeImageKey and houseKey are shared by render, the invalidation callback and
 * onDestroyView to decide when the image must load again.
 */
package com.gardatix.phoenix.cloudrelaymemberdetail.ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.UnscrollableVerticallyLinearLayoutManager
import com.gardatix.phoenix.cloudrelaymemberdetail.R
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.acronym
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.isVisible
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidator
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

private const val KEY_DEVICE_ID = "key_device_id"
private const val KEY_EMAIL = "key_email"
private const val KEY_NAME = "key_name"
private const val KEY_ROLE = "key_role"
private const val KEY_COLOR = "key_color"

class CloudRelayMemberDetailFragment : BaseFragment<CloudRelayMemberDetailViewState>(),
        CloudRelayMemberDetailContract.View {

    override fun getScopeName(): String = "Cloud Relay Member Detail Scope"

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    override fun getViewPresenter(): CloudRelayMemberDetailContract.Presenter = presenter

    /**
     * Built on first use from the scope, with name, email, role and device id read from the
     * arguments in that order. A null arguments bundle or a null value throws, so this must not be
     * touched before newInstance has set the bundle.
     */
    internal val presenter : CloudRelayMemberDetailContract.Presenter by lazy {
        scopeRetainer.scope.inject<CloudRelayMemberDetailContract.Presenter> {
            parametersOf(
                    arguments!!.getStringOrThrow(KEY_NAME)!!,
                    arguments!!.getStringOrThrow(KEY_EMAIL)!!,
                    arguments!!.getStringOrThrow(KEY_ROLE)!!,
                    arguments!!.getStringOrThrow(KEY_DEVICE_ID)!!
            )
        }.value
    }

    private val cloudRelayMemberDetailAdapter by lazy {
        // Resolved from the root scope with the fragment's inflater and a listener that forwards
        // both role row taps to the presenter's clickAdmin and clickUser.
        getKoin().rootScope.inject<CloudRelayMemberDetailAdapter> {
            parametersOf(
                    layoutInflater,
                    object : CloudRelayMemberDetailListener {
                        override fun clickAdmin() {
                            presenter.clickAdmin()
                        }

                        override fun clickUser() {
                            presenter.clickUser()
                        }
                    }
            )
        }.value
    }

    /**
     * Color for the circle as an integer
     */
    private val color by lazy {
        // Read once on first access; newInstance stores it with putInt.
        arguments!!.getIntOrThrow(KEY_COLOR)
    }

    private val homeImageInvalidator by lazy {
        getKoin().rootScope.inject<HomeImageInvalidator>().value
    }

    private val homeImageLoader by lazy {
        getKoin().rootScope.inject<ImageQueryLoader>(qualifier = named("HOME_IMAGE_LOADER")).value
    }

    /**
     * Holds the current home-image load and starts as an already disposed Disposable, so render
     * and onDestroyView can dispose it before any load exists.
     */
    private var imageDisposable : Disposable = Disposables.disposed()

    /**
     * Key and home id of the last load started by render, compared against each new view state to
     * skip reloading an unchanged image.
     */
    private var homeImageKey : String? = null
    private var houseKey : Int? = null

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageView>(R.id.cloudrelaymemberdetail_close_button).setOnClickListener {
            presenter.back()
        }

        requireView().findViewById<ConstraintLayout>(R.id.cloudrelaymemberdetail_remove_user).setOnClickListener {
            presenter.removeUser()
        }

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.cloudrelaymemberdetail_recyclerView)
        // The layout manager is resolved from the root scope and needs the RecyclerView's context.
        val layoutManager = getKoin().rootScope.inject<UnscrollableVerticallyLinearLayoutManager> { parametersOf(recyclerView.context!!) }.value

        val divider = DividerItemDecoration(recyclerView.context, layoutManager.orientation)
        val drawable = ContextCompat.getDrawable(recyclerView.context, R.drawable.horizontal_divider)

        // If the divider resource is missing, DividerItemDecoration keeps its default drawable.
        if (drawable != null) {
            divider.setDrawable(drawable)
        }

        recyclerView.addItemDecoration(divider)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = cloudRelayMemberDetailAdapter

        val titleAvatar = requireView().findViewById<TextView>(R.id.cloudrelaymemberdetail_title_avatar)

        val background: Drawable = titleAvatar.background

        // Each drawable type takes its color in its own way; a background of any other type keeps
        // its color.
        when (background) {
            is ShapeDrawable -> {
                background.paint.color = color
            }
            is GradientDrawable -> {
                background.setColor(color)
            }
            is ColorDrawable -> {
                background.color = color
            }
        }

        // Each invalidation cancels the load in progress and clears both keys. The next render
        // that passes the visibility check then loads the image again, even when the key and home
        // are unchanged.
        homeImageInvalidator.onHomeImageInvalidated()
                .subscribe {
                    imageDisposable.dispose()

                    houseKey = null
                    homeImageKey = null
                }
                .apply {
                    // Registered with addDisposable so the subscription is released together with
                    // the fragment's other disposables.
                    addDisposable(this)
                }

    }

    override fun render(viewState: CloudRelayMemberDetailViewState) {
        // Passes the role rows to the adapter, which diffs them against the current list.
        cloudRelayMemberDetailAdapter.submitList(viewState.accountTypeViewModels)

        requireView().findViewById<TextView>(R.id.cloudrelaymemberdetail_title_name).text = viewState.name

        // The avatar shows the acronym of the member's name over the circle tinted in
        // initialiseView.
        requireView().findViewById<TextView>(R.id.cloudrelaymemberdetail_title_avatar).text = viewState.name.acronym
        requireView().findViewById<TextView>(R.id.cloudrelaymemberdetail_owner_type).text = viewState.accountType
        requireView().findViewById<TextView>(R.id.cloudrelaymemberdetail_email).text = viewState.emailId

        // Reloads only for a present, visible image view when the key or home changed. Example:
        // after a load for key "a" and home 3, a state with key "a" and home 4 reloads, while one
        // with key "a" and home 3 does not. While homeImageKey is null the key check passes for
        // any key.
        if (requireView().findViewById<ImageView>(R.id.cloudrelaymemberdetail_image).isNotNull()
                && (homeImageKey?.equals(viewState.imageKey) != true || houseKey != viewState.homeId)
                && requireView().findViewById<ImageView>(R.id.cloudrelaymemberdetail_image).isVisible()) {

            homeImageKey = viewState.imageKey
            houseKey = viewState.homeId

            // Disposing first keeps only the newest load active.
            imageDisposable.dispose()
            imageDisposable = homeImageLoader.loadWithKey(
                    requireView().findViewById<ImageView>(R.id.cloudrelaymemberdetail_image),
                    viewState.imageKey,
                    ContextCompat.getDrawable(requireContext(), R.drawable.room_placeholder)!!,
                    houseKey = viewState.homeId)

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any load still running. Clearing homeImageKey alone is enough for the first
        // render of a new view to load again, because render reloads when either key differs.
        imageDisposable.dispose()
        homeImageKey = null

    }

    companion object {
        const val TAG = "CloudRelayMemberDetailFragment"
        private const val KEY_COLOR = "key_color"
        private const val KEY_NAME = "key_name"
        private const val KEY_EMAIL = "key_email"
        private const val KEY_ROLE = "key_role"
        private const val KEY_DEVICE_ID = "key_device_id"

        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_member_detail

        /**
         * The color is an ARGB int used to tint the avatar; the strings become the presenter's
         * parameters.
         */
        fun newInstance(
                @ColorInt color: Int,
                name: String,
                email: String,
                role: String,
                deviceId: String): Fragment {

            val fragment = CloudRelayMemberDetailFragment()

            val bundle = Bundle()
            bundle.putInt(KEY_COLOR, color)
            bundle.putString(KEY_NAME, name)
            bundle.putString(KEY_EMAIL, email)
            bundle.putString(KEY_ROLE, role)
            bundle.putString(KEY_DEVICE_ID, deviceId)
            // The lazy presenter and color read these arguments later, so the fragment must be
            // created through this method.
            fragment.arguments = bundle

            return fragment
        }
    }

}
