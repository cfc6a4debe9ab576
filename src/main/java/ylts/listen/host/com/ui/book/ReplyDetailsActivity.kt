/*
 * Shows one comment with its replies in a paged list, and lets the user like that comment or post
 * a reply to it. getIntentData fills data and bookId from saved state or the intent; initView and
 * initData both read data, so it must be set before they run. initData observes the like result
 * and the reply-page result from ReplyViewModel, then asks for the first page. The page and type
 * fields are shared between the scroll listener, the adapter's load-more listener and the page
 * observer: type 1 means a first load that replaces the list, and type 2 means a next page that is
 * appended to it.
 */
package ylts.listen.host.com.ui.book

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.bean.vo.CommentVO
import ylts.listen.host.com.bean.vo.ReplyVO
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.ReplyAdapter
import ylts.listen.host.com.ui.book.dialog.SendMessDialog
import ylts.listen.host.com.ui.book.model.ReplyViewModel
import ylts.listen.host.com.ui.login.LoginActivity

@AndroidEntryPoint
class ReplyDetailsActivity : Hilt_ReplyDetailsActivity(),View.OnClickListener {

    /**
     * Scoped to this activity; its supportResult and getCommentByIdResult LiveData are observed in
     * initData.
     */
    private val replyViewModel by viewModels<ReplyViewModel>()

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var tvReply:TextView

    private lateinit var tvSupport:TextView

    private var mAdapter:ReplyAdapter? = null

    /**
     * Refreshed on every scroll event and used only for the near-end check below.
     */
    private var lastVisibleItem = 0
    /**
     * Page number of the latest request; raised before each append, lowered again if that append
     * fails, and reset to the server's page on the first load.
     */
    private var page = 1
    /**
     * Tells the single page observer how to apply a result: 1 replaces the list, 2 appends to it.
     */
    private var type = 1

    private var bookId:String? = null

    /**
     * The comment shown as the list header; its commentId keys every request, and its like state
     * is changed locally and saved across recreation.
     */
    private var data:CommentVO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reply_details)
    }

    override fun setTitle(): String {
        return "评论详情"
    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        val mLinearLayoutManager = LinearLayoutManager(this)
        mRecyclerView.layoutManager = mLinearLayoutManager

        tvReply = findViewById(R.id.tv_reply)
        tvReply.setOnClickListener(this)

        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // With 12 items, a last visible position of 10 gives 10 + 2 >= 12, which starts
                // loading the next page.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition()
                mAdapter?.let {
                    // Load the next page once the list is scrolled near its end
                    if (lastVisibleItem + 2 >= it.itemCount) {
                        // isLoadMore blocks a second request while one is pending;
                        // isEnableLoadMore turns false after the last page or after a failed
                        // append.
                        if (!it.isLoadMore) {
                            if (it.isEnableLoadMore) {
                                it.loadMore()
                                it.notifyDataSetChanged()
                                // The page is raised before the request, and type is set to 2 so
                                // the observer appends the result rather than replacing the list.
                                page++
                                type = 2
                                replyViewModel.getCommentById(data!!.commentId,page,10)
                            }
                        }
                    }
                }
            }
        })

        tvSupport = findViewById(R.id.tv_support)
        tvSupport.setText(data?.supportNum)
        if (data?.isSupport == true){
            tvSupport.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.support_select,0)
        }else{
            tvSupport.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.support_unselect,0)
        }
        tvSupport.setOnClickListener(this)


    }

    override fun initData() {
        replyViewModel.supportResult.observe(this) { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    tvSupport.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.support_select,0)
                    data?.isSupport = true
                    // supportNum is parsed with toInt, so it must hold a decimal integer; "5"
                    // becomes 6, and that value is written back to data and to the label.
                    var support:Int = data!!.supportNum.toInt() + 1
                    data?.supportNum = support.toString()
                    tvSupport.setText(support.toString())
                }
                Status.ERROR,Status.FAIL -> {
                    removeProgressDialog()
                }
            }
        }


        replyViewModel.getCommentByIdResult.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    // The progress dialog shows only on the first load; an append shows its
                    // progress in the adapter footer instead.
                    if (type == 1)
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    it.data?.let { rs ->
                        val data = rs.list
                        if (type == 1) {
                            if (!data.isNullOrEmpty()) {
                                var ad = mAdapter
                                if (ad == null) {
                                    // The adapter is built once, on the first non-empty result,
                                    // and the page counter is taken from the server's reply.
                                    page = rs.page
                                    ad = ReplyAdapter(mActivity)
                                    // Runs the same load-more steps as the scroll listener, but is
                                    // triggered from the adapter.
                                    ad?.setListener {
                                        mAdapter?.loadMore()
                                        mAdapter?.notifyDataSetChanged()
                                        page++
                                        type = 2
                                        replyViewModel.getCommentById(this@ReplyDetailsActivity.data!!.commentId,page,10)
                                    }
                                    ad?.data = rs.list
                                    ad?.bookId = bookId
                                    ad?.setHeaderData(this@ReplyDetailsActivity.data)
                                    // Last-page check: page 3 with size 10, 4 items and count 24
                                    // gives 20 + 4 = 24 >= 24, so loading is switched off and the
                                    // end text is shown.
                                    if ((rs.page - 1) * rs.size + rs.list.size >= rs.count) {
                                        ad!!.setShowFooterDesc("没有更多评论~~")
                                        ad!!.setEnableLoadMore(false)
                                    } else {
                                        ad!!.setEnableLoadMore(true)
                                    }
                                    mAdapter = ad
                                    mRecyclerView.adapter = ad
                                } else {
                                    ad.data = rs.list
                                    if ((rs.page - 1) * rs.size + rs.list.size >= rs.count) {
                                        ad.setShowFooterDesc("没有更多评论~~")
                                        ad.setEnableLoadMore(false)
                                    } else {
                                        ad.setEnableLoadMore(true)
                                    }
                                    ad.notifyDataSetChanged()
                                }
                            } else {
                                // An empty first page creates no adapter and shows the empty
                                // layout instead.
                                showEmptyErrorLayout()
                            }
                        }
                        // This is a separate if rather than an else; the type 1 branch never
                        // changes type, so only one branch runs per result.
                        if (type == 2) {
                            if (!data.isNullOrEmpty()) {
                                var ad = mAdapter
                                if (ad != null) {
                                    ad.addData(rs.list)
                                    ad.loadMoreComplete()
                                    if ((rs.page - 1) * rs.size + rs.list.size >= rs.count) {
                                        ad.isEnableLoadMore = false
                                        ad.setShowFooterDesc("没有更多评论~~")
                                    } else {
                                        ad.isEnableLoadMore = true
                                    }
                                    ad.notifyDataSetChanged()
                                }
                            } else {
                                // An empty next page ends load-more and shows the end text in the
                                // footer.
                                mAdapter?.loadMoreEnd("没有更多评论~~")
                            }
                        }
                    }
                }
                Status.ERROR,Status.FAIL -> {
                    // On a failed first load, the error layout replaces the content.
                    if (type == 1)
                    showErrorLayout()
                    if (type == 2) {
                        mAdapter?.let {
                            // The page is rolled back so a retry asks for the same page. Scroll
                            // loading stays off until a later successful append sets it again from
                            // the last-page check.
                            page--
                            it.setEnableLoadMore(false)
                            it.isClickLoadMore = true
                            it.notifyDataSetChanged()
                        }
                    }
                }
            }
        }
        // Both observers are registered before this first request, so its LOADING state already
        // shows the progress dialog.
        type = 1
        replyViewModel.getCommentById(data!!.commentId,page,10)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        // Saved state is preferred over the intent, so a recreated activity keeps like changes
        // made on this screen.
        if(savedInstanceState!=null){
            data = savedInstanceState.getParcelable("data")
            bookId = savedInstanceState.getString("bookId")
        }else{
            bookId = intent.extras?.getString("bookId")
            data = intent.extras?.getParcelable("data")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("bookId",bookId)
        // data is saved because its isSupport and supportNum may have been changed locally after
        // the like request succeeded.
        outState.putParcelable("data", data)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when(v.id){
            R.id.tv_reply->{
                // Replying requires login; a logged-out user is sent to LoginActivity instead.
                if (!UserManager.isLogin(mActivity)) {
                    intent(LoginActivity::class.java)
                    return
                }
                val sendMessDialog = SendMessDialog()
                val bundle = Bundle()
                // commentsType 2, together with commentsParentId, marks the dialog's message as a
                // reply to this comment rather than a new comment.
                bundle.putInt("commentsType", 2)
                bundle.putString("bookId",bookId)
                bundle.putString("commentsParentId",data!!.commentId)
                bundle.putString("replyName",data!!.commentsName)
                sendMessDialog.arguments = bundle
                sendMessDialog.mListener = object :
                    SendMessDialog.CommentsCallBackListener{
                    override fun comment(commentVO: CommentVO) {
                    }

                    override fun reply(replyVO: ReplyVO) {
                        mAdapter?.let {
                            // A posted reply is added to the adapter locally, without fetching the
                            // page again.
                            it.addDataVO(replyVO)
                            it.notifyDataSetChanged()
                        }
                    }
                }
                // The dialog is shown with the app's CustomDialog theme.
                sendMessDialog.setStyle(
                    DialogFragment.STYLE_NORMAL,
                    R.style.CustomDialog
                )
                sendMessDialog.show(supportFragmentManager, "SendMessDialog")
            }
            R.id.tv_support->{
                // Only a comment that is not yet liked can be liked; tapping an already liked
                // comment does nothing.
                if (!data!!.isSupport){
                    if (!UserManager.isLogin(mActivity)){
                        intent(LoginActivity::class.java)
                    }else{
                        // The like request is keyed by commentId and the current user's id; the
                        // label and icon change only when supportResult reports success.
                        replyViewModel.support(data!!.commentId,UserManager.getUserId(this))
                    }
                }
            }
        }
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
