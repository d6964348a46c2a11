/*
 * Form screen for inviting someone to a home by name, email and role. A lazily resolved presenter
 * gets the device id and home id from the fragment arguments, receives send and close actions, and
 * pushes CloudRelayAddUserViewState back into render. Two list items work as a radio pair for the
 * role, and the send button is enabled only when both text fields are non-empty. The header image
 * is reloaded only when the image key or home id changes, and that cache is cleared when the home
 * image is invalidated or the view is destroyed.
 */
package com.gardatix.phoenix.cloudrelayadduser.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.cloudrelayadduser.R
import com.gardatix.phoenix.cloudrelayadduser.translations.CloudRelayAddUserTranslations
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.TextWatcherAdapter
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.isVisible
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homelibskeleton.imageloader.HomeImageInvalidator
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import kotlinx.android.synthetic.main.fragment_cloud_relay_add_user.*
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * Argument keys with the same text values that the companion's newInstance writes under, so the
 * presenter lookup reads back what newInstance stored.
 */
private const val KEY_HOME_ID = "key_home_id"
private const val KEY_DEVICE_ID = "key_device_id"

class CloudRelayAddUserFragment : BaseFragment<CloudRelayAddUserViewState>(),
    CloudRelayAddUserContract.View {

    override fun getLayoutResource(): Int = LAYOUT_RESOURCE

    /**
     * Resolved on first use from the retained scope, with parameters in the order device id then
     * home id; the !! on arguments means a fragment built without them fails at that point.
     */
    private val presenter: CloudRelayAddUserContract.Presenter by lazy {
        scopeRetainer.scope
            .get<CloudRelayAddUserContract.Presenter> {
                parametersOf(arguments!!.getStringOrThrow(KEY_DEVICE_ID)!!,  arguments!!.getIntOrThrow(KEY_HOME_ID))
            }
    }

    override fun getViewPresenter() = presenter

    override fun getScopeName() = "Cloud Relay Add User Scope"

    /**
     * Together with houseKey, remembers which image key and home id were last loaded, so render
     * can skip reloading an unchanged image.
     */
    private var homeImageKey: String? = null
    private var houseKey: Int? = null
    private val homeImageInvalidator: HomeImageInvalidator by inject()
    private val homeImageLoader: ImageQueryLoader by inject(named("HOME_IMAGE_LOADER"))
    private val cloudRelayAddUserTranslations: CloudRelayAddUserTranslations by inject()

    /**
     * Starts as an already-disposed Disposable, so calls to dispose() before the first load do
     * nothing.
     */
    private var imageDisposable: Disposable = Disposables.disposed()

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        initInputWatchers()
        // Runs once after the watchers are attached, so the button starts in the right state, e.g.
        // gray and disabled while both fields are empty.
        resolveSignInButtonEnabled()
        cloudrelayadduser_send.setOnClickListener {
            it.hideKeyboard()
            // The role sent is the translated label itself: owner() while the owner item's edit
            // icon is visible, otherwise user().
            presenter.sendInvite(
                cloudrelayadduser_username.editText.text.toString(),
                cloudrelayadduser_email.editText.text.toString(),
                if (cloudrelayadduser_include_owner.findViewById<ImageView>(R.id.cloudrelayadduser_edit_icon).isVisible())
                    cloudRelayAddUserTranslations.owner() else cloudRelayAddUserTranslations.user()
            )
        }

        cloudrelayadduser_include_owner.findViewById<TitleSubtitleView>(R.id.cloudrelayadduser_item_title)
            .setTitle(cloudRelayAddUserTranslations.owner())
        cloudrelayadduser_include_owner.findViewById<ImageView>(R.id.cloudrelayadduser_edit_icon).show(true)
        // Each item shows its own edit icon and hides the other's, so at most one role is marked;
        // owner is marked by default just above.
        cloudrelayadduser_include_owner.setOnClickListener {
            cloudrelayadduser_include_owner.findViewById<ImageView>(R.id.cloudrelayadduser_edit_icon).show(true)
            cloudrelayadduser_include_user.findViewById<ImageView>(R.id.cloudrelayadduser_edit_icon).show(false)
        }

        cloudrelayadduser_include_user.findViewById<TitleSubtitleView>(R.id.cloudrelayadduser_item_title)
            .setTitle(cloudRelayAddUserTranslations.user())
        cloudrelayadduser_include_user.setOnClickListener {
            cloudrelayadduser_include_user.findViewById<ImageView>(R.id.cloudrelayadduser_edit_icon).show(true)
            cloudrelayadduser_include_owner.findViewById<ImageView>(R.id.cloudrelayadduser_edit_icon).show(false)
        }
        // When the home image changes elsewhere, this cancels the running load and forgets the
        // cached keys, so the next render loads the image again.
        addDisposable(
            homeImageInvalidator
                .onHomeImageInvalidated()
                .subscribe {
                    imageDisposable.dispose()
                    houseKey = null
                    homeImageKey = null
                }
        )
    }

    /**
     * Both fields re-check the send button on every text change.
     */
    private fun initInputWatchers() {
        cloudrelayadduser_username.editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                resolveSignInButtonEnabled()
            }
        })
        cloudrelayadduser_email.editText.addTextChangedListener(object : TextWatcherAdapter() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                resolveSignInButtonEnabled()
            }
        })
    }

    /**
     * The button is enabled and black only when both fields have at least one character; otherwise
     * it is gray and disabled.
     */
    private fun resolveSignInButtonEnabled() {
        if (cloudrelayadduser_username.editText.text.length > 0 &&
            cloudrelayadduser_email.editText.text.length > 0){
            cloudrelayadduser_send.background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_rounded_black) }
            cloudrelayadduser_send.isEnabled = true
        } else {
            cloudrelayadduser_send.background = context?.let { ContextCompat.getDrawable(it, R.drawable.bg_rounded_gray) }
            cloudrelayadduser_send.isEnabled = false
        }
    }

    /**
     * The send button and the sent marker are shown exclusively, switching on isInviteSent.
     */
    override fun render(viewState: CloudRelayAddUserViewState) {
        cloudrelayadduser_subtitle.text = viewState.houseName
        cloudrelayadduser_send.show(!viewState.isInviteSent)
        cloudrelayadduser_sent.show(viewState.isInviteSent)
        // Loads only into a present, visible image view, and only when the key or home differs
        // from the cache; e.g. rendering key "a" for home 3 twice loads once, but a change to home
        // 4 or an invalidation loads again.
        if (cloudrelayadduser_image.isNotNull() && (homeImageKey?.equals(viewState.imageKey) != true || houseKey == null || houseKey != viewState.homeId) &&
            cloudrelayadduser_image.isVisible()) {
            homeImageKey = viewState.imageKey
            houseKey = viewState.homeId
            imageDisposable.dispose()
            // Any earlier load is disposed first so a slow result cannot land after the new one.
            imageDisposable = homeImageLoader.loadWithKey(
                cloudrelayadduser_image,
                viewState.imageKey,
                ContextCompat.getDrawable(context!!, R.drawable.room_placeholder)!!,
                houseKey = viewState.homeId
            )
        }

        // The listener is set again on every render so it sees the latest isInviteSent: once the
        // invite is sent it goes back, with unsent text in either field it asks for the popup, and
        // with both fields empty it goes back.
        cloudrelayadduser_close_button.setOnClickListener{
            if (viewState.isInviteSent) {
                presenter.back()
            } else if (cloudrelayadduser_username.editText.text.isNotEmpty() ||
                    cloudrelayadduser_email.editText.text.isNotEmpty() ) {
                presenter.showPopupMessage()
            } else {
                presenter.back()
            }
        }
    }

    /**
     * Cancels the image load bound to the old view and clears homeImageKey, so render in a
     * recreated view fails the cache check and loads again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        imageDisposable.dispose()
        homeImageKey = null
    }

    companion object {
        val LAYOUT_RESOURCE = R.layout.fragment_cloud_relay_add_user

        const val TAG = "CloudRelayAddUserFragment"

        private const val KEY_DEVICE_ID = "key_device_id"
        private const val KEY_HOME_ID = "key_home_id"
        /**
         * deviceId may be null here, but the presenter lookup reads both values back with the
         * OrThrow helpers and !!, so it expects them present.
         */
        fun newInstance(deviceId: String?, homeId: Int): Fragment {
            return CloudRelayAddUserFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_DEVICE_ID, deviceId)
                    putInt(KEY_HOME_ID, homeId)
                }
            }
        }
    }
}
