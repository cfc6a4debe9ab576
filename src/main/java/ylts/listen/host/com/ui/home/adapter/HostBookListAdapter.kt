/*
 * Lists an anchor's audiobooks in a RecyclerView, with an optional header row that offers
 * listening cards for sale. Setting cardData to a non-empty list switches the BaseCommonAdapter
 * header on, and the header's buy button checks login before opening BuyCardDialog with nickname
 * and cardData. Content rows come from data, and each row is tagged with its BookVO so that one
 * shared click listener can open BookDetailsActivity for whichever row was tapped.
 */
package ylts.listen.host.com.ui.home.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.base.BaseCommonAdapter
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.vo.BookVO
import ylts.listen.host.com.bean.vo.CardVO
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.BookDetailsActivity
import ylts.listen.host.com.ui.book.dialog.BuyCardDialog
import ylts.listen.host.com.ui.login.LoginActivity

/**
 * 主播有声书列表
 */
class HostBookListAdapter(
    private val mActivity: BaseActivity
) : BaseCommonAdapter() {
    /**
     * 卡片列表
     */
    var cardData: List<CardVO>? = null
        set(value) {
            // The header is enabled only for a non-empty list; assigning null or an empty list
            // leaves the header state unchanged.
            field = value
            if (value != null && value.isNotEmpty()) {
                setHeader(true)
            }
        }

    /**
     * 图书列表数据
     */
    var data: List<BookVO>? = null

    /**
     * 主播名称 购卡描述使用
     */
    var nickname: String? = null

    /**
     * 点击事件监听
     */
    private val mListener = ItemOnClickListener()

    /**
     * Null data counts as zero rows, so the list can be shown before the books arrive.
     */
    override fun count(): Int = data?.size ?: 0

    override fun getHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_listen_card_header,
                parent,
                false
            )
        )
    }

    override fun getContentViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.recycler_category_list_item,
                parent,
                false
            )
        )
    }


    override fun setContentData(holder: RecyclerView.ViewHolder, position: Int) {
        // position indexes data directly, and data must be non-null here; when data is null,
        // count() returns 0, so no row would be bound.
        val vo = data!![position]
        holder as ItemViewHolder
        // 图片
        UtilGlide.loadImg(mActivity, vo.bookImage, holder.ivImg)
        // 标题
        holder.tvTitle.text = vo.bookTitle
        // 描述
        holder.tvDesc.text = vo.bookDesc
        holder.tvAnchor.text = vo.bookBroadcast

        // Any status other than 1 shows the episode count from vo.count, while 1 shows the
        // finished label.
        if (vo.bookUpdateStatus != 1) {
            holder.tvStatus.text = "更新至" + vo.count + "集"
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_update)
            holder.tvStatus.setTextColor(-0x3c5993)
        } else {
            holder.tvStatus.text = "完结"
            holder.tvStatus.setBackgroundResource(R.drawable.book_status_end)
            holder.tvStatus.setTextColor(-0xda9c9)
        }
        // The divider is hidden on the last row only, so with 5 books it is hidden at position 4.
        // It is set back to visible explicitly because rows are recycled.
        if (position == count() - 1) {
            holder.line.visibility = View.GONE
        } else {
            holder.line.visibility = View.VISIBLE
        }

        // The tag carries the row's book to the shared mListener, which avoids creating a new
        // listener on every bind.
        holder.itemView.tag = vo
        holder.itemView.setOnClickListener(mListener)

    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg: ImageView = itemView.findViewById(R.id.iv_img)
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvAnchor: TextView = itemView.findViewById(R.id.tv_anchor)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val line: View = itemView.findViewById(R.id.line)
    }


    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvBuy: TextView = itemView.findViewById(R.id.tv_buy)

        init {
            tvBuy.setOnClickListener {
                // A user who is not logged in is sent to LoginActivity, and no dialog is shown.
                if (!UserManager.isLogin(mActivity)) {
                    mActivity.intent(LoginActivity::class.java)
                    return@setOnClickListener
                }
                val dialog = BuyCardDialog()
                val bundle = Bundle()
                bundle.putString("nickname", nickname)
                // The cards and nickname are read when the button is tapped, so the dialog gets
                // the values current at that moment.
                bundle.putParcelableArrayList("cards", cardData as ArrayList<CardVO>)
                dialog.arguments = bundle
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                dialog.show(mActivity.supportFragmentManager, "BuyCardDialog")
            }
        }
    }

    private inner class ItemOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            // Reads the BookVO stored as the tag in setContentData and passes its id, cover, title
            // and broadcaster to the detail screen.
            val vo = v.tag as BookVO
            val bundle = Bundle()
            bundle.putString("bookId", vo.id)
            bundle.putString("bookImg", vo.bookImage)
            bundle.putString("bookTitle", vo.bookTitle)
            bundle.putString("bookHost", vo.bookBroadcast)
            mActivity.intent(BookDetailsActivity::class.java, bundle)
        }

    }
}
