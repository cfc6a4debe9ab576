/*
 * Shows the search history as rows of text, each with a clear icon. Tapping a row runs that search
 * again through SearchActivity.search, and tapping the clear icon reports the entry to mListener,
 * which decides what to do with it. A null data list shows as empty.
 */
package ylts.listen.host.com.ui.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ylts.listen.host.com.R
import ylts.listen.host.com.db.vo.DBSearchHistory
import ylts.listen.host.com.ui.home.SearchActivity

class SearchAdapter constructor(private val mActivity: SearchActivity) : RecyclerView.Adapter<SearchAdapter.ItemViewHolder>() {
  /**
   * While null, getItemCount returns 0, so onBindViewHolder's non-null assertion is only reached
   * once a list is set.
   */
  var data: List<DBSearchHistory>? = null
  private val mItemOnClickListener = ItemOnClickListener()

  interface ClearOnClickListener {
    fun clickCallBack(vo: DBSearchHistory)
  }

  /**
   * Optional; when null, taps on the clear icon do nothing.
   */
  var mListener: ClearOnClickListener? = null

  override fun onCreateViewHolder(group: ViewGroup, i: Int): ItemViewHolder {
    val layoutInflater = LayoutInflater.from(group.context)
    val view = layoutInflater.inflate(R.layout.recycler_search_history_item, group, false)
    return ItemViewHolder(view)
  }

  override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
    val vo = data!![i]
    holder.tvName.text = vo.search
    holder.ivClear.tag = vo
    // A new lambda per bind captures this row's entry and replaces the listener left from the
    // holder's previous row, so a tap reports the entry currently shown.
    holder.ivClear.setOnClickListener(View.OnClickListener { mListener?.clickCallBack(vo) })
    holder.itemView.tag = vo
    // The shared listener finds the row's entry through the itemView tag set just above.
    holder.itemView.setOnClickListener(mItemOnClickListener)
  }

  override fun getItemCount(): Int {
    return data?.size ?: 0
  }

  inner class ItemViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvName: TextView
    val ivClear: ImageView

    init {
      tvName = itemView.findViewById(R.id.tv_title)
      ivClear = itemView.findViewById(R.id.iv_clear)
    }
  }

  private inner class ItemOnClickListener : View.OnClickListener {
    override fun onClick(v: View) {
      // Destructuring takes the second component of the tagged entry and passes it to
      // mActivity.search.
      val (_, search) = v.tag as DBSearchHistory
      mActivity.search(search)
    }
  }
}
