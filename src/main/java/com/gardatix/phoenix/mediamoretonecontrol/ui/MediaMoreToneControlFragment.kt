/*
 * Hosts the tone-control screen. It supplies its layout and the Koin scope name to the base
 * fragment, and fetches the presenter from that scope when first needed. Its render and setup
 * methods leave the view unchanged.
 */
package com.gardatix.phoenix.mediamoretonecontrol.ui

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.mediamoretonecontrol.R
import com.gardatix.phoenix.mediamoretonecontrol.di.MEDIA_MORE_TONE_CONTROL_SCOPE

class MediaMoreToneControlFragment : BaseFragment<MediaMoreToneControlViewState>(),
    MediaMoreToneControlContract.View {

    /**
     * Resolved on first access and then reused, so every read gets the same scoped instance.
     */
    private val presenter by lazy { scopeRetainer.scope.get<MediaMoreToneControlContract.Presenter>() }
    override val layoutResource: Int
        get() = LAYOUT_RESOURCE
    override val viewPresenter: MediaMoreToneControlContract.Presenter
        get() = presenter

    override fun render(viewState: MediaMoreToneControlViewState) {

    }

    /**
     * Must equal the scope name declared in the Koin module, or the presenter lookup has no
     * definition to resolve.
     */
    override fun getScopeName(): String {
        return MEDIA_MORE_TONE_CONTROL_SCOPE
    }

    override fun initialiseView(view: android.view.View, savedInstanceState: Bundle?) {

    }

    companion object {
        const val TAG = "MediaMoreToneControlFragment"
        /**
         * Returns a new fragment with no arguments.
         */
        fun newInstance(): Fragment {
            return MediaMoreToneControlFragment()
        }
        val LAYOUT_RESOURCE = R.layout.fragment_media_more_tone_control
    }
}
