/*
 * Shows a purchase dialog at the bottom of the screen for a book's chapters. The user picks one
 * option: the whole book, the current chapter, a run of following chapters, a card option or a
 * manual choice. The user then pays with the account balance. Inputs come from the arguments
 * bundle or the saved state and are kept in fields. Those fields drive the balance check in
 * initView and the option grid built in setData. initData watches four LiveData results from
 * BuyChapterViewModel and then requests the book's purchase details, and a pay tap starts the
 * purchase matching the adapter's selected option.
 */
package ylts.listen.host.com.ui.book.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import org.greenrobot.eventbus.EventBus
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.util.UtilIntent
import ylts.listen.host.com.bean.vo.BuyChapterVO
import ylts.listen.host.com.bean.vo.CardVO
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.db.vo.DBChapter
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.ChapterBuyActivity
import ylts.listen.host.com.ui.book.adapter.BuyChapterAdapter
import ylts.listen.host.com.ui.book.model.BuyChapterViewModel
import ylts.listen.host.com.ui.mine.MoneyActivity

/**
 * Hilt entry point whose dialog and window are sized in onStart; it implements
 * View.OnClickListener only for the pay button.
 */
@AndroidEntryPoint
class BuyChapterDialog : Hilt_BuyChapterDialog(), View.OnClickListener {


    private lateinit var mRecyclerView: RecyclerView

    private lateinit var tvTotalPrice: TextView

    private lateinit var tvTitle: TextView

    private lateinit var btnPay: MaterialButton

    private lateinit var tvUserMoney: TextView

    /**
     * Host activity, set in onCreate and used by every observer for the progress dialog, toasts
     * and navigation.
     */
    private lateinit var mActivity: BaseActivity

    private var mAdapter: BuyChapterAdapter? = null

    /**
     * Price strings are later parsed with toFloat and BigDecimal, so they must hold plain decimal
     * numbers; "0" is the fallback when none is supplied.
     */
    private var bookPrice: String = "0"

    private var chapterPrice: String = "0"

    private lateinit var bookId: String

    private lateinit var currentTitle: String

    /**
     * Stays null unless the init result carries a non-empty card list; only then does setData add
     * the type 5 option.
     */
    private var cardData: List<CardVO>? = null

    private var nickname: String? = null

    /**
     * Whole-book price taken from the init result and used as both the label and the price of the
     * type 1 option.
     */
    private var realBookPrice: String? = null

    /**
     * Chapters attached to the multi-chapter option; on the batch path each entry's chapterId goes
     * into the request.
     */
    private var buyChapterList: ArrayList<DBChapter>? = null

    private lateinit var chapterId: String

    /**
     * 1-based position of the current chapter, read only to work out the chapter list page.
     */
    private var position = 0

    /**
     * Number of following chapters; setData uses it to choose which options appear and what the
     * multi-chapter option costs.
     */
    private var count = 0


    private val buyChapterViewModel:BuyChapterViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a BaseActivity, so the dialog can only be shown from
        // one.
        mActivity = activity as BaseActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_buy_chapter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state takes priority over the arguments so values survive recreation; both paths
        // use the same keys and defaults, with "-1" for missing ids.
        if (savedInstanceState != null) {
            bookPrice = savedInstanceState.getString("bookPrice", "0")
            chapterPrice = savedInstanceState.getString("chapterPrice", "0")
            bookId = savedInstanceState.getString("bookId", "-1")
            currentTitle = savedInstanceState.getString("currentTitle", "")
            chapterId = savedInstanceState.getString("chapterId", "-1")
            position = savedInstanceState.getInt("position")
            count = savedInstanceState.getInt("count")
            buyChapterList = savedInstanceState.getParcelableArrayList("buyChapterList")

        } else {
            bookPrice = arguments?.getString("bookPrice", "0") ?: "0"
            chapterPrice = arguments?.getString("chapterPrice", "0") ?: "0"
            bookId = arguments?.getString("bookId", "-1") ?: "-1"
            currentTitle = arguments?.getString("currentTitle", "") ?: ""
            chapterId = arguments?.getString("chapterId", "-1") ?: "-1"
            position = arguments?.getInt("position") ?: 0
            count = arguments?.getInt("count") ?: 0
            buyChapterList = arguments?.getParcelableArrayList("buyChapterList")
        }


        // The fields must be filled before these calls, because initView reads chapterPrice and
        // initData sends bookId.
        initView(view)

        initData()

    }

    /**
     * Writes the same keys onViewCreated reads back, so a recreated dialog rebuilds the same
     * offer.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("bookPrice", bookPrice)
        outState.putString("chapterPrice", chapterPrice)
        outState.putString("bookId", bookId)
        outState.putString("currentTitle", currentTitle)
        outState.putString("chapterId", chapterId)
        outState.putInt("position", position)
        outState.putInt("count", count)

        outState.putParcelableArrayList(
            "buyChapterList",
            buyChapterList!!
        )
    }


    private fun initView(view: View) {
        this.mRecyclerView = view.findViewById(R.id.recycler_view)

        // Three columns, so the options are laid out three per row.
        val manager = GridLayoutManager(activity, 3)

        mRecyclerView.setLayoutManager(manager)

        tvTotalPrice = view.findViewById(R.id.tv_total_price)

        tvTitle = view.findViewById(R.id.tv_title)

        this.btnPay = view.findViewById(R.id.btn_pay)

        btnPay.setOnClickListener(this)

        tvUserMoney = view.findViewById(R.id.tv_user_money)

        // Shows the balance cached in UserManager at once; the init observer replaces it with the
        // server value.
        tvUserMoney.setText(UserManager.getUserResult().getMoney() + "月亮币")

        // Button tag: 1 = balance too low (open top-up), 2 = pay
        val parseFloat = chapterPrice.toFloat()
        // Compares against the single-chapter price because that option is preselected; a price of
        // 0.5 with a balance of 0.3 gives tag 1, while equal values give tag 2.
        val money = UserManager.getUserResult()!!.getMoney()
        if (parseFloat > money.toFloat()) {
            btnPay.setText("余额不足，点击充值")
            btnPay.setTag(1)
        } else {
            btnPay.setText("支付月亮币")
            btnPay.setTag(2)
        }

    }

    /**
     * Registers one observer per request before any request is sent; each shows the progress
     * dialog on LOADING and removes it on every other handled status.
     */
    private fun initData() {

        this.buyChapterViewModel.buyBookInitResult.observe(getViewLifecycleOwner(),
            Observer { resource ->

                when (resource.status) {
                    Status.LOADING -> {
                        mActivity.showProgressDialog()
                    }

                    Status.SUCCESS -> {
                        mActivity.removeProgressDialog()
                        // A success without data only removes the progress dialog, and the grid
                        // stays empty.
                        val data = resource.data ?: return@Observer
                        if (data.getCardData() != null && data.getCardData()!!.isNotEmpty()) {
                            cardData = data.getCardData()
                        }

                        nickname = data.getNickname()

                        realBookPrice = data.getRealBookPrice()

                        // The returned user info is stored first so the balance text and the
                        // button tag below use the new balance.
                        UserManager.setUserResult(mActivity, data.getUserInfo())

                        tvUserMoney.setText(UserManager.getUserResult().getMoney() + "月亮币")

                        val parseFloat = chapterPrice.toFloat()
                        val money = UserManager.getUserResult()!!.getMoney()
                        if (parseFloat > money.toFloat()) {
                            btnPay.setText("余额不足，点击充值")
                            btnPay.setTag(1)
                        } else {
                            btnPay.setText("支付月亮币")
                            btnPay.setTag(2)
                        }

                        // The option grid is built only here, once cardData, nickname and
                        // realBookPrice are known.
                        setData()
                    }

                    Status.FAIL -> {
                        mActivity.removeProgressDialog()
                        mActivity.showToast(resource.message)
                    }

                    Status.ERROR -> {
                        mActivity.removeProgressDialog()
                        mActivity.showToast("网络异常")
                    }

                    else -> {

                    }
                }
            })
        // Starts the flow; nothing can be bought until this result arrives and setData fills the
        // adapter.
        this.buyChapterViewModel.buyBookInit(bookId, UserManager.getUserId(activity))

        this.buyChapterViewModel.batchBuyChapterResult
            .observe(getViewLifecycleOwner(), Observer { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        mActivity.showProgressDialog()
                    }

                    Status.SUCCESS -> {
                        mActivity.removeProgressDialog()
                        mActivity.showToast("购买成功")
                        // Chapter purchases, single and batch alike, post event 7 before closing,
                        // while the whole-book purchase posts 8.
                        EventBus.getDefault().post(MessageEvent(7))
                        dismiss()
                    }

                    Status.FAIL -> {
                        mActivity.removeProgressDialog()
                        mActivity.showToast(resource.message)
                        // Besides the toast, failure code 111 also opens MoneyActivity.
                        if (resource.code == 111) {
                            mActivity.intent(MoneyActivity::class.java)
                        }
                    }

                    Status.ERROR -> {
                        mActivity.removeProgressDialog()
                        mActivity.showToast("网络异常")
                    }
                    else -> {
                    }
                }
            })
        this.buyChapterViewModel.buyChapterResult
            .observe(getViewLifecycleOwner(), Observer { resource ->
                when (resource.status) {
                    Status.LOADING -> {
                        mActivity.showProgressDialog()
                    }

                    Status.SUCCESS -> {
                        mActivity.removeProgressDialog()

                        mActivity.showToast("购买成功")
                        EventBus.getDefault().post(MessageEvent(7))
                        dismiss()
                    }

                    Status.FAIL -> {
                        mActivity.removeProgressDialog()
                        mActivity.showToast(resource.message)
                        if (resource.code == 111) {
                            mActivity.intent(MoneyActivity::class.java)
                        }
                    }

                    Status.ERROR -> {
                        mActivity.removeProgressDialog()
                        mActivity.showToast("网络异常")
                    }
                    else -> {
                    }
                }
            })
        this.buyChapterViewModel.buyBookResult.observe(getViewLifecycleOwner(), Observer { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    mActivity.showProgressDialog()
                }

                Status.SUCCESS -> {
                    mActivity.removeProgressDialog()
                    mActivity.showToast("购买成功")
                    EventBus.getDefault().post(MessageEvent(8))
                    dismiss()
                }

                Status.FAIL -> {
                    mActivity.removeProgressDialog()
                    mActivity.showToast(resource.message)
                    if (resource.code == 111) {
                        mActivity.intent(MoneyActivity::class.java)
                    }
                }

                Status.ERROR -> {
                    mActivity.removeProgressDialog()
                    mActivity.showToast("网络异常")
                }
                else -> {
                }
            }
        })
    }

    /**
     * Builds the title and the option list, always starting with the whole book (type 1) and the
     * current chapter (type 2); count then decides which other options follow.
     */
    private fun setData() {

        var sequence: CharSequence = "从 $currentTitle 开始购买"
        val string = SpannableString(sequence)
        val parseColor = Color.parseColor("#ff6145")
        val span = ForegroundColorSpan(parseColor)
        // The span runs from the space after the first character to the end of the title; for a
        // title of length 3 it covers indices 1 to 5, exclusive.
        val i = currentTitle.length + 2
        // 33 is the value of Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge is
        // not coloured.
        string.setSpan(span, 1, i, 33)

        tvTitle.setText(string)

        val list = ArrayList<BuyChapterVO>()

        lateinit var vo: BuyChapterVO

        lateinit var vo1: BuyChapterVO

        // With exactly one following chapter, only the two base options and, when cards exist, the
        // card option are offered.
        if (count == 1) {
            vo = BuyChapterVO()
            vo.setType(1)
            vo.setPriceDesc(realBookPrice + "月亮币")
            vo.setDesc("全集")
            vo.setPrice(realBookPrice)
            list.add(vo)

            vo1 = BuyChapterVO()
            vo1.setType(2)
            vo1.setPriceDesc(chapterPrice + "月亮币")
            vo1.setDesc("本集")
            vo1.setPrice(chapterPrice)
            list.add(vo1)

            if (cardData != null && cardData!!.isNotEmpty()) {
                var vo2 = BuyChapterVO()
                vo2.setType(5)
                vo2.setPriceDesc("听书卡")
                vo2.setDesc("主播")
                vo2.setCardData(cardData)
                vo2.setNickname(nickname)
                list.add(vo2)
            }

        } else if (count < 11) {
            vo = BuyChapterVO()
            vo.setType(1)
            vo.setPriceDesc(realBookPrice + "月亮币")
            vo.setDesc("全集")
            vo.setPrice(realBookPrice)
            list.add(vo)

            vo1 = BuyChapterVO()
            vo1.setType(2)
            vo1.setPriceDesc(chapterPrice + "月亮币")
            vo1.setDesc("本集")
            vo1.setPrice(chapterPrice)
            list.add(vo1)

            var vo3 = BuyChapterVO()
            vo3.setType(3)

            val b = BigDecimal(chapterPrice)
            val s = count.toString()
            val b1 = BigDecimal(s)
            val bMultiply = b.multiply(b1)
            val doubleValue = bMultiply.toDouble()

            vo3.setPriceDesc(doubleValue.toString() + "月亮币")
            vo3.setPrice(doubleValue.toString())
            vo3.setDesc("后" + count + "集")
            vo3.setData(buyChapterList)
            list.add(vo3)

            if (cardData != null && cardData!!.isNotEmpty()) {
                var vo2 = BuyChapterVO()
                vo2.setType(5)
                vo2.setPriceDesc("听书卡")
                vo2.setDesc("主播")
                vo2.setCardData(cardData)
                vo2.setNickname(nickname)
                list.add(vo2)
            }

            var vo4 = BuyChapterVO()
            vo4.setType(4)
            vo4.setDesc("自己选")
            list.add(vo4)
        } else {
            vo = BuyChapterVO()
            vo.setType(1)
            vo.setPriceDesc(realBookPrice + "月亮币")
            vo.setDesc("全集")
            vo.setPrice(realBookPrice)
            list.add(vo)

            vo1 = BuyChapterVO()
            vo1.setType(2)
            vo1.setPriceDesc(chapterPrice + "月亮币")
            vo1.setDesc("本集")
            vo1.setPrice(chapterPrice)
            list.add(vo1)

            var vo2 = BuyChapterVO()
            vo2.setType(3)
            // Float arithmetic is used here; a price of "0.5" gives 5.0, shown as "5.0".
            val string1 = chapterPrice.toFloat() * 10;
            vo2.setPriceDesc(string1.toString() + "月亮币")
            vo2.setPrice(string1.toString())
            vo2.setDesc("后10集")
            vo2.setData(buyChapterList)
            list.add(vo2)

            if (cardData != null && cardData!!.isNotEmpty()) {
                var vo3 = BuyChapterVO()
                vo3.setType(5)
                vo3.setPriceDesc("听书卡")
                vo3.setDesc("主播")
                vo3.setCardData(cardData)
                vo3.setNickname(nickname)
                list.add(vo3)
            }

            var vo4 = BuyChapterVO()
            vo4.setType(4)
            vo4.setDesc("自己选")
            list.add(vo4)
        }


        // The dialog passes itself so the adapter can work with it; the callback below opens the
        // chapter list, and that list replaces this dialog.
        mAdapter = BuyChapterAdapter(activity as BaseActivity, this)
        mAdapter!!.setCallBackListener {
            val bundle = Bundle()
            bundle.putString("bookId", bookId)
            // Maps the 1-based chapter position to its page of 50 chapters, as the chapters tab
            // pages them. Positions 1 to 50 give page 1, and 120 gives page 3.
            bundle.putInt("page", (position - 1) / 50 + 1)
            UtilIntent.intentDIY(
                activity,
                ChapterBuyActivity::class.java,
                bundle
            )
            dismiss()
        }
        mAdapter!!.setBookId(bookId)
        // Runs when the selection changes; it shows the new total and sets the pay button tag by
        // the same rule as initView.
        mAdapter!!.mChangeListener = object : BuyChapterAdapter.PriceChangeListener {
            override fun callback(priceDesc: String) {
                tvTotalPrice.setText(priceDesc + "月亮币")
                val money = UserManager.getUserResult()!!.getMoney()
                if (priceDesc.toFloat() > money.toFloat()) {
                    btnPay.setText("余额不足，点击充值")
                    btnPay.setTag(1)
                } else {
                    btnPay.setText("支付月亮币")
                    btnPay.setTag(2)
                }
            }

        }
        mAdapter!!.setData(list)
        // The current chapter is preselected, so the initial total and button tag both refer to
        // chapterPrice.
        mAdapter!!.currentVO = vo1

        mRecyclerView.setAdapter(mAdapter)

        tvTotalPrice.setText(vo1.getPriceDesc())

    }


    /**
     * The pay button's tag picks the action: tag 1 opens top-up, and tag 2 buys the adapter's
     * selected option.
     */
    override fun onClick(v: View) {

        when(v.id){
            R.id.btn_pay -> {
                when(v.tag as Int){
                    // Top-up opens only for a logged-in user; otherwise the tap does nothing.
                    1 -> if (UserManager.isLogin(activity)) {
                        val activity1 = activity
                        if (activity1 is BaseActivity) {
                            activity1.intent(MoneyActivity::class.java)
                        }
                    }
                    2 -> {
                        val currentVO = mAdapter?.currentVO

                        if (currentVO != null) {
                            // Type 1 buys the whole book and type 2 buys the single chapter by
                            // chapterId; the outcome arrives through the observers set up in
                            // initData.
                            when (currentVO.getType()){
                                1 -> {
                                    this.buyChapterViewModel.buyBook(bookId, UserManager.getUserId(activity))
                                }
                                2 -> {
                                    this.buyChapterViewModel.buyChapter(chapterId, UserManager.getUserId(mActivity))
                                }
                                else -> {
                                    // Any other type takes this path: it casts each entry of the
                                    // option's data list to DBChapter and joins their chapterIds
                                    // with commas. For example, ids 11, 12 and 13 give "11,12,13".
                                    // The request is sent once the index reaches the size, so an
                                    // empty list sends an empty string.
                                    val stringBuilder = StringBuilder()
                                    var int = 0
                                    val size = currentVO.getData()!!.size
                                    while (true) {
                                        if (int >= size) {
                                            this.buyChapterViewModel.batchBuyChapter(bookId, UserManager.getUserId(mActivity), stringBuilder.toString())
                                            break;
                                        }
                                        if (int == 0) {
                                            stringBuilder.append(((currentVO.getData()!!.get(int)) as DBChapter).chapterId)
                                        } else {
                                            stringBuilder.append(",")
                                            stringBuilder.append(((currentVO.getData()!!.get(int)) as DBChapter).chapterId)
                                        }
                                        int++
                                    }
                                }
                            }
                        }

                    }
                }

            }
        }

    }


    public override fun onStart() {
        super.onStart()
        // Anchors the window to the bottom, then sets full width (-1 is MATCH_PARENT) and height
        // that wraps its content (-2 is WRAP_CONTENT).
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(-1, -2)
    }

    interface BuyChapterCallBackListener {
        fun singleUpdate(chapter: DBChapter)
    }

    var mListener: BuyChapterCallBackListener? = null

}
