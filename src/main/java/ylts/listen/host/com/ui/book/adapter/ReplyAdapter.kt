/*
 * Shows one comment as a header above a list of its replies, and each reply row nests its own
 * sub-replies as HTML-styled TextViews. Tapping the reply button on a row, or any nested line,
 * opens a SendMessDialog set up through a Bundle. When the dialog reports a new ReplyVO, it is
 * pushed to the front of that row's replyList and the whole list is redrawn. setHeaderData has to
 * run before the header holder is created, and data must be assigned before addData or addDataVO
 * have any effect.
 */
package ylts.listen.host.com.ui.book.adapter

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import de.hdodenhof.circleimageview.CircleImageView
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.base.BaseCommonAdapter
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.vo.CommentVO
import ylts.listen.host.com.bean.vo.ReplyVO
import ylts.listen.host.com.ui.book.dialog.SendMessDialog

class ReplyAdapter(val mActivity: BaseActivity) : BaseCommonAdapter() {


    /**
     * Consumed only by HeaderViewHolder's init, which dereferences it with !!.
     */
    private var headerData: CommentVO? = null
    /**
     * One listener is shared by every row, and it finds its row through the ReplyVO stored in the
     * view's tag.
     */
    private val mListener = ReplyOnClickListener()

    init {
        // Turns on the header flag of BaseCommonAdapter at construction, before any view is
        // requested.
        header = true
    }
    var data: MutableList<ReplyVO> ?= null
    var bookId:String?=null

    fun setHeaderData(headerData:CommentVO?){
        this.headerData = headerData
    }

    /**
     * Appends only when both the current list and the incoming list are non-null, and otherwise
     * does nothing. No notify call is made here.
     */
    fun addData(data: List<ReplyVO> ?){
        if(this.data!=null&&data!=null){
            this.data!!.addAll(data)
        }
    }

    /**
     * Inserts at index 0 so the newest reply appears first; like addData, it does nothing while
     * data is null.
     */
    fun addDataVO(vo: ReplyVO){
        if(this.data!=null){
            this.data!!.add(0,vo)
        }
    }

    /**
     * A null list counts as zero rows.
     */
    override fun count(): Int {
        return if(data==null){
            0
        }else{
            data!!.size
        }
    }

    override fun getContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_reply_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun setContentData(holder: RecyclerView.ViewHolder, position: Int) {
        val vo = data!![position]
        holder as ItemViewHolder
        UtilGlide.loadImg(mActivity, vo.userImage, holder.ivImg)
        holder.tvName.text = vo.commentsName
        holder.tvContent.text = vo.commentsContent
        holder.tvTime.text = vo.time
        // Clears nested lines left over from the item this recycled holder showed before; without
        // it, sub-replies from earlier rows would pile up.
        holder.llReplyContent.removeAllViews()
        if (vo.replyList != null && vo.replyList!!.isNotEmpty()) {
            for (i in vo.replyList!!.indices) {
                val vo1 = vo.replyList!![i]
                val view = TextView(mActivity)
                val builder = StringBuilder()
                // Type 4 is a reply to a reply. With no targetName it renders as a bold name, a
                // colon and grey text, so name A and content hi give "A: hi". With targetName B it
                // renders "A", the fixed separator text, then "B: hi". Type 3 uses the short form.
                // Any other type leaves the builder empty, so an empty but still clickable line is
                // added.
                if (vo1.commentsType == 4) {
                    if(TextUtils.isEmpty(vo1.targetName)) {
                        builder.append("<font color='#000000'><b>").append(vo1.commentsName)
                                .append(":</b></font>").append(" ")
                                .append("<font color='#333333'>").append(vo1.commentsContent)
                                .append("</font>")
                    }else{
                        builder.append("<font color='#000000'><b>").append(vo1.commentsName)
                                .append("</b></font>").append(" 回复 ")
                                .append("<font color='#000000'><b>").append(vo1.targetName)
                                .append(":</b></font>").append(" ")
                                .append("<font color='#333333'>").append(vo1.commentsContent)
                                .append("</font>")
                    }
                } else if (vo1.commentsType == 3) {
                    builder.append("<font color='#000000'><b>").append(vo1.commentsName)
                            .append(":</b></font>").append(" ")
                            .append("<font color='#333333'>").append(vo1.commentsContent)
                            .append("</font>")
                }
                view.text = Html.fromHtml(builder.toString())
                // Tapping a nested line opens a type-4 reply. The parent id comes from the nested
                // reply, replyCommentsId from the enclosing row, and the target is the nested
                // reply's author.
                view.setOnClickListener {
                    val dialog = SendMessDialog()
                    val bundle = Bundle()
                    bundle.putInt("commentsType", 4)
                    bundle.putString("bookId", bookId)
                    bundle.putString("commentsParentId", vo1.commentsParentId)
                    bundle.putString("replyCommentsId", vo.commentId)
                    bundle.putString("targetUserId", vo1.commentsUserId)
                    bundle.putString("replyName", vo1.commentsName)
                    dialog.arguments = bundle
                    dialog.mListener = object : SendMessDialog.CommentsCallBackListener {
                        override fun comment(commentVO: CommentVO) {

                        }

                        // replyList is known to be non-null here, because this listener is only
                        // attached inside the loop over it.
                        override fun reply(replyVO: ReplyVO) {
                            vo.replyList!!.add(0, replyVO)
                            notifyDataSetChanged()
                        }
                    }
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                    val supportFragmentManager = mActivity.supportFragmentManager
                    dialog.show(supportFragmentManager, "SendMessDialog")
                }
                holder.llReplyContent.addView(view)
            }
        }
        // The row's ReplyVO travels in the tag so the shared mListener can tell which row was
        // tapped.
        holder.tvReply.tag = vo
        holder.tvReply.setOnClickListener(mListener)
    }

    override fun getHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.recycler_reply_header_item, parent, false)
        return HeaderViewHolder(view)
    }

    private inner class ReplyOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            val vo = v.tag as ReplyVO
            val dialog = SendMessDialog()
            val bundle = Bundle()
            // Type 3 replies to the whole row and targets the row's author.
            bundle.putInt("commentsType", 3)
            bundle.putString("bookId", bookId)
            bundle.putString("commentsParentId", vo.commentsParentId)
            bundle.putString("replyCommentsId", vo.commentId)
            bundle.putString("replyName", vo.commentsName)
            bundle.putString("targetUserId", vo.commentsUserId)
            dialog.arguments = bundle
            dialog.mListener = object : SendMessDialog.CommentsCallBackListener {
                override fun comment(commentVO: CommentVO) {

                }

                override fun reply(replyVO: ReplyVO) {
                    // Unlike nested-line replies, the row may have no replyList yet, so a new list
                    // holding just this reply is created.
                    if (vo.replyList != null) {
                        vo.replyList!!.add(0, replyVO)
                        notifyDataSetChanged()
                    } else {
                        val list: MutableList<ReplyVO> = ArrayList()
                        list.add(replyVO)
                        vo.replyList = list
                        notifyDataSetChanged()
                    }

                }
            }
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
            val supportFragmentManager = mActivity.supportFragmentManager
            dialog.show(supportFragmentManager, "SendMessDialog")
        }
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImg = itemView.findViewById<CircleImageView>(R.id.iv_img)
        val tvName = itemView.findViewById<TextView>(R.id.tv_title)
        val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        val tvReply = itemView.findViewById<TextView>(R.id.tv_reply)
        val llReplyContent = itemView.findViewById<LinearLayout>(R.id.ll_reply_content)
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val civImg = itemView.findViewById<CircleImageView>(R.id.civ_img)
        private val tvName = itemView.findViewById<TextView>(R.id.tv_title)
        private val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
        private val tvTime = itemView.findViewById<TextView>(R.id.tv_time)

        /**
         * Binds once at creation from headerData, so later calls to setHeaderData do not update an
         * existing header holder.
         */
        init {
            tvName.text= headerData!!.commentsName
            UtilGlide.loadHeadImg(mActivity,headerData!!.userImage, civImg)
            tvContent.text = headerData!!.commentsContent
            tvTime.text = headerData!!.time
        }
    }

}
