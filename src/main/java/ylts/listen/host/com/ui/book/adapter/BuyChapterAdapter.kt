/*
 * Lists the purchase options shown inside a BuyChapterDialog and tracks which one is selected.
 * Ordinary options show a description and a price, and the one identical to `currentVO` is drawn
 * highlighted. Tapping an ordinary option makes it current, redraws the list and reports its price
 * through `mChangeListener`. A type 4 option only shows a fixed label and hands control to
 * `mCallBackListener`. A type 5 option closes the host dialog and opens a BuyCardDialog with the
 * option's nickname and cards. The caller sets the data, `currentVO` and the listeners before the
 * list is shown.
 */
package ylts.listen.host.com.ui.book.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayList

import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.bean.vo.BuyChapterVO
import ylts.listen.host.com.bean.vo.CardVO
import ylts.listen.host.com.listener.CallBackListener
import ylts.listen.host.com.ui.book.dialog.BuyCardDialog
import ylts.listen.host.com.ui.book.dialog.BuyChapterDialog

class BuyChapterAdapter(
        private val mActivity: BaseActivity,
        private val mDialog: BuyChapterDialog
) : RecyclerView.Adapter<BuyChapterAdapter.ItemViewHolder>() {
    private val mListener = ItemOnClickListener()
    private var data: List<BuyChapterVO>? = null
    private var bookId: String? = null
    var mChangeListener: PriceChangeListener? = null
    private var mCallBackListener: CallBackListener? = null

    /**
     * This must be set before any option other than type 4 is bound, or reading it throws; it is
     * compared by identity, so it has to be an instance taken from the data list.
     */
    lateinit var currentVO: BuyChapterVO

    fun setCallBackListener(callBackListener: CallBackListener?) {
        mCallBackListener = callBackListener
    }

    fun setBookId(bookId: String?) {
        this.bookId = bookId
    }

    fun setData(data: List<BuyChapterVO>?) {
        this.data = data
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        val tvPriceDesc: TextView = itemView.findViewById(R.id.tv_price_desc)
        val tvCustom: TextView = itemView.findViewById(R.id.tv_custom)
        val layout: ConstraintLayout = itemView.findViewById(R.id.item_layout)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): ItemViewHolder {
        val itemView = LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.recycler_buy_chapter_item, viewGroup, false)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, i: Int) {
        val vo = data!![i]
        // Type 4 rows hide the description and price and show only a fixed custom label, so they
        // never get selection colours.
        if (vo.type != 4) {
            holder.tvDesc.visibility = View.VISIBLE
            holder.tvPriceDesc.visibility = View.VISIBLE
            holder.tvCustom.visibility = View.GONE

            holder.tvDesc.text = vo.desc
            holder.tvPriceDesc.text = vo.priceDesc

            // Identity comparison: an equal but separate object is not highlighted.
            if (vo === currentVO) {
                holder.layout.setBackgroundResource(R.drawable.buy_chapter_select_bg)
                holder.tvDesc.setTextColor(mActivity.resources.getColor(R.color.white))
                holder.tvPriceDesc.setTextColor(mActivity.resources.getColor(R.color.white))
            } else {
                holder.layout.setBackgroundResource(R.drawable.buy_chapter_unselect_bg)
                holder.tvDesc.setTextColor(mActivity.resources.getColor(R.color.font_color))
                holder.tvPriceDesc.setTextColor(mActivity.resources.getColor(R.color.red))
            }
        } else {
            holder.tvDesc.visibility = View.GONE
            holder.tvPriceDesc.visibility = View.GONE
            holder.tvCustom.visibility = View.VISIBLE

            holder.tvCustom.text = "自己选"
        }
        // The click listener reads the option back from this tag.
        holder.itemView.setTag(vo)
        holder.itemView.setOnClickListener(mListener)
    }

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    private inner class ItemOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val vo = v.tag as BuyChapterVO
            // A type 4 tap leaves the selection unchanged and does nothing if no callback is set.
            if (vo.type == 4) {
                if (mCallBackListener != null) {
                    mCallBackListener!!.callback()
                }
                return
            }

            // The purchase dialog is dismissed before the card dialog is shown, so the two are
            // never on screen together.
            if (vo.type == 5) {
                mDialog.dismiss()

                val dialog = BuyCardDialog()
                val bundle = Bundle()
                bundle.putString("nickname", vo.nickname)
                // The cast succeeds only if cardData is an ArrayList at runtime; any other List
                // type throws here.
                bundle.putParcelableArrayList("cards", vo.cardData as ArrayList<CardVO>)
                dialog.arguments = bundle
                dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                dialog.show(mActivity.supportFragmentManager, "BuyCardDialog")
                return
            }

            // A full refresh is needed so that the previously selected row is redrawn without its
            // highlight.
            currentVO = vo
            notifyDataSetChanged()
            if (mChangeListener != null) {
                // The listener receives the option's price string, not its priceDesc text.
                mChangeListener!!.callback(vo.price)
            }
        }
    }

    /**
     * Called with the price of the option that was just selected.
     */
    interface PriceChangeListener {
        fun callback(priceDesc: String)
    }
}
