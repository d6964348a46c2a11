/*
 * Binds one preset channel row in an editable list: render fills the title, subtitle and logo from
 * a TvPresetEditViewModel and wires the delete icon to the listener. The ItemTouchHelperViewHolder
 * callbacks raise the row's elevation during a drag and lower it when the row is released.
 */
package com.gardatix.phoenix.tvpresetedit.ui

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.gardatix.phoenix.ImageLoader
import com.gardatix.phoenix.TitleSubtitleView
import com.gardatix.phoenix.tvpresetedit.R
import com.gardatix.phoenix.tvpresetedit.util.TvPresetEditResources
import android.view.View

class TvPresetEditViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val circularProgressDrawable: CircularProgressDrawable,
    private val transparentDrawable: ColorDrawable,
    private val tvPresetEditResources: TvPresetEditResources
) :
    RecyclerView.ViewHolder(view),
    ItemTouchHelperViewHolder {

    /**
     * Each view is looked up once, on first use, and reused when the holder is rebound to another
     * item.
     */
    private val itemLayout by lazy {
        itemView.findViewById<ConstraintLayout>(R.id.tvpresetedit_itemlistlayout)
    }

    private val channelDetail by lazy {
        itemView.findViewById<TitleSubtitleView>(R.id.tvpresetedit_titlesubtitle)
    }

    private val deleteIcon by lazy {
        itemView.findViewById<ImageView>(R.id.tvpresetedit_delete)
    }

    private val presetIcon by lazy {
        itemView.findViewById<ImageView>(R.id.tvpresetedit_channelName)
    }

    /**
     * Stays -1 until render runs, then holds the bound channel's id widened from Int.
     */
    var channelId = -1L

    fun render(
        viewModel: TvPresetEditViewModel,
        tvPresetItemReorderListener: TvPresetEditItemListener
    ) {

        channelId = viewModel.channelId.toLong()
        channelDetail.setTitle(viewModel.channelName)

        channelDetail.setSubtitle(viewModel.channelNumber)

        imageLoader.loadWithDiskCache(
            presetIcon,
            viewModel.logoUri,
            circularProgressDrawable,
            transparentDrawable
        )

        // The click listener is replaced on each bind, so a recycled row deletes only the item it
        // currently shows.
        deleteIcon.setOnClickListener {
            tvPresetItemReorderListener.deleteTvPreset(viewModel)
        }

    }

    override fun onItemSelected() {
        val anim = itemLayout.animate()
        // Lifts the row above its neighbours while it is being dragged.
        itemLayout.setTranslationZ(tvPresetEditResources.selectedItemElevation())
        anim.start()
    }

    override fun onItemClear() {
        val anim = itemLayout.animate()
        itemLayout.setTranslationZ(tvPresetEditResources.resetSelectedItemElevation())
        anim.start()
    }

}
