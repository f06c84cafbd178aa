package com.melvero.mca.go.common.adapters.covers

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import com.melvero.mca.go.common.util.DeviceUtils

/**
 * A list of covers, one column wide each; subclasses make and fill the rows. While more items are to
 * come, the last row is a spinner.
 */
abstract class CoverAdapter<T>(context: Context?) : RecyclerView.Adapter<CoverAdapter.CoverViewHolder>() {

    /** Width of a cover: a column of the screen, or 0 without a context. */
    val coverWidth: Int = if (context == null) 0 else DeviceUtils.getColumnWidth(DeviceUtils.isTablet(context), context)

    private val items = ArrayList<T>()

    private var hasMore = false

    open fun getViewType(position: Int): Int = 0

    abstract fun getViewHolderItem(viewType: Int, inflater: LayoutInflater, container: ViewGroup): CoverViewHolder

    abstract fun onCustomBindViewHolder(holder: CoverViewHolder, position: Int)

    fun getItem(position: Int): T? = items.getOrNull(position)

    fun clear() {
        items.clear()
        hasMore = false
        notifyDataSetChanged()
    }

    /** Appends the items; with hasMore a spinner row follows them until the next call. */
    fun addItems(list: List<T>, hasMore: Boolean) {
        items.addAll(list)
        this.hasMore = hasMore
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size + (if (hasMore) 1 else 0)

    override fun getItemViewType(position: Int): Int = if (position < items.size) getViewType(position) else LOADING

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverViewHolder =
            if (viewType == LOADING) CoverViewHolder(ProgressBar(parent.context))
            else getViewHolderItem(viewType, LayoutInflater.from(parent.context), parent)

    override fun onBindViewHolder(holder: CoverViewHolder, position: Int) {
        if (position < items.size) {
            onCustomBindViewHolder(holder, position)
        }
    }

    open class CoverViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    companion object {
        const val LOADING = -1
    }
}
