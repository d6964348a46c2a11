/*
 * Shows a popup where a name for a new preset group is typed. newInstance stores a media id and
 * type in the arguments, which the lazily built presenter receives. Button clicks go to the
 * presenter, and render shows the state's error on the edit field.
 */
package com.gardatix.phoenix.tvpresetsnewgrouppopup.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.AnimatedEditText
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.closeKeyboardOnEnter
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.hideKeyboard
import com.gardatix.phoenix.extensions.showKeyboard
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.tvpresetsnewgrouppopup.R
import org.koin.core.parameter.parametersOf

/**
 * Keys written by newInstance and read when the presenter is built; both sides must use the same
 * constants.
 */
private const val KEY_MEDIA_ID = "key_media_id"

private const val KEY_MEDIA_TYPE = "key_media_type"

class TvPresetsNewGroupFragment : BaseFragment<TvPresetsNewGroupViewState>(), TvPresetsNewGroupContract.View {

    companion object {

        const val TAG = TvPresetsNewGroupContract.BACK_STACK_TAG
        val LAYOUT_RESOURCE = R.layout.fragment_new_group_popup

        /**
         * The presenter lookup reads both arguments with !! and the OrThrow getters, so a fragment
         * created any other way fails on first presenter use.
         */
        fun newInstance(mediaId: NavigationMediaId, mediaType: MediaType): Fragment {
            val fragment = TvPresetsNewGroupFragment()

            val args = Bundle()
            args.putParcelable(KEY_MEDIA_ID, mediaId)
            args.putSerializable(KEY_MEDIA_TYPE, mediaType)
            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Built on first access from the fragment's scope, passing media id then media type as Koin
     * parameters in that order.
     */
    private val presenter: TvPresetsNewGroupContract.Presenter by lazy {
        scopeRetainer.scope.get<TvPresetsNewGroupContract.Presenter>(parameters = {
            parametersOf(
                arguments!!.getParcelableOrThrow<NavigationMediaId>(KEY_MEDIA_ID),
                (arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType)
            )
        })
    }
    override val scopeName = "Tv presets new group view scope"
    override val layoutResource = LAYOUT_RESOURCE
    override val viewPresenter: TvPresetsNewGroupContract.Presenter
        get() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.tvpresetsnewgroup_leftButton).setOnClickListener { presenter.closePopup() }
        // Focus and keyboard are set up here so typing can start as soon as the popup appears.
        requireView().findViewById<AnimatedEditText>(R.id.tvpresetsnewgroup_editField).editText.closeKeyboardOnEnter()
        requireView().findViewById<AnimatedEditText>(R.id.tvpresetsnewgroup_editField).editText.requestFocus()
        requireView().findViewById<AnimatedEditText>(R.id.tvpresetsnewgroup_editField).editText.showKeyboard()
    }

    override fun render(viewState: TvPresetsNewGroupViewState) {
        // Re-set on every render; the field text is read at click time, so the latest typed name
        // is sent.
        requireView().findViewById<TextView>(R.id.tvpresetsnewgroup_rightButton).setOnClickListener {
            presenter.newPresetGroup(
                requireView().findViewById<AnimatedEditText>(R.id.tvpresetsnewgroup_editField).text
            )
        }
        // Each render replaces the field's error text with what viewState.error.take() yields.
        requireView().findViewById<AnimatedEditText>(R.id.tvpresetsnewgroup_editField).setErrorText(viewState.error.take())
    }

    /**
     * Runs before super.onDestroyView so the keyboard is hidden while the view is still attached.
     */
    override fun onDestroyView() {
        view?.hideKeyboard()
        super.onDestroyView()
    }

}
