/*
 * Binds a room row: its title, an HTML-formatted primary status, an optional secondary status
 * line, favorite and do-not-disturb toggles, a warning icon and a room image. Image loads go
 * through the injected loader and are tracked in the caller's CompositeDisposable, so clearing
 * that container cancels pending loads. The holder remembers the last image key, so rebinding a
 * recycled row with the same key skips the reload.
 */
package com.gardatix.phoenix.rooms.ui

import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import com.gardatix.phoenix.extensions.hide
import com.gardatix.phoenix.extensions.show
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import com.gardatix.phoenix.rooms.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class RoomViewHolder(
    private val view: View,
    private val pyngImageLoader: ImageQueryLoader,
    private val compositeDisposable: CompositeDisposable,
    private val resources: Resources
) : RecyclerView.ViewHolder(view) {

    private val title: TextView by lazy {
        view.findViewById<TextView>(R.id.itemRoomTitle)
    }

    private val roomPrimaryRoomStatus: TextView by lazy {
        view.findViewById<TextView>(R.id.room_primaryRoomStatus)
    }
    private val roomSecondaryRoomStatus: TextView by lazy {
        view.findViewById<TextView>(R.id.room_secondaryRoomStatus)
    }

    private val favoriteImage: ImageView by lazy {
        view.findViewById<ImageView>(R.id.itemRoomFavoriteImage)
    }

    private val doNotDisturbImage: ImageView by lazy {
        view.findViewById<ImageView>(R.id.itemRoomDoNotDisturbImage)
    }

    private val warningImage: ImageView by lazy {
        view.findViewById<ImageView>(R.id.room_errorStatusIcon)
    }

    private val itemRoomImage: ImageView by lazy {
        view.findViewById<ImageView>(R.id.itemRoomImage)
    }

    companion object {
        val LAYOUT = R.layout.item_room
    }

    /**
     * Key of the image last requested for itemRoomImage; null until the first bind.
     */
    private var currentImageKey: String? = null
    /**
     * Starts as an already-disposed handle, so the first remove call has a real argument.
     */
    private var imageDisposable: Disposable = Disposables.disposed()

    fun render(
        viewModel: RoomViewModel,
        onRoomClickListener: ((Int) -> Unit)?,
        onFavoriteRoomClickListener: ((RoomViewModel, Boolean) -> Unit)?,
        onDoNotDisturbClickListener: ((Int, Boolean) -> Unit)?
    ) {
        title.text = viewModel.roomTitle

        roomPrimaryRoomStatus.text = HtmlCompat.fromHtml(viewModel.primaryRoomStatus, HtmlCompat.FROM_HTML_MODE_LEGACY)
        // With a blank secondary status (including whitespace only), that line is hidden and the
        // primary may wrap to the double-line count; otherwise the primary is held to the
        // single-line count so both fit.
        if (viewModel.secondaryRoomStatus.isBlank()) {
            roomSecondaryRoomStatus.hide()
            roomPrimaryRoomStatus.maxLines = resources.getInteger(R.integer.commonui_double_line)

        } else {
            roomPrimaryRoomStatus.maxLines = resources.getInteger(R.integer.commonui_single_line)
            roomSecondaryRoomStatus.text = viewModel.secondaryRoomStatus
            roomSecondaryRoomStatus.show()
        }

        favoriteImage.setImageResource(if (viewModel.isFavorite) R.drawable.ic_favorite else R.drawable.ic_unfavorite)
        favoriteImage.setOnClickListener {
            // Sends the inverse of the bound state, so a favorite room requests false; the icon
            // changes only when a later render receives the updated model.
            onFavoriteRoomClickListener?.invoke(viewModel, !viewModel.isFavorite)
        }

        doNotDisturbImage.show(viewModel.supportsRoomDoNotDisturb)
        doNotDisturbImage.setImageResource(if (viewModel.doNotDisturb) R.drawable.ic_bell_disabled else R.drawable.ic_bell_enabled)
        doNotDisturbImage.setOnClickListener {
            // Sends the room id and the opposite of the current do-not-disturb flag.
            onDoNotDisturbClickListener?.invoke(viewModel.id, !viewModel.doNotDisturb)
        }

        warningImage.setImageResource(viewModel.warningIcon)
        // Only reload the room image when its key has changed
        val currentImageKey = currentImageKey
        if (currentImageKey == null || currentImageKey != viewModel.primaryImageKey) {
            this.currentImageKey = viewModel.primaryImageKey
            // Removing the old handle from the composite also disposes it, cancelling any
            // in-flight load for the previous key before a new one targets the same ImageView.
            compositeDisposable.remove(imageDisposable)
            imageDisposable = pyngImageLoader.loadWithKey(
                target = itemRoomImage,
                key = viewModel.primaryImageKey,
                errorDrawable = ContextCompat.getDrawable(view.context, com.gardatix.phoenix.rooms.R.drawable.room_level_placeholder)!!,
                houseKey = viewModel.homeId
            )
            // Tracked so that disposing or clearing the composite cancels this load too.
            compositeDisposable.add(imageDisposable)
        }
        view.setOnClickListener {
            onRoomClickListener?.invoke(viewModel.id)
        }
    }
}
