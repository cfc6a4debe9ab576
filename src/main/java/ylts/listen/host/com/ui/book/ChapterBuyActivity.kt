/*
 * Shows one page of a book's chapters so the user can pick chapters and buy them as a batch, or
 * buy the whole book after confirming its price. initData registers observers on four
 * ChapterBuyViewModel results, then requests the current page of 50 chapters. Each successful
 * purchase requests that same page again and posts a MessageEvent. The adapter's selection drives
 * the selected-count and price labels, and the text of the right-hand title view doubles as the
 * select-all toggle state. bookId and page come from saved state or intent extras and are written
 * back in onSaveInstanceState.
 */
package ylts.listen.host.com.ui.book

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.bean.ChaptersResult
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.ChapterBuyAdapter
import ylts.listen.host.com.ui.book.dialog.ChapterSelectDialog
import ylts.listen.host.com.ui.book.model.ChapterBuyViewModel
import ylts.listen.host.com.ui.login.LoginActivity
import ylts.listen.host.com.ui.mine.MoneyActivity

@AndroidEntryPoint
class ChapterBuyActivity : Hilt_ChapterBuyActivity() {
    private val chapterBuyViewModel by viewModels<ChapterBuyViewModel>()

    private var bookId = "-1" //书籍id
    /**
     * One-based page index sent with every chapter request; the chapter-select dialog callback
     * replaces it, and reload and post-purchase refreshes reuse it.
     */
    private var page = 1

    private var adapter: ChapterBuyAdapter? = null

    private var dialog: ChapterSelectDialog? = null

    /**
     * Set from each successful non-empty chapter result and passed to the selection dialog as
     * "total"; it stays 0 until the first list arrives.
     */
    private var count = 0 //总章节数

    private var bookPrice: String? = null

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var tvChapterSelect: TextView
    private lateinit var tvChapterSelectTotal: TextView
    private lateinit var tvPriceTotal: TextView
    private lateinit var btnBuyBook: MaterialButton
    private lateinit var btnChapter: MaterialButton

    private lateinit var tvTotal: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chapter_buy)
    }

    override fun initView() {
        showRightText("全部选择")
        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(mActivity)
        mRecyclerView.addItemDecoration(CustomItemDecoration(1))
        tvChapterSelect = findViewById(R.id.tv_chapter_select)
        tvChapterSelect.setOnClickListener(this)
        tvChapterSelectTotal = findViewById(R.id.tv_chapter_select_total)
        tvPriceTotal = findViewById(R.id.tv_price_total)
        btnBuyBook = findViewById(R.id.btn_buy_book)
        btnBuyBook.setOnClickListener(this)
        btnChapter = findViewById(R.id.btn_chapter)
        btnChapter.setOnClickListener(this)
        tvTotal = findViewById(R.id.tv_total)

        // onClick compares tvRight's text verbatim against "全部选择", so these labels must match the
        // strings used in the tv_right branch and in the adapter listener.
        tvRight.text = "全部选择"
        tvChapterSelectTotal.text = "已选择0集"
        tvPriceTotal.text = "0月亮币"
    }

    override fun initData() {

        chapterBuyViewModel.chapterResult.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // Data that is not a ChaptersResult, or an empty list, returns early and
                    // leaves the previous list, count and labels as they were.
                    val result = it.data as? ChaptersResult ?: return@observe
                    val list = result.list
                    if (list.isNullOrEmpty()) {
                        return@observe
                    }
                    count = result.count

                    tvTotal.text = "集数：$count"

                    // The first non-empty result builds the adapter and its listener once; later
                    // results reuse that adapter and only replace its data.
                    if (adapter == null) {
                        adapter = ChapterBuyAdapter(mActivity)
                        // Each time the adapter invokes this callback, it recomputes both labels
                        // from adapter.selectData, so the labels follow whatever selection the
                        // adapter holds.
                        adapter!!.setListener {
                            if (!adapter!!.selectData.isNullOrEmpty()) {
                                tvChapterSelectTotal.text = "已选择${adapter!!.selectData.size}集"
                                var totalFloat = 0.0f
                                for (chapter in adapter!!.selectData) {
                                    // Each price is scaled by 10 before summing and divided back
                                    // afterwards. For example, prices "0.3" and "0.5" give 3.0 +
                                    // 5.0 = 8.0, shown as 0.8. A price string that is not a number
                                    // makes toFloat throw NumberFormatException.
                                    totalFloat += chapter.chapterPrice.toFloat() * 10
                                }
                                tvPriceTotal.text = "${totalFloat / 10}月亮币"
                            } else {
                                tvChapterSelectTotal.text = "已选择0集"
                                tvPriceTotal.text = "0月亮币"
                            }

                            // Counts the chapters on this page with an empty chapterUrl. When the
                            // selection size equals that count, the label switches to "全部取消", so
                            // the next tap deselects. For example, 50 rows with 30 lacking a URL
                            // and 30 selected show "全部取消".
                            var lockCount = 0
                            for (datum in adapter!!.data) {
                                if (TextUtils.isEmpty(datum.chapterUrl)) {
                                    lockCount += 1
                                }
                            }
                            if (lockCount == adapter!!.selectData.size) {
                                tvRight.text = "全部取消"
                            } else {
                                tvRight.text = "全部选择"
                            }
                        }
                        adapter!!.setData(result.list)
                        mRecyclerView.adapter = adapter
                    } else {
                        // Clears the selection before swapping in the new page, so selectData
                        // never carries chapters from the previous page or chapters bought since.
                        adapter!!.allUnSelect()
                        tvChapterSelectTotal.text = "已选择${adapter!!.selectData.size}集"
                        adapter!!.setData(result.list)
                        adapter!!.notifyDataSetChanged()
                    }
                }
                Status.FAIL -> {
                    removeProgressDialog()
                }
                Status.ERROR -> {
                    removeProgressDialog()
                }
                else -> {

                }
            }
        }
        // Logged-in users send their user id with the request; otherwise the three-argument
        // overload is used. Every refresh in this class repeats this same branch.
        if (UserManager.isLogin(mActivity)) {
            chapterBuyViewModel.chapter(bookId, page, 50, UserManager.getUserId(this))
        } else {
            chapterBuyViewModel.chapter(bookId, page, 50)
        }

        chapterBuyViewModel.bookRealPriceResult.observe(this) {
            when (it.status) {
                Status.LOADING -> showProgressDialog()
                Status.SUCCESS -> {
                    removeProgressDialog()
                    // A price that is not a String is ignored. Confirming calls buyBook with the
                    // current user id, and the negative button only closes the dialog.
                    val price = it.data as? String ?: return@observe
                    AlertDialog.Builder(mActivity)
                        .setTitle("提醒")
                        .setMessage("购买此书需要花费${price}月亮币")
                        .setNegativeButton("取消",null)
                        .setPositiveButton("确定"){ _,_ ->
                            chapterBuyViewModel.buyBook(bookId, UserManager.getUserId(this))
                        }
                        .show()
                }
                Status.FAIL -> {
                    showToast("网络异常")
                    removeProgressDialog()
                }
                Status.ERROR -> {
                    showToast("网络异常")
                    removeProgressDialog()
                }
                else -> {

                }
            }
        }

        chapterBuyViewModel.batchBuyChapterResult.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    showToast("购买成功")
                    // Reloads the same page so the bought chapters show their new state, then
                    // posts event 7. The whole-book path posts 8, which lets subscribers tell the
                    // two purchases apart.
                    if (UserManager.isLogin(mActivity)) {
                        chapterBuyViewModel.chapter(bookId, page, 50, UserManager.getUserId(this))
                    } else {
                        chapterBuyViewModel.chapter(bookId, page, 50)
                    }
                    //发送通知
                    EventBus.getDefault().post(MessageEvent(7))
                }
                Status.FAIL -> {
                    removeProgressDialog()
                    showToast(it.message)
                    // Code 111 (balance too low) opens the recharge screen.
                    if (it.code == 111) {
                        intent(MoneyActivity::class.java)
                    }
                }
                Status.ERROR -> {
                    removeProgressDialog()
                    showToast("网络异常")
                }
                else -> {

                }
            }
        }


        // Last step of the whole-book flow that starts at btn_buy_book and passes through the
        // price confirmation dialog.
        chapterBuyViewModel.buyBookResult.observe(this) {
            when (it.status) {
                Status.LOADING -> {
                    showProgressDialog()
                }
                Status.SUCCESS -> {
                    removeProgressDialog()
                    showToast("购买书籍成功")
                    if (UserManager.isLogin(mActivity)) {
                        chapterBuyViewModel.chapter(bookId, page, 50, UserManager.getUserId(this))
                    } else {
                        chapterBuyViewModel.chapter(bookId, page, 50)
                    }
                    //发送通知
                    EventBus.getDefault().post(MessageEvent(8))
                }
                Status.FAIL -> {
                    removeProgressDialog()
                    showToast(it.message)
                    // Code 111 opens the recharge screen here too, the same way it does for the
                    // batch purchase.
                    if (it.code == 111) {
                        intent(MoneyActivity::class.java)
                    }
                }
                Status.ERROR -> {
                    removeProgressDialog()
                    showToast("网络异常")
                }
                else -> {

                }
            }
        }

    }

    override fun getIntentData(savedInstanceState: Bundle?) {
        // Saved state takes precedence over intent extras, so a page picked in the dialog survives
        // recreation. Missing keys fall back to "-1" and 1.
        if (savedInstanceState != null) {
            bookId = savedInstanceState.getString("bookId", "-1")
            page = savedInstanceState.getInt("page", 1)
        } else {
            // With no extras at all, the elvis operators supply the same defaults.
            bookId = intent.extras?.getString("bookId", "-1") ?: "-1"
            page = intent.extras?.getInt("page", 1) ?: 1
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both keys must match the ones read in getIntentData.
        outState.putString("bookId", bookId)
        outState.putInt("page", page)
    }

    override fun onClick(v: View) {
        super.onClick(v)
        when (v.id) {
            // The dialog receives the total chapter count as "total" and reports the chosen page
            // back through the callback.
            R.id.tv_chapter_select -> {
                if (dialog == null) {
                    ChapterSelectDialog().apply {
                        val bundle = Bundle()
                        bundle.putInt("total", count)
                        arguments = bundle
                        listener = object : ChapterSelectDialog.ChapterSelectCallBackListener {
                            override fun callback(page: Int) {
                                // The activity field is written before the request, so later
                                // reloads and post-purchase refreshes ask for the page picked here
                                // and not for the old one.
                                this@ChapterBuyActivity.page = page
                                if (UserManager.isLogin(mActivity)) {
                                    chapterBuyViewModel.chapter(bookId, page, 50, UserManager.getUserId(this@ChapterBuyActivity))
                                } else {
                                    chapterBuyViewModel.chapter(bookId, page, 50)
                                }
                            }
                        }
                        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog)
                        show(supportFragmentManager, "ChapterSelectDialog")
                    }
                }
            }

            R.id.tv_right -> {
                // Does nothing until the first chapter list has created the adapter.
                if (adapter == null) {
                    return
                }
                // The current label decides the action: "全部选择" selects all and flips the label to
                // "全部取消"; any other text deselects all and flips it back.
                if (tvRight.text.toString() == "全部选择") {
                    tvRight.text = "全部取消"
                    adapter!!.allSelect()
                    adapter!!.notifyDataSetChanged()
                } else {
                    tvRight.text = "全部选择"
                    adapter!!.allUnSelect()
                    adapter!!.notifyDataSetChanged()
                }
                // Recomputes the labels with the same scale-by-10 sum the adapter listener uses.
                if (!adapter!!.selectData.isNullOrEmpty()) {
                    tvChapterSelectTotal.text = "已选择${adapter!!.selectData.size}集"
                    var totalFloat = 0.0f
                    for (chapter in adapter!!.selectData) {
                        totalFloat += chapter.chapterPrice.toFloat() * 10
                    }
                    tvPriceTotal.text = "${totalFloat / 10}月亮币"
                } else {
                    tvChapterSelectTotal.text = "已选择0集"
                    tvPriceTotal.text = "0月亮币"
                }
            }

            R.id.btn_buy_book -> { //购买整本
                // Users who are not logged in go to the login screen, and no price request is
                // made.
                if (!UserManager.isLogin(this)) {
                    intent(LoginActivity::class.java)
                    return
                }
                // Only fetches the price here; the bookRealPriceResult observer shows the
                // confirmation and makes the actual buyBook call.
                chapterBuyViewModel.getBookRealPrice(bookId,UserManager.getUserId(this))
            }

            R.id.btn_chapter -> { //批量购买
                // Guards buyChapter, which dereferences adapter with !! and expects at least one
                // selected chapter.
                if (adapter == null || adapter!!.selectData.isNullOrEmpty()) {
                    showToast("请选择章节")
                    return
                }
                //批量购买章节
                buyChapter()
            }
        }
    }

    //批量购买
    private fun buyChapter() {
        // Joins the selected chapter ids with commas and no trailing separator. For example, ids
        // 12, 15 and 19 become "12,15,19".
        val buffer = StringBuilder()
        for (i in 0 until adapter!!.selectData.size) {
            if (i == 0) {
                buffer.append(adapter!!.selectData[i].chapterId)
            } else {
                buffer.append(",")
                buffer.append(adapter!!.selectData[i].chapterId)
            }
        }
        chapterBuyViewModel.batchBuyChapter(bookId, UserManager.getUserId(this), buffer.toString())
    }

    /**
     * Requests the current page again with the same login-dependent branch used in initData.
     */
    override fun reload() {
        super.reload()
        if (UserManager.isLogin(mActivity)) {
            chapterBuyViewModel.chapter(bookId, page, 50, UserManager.getUserId(this))
        } else {
            chapterBuyViewModel.chapter(bookId, page, 50)
        }
    }

    override fun setTitle(): String {
        return "批量购买"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
