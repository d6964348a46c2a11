/*
 * Shows a media item's custom device components in a list, or an empty screen with an audio or
 * video image when there are none. withMediaIdAndType stores the id and type in the arguments. On
 * first use, the lazy presenter reads them back from the retained scope. initialiseView attaches
 * the shared adapter to the RecyclerView. Each render then switches the empty screen and submits
 * the view models. The empty-screen stub is inflated once, on the first empty render, and after
 * that is only shown or hidden.
 */
package com.gardatix.phoenix.customdevice.ui.media

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.gardatix.phoenix.NoFocusScrollingLinearLayoutManager
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.coreui.base.ViewPresenter
import com.gardatix.phoenix.customdevice.R
import com.gardatix.phoenix.customdevice.ui.CustomDeviceComponentAdapter
import com.gardatix.phoenix.customdevice.ui.CustomDeviceViewState
import com.gardatix.phoenix.customdevice.ui.EmptyStateIcon
import com.gardatix.phoenix.extensions.getParcelableOrThrow
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import java.util.UUID

/**
 * Must match the key the presenter lookup reads back, otherwise getParcelableOrThrow fails.
 */
private const val KEY_MEDIA_ID = "KEY_MEDIA_ID"

private const val KEY_MEDIA_TYPE = "KEY_MEDIA_TYPE"

class MediaCustomDeviceFragment : BaseFragment<CustomDeviceViewState>(), MediaCustomDeviceContract.View {

    override fun getScopeName() = "Media custom device scope"

    override fun getLayoutResource() = LAYOUT_RESOURCE
    /**
     * Resolved on first access, so arguments must already be set; the third parameter is a random
     * Int taken from a fresh UUID.
     */
    private val presenter: MediaCustomDeviceContract.Presenter by lazy {
        scopeRetainer.scope.get<MediaCustomDeviceContract.Presenter> {
            parametersOf(
                arguments!!.getParcelableOrThrow(KEY_MEDIA_ID) as NavigationMediaId,
                arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType,
                UUID.randomUUID().hashCode()
            )
        }
    }

    /**
     * Taken from the root scope rather than the fragment's own scope.
     */
    private val componentsAdapter: CustomDeviceComponentAdapter by lazy {
        getKoin().rootScope.get<CustomDeviceComponentAdapter>()
    }

    /**
     * Stays null until the first empty render; caching it matters because a ViewStub can be
     * inflated only once.
     */
    private var emptyScreenView: View? = null
    private var emptyScreenImage: ImageView? = null

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        with(requireView().findViewById<RecyclerView>(R.id.mediacustomdevice_componentRecyclerView)) {
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            layoutManager = getKoin().rootScope.get<NoFocusScrollingLinearLayoutManager> { parametersOf(context) }
            adapter = componentsAdapter
            setHasFixedSize(true)
        }
    }

    /**
     * The empty-state switch runs before the list is submitted. For example, an empty list with
     * AUDIO inflates the stub, sets ic_music_off and shows it, and the empty list is still
     * submitted.
     */
    override fun render(viewState: CustomDeviceViewState) {
        setScreenState(
            isComponentListEmpty = viewState.viewModels.isEmpty(),
            emptyStateIcon = viewState.emptyStateIcon
        )
        componentsAdapter.submitList(viewState.viewModels)
    }

    private fun setScreenState(
        isComponentListEmpty: Boolean,
        emptyStateIcon: EmptyStateIcon?
    ) {
        if (isComponentListEmpty) {
            // A second inflate would throw, because the stub has already been replaced in the
            // hierarchy.
            if (emptyScreenView == null) {
                emptyScreenView =
                    requireView().findViewById<ViewStub>(R.id.mediacustomdevice_emptyScreen).inflate()
                emptyScreenImage =
                    emptyScreenView?.findViewById(R.id.mediacustomdevice_emptyScreenImage)
            }
            // A null icon leaves whatever image was set before, or the layout's default.
            emptyStateIcon?.let { icon ->
                emptyScreenImage?.setImageResource(
                    if (icon == EmptyStateIcon.AUDIO) {
                        R.drawable.ic_music_off
                    } else {
                        R.drawable.ic_video_off_black
                    }
                )
            }
            emptyScreenView?.show()
        } else {
            // If the list was never empty, the stub was never inflated and there is nothing to
            // hide.
            emptyScreenView?.hide()
        }
    }

    companion object {
        const val TAG = "MediaCustomDeviceFragment"
        val LAYOUT_RESOURCE = R.layout.fragment_media_custom_device

        /**
         * Builds the arguments that the lazy presenter lookup reads through KEY_MEDIA_ID and
         * KEY_MEDIA_TYPE.
         */
        fun withMediaIdAndType(
            mediaId: NavigationMediaId,
            mediaType: MediaType
        ): Fragment {
            val fragment = MediaCustomDeviceFragment()
            val arguments = Bundle()
            arguments.putParcelable(KEY_MEDIA_ID, mediaId)
            arguments.putSerializable(KEY_MEDIA_TYPE, mediaType)
            fragment.arguments = arguments
            return fragment
        }
    }
}
