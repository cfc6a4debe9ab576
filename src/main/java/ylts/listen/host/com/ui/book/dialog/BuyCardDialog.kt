/*
 * Shows a dialog where the user picks one of the listening cards passed to it and pays for it from
 * their in-app currency balance. The nickname and card list come from the arguments on first
 * creation and from saved state after recreation. initView then fills the grid and sets up the pay
 * button, and initData watches the purchase result. The button's tag decides what a tap does: 2
 * buys the card and 1 opens the recharge screen. The tag is set from the first card at setup and
 * reset each time the adapter reports a new price. A successful purchase closes the dialog and
 * posts MessageEvent(12) on the default EventBus.
 */
package ylts.listen.host.com.ui.book.dialog

import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import ylts.listen.host.com.R
import ylts.listen.host.com.api.Status
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.bean.vo.CardVO
import ylts.listen.host.com.common.MessageEvent
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.book.adapter.BuyCardAdapter
import ylts.listen.host.com.ui.book.model.BuyCardViewModel
import ylts.listen.host.com.ui.mine.MoneyActivity

@AndroidEntryPoint
class BuyCardDialog : Hilt_BuyCardDialog(), View.OnClickListener {

    private val buyCardViewModel by viewModels<BuyCardViewModel>()

    private lateinit var mRecyclerView: RecyclerView
    private var adapter: BuyCardAdapter? = null
    private var nickname: String? = null
    private var data: List<CardVO>? = null

    private var mActivity: BaseActivity? = null
    private lateinit var tvTotalPrice: TextView
    private lateinit var tvTitle: TextView
    private lateinit var btnPay: MaterialButton
    private lateinit var tvTip: TextView
    private lateinit var tvUserMoney: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a BaseActivity; the `as` cast throws for any other activity or when
        // there is none.
        mActivity = activity as BaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_buy_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state wins over the arguments, so values stored by onSaveInstanceState are the
        // ones used after recreation.
        if (savedInstanceState != null) {
            nickname = savedInstanceState.getString("nickname")
            data = savedInstanceState.getParcelableArrayList("cards")
        } else {
            nickname = arguments?.getString("nickname")
            data = arguments?.getParcelableArrayList<CardVO>("cards")
        }
        initView(view)
        initData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        nickname?.let { outState.putString("nickname", it) }
        // A null or empty card list is not saved, so after recreation data stays null and the
        // initial price and button setup below are skipped.
        data?.takeIf { it.isNotEmpty() }?.let { outState.putParcelableArrayList("cards", it as ArrayList<out Parcelable?>) }
    }

    private fun initView(view: View) {
        mRecyclerView = view.findViewById(R.id.recycler_view)
        val layoutManager = GridLayoutManager(mActivity, 3)
        mRecyclerView.layoutManager = layoutManager
        adapter = BuyCardAdapter(mActivity)
        // Parses the reported price as a float and compares it with the balance. For example, "30"
        // against a balance of "20" gives tag 1 and the recharge label, while "20" against "20"
        // gives tag 2. toFloat throws NumberFormatException on a non-numeric string.
        adapter!!.setChangeListener { priceDesc: String ->
            tvTotalPrice.text = "${priceDesc}月亮币"
            val price = priceDesc.toFloat()
            val balance = UserManager.getUserResult().money.toFloat()
            if (price > balance) {
                btnPay.text = "余额不足，点击充值"
                btnPay.tag = 1
            } else {
                btnPay.text = "支付月亮币"
                btnPay.tag = 2
            }
        }
        adapter!!.setData(data)
        mRecyclerView.adapter = adapter
        tvTotalPrice = view.findViewById(R.id.tv_total_price)
        // Shows the first card's price before the adapter has reported any selection.
        data?.firstOrNull()?.let { tvTotalPrice.text = it.cardPrice + "月亮币" }
        tvTitle = view.findViewById(R.id.tv_title)
        tvTitle.text = "购买主播-" + nickname + "的听书卡"
        btnPay = view.findViewById(R.id.btn_pay)
        btnPay.setOnClickListener(this)
        tvTip = view.findViewById(R.id.tv_tip)
        tvTip.text = """
        1.听书卡购买成功后不可退款
        2.该听书卡只能收听主播-${nickname}的有声作品
        3.听书卡过了有效期将不能再收听该主播收费书籍，包括下载的章节
        """.trimIndent()
        tvUserMoney = view.findViewById(R.id.tv_user_money)
        tvUserMoney.text = UserManager.getUserResult().money + "月亮币"

        // Applies the same price-versus-balance rule to the first card, so the button has a tag
        // before the user touches the grid.
        if (!data.isNullOrEmpty()) {
            val defaultPrice = data!![0].cardPrice.toFloat()
            val balance = UserManager.getUserResult().money.toFloat()
            if (defaultPrice > balance) {
                btnPay.text = "余额不足，点击充值"
                btnPay.tag = 1
            } else {
                btnPay.text = "支付月亮币"
                btnPay.tag = 2
            }
        }
    }

    private fun initData() {
        // Uses viewLifecycleOwner, so results stop arriving once the dialog's view is destroyed.
        buyCardViewModel.buyCardResult.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.LOADING -> mActivity?.showProgressDialog()
                Status.SUCCESS -> {
                    mActivity?.removeProgressDialog()
                    mActivity?.showToast("购买成功")
                    dismiss()
                    // Posted after dismiss, so listeners react to a finished purchase while the
                    // dialog is closing.
                    EventBus.getDefault().post(MessageEvent(12))
                }
                Status.FAIL -> {
                    mActivity?.removeProgressDialog()
                    mActivity?.showToast(it.message)
                    // Failure code 111 also opens the recharge screen after the toast; other
                    // failures only show the message.
                    if (it.code == 111) {
                        mActivity?.intent(MoneyActivity::class.java)
                    }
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
        if (v.id == R.id.btn_pay) {
            // A selected card is required before either buying or recharging.
            if (adapter?.currentVO == null) {
                mActivity?.showToast("请选择要购买的听书卡")
                return
            }
            // The tag is set only by the block above or by the change listener. Without either,
            // the button has no tag and the cast throws.
            // Tag 2: balance covers the price; otherwise the button leads to recharging
            if (v.tag as Int == 2) {
                val cardVO = adapter!!
                    .currentVO
                val userId = UserManager.getUserId(activity)
                // The outcome comes back through the buyCardResult observer set up in initData.
                buyCardViewModel.buyCard(userId, cardVO.id)
            } else {
                // The recharge screen opens only for a logged-in user; otherwise the tap does
                // nothing more.
                if (UserManager.isLogin(mActivity)) {
                    mActivity?.intent(MoneyActivity::class.java)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The dialog's window exists by onStart, so the dialog can be anchored to the bottom and
        // stretched to full width here.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
}
