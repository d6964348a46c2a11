/*
 * Shows one home as a page of the home switcher. The presenter is built from the home id and
 * serial number in the fragment arguments and pushes view states to render. render sets the title,
 * starts loading the home image when the home id changes, and colours the online or offline
 * status. Taps on the page open the home, and the more button opens the menu; both work only when
 * the page is fully opaque. imageDisposable holds the pending image load, which is cancelled when
 * a new load starts or when the view is destroyed.
 */
package com.gardatix.phoenix.homeswitcher.ui.home

import android.graphics.PorterDuff
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.core.extension.withSelectedStringColor
import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.coreui.base.scopedInject
import com.gardatix.phoenix.extensions.getIntOrThrow
import com.gardatix.phoenix.extensions.getStringOrThrow
import com.gardatix.phoenix.extensions.isNotNull
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.homeswitcher.R
import com.gardatix.phoenix.homeswitcher.translations.HomeSwitcherTranslations
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.imagestorelib.imageloader.LoadingStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import kotlin.math.abs

class HomeViewFragment : BaseFragment<HomeViewViewState>(),
    HomeViewContract.View {

    companion object {

        val LAYOUT_RESOURCE = R.layout.fragment_home_view

        const val KEY_HOME_ID = "key_home_id"
        const val KEY_SERIAL_NUMBER = "key_serial_nnumber"

        /**
         * Create the fragment only through this factory, so that both arguments exist when the
         * presenter is first injected, since its parameters read them with the throwing getters.
         */
        fun newInstance(homeId: Int, serialNumber: String): Fragment {
            return HomeViewFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_HOME_ID, homeId)
                    putString(KEY_SERIAL_NUMBER, serialNumber)
                }
            }
        }
    }

    private val homeSwitcherTranslations: HomeSwitcherTranslations by inject()

    /**
     * Resolved lazily inside the fragment's scope, with this page's home id and serial number as
     * constructor parameters.
     */
    private val presenter: HomeViewContract.Presenter by scopedInject {
        parametersOf(arguments!!.getIntOrThrow(KEY_HOME_ID), arguments!!.getStringOrThrow(KEY_SERIAL_NUMBER))
    }

    private val homeImageLoader: ImageQueryLoader by inject(named("HOME_IMAGE_LOADER"))

    /**
     * Starts out already disposed, so the first dispose in render or onDestroyView does nothing.
     */
    private var imageDisposable: Disposable = Disposables.disposed()
    /**
     * The home id whose image was last requested. It is null until the first render, and it lets a
     * repeated render of the same home skip reloading the image.
     */
    private var houseKey: Int? = null

    override fun getScopeName() = "Home view scope"

    override fun getLayoutResource() = LAYOUT_RESOURCE

    override fun getViewPresenter() = presenter

    override fun initialiseView(view: View, savedInstanceState: Bundle?) {
        // Both listeners pass through isFullyVisible, so a page that is still fading in or out
        // ignores taps.
        requireView().findViewById<ImageView>(R.id.homeview_more).setOnClickListener {
            if (view.isFullyVisible) {
                presenter.openMore()
            }
        }

        view.setOnClickListener {
            if (view.isFullyVisible) {
                presenter.openHome()
            }
        }
    }

    override fun render(viewState: HomeViewViewState) {
        requireView().findViewById<TitleSubtitleView>(R.id.homeview_titleSubtitle).setTitle(viewState.homeViewModel.title)

        val currentHomeId = houseKey

        view?.clipToOutline = true

        // A new load starts only for the first render or a different home id. Title and status
        // updates for the same home reuse the image already shown.
        if(currentHomeId == null || currentHomeId != viewState.homeViewModel.homeId) {
            houseKey = viewState.homeViewModel.homeId
            imageDisposable.dispose()
            // The load starts on a later pass of the view's message queue, if the page still has
            // its view then (the switcher makes its pages anew). Only the previous request is
            // cancelled above.
            view?.post {
                // Skips the load when the view has gone by the time the posted task runs, or when
                // the layout has no image view.
                if(view?.findViewById<ImageView>(R.id.homeview_image) != null ) {


                    // The source is chosen from two flags. It is REMOTE only when this home is
                    // active and its image is not cached. An inactive home, or an active one with
                    // a cached image, loads LOCAL, and a failed load shows the room placeholder.
                    imageDisposable = homeImageLoader.loadWithKey(
                        target = requireView().findViewById<ImageView>(R.id.homeview_image),
                        key = viewState.homeViewModel.imageKey,
                        errorDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.room_placeholder)!!,
                        houseKey = viewState.homeViewModel.homeId,
                        loadingStrategy = if (viewState.homeViewModel.isActive && !viewState.homeViewModel.isHomeImageCached) {
                            LoadingStrategy.REMOTE
                        } else {
                            LoadingStrategy.LOCAL
                        }
                    )
                }
            }
        }

        // Layouts that lack the checkmark view skip the whole status block.
        if (requireView().findViewById<AppCompatImageView>(R.id.homeview_checkmark).isNotNull()) {
            val checkmarkImageView = requireView().findViewById<AppCompatImageView>(R.id.homeview_checkmark)
            val statusTextView = requireView().findViewById<TextView>(R.id.homeview_status)

            val color = ContextCompat.getColor(requireContext(),if (viewState.homeViewModel.isHomeConnectivityStatus) R.color.green else R.color.red)
            checkmarkImageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)

            if (viewState.homeViewModel.isHomeConnectivityStatus) {
                statusTextView.text = homeSwitcherTranslations.online()
            } else {
                // When offline, the full status text is shown, and the offline word and red are
                // passed to withSelectedStringColor. When online, plain text is shown.
                val fullStatus = SpannableString(homeSwitcherTranslations.offlineStatus())
                val stringToColor = homeSwitcherTranslations.offline()
                val colorRed = ContextCompat.getColor(requireContext(), R.color.red)
                fullStatus.withSelectedStringColor(stringToColor, colorRed)
                statusTextView.text = fullStatus
            }
        }
    }

    /**
     * For example, an alpha of 0.995 counts as visible, while 0.98 does not.
     */
    private val View.isFullyVisible
        // The view counts as visible only once its alpha is (almost) fully opaque.
        get() = abs(alpha - 1) <= 0.01

    /**
     * Cancels any image load still running, so the loader does not write into a view that is being
     * destroyed.
     */
    override fun onDestroyView() {
        imageDisposable.dispose()
        super.onDestroyView()
    }
}
