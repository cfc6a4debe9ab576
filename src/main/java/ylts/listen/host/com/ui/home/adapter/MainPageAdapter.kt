/*
 * Renders a home page of titled sections, each holding its own nested list, and picks one of four
 * layouts per row from the row's activityType. getItemViewType reads activityType from data, and
 * onCreateViewHolder inflates the matching layout and sets up the nested RecyclerView's layout
 * manager and decoration once per holder. onBindViewHolder then fills in the title and toggles the
 * "more" link. It also hands activityData (or specialData for type 4) to a child adapter that is
 * cached in the nested RecyclerView's tag. One shared MoreOnClickListener reads the clicked row's
 * item from the view tag and opens HomeActivityMoreBookListActivity with that item's id and title.
 */
package ylts.listen.host.com.ui.home.adapter

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.base.view.RecyclerGridDecoration
import ylts.listen.host.com.bean.vo.HomeActivityListVO
import ylts.listen.host.com.ui.home.HomeActivityMoreBookListActivity

class MainPageAdapter constructor(val mActivity: BaseActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * Must be assigned before the RecyclerView asks for a count or type, because getItemCount and
   * getItemViewType read it directly and an unset lateinit throws; positions index straight into
   * this list.
   */
  lateinit var data: List<HomeActivityListVO>
  /**
   * A single instance serves every row, since it finds its row's item through the view tag set
   * during binding and keeps no per-row state.
   */
  private val moreOnClickListener = MoreOnClickListener()

  /**
   * viewType is the row's activityType from getItemViewType; 1 to 3 get their own layouts and
   * every other value falls to the style-4 layout, e.g. a type of 7 inflates style 4.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      1 -> ItemViewHolder1(LayoutInflater.from(parent.context).inflate(R.layout.recycler_main_page_activity_style_1, parent, false))
      2 -> ItemViewHolder2(LayoutInflater.from(parent.context).inflate(R.layout.recycler_main_page_activity_style_2, parent, false))
      3 -> ItemViewHolder3(LayoutInflater.from(parent.context).inflate(R.layout.recycler_main_page_activity_style_3, parent, false))
      else -> ItemViewHolder4(LayoutInflater.from(parent.context).inflate(R.layout.recycler_main_page_activity_style_4, parent, false))
    }
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val type = getItemViewType(position)
    val vo = data[position]
    when (type) {
      1 -> {
        holder as ItemViewHolder1
        holder.tvActivityTitle.text = vo.activityTitle
        // Both branches set visibility and listener because holders are recycled: a holder last
        // bound to a showMore row would otherwise keep a visible, clickable link.
        if (vo.showMore) {
          holder.tvMore.visibility = View.VISIBLE
          // The tag carries the whole item so the shared listener can read activityId and
          // activityTitle at click time.
          holder.tvMore.tag = vo
          holder.tvMore.setOnClickListener(moreOnClickListener)
        } else {
          holder.tvMore.visibility = View.GONE
          holder.tvMore.setOnClickListener(null)
        }
        // The child adapter is cached in the inner RecyclerView's tag
        var adapter = holder.recyclerView.tag as? ActivityStyle1Adapter
        // On a holder's first bind the child adapter is created, given its list and attached once;
        // on later binds the holder may come from another row, so the list is swapped and
        // notifyDataSetChanged redraws it.
        if (adapter == null) {
          adapter = ActivityStyle1Adapter(mActivity)
          adapter.data = vo.activityData
          holder.recyclerView.adapter = adapter
          holder.recyclerView.tag = adapter
        } else {
          adapter.data = vo.activityData
          adapter.notifyDataSetChanged()
        }
      }
      2 -> {
        holder as ItemViewHolder2
        holder.tvActivityTitle.text = vo.activityTitle
        if (vo.showMore) {
          holder.tvMore.visibility = View.VISIBLE
          holder.tvMore.tag = vo
          holder.tvMore.setOnClickListener(moreOnClickListener)
        } else {
          holder.tvMore.visibility = View.GONE
          holder.tvMore.setOnClickListener(null)
        }
        // Same caching scheme as style 1, with the style-2 child adapter.
        var adapter = holder.recyclerView.tag as? ActivityStyle2Adapter
        if (adapter == null) {
          adapter = ActivityStyle2Adapter(mActivity)
          adapter.data = vo.activityData
          holder.recyclerView.adapter = adapter
          holder.recyclerView.tag = adapter
        } else {
          adapter.data = vo.activityData
          adapter.notifyDataSetChanged()
        }
      }
      3 -> {
        holder as ItemViewHolder3
        holder.tvActivityTitle.text = vo.activityTitle
        if (vo.showMore) {
          holder.tvMore.visibility = View.VISIBLE
          holder.tvMore.tag = vo
          holder.tvMore.setOnClickListener(moreOnClickListener)
        } else {
          holder.tvMore.visibility = View.GONE
          holder.tvMore.setOnClickListener(null)
        }
        var adapter = holder.recyclerView.tag as? ActivityStyle3Adapter
        if (adapter == null) {
          adapter = ActivityStyle3Adapter(mActivity)
          adapter.data = vo.activityData
          holder.recyclerView.adapter = adapter
          holder.recyclerView.tag = adapter
        } else {
          adapter.data = vo.activityData
          adapter.notifyDataSetChanged()
        }
      }
      // Style 4 has no title or more link and feeds specialData rather than activityData to its
      // child adapter.
      4 -> {
        holder as ItemViewHolder4
        var adapter = holder.recyclerView.tag as? ActivityStyle4Adapter
        if (adapter == null) {
          adapter = ActivityStyle4Adapter(mActivity)
          adapter.data = vo.specialData
          holder.recyclerView.adapter = adapter
          holder.recyclerView.tag = adapter
        } else {
          adapter.data = vo.specialData
          adapter.notifyDataSetChanged()
        }
      }
    }
  }

  override fun getItemCount(): Int {
    return data.size
  }

  /**
   * The layout of a row follows its data, so onCreateViewHolder and onBindViewHolder both branch
   * on this value.
   */
  override fun getItemViewType(position: Int): Int {
    return data[position].activityType
  }

  inner class ItemViewHolder1(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvActivityTitle: TextView
    val tvMore: TextView
    val recyclerView: RecyclerView

    init {
      tvActivityTitle = itemView.findViewById(R.id.tv_activity_title)
      tvMore = itemView.findViewById(R.id.tv_activity_more)
      recyclerView = itemView.findViewById(R.id.recycler_view)

      // Decoration and layout manager are set in init, once per holder, because adding them during
      // binding would stack another decoration on each rebind; the anonymous ColorDrawable reports
      // an intrinsic width and height of 30 for the decoration to read.
      recyclerView.addItemDecoration(RecyclerGridDecoration(mActivity, object : ColorDrawable(0xF6F6F6) {
        override fun getIntrinsicWidth(): Int {
          return 30
        }

        override fun getIntrinsicHeight(): Int {
          return 30
        }
      }))
      // A span count of 3 lays the child items out in three columns.
      recyclerView.layoutManager = GridLayoutManager(mActivity, 3)
    }
  }

  inner class ItemViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvActivityTitle: TextView
    val tvMore: TextView
    val recyclerView: RecyclerView

    init {
      tvActivityTitle = itemView.findViewById(R.id.tv_activity_title)
      tvMore = itemView.findViewById(R.id.tv_activity_more)
      recyclerView = itemView.findViewById(R.id.recycler_view)

      recyclerView.addItemDecoration(CustomItemDecoration(
              LinearLayout.VERTICAL,
              0xF6F6F6))
      // A vertical list, with CustomItemDecoration drawing between items.
      recyclerView.layoutManager = LinearLayoutManager(mActivity)
    }
  }

  inner class ItemViewHolder3(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvActivityTitle: TextView
    val tvMore: TextView
    val recyclerView: RecyclerView

    init {
      tvActivityTitle = itemView.findViewById(R.id.tv_activity_title)
      tvMore = itemView.findViewById(R.id.tv_activity_more)
      recyclerView = itemView.findViewById(R.id.recycler_view)

      // setDividerSize(45) is applied to the decoration before it is added, and the list scrolls
      // horizontally.
      recyclerView.addItemDecoration(CustomItemDecoration(LinearLayout.HORIZONTAL, 0xF6F6F6).apply { setDividerSize(45) })
      recyclerView.layoutManager = LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false)
    }
  }

  inner class ItemViewHolder4(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView

    init {
      recyclerView = itemView.findViewById(R.id.recycler_view)

      recyclerView.addItemDecoration(RecyclerGridDecoration(mActivity, object : ColorDrawable(0xF6F6F6) {
        override fun getIntrinsicWidth(): Int {
          return 30
        }

        override fun getIntrinsicHeight(): Int {
          return 30
        }
      }))
      // Same decoration as style 1, but with a span count of 2 for two columns.
      recyclerView.layoutManager = GridLayoutManager(mActivity, 2)
    }
  }

  inner class MoreOnClickListener constructor() : View.OnClickListener {
    override fun onClick(v: View) {
      // The cast relies on onBindViewHolder having tagged tvMore with a HomeActivityListVO, which
      // it does in the same branch that attaches this listener.
      val vo = v.tag as HomeActivityListVO
      val bundle = Bundle()
      bundle.putInt("activityId", vo.activityId)
      bundle.putString("activityTitle", vo.activityTitle)
      // The id and title travel in the bundle to mActivity.intent together with the target
      // activity class.
      mActivity.intent(HomeActivityMoreBookListActivity::class.java, bundle)
    }
  }
}
