/*
 * Backs a RecyclerView that shows a book's comment thread below a header holding the description,
 * the host card, an ad slot and a comment button. The base adapter asks for header and content
 * holders. setContentData binds each CommentVO along with at most three inline replies. The header
 * holder reads desc, bookData and mInfoData once, when it is constructed, so those setters must
 * run before the header is built. Writing a comment or reply opens SendMessDialog with a
 * commentsType code, and its callback inserts the new item at the front of data or of a reply list
 * and then redraws everything; following and liking are handed to the listener fields.
 */
package ylts.listen.host.com.ui.book.adapter

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.umeng.message.PushAgent
import com.umeng.message.api.UPushTagCallback
import com.umeng.message.common.inter.ITagManager

import de.hdodenhof.circleimageview.CircleImageView

import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.base.BaseCommonAdapter
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.data.BookData
import ylts.listen.host.com.bean.data.HostInfoData
import ylts.listen.host.com.bean.vo.CommentVO
import ylts.listen.host.com.bean.vo.ReplyVO
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.HostActivity
import ylts.listen.host.com.ui.book.ReplyDetailsActivity
import ylts.listen.host.com.ui.book.dialog.SendMessDialog
import ylts.listen.host.com.ui.login.LoginActivity

class CommentAdapter(private val mActivity: BaseActivity) : BaseCommonAdapter() {

    private var desc: String? = null

    /**
     * Starts as an empty list, so count() is 0 until addData or addDataVO fill it; every reader
     * null-checks or force-unwraps it.
     */
    var data: MutableList<CommentVO>? = java.util.ArrayList()

    private var mInfoData: HostInfoData? = null

    var bookData: BookData? = null

    /**
     * Lives on the adapter rather than the header holder, so a rebuilt header still sees the last
     * toggle state while its text view starts at the layout's own maxLines.
     */
    private var isOpen = false //简介是否处于展开状态，默认收起

    private var bookId: String? = null

    /**
     * One listener instance serves every row; the clicked row's CommentVO travels in the view tag
     * set during binding.
     */
    private val mListener = ReplyOnClickListener()

    private val mSupportOnClickListener = SupportOnClickListener()

    fun setBookId(bookId: String?) {
        this.bookId = bookId
    }

    /**
     * The header only reads desc when its holder is constructed, so this must be called before the
     * header is first created.
     */
    fun setDesc(desc: String) {
        this.desc = desc
        setHeader(true)
    }

    fun setInfoData(infoData: HostInfoData) {
        this.mInfoData = infoData
    }

    /**
     * Appends to the end and does not notify the adapter, so the caller must refresh the list
     * afterwards; a null list on either side is ignored.
     */
    fun addData(data: List<CommentVO>?) {
        if (this.data == null || data == null) return
        this.data!!.addAll(data)
    }

    /**
     * Puts the item at index 0 so the newest comment shows first; like addData it leaves notifying
     * to the caller.
     */
    fun addDataVO(vo: CommentVO?) {
        if (this.data == null || vo == null) return
        this.data!!.add(0, vo)
    }

    override fun count(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun getHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_comment_header_item, parent, false)
        return HeaderViewHolder(view)
    }

    override fun getContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recycler_comment_item, parent, false)
        return ItemViewHolder(view)
    }

    override fun setContentData(holder: RecyclerView.ViewHolder, position: Int) {
        // position is used directly as an index into data, so it must already be relative to the
        // comment list and below data.size.
        val vo = data!![position]
        val itemViewHolder = holder as ItemViewHolder
        //加载图片
        UtilGlide.loadImg(mActivity, vo.getUserImage(), itemViewHolder.ivImg)
        itemViewHolder.tvName.text = vo.getCommentsName()
        itemViewHolder.tvContent.text = vo.getCommentsContent()
        itemViewHolder.tvTime.text = vo.getTime()
        itemViewHolder.tvSupport.text = vo.getSupportNum()

        // A comment the user already liked shows the selected icon and gets no click handler, so
        // it cannot be liked a second time from this row.
        if (vo.isSupport()) {
            itemViewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.support_select, 0)
            itemViewHolder.tvSupport.setOnClickListener(null)
        } else {
            itemViewHolder.tvSupport.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.support_unselect, 0)
            itemViewHolder.tvSupport.tag = vo //点赞的评论
            itemViewHolder.tvSupport.setOnClickListener(mSupportOnClickListener)
        }

        // Holders are recycled, so reply views from the comment previously bound here must be
        // cleared or they would pile up under this one.
        itemViewHolder.llReplyContent.removeAllViews()
        if (vo.getReplyList() != null && !vo.getReplyList()!!.isEmpty()) {
            val size = vo.getReplyList()!!.size
            for (k in 0 until size) {
                val replyBean = vo.getReplyList()!![k]
                // Only indices 0 to 2 become reply lines; at index 3 a single "view all replies"
                // link is added and the loop stops, so 5 replies show 3 lines plus the link, while
                // exactly 3 replies show no link.
                if (k == 3) {
                    val textView = TextView(mActivity)
                    val layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textView.layoutParams = layoutParams
                    textView.text = "查看全部回复"
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gray_right_arrow, 0)
                    textView.compoundDrawablePadding = 5
                    textView.gravity = Gravity.CENTER_VERTICAL
                    textView.setOnClickListener {
                        val bundle = Bundle()
                        bundle.putParcelable("data", vo)
                        bundle.putString("bookId", bookId)
                        mActivity.intent(ReplyDetailsActivity::class.java, bundle)
                    }
                    itemViewHolder.llReplyContent.addView(textView)
                    break
                }
                val textView = TextView(mActivity)
                val sb = StringBuilder()
                // A reply with no target renders as "name: content"; with a target it renders as
                // "name 回复 target: content", with the names bold and in a different colour from
                // the content.
                if (TextUtils.isEmpty(replyBean.getTargetName())) {
                    sb.append("<font color='#000000'><b>")
                    // User text is escaped before being placed in the markup, so a name or content
                    // containing "<" shows literally instead of being parsed by Html.fromHtml.
                    sb.append(TextUtils.htmlEncode(replyBean.getCommentsName().toString()))
                    sb.append(":</b></font> ")
                    sb.append("<font color='#333333'>")
                    sb.append(TextUtils.htmlEncode(replyBean.getCommentsContent().toString()))
                    sb.append("</font>")
                } else {
                    sb.append("<font color='#000000'><b>")
                    sb.append(TextUtils.htmlEncode(replyBean.getCommentsName().toString()))
                    sb.append("</b></font>")
                    sb.append(" 回复 ")
                    sb.append("<font color='#000000'><b>")
                    sb.append(TextUtils.htmlEncode(replyBean.getTargetName().toString()))
                    sb.append(":</b></font> ")
                    sb.append("<font color='#333333'>")
                    sb.append(TextUtils.htmlEncode(replyBean.getCommentsContent().toString()))
                    sb.append("</font>")
                }
                textView.text = Html.fromHtml(sb.toString())
                //回复点击事件
                textView.setOnClickListener {
                    val sendMessDialog = SendMessDialog()
                    val bundle = Bundle()
                    bundle.putInt("commentsType", 3) //3表示是回复评论
                    bundle.putString("bookId", bookId)
                    bundle.putString("commentsParentId", replyBean.getCommentsParentId()) //父级评论id
                    bundle.putString("replyCommentsId", replyBean.getCommentId())  //被回复的评论id
                    bundle.putString("targetUserId", replyBean.getCommentsUserId())  //被回复的人的id
                    bundle.putString("replyName", replyBean.getCommentsName())  //被回复人的名字
                    // A reply to a reply is added at the front of its parent comment's reply list,
                    // so it shows as the first inline line after the full redraw.
                    sendMessDialog.mListener = object : SendMessDialog.CommentsCallBackListener {
                        override fun comment(commentVO:CommentVO) {
                        }

                        override fun reply(replyVO:ReplyVO) {
                            vo.getReplyList().add(0, replyVO)
                            notifyDataSetChanged()
                        }
                    }
                    sendMessDialog.arguments = bundle
                    sendMessDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                    sendMessDialog.show(mActivity.supportFragmentManager, "SendMessDialog")
                }
                itemViewHolder.llReplyContent.addView(textView)
            }
        }

        // The reply button carries its comment in the tag because the shared ReplyOnClickListener
        // has no other way to know which row was tapped.
        itemViewHolder.tvReply.tag = vo
        itemViewHolder.tvReply.setOnClickListener(mListener)

        // Hides the divider under the last comment only; with 4 comments, position 3 gives 4 == 3
        // + 1 and the line is hidden.
        if (data!!.size == position + 1) {
            itemViewHolder.line.visibility = View.GONE
        } else {
            itemViewHolder.line.visibility = View.VISIBLE
        }

    }

    override fun setHeaderData(holder: RecyclerView.ViewHolder) {
        super.setHeaderData(holder)
        Log.d("aaa", "更新广告数据")
        // The bound header holder is cached so addAdView, removeAdView, focus and cancelFocus can
        // change it later without going through a rebind.
        headerViewHolder = holder as HeaderViewHolder
    }

    private var headerViewHolder: HeaderViewHolder? = null

    /**
     * Does nothing until setHeaderData has cached the header holder; any earlier ad view is
     * removed first, so the slot holds one view at most.
     */
    fun addAdView(view: View) {
        headerViewHolder?.llAdLayout?.visibility = View.VISIBLE
        headerViewHolder?.adLine?.visibility = View.VISIBLE
        headerViewHolder?.llAdLayout?.removeAllViews()
        headerViewHolder?.llAdLayout?.addView(view)
    }

    fun removeAdView() {
        headerViewHolder?.llAdLayout?.visibility = View.GONE
        headerViewHolder?.adLine?.visibility = View.GONE
        headerViewHolder?.llAdLayout?.removeAllViews()
    }

    fun updateFocusStatus(focus: Int) {
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDesc: TextView = itemView.findViewById(R.id.tv_desc)
        private val tvComment: TextView = itemView.findViewById(R.id.tv_comment)
        private val ivOpenClose: ImageView = itemView.findViewById(R.id.iv_open_close)
        private val civImg: CircleImageView = itemView.findViewById(R.id.civ_img)
        private val tvHostNickname: TextView = itemView.findViewById(R.id.tv_host_nickname)
        private val rlFocus: RelativeLayout = itemView.findViewById(R.id.rl_focus)
        val ivFocus: ImageView = itemView.findViewById(R.id.iv_focus)
        val tvFocus: TextView = itemView.findViewById(R.id.tv_focus)
        private val tvNotice: TextView = itemView.findViewById(R.id.tv_notice)
        private val rlHostInfo: RelativeLayout = itemView.findViewById(R.id.rl_host_info)

        val llAdLayout: LinearLayout = itemView.findViewById(R.id.ll_ad_layout)
        val adLine: View = itemView.findViewById(R.id.ad_line)

        private val rlHeaderComments: RelativeLayout = itemView.findViewById(R.id.rl_header_comments)
        private val commentLine: View = itemView.findViewById(R.id.comment_line)

        init {
            // Hides the header's comment entry when bookData says commenting is closed; a null
            // bookData leaves it visible.
            if (bookData != null && bookData!!.commentStatus == 1) {//status=1 表示禁止留言
                rlHeaderComments.visibility = View.GONE
                commentLine.visibility = View.GONE
            }

            if (mInfoData != null) {
                rlHostInfo.visibility = View.VISIBLE
                //设置用户头像
                UtilGlide.loadHeadImg(mActivity, mInfoData?.getUserImage(), civImg)
                tvHostNickname.text = mInfoData?.getNickname()
                if (!TextUtils.isEmpty(mInfoData?.getNotice())) {
                    tvNotice.visibility = View.VISIBLE
                    tvNotice.text = mInfoData?.getNotice()
                } else {
                    tvNotice.visibility = View.GONE
                }

                // A focus value of 0 means not followed; any other value shows the followed state
                // and also registers the push tag "hostId" plus the host id, for example
                // "hostId42".
                if (mInfoData!!.getFocus() == 0) {
                    tvFocus.text = "加关注"
                    tvFocus.setTextColor(-40635)
                    ivFocus.setImageResource(R.mipmap.host_focus_un)
                    ivFocus.setColorFilter(-40635)
                } else {
                    tvFocus.text = "已关注"
                    tvFocus.setTextColor(-4145217)
                    ivFocus.setImageResource(R.mipmap.host_focus)
                    ivFocus.setColorFilter(-4145217)

                    // 添加推送标签
                    PushAgent.getInstance(mActivity).tagManager.addTags(UPushTagCallback<ITagManager.Result> { isSuccess, result ->
                        Log.d("aaa", "添加推送标签---"+isSuccess)
                    }, "hostId" + mInfoData!!.getId())
                }

                rlHostInfo.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("hostId", mInfoData?.getId())
                    mActivity.intent(HostActivity::class.java, bundle)
                }

                // Guests are sent to login; a logged-in user's tap is only passed to
                // hostFocusCallBackListener, and the header keeps its look until focus() or
                // cancelFocus() is called.
                rlFocus.setOnClickListener {
                    if (!UserManager.isLogin(mActivity)) {
                        mActivity.showToast("请先登录")
                        mActivity.intent(LoginActivity::class.java)
                        return@setOnClickListener
                    }
                    if (mInfoData!!.getFocus() == 0) {
                        hostFocusCallBackListener?.focusCallBack(mInfoData!!.getId(), UserManager.getUserId(mActivity))
                    } else {
                        hostFocusCallBackListener?.cancelFocusCallBack(mInfoData!!.getId(), UserManager.getUserId(mActivity))
                    }
                }

            } else {
                rlHostInfo.visibility = View.GONE
            }

            //设置描述文字
            tvDesc.text = desc

            //点击评论
            tvComment.setOnClickListener { comment() }
            //点击展开/收起
            ivOpenClose.setOnClickListener {
                // Collapsing caps the text at 5 lines, while expanding lifts the cap entirely; the
                // icon is swapped to match the new state.
                if (isOpen) {
                    tvDesc.maxLines = 5
                    ivOpenClose.setImageResource(R.mipmap.desc_open)
                    isOpen = false
                } else {
                    ivOpenClose.setImageResource(R.mipmap.desc_close)
                    tvDesc.maxLines = Integer.MAX_VALUE
                    isOpen = true
                }
            }
            //设置文本布局完成后的监听
            tvDesc.post {
                // Runs in a posted block because lineCount is only valid after the text has been
                // laid out; the toggle appears only for more than 3 lines.
                if (tvDesc.lineCount > 3)
                    ivOpenClose.visibility = View.VISIBLE
                else
                    ivOpenClose.visibility = View.GONE
            }
        }
    }

    /**
     * 写评论（评论类型1），头部按钮和页面底部评论栏共用
     */
    fun comment() {
        // Guests get a toast and the login screen instead of the dialog, the same gate the reply
        // and follow actions use.
        if (!UserManager.isLogin(mActivity)) {
            mActivity.showToast("请先登录")
            mActivity.intent(LoginActivity::class.java)
            return
        }
        val sendMessDialog = SendMessDialog()
        val bundle = Bundle()
        bundle.putInt("commentsType", 1) //1表示是评论
        bundle.putString("bookId", bookId)
        sendMessDialog.arguments = bundle
        sendMessDialog.mListener = object : SendMessDialog.CommentsCallBackListener {
            override fun comment(commentVO:CommentVO) {
                // The new comment goes to the front of data, which matches addDataVO's
                // newest-first order, followed by a full redraw.
                data!!.add(0, commentVO)
                notifyDataSetChanged()
            }

            override fun reply(replyVO: ReplyVO) {
            }
        }
        sendMessDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
        sendMessDialog.show(mActivity.supportFragmentManager, "SendMessDialog")
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivImg: CircleImageView = itemView.findViewById(R.id.iv_img)
        val tvName: TextView = itemView.findViewById(R.id.tv_title)
        val tvContent: TextView = itemView.findViewById(R.id.tv_content)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val tvReply: TextView = itemView.findViewById(R.id.tv_reply)
        val tvSupport: TextView = itemView.findViewById(R.id.tv_support)
        val llReplyContent: LinearLayout = itemView.findViewById(R.id.ll_reply_content)

        val line:View= itemView.findViewById(R.id.line)
    }

    /**
     * 回复监听
     */
    private inner class ReplyOnClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            if (!UserManager.isLogin(mActivity)) {
                mActivity.showToast("请先登录")
                mActivity.intent(LoginActivity::class.java)
                return
            }
            // The tag was set to this row's CommentVO in setContentData, so the cast holds for any
            // reply button bound by this adapter.
            val vo = v.tag as CommentVO
            val sendMessDialog = SendMessDialog()
            val bundle = Bundle()
            bundle.putInt("commentsType", 2) //2表示是回复
            bundle.putString("bookId", bookId)
            bundle.putString("commentsParentId", vo.getCommentId()) //父级评论id,即要回复的评论id
            bundle.putString("replyName", vo.getCommentsName())  //被回复人的名字
            sendMessDialog.arguments = bundle
            sendMessDialog.mListener = object : SendMessDialog.CommentsCallBackListener {
                override fun comment(commentVO: CommentVO) {
                }
                override fun reply(replyVO: ReplyVO) {
                    // The reply is put first in the comment's reply list; when the list is null a
                    // one-item list is created and attached, so the comment gains its first inline
                    // reply.
                    if (vo.getReplyList() != null) {
                        vo.getReplyList().add(0, replyVO)
                        notifyDataSetChanged()
                    } else {  //为空的时候，新建一个,防止空指针
                        val list = ArrayList<ReplyVO>()
                        list.add(replyVO)
                        vo.setReplyList(list)
                        notifyDataSetChanged()
                    }
                }
            }

            sendMessDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
            sendMessDialog.show(mActivity.supportFragmentManager, "SendMessDialog")
        }

    }

    /**
     * Receives follow and unfollow requests from the header with the host id and the current user
     * id; when null, taps on the follow area do nothing after the login check.
     */
    var hostFocusCallBackListener: HostFocusCallBackListener? = null

    /**
     * Switches the cached header to the followed look, sets focus to 1 so the next tap asks to
     * unfollow, and adds the host's push tag; mInfoData must already be set.
     */
    fun focus() {
        headerViewHolder?.tvFocus?.text = "已关注"
        headerViewHolder?.tvFocus?.setTextColor(-4145217)
        headerViewHolder?.ivFocus?.setImageResource(R.mipmap.host_focus)
        headerViewHolder?.ivFocus?.setColorFilter(-4145217)
        // Updating the stored flag matters because the follow click handler decides between follow
        // and unfollow from mInfoData, not from what the view shows.
        mInfoData!!.setFocus(1)
        // 添加推送标签
        PushAgent.getInstance(mActivity).tagManager.addTags(UPushTagCallback<ITagManager.Result> { isSuccess, result ->
            Log.d("aaa", "删除推送标签---"+isSuccess)
        }, "hostId" + mInfoData!!.getId())
    }

    /**
     * Reverses focus(): restores the unfollowed look, sets focus to 0 and deletes the same
     * "hostId" plus id push tag.
     */
    fun cancelFocus() {
        headerViewHolder?.tvFocus?.text = "加关注"
        headerViewHolder?.tvFocus?.setTextColor(-40635)
        headerViewHolder?.ivFocus?.setImageResource(R.mipmap.host_focus_un)
        headerViewHolder?.ivFocus?.setColorFilter(-40635)
        mInfoData!!.setFocus(0)
        // 删除推送标签
        PushAgent.getInstance(mActivity).tagManager.deleteTags(UPushTagCallback<ITagManager.Result> { isSuccess, result ->
            Log.d("aaa", "删除推送标签---"+isSuccess)
        }, "hostId" + mInfoData!!.getId())
    }

    /**
     * Implemented by the owner of the adapter, which performs the follow or unfollow request and
     * then calls focus() or cancelFocus().
     */
    interface HostFocusCallBackListener {
        fun focusCallBack(hostId: String, uid: String)
        fun cancelFocusCallBack(hostId: String, uid: String)
    }

    /*** 赞监听*/
    private inner class SupportOnClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // Only comments not yet liked ever get this listener, so the tag is the CommentVO of a
            // comment the user has not liked; guests are sent straight to login without a toast.
            val vo = view.tag as CommentVO
            if (!UserManager.isLogin(mActivity)) {
                mActivity.intent(LoginActivity::class.java)
            } else {
                supportCallBackListener?.callBack(vo)
            }
        }
    }

    /**
     * Receives the CommentVO to like; the adapter does not change the count or icon itself, so the
     * owner has to update the item and rebind it.
     */
    var supportCallBackListener: SupportCallBackListener? = null

    interface SupportCallBackListener {
        fun callBack(vo: CommentVO)
    }


}
