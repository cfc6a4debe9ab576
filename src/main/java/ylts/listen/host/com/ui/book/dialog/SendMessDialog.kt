/*
 * A dialog pinned to the bottom of the screen for posting a book comment or reply. It reads its
 * target (commentsType, book, parent comment, target user, replied comment) from saved state or
 * arguments and lets the user type text. On send it builds a request map whose keys depend on
 * commentsType and hands it to SendMessageViewModel. It observes commentsResult to show and clear
 * the host's progress dialog. On success it dismisses itself and gives mListener a CommentVO or
 * ReplyVO. The keyboard opens from a message posted 200 ms after show() and closes in dismiss().
 */
package ylts.listen.host.com.ui.book.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.util.UtilSystem
import ylts.listen.host.com.bean.CommentsResult
import ylts.listen.host.com.bean.vo.CommentVO
import ylts.listen.host.com.bean.vo.ReplyVO
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.model.SendMessageViewModel

/**发表书评评论回复 */
@AndroidEntryPoint
class SendMessDialog : Hilt_SendMessDialog(), View.OnClickListener {
    private lateinit var etContent: EditText
    private lateinit var btnSend: Button
    private val sendMessageViewModel: SendMessageViewModel by viewModels()
    /**
     * Selects both the request fields and the callback. 1 posts a top-level comment and reports a
     * CommentVO. 2 adds the parent id. 3 and any other value also add the target user and replied
     * comment. Every value except 1 reports a ReplyVO. It stays 0 when the argument is missing,
     * and 0 falls into the else branch, which sends "4".
     */
    private var commentsType = 0
    private var bookId: String? = null
    private var replyName: String? = null
    private var commentsParentId: String? = null
    private var targetUserId: String? = null
    private var replyCommentsId: String? = null
    /**
     * The host activity, cast in onCreate; a host that is not a BaseActivity makes that cast
     * throw.
     */
    private var mActivity: BaseActivity? = null
    /**
     * Set by the caller to receive the posted comment or reply; when it is null, the result is
     * dropped after the dialog closes.
     */
    var mListener: CommentsCallBackListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as BaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_send_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state takes priority over arguments so the values survive recreation, and
        // onSaveInstanceState writes the same six keys back. Missing keys read as 0 or null.
        if (savedInstanceState != null) {
            commentsType = savedInstanceState.getInt("commentsType")
            bookId = savedInstanceState.getString("bookId")
            replyName = savedInstanceState.getString("replyName")
            commentsParentId = savedInstanceState.getString("commentsParentId")
            targetUserId = savedInstanceState.getString("targetUserId")
            replyCommentsId = savedInstanceState.getString("replyCommentsId")
        } else {
            commentsType = arguments?.getInt("commentsType") ?: 0
            bookId = arguments?.getString("bookId")
            replyName = arguments?.getString("replyName")
            commentsParentId = arguments?.getString("commentsParentId")
            targetUserId = arguments?.getString("targetUserId")
            replyCommentsId = arguments?.getString("replyCommentsId")
        }
        // initView has to run before initData and before any click, because etContent and btnSend
        // are lateinit. The hint also depends on replyName having been loaded just above.
        initView(view)
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("commentsType", commentsType)
        outState.putString("bookId", bookId)
        outState.putString("replyName", replyName)
        outState.putString("commentsParentId", commentsParentId)
        outState.putString("targetUserId", targetUserId)
        outState.putString("replyCommentsId", replyCommentsId)
    }

    private fun initView(view: View) {
        etContent = view.findViewById(R.id.et_content)
        btnSend = view.findViewById(R.id.btn_send)
        btnSend.setOnClickListener(this)
        // An empty or null replyName gives a plain comment prompt; otherwise the hint names the
        // person being replied to.
        if (TextUtils.isEmpty(replyName)) {
            etContent.hint = "请输入评论内容"
        } else {
            etContent.hint = "回复$replyName"
        }
    }

    private fun initData() {
        // Observed with the view lifecycle, so updates stop when the view is destroyed. LOADING
        // shows the activity's progress dialog, and SUCCESS, FAIL and ERROR each remove it.
        sendMessageViewModel.commentsResult.observe(viewLifecycleOwner) {
            Log.d("aaa", "评论成功=====$it")
            when (it.status) {
                Status.LOADING -> {
                    mActivity?.showProgressDialog()
                }
                Status.SUCCESS -> {
                    mActivity?.removeProgressDialog()
                    // A success with no data only clears the progress dialog: the dialog stays
                    // open and no callback runs.
                    val data: CommentsResult = it.data ?: return@observe
                    this@SendMessDialog.dismiss()
                    // Only type 1 is reported as a new comment, and its supportNum is set to "0"
                    // rather than copied from the result.
                    if (commentsType == 1) {
                        val commentVO = CommentVO()
                        commentVO.commentId = data.commentId
                        commentVO.commentsUserId = data.commentsUserId
                        commentVO.commentsContent = data.commentsContent
                        commentVO.commentsInsertDate = data.commentsInsertDate
                        commentVO.supportNum = "0"
                        commentVO.commentsName = data.commentsName
                        commentVO.userImage = data.userImage
                        commentVO.time = data.time
                        mListener?.comment(commentVO)
                    } else {
                        // Every other type becomes a ReplyVO that carries the parent id, target
                        // user and commentsType taken from the result.
                        val replyVO = ReplyVO()
                        replyVO.commentId = data.commentId
                        replyVO.commentsUserId = data.commentsUserId
                        replyVO.targetUserId = data.targetUserId
                        replyVO.commentsContent = data.commentsContent
                        replyVO.commentsInsertDate = data.commentsInsertDate
                        replyVO.commentsParentId = data.commentsParentId
                        replyVO.commentsName = data.commentsName
                        replyVO.userImage = data.userImage
                        replyVO.targetName = data.targetName
                        replyVO.time = data.time
                        replyVO.commentsType = data.commentsType
                        mListener?.reply(replyVO)
                    }
                }
                Status.FAIL -> {
                    mActivity?.removeProgressDialog()
                    mActivity?.showToast(it.message)
                }
                Status.ERROR -> {
                    mActivity?.removeProgressDialog()
                    mActivity?.showToast("网络异常")
                }
                else -> {}
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_send -> {
                // Trims any character at or below ' ' (spaces and control characters) from both
                // ends. Text that is blank after trimming shows a toast and sends nothing.
                val content = etContent.text.toString().trim { it <= ' ' }
                if (TextUtils.isEmpty(content)) {
                    mActivity?.showToast("请输入内容")
                    return
                }

                val map = HashMap<String?, String?>()
                // Each branch extends the one before it. 1 sends type, book, user and content; 2
                // adds commentsParentId; 3 and the else branch also add targetUserId and
                // replyCommentsId. The else branch always sends "4", so a commentsType of 0 or 5
                // both post as "4".
                when (commentsType) {
                    1 -> {
                        map["commentsType"] = "1"
                        map["bookId"] = bookId
                        map["commentsUserId"] = UserManager.getUserId(mActivity)
                        map["commentsContent"] = content
                    }
                    2 -> {
                        map["commentsType"] = "2"
                        map["bookId"] = bookId
                        map["commentsUserId"] = UserManager.getUserId(mActivity)
                        map["commentsContent"] = content
                        map["commentsParentId"] = commentsParentId
                    }
                    3 -> {
                        map["commentsType"] = "3"
                        map["bookId"] = bookId
                        map["commentsUserId"] = UserManager.getUserId(mActivity)
                        map["commentsContent"] = content
                        map["commentsParentId"] = commentsParentId
                        map["targetUserId"] = targetUserId
                        map["replyCommentsId"] = replyCommentsId
                    }
                    else -> {
                        map["commentsType"] = "4"
                        map["bookId"] = bookId
                        map["commentsUserId"] = UserManager.getUserId(mActivity)
                        map["commentsContent"] = content
                        map["commentsParentId"] = commentsParentId
                        map["targetUserId"] = targetUserId
                        map["replyCommentsId"] = replyCommentsId
                    }
                }
                // The generic cast changes only the static type, so null values such as a missing
                // bookId or replyCommentsId reach the view model unchanged.
                @Suppress("UNCHECKED_CAST")
                sendMessageViewModel.comments(map as HashMap<String, String>)
            }
        }
    }

    /**
     * Removes any pending keyboard message so a delayed show cannot run after dismissal, then
     * hides the keyboard from etContent.
     */
    override fun dismiss() {
        super.dismiss()
        handler.removeCallbacksAndMessages(null)
        UtilSystem.hidKeyword(etContent)
    }

    /**
     * Bound to the looper of the thread that builds the dialog. Every message, whatever its
     * contents, opens the soft keyboard on etContent.
     */
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            UtilSystem.showKeyword(etContent)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Waits 200 ms so the dialog's view and etContent exist before the keyboard is requested;
        // dismiss cancels this message if it is still pending.
        handler.sendEmptyMessageDelayed(0, 200)
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog window exists, so the window spans the full width,
        // wraps its content height and sits at the bottom.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * comment receives type 1 results and reply receives results of every other type.
     */
    interface CommentsCallBackListener {
        fun comment(commentVO: CommentVO)
        fun reply(replyVO: ReplyVO)
    }

}
