/*
 * Shows a source-offline screen with a fixed title and hint, plus an image chosen by media type.
 * The media type travels in the fragment arguments. From there it is passed as a Koin parameter to
 * the scoped presenter, which places it in the view state that render reads.
 */
package com.gardatix.phoenix.uncontrolledsource.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gardatix.phoenix.coreui.base.BaseFragment
import com.gardatix.phoenix.extensions.getSerializableOrThrow
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.uncontrolledsource.R
import com.gardatix.phoenix.uncontrolledsource.di.UNCONTROLLED_SOURCE_SCOPE

import org.koin.core.parameter.parametersOf

private const val KEY_MEDIA_TYPE = "KEY_MEDIA_TYPE"

class UncontrolledSourceFragment : BaseFragment<UncontrolledSourceViewState>(), UncontrolledSourceContract.View {
    companion object {
        val LAYOUT_RESOURCE = R.layout.view_source_offline

        /**
         * Use this factory instead of the constructor, since viewPresenter reads KEY_MEDIA_TYPE
         * from these arguments and fails if they are absent.
         */
        fun withMediaType(mediaType: MediaType): Fragment = UncontrolledSourceFragment().apply {
            arguments = Bundle().apply {
                putSerializable(KEY_MEDIA_TYPE, mediaType)
            }
        }
    }

    /**
     * Resolved lazily, so the arguments are read on first access rather than at construction.
     * `arguments!!` throws if the fragment was created without withMediaType.
     */
    override val viewPresenter: UncontrolledSourceContract.Presenter by lazy {
        scopeRetainer.scope.get<UncontrolledSourceContract.Presenter> {
            parametersOf(arguments!!.getSerializableOrThrow(KEY_MEDIA_TYPE) as MediaType)
        }
    }
    override val scopeName: String
        get() = UNCONTROLLED_SOURCE_SCOPE
    override val layoutResource: Int
        get() = LAYOUT_RESOURCE

    /**
     * Left empty; every visible content change happens in render.
     */
    override fun initialiseView(view: View, savedInstanceState: Bundle?) {

    }

    /**
     * Sets all content on each render call. When the view is gone, or a looked-up widget is
     * missing, the safe calls skip that part without error.
     */
    override fun render(viewState: UncontrolledSourceViewState) {
        view?.apply {
            findViewById<TextView>(R.id.sourceoffline_title)?.apply {
                setText(R.string.uncontrolledsource_title)
                show()
            }
            findViewById<TextView>(R.id.sourceoffline_hint)?.apply {
                setText(R.string.uncontrolledsource_hint)
            }

            // VIDEO gets the video-off icon and AUDIO the music-off icon.
            when (viewState.mediaType) {
                MediaType.VIDEO -> findViewById<ImageView>(R.id.sourceoffline_image)?.apply {
                    setImageResource(R.drawable.ic_video_off_black)
                }
                MediaType.AUDIO -> findViewById<ImageView>(R.id.sourceoffline_image)?.apply {
                    setImageResource(R.drawable.ic_music_off)
                }
            }
        }
    }
}
