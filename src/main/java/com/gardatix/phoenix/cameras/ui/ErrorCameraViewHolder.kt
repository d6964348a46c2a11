/*
 * Binds an ErrorCameraViewModel to a list row that shows the camera title, error text and favorite
 * icon. Row taps and favorite taps go to optional callbacks that are passed in on each render
 * call.
 */
package com.gardatix.phoenix.cameras.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.cameras.R

class ErrorCameraViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        val LAYOUT = R.layout.item_camera_error
    }

    /**
     * The views are looked up once, on first use, and reused whenever the holder is rebound.
     */
    private val title: TextView by lazy { view.findViewById<TextView>(R.id.itemCameraError_title) }
    private val cameraStatus: TextView by lazy { view.findViewById<TextView>(R.id.itemCameraError_errorStatus) }
    private val favoriteImageView: ImageView by lazy { view.findViewById<ImageView>(R.id.itemCameraError_favoriteImage) }

    fun render(
        viewModel: ErrorCameraViewModel,
        onFavoriteRoomClickListener: ((CameraListViewModel, Boolean) -> Unit)?,
        onCameraClickListener: ((Int) -> Unit)?
    ) {
        title.text = viewModel.cameraTitle
        cameraStatus.text = viewModel.errorMessage
        favoriteImageView.setImageResource(if (viewModel.isFavorite) R.drawable.ic_favorite else R.drawable.ic_unfavorite)
        favoriteImageView.setOnClickListener {
            // Asks for the opposite of the current favorite state; the icon itself only changes
            // when render runs again with an updated model.
            onFavoriteRoomClickListener?.invoke(viewModel, !viewModel.isFavorite)
        }
        view.setOnClickListener {
            onCameraClickListener?.invoke(viewModel.id)
        }
    }

}
