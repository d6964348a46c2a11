/*
 * Turns a list of room and group rows into RecyclerView views, choosing the holder type by each
 * item's class. Room rows get a RoomViewHolder that shares the adapter's image loader, disposable
 * and resources. Group rows use one of two layouts, chosen by isRoomGroupClickable. Click
 * listeners are stored here and passed to each holder when it binds, so a holder bound before a
 * setter runs keeps the old listener until it is rebound. setCompositeDisposable must run before
 * any room holder is created.
 */
package com.gardatix.phoenix.rooms.ui

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.gardatix.phoenix.coreui.util.DiffUtilCallback
import com.gardatix.phoenix.imagestorelib.imageloader.ImageQueryLoader
import io.reactivex.disposables.CompositeDisposable

class RoomsAdapter(
    private val layoutInflater: LayoutInflater,
    private val pyngImageLoader: ImageQueryLoader,
    private val isRoomGroupClickable: Boolean,
    private val resources: Resources
) : ListAdapter<RoomsListViewModel, RecyclerView.ViewHolder>(DiffUtilCallback<RoomsListViewModel>()) {

    /**
     * These ids are what getItemViewType returns and what onCreateViewHolder compares against.
     */
    enum class ItemViewType(val id: Int) {
        ROOM(0), GROUP(1)
    }

    private var onRoomClickListener: ((Int) -> Unit)? = null
    /**
     * Declared lateinit, so the first room holder creation throws
     * UninitializedPropertyAccessException if setCompositeDisposable has not been called yet.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private var onFavoriteRoomClickListener: ((RoomViewModel, Boolean) -> Unit)? = null
    private var onDoNotDisturbClickListener: ((Int, Boolean) -> Unit)? = null
    private var onRoomGroupClickListener: ((GroupViewModel) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ItemViewType.GROUP.id) {
            // The group layout is fixed for the adapter's lifetime, because isRoomGroupClickable
            // is a constructor value.
            GroupViewHolder(layoutInflater.inflate(if (isRoomGroupClickable) GroupViewHolder.CLICKABLE_LAYOUT else GroupViewHolder.NO_ACTION_LAYOUT, parent, false))
        } else {
            RoomViewHolder(layoutInflater.inflate(RoomViewHolder.LAYOUT, parent, false), pyngImageLoader, compositeDisposable, resources)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Any item that is not a RoomViewModel is cast to GroupViewModel, and the cast throws for
        // any other subclass.
        if (item is RoomViewModel) {
            (holder as RoomViewHolder).render(
                item,
                onRoomClickListener,
                onFavoriteRoomClickListener,
                onDoNotDisturbClickListener
            )
        } else {
            (holder as GroupViewHolder).render(item as GroupViewModel, onRoomGroupClickListener)
        }
    }

    fun setCompositeDisposable(compositeDisposable: CompositeDisposable) {
        this.compositeDisposable = compositeDisposable
    }

    /**
     * Sets the [onRoomClickListener] to a new listener. Setting a new listener will overwrite the
     * previous listener, if any.
     */
    fun setOnRoomClickListener(onRoomClickListener: (Int) -> Unit) {
        this.onRoomClickListener = onRoomClickListener
    }

    fun setOnFavoriteRoomClickListener(onFavoriteRoomClickListener: (RoomViewModel, Boolean) -> Unit) {
        this.onFavoriteRoomClickListener = onFavoriteRoomClickListener
    }

    fun setOnDoNotDisturbClickListener(onDoNotDisturbClickListener: (Int, Boolean) -> Unit) {
        this.onDoNotDisturbClickListener = onDoNotDisturbClickListener
    }

    /**
     * Unlike the other setters, this one accepts null, which clears the group listener.
     */
    fun setOnRoomGroupClickListener(onRoomGroupClickListener: ((GroupViewModel) -> Unit)?) {
        this.onRoomGroupClickListener = onRoomGroupClickListener
    }

    /**
     * Follows the same rule as onBindViewHolder: a RoomViewModel is ROOM, and every other item is
     * GROUP.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is RoomViewModel) ItemViewType.ROOM.id else ItemViewType.GROUP.id
    }
}
