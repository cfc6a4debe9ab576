/*
 * Shows a full-screen dialog with a recommended book's cover and an optional tag, both taken from
 * a RecommendBookResult stored under the "data" key. onViewCreated reads that result from saved
 * state if present, else from the arguments. onSaveInstanceState writes it back, so it survives
 * recreation. Tapping the cover opens BookDetailsActivity with the book id through the hosting
 * BaseActivity and closes the dialog; the close button only dismisses.
 */
package ylts.listen.host.com

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.util.UtilGlide
import ylts.listen.host.com.bean.RecommendBookResult
import ylts.listen.host.com.ui.book.BookDetailsActivity

/**
 * 推荐的书籍弹窗
 */
@AndroidEntryPoint
class RecommendBookDialog() : DialogFragment(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a BaseActivity, since the cast throws otherwise; mActivity is
        // later used to start the details screen.
        mActivity = activity as BaseActivity
    }

    private var mActivity: BaseActivity? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = R.layout.dialog_recommend_book
        return inflater.inflate(layoutId, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state wins over arguments, so a recreated dialog shows the same book it had
        // before.
        if (savedInstanceState != null) {
            data = savedInstanceState.getParcelable("data")
        } else {
            data = arguments?.getParcelable("data")
        }
        initView(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("data", data)
    }

    private var data: RecommendBookResult? = null

    /**
     * 封面
     */
    private lateinit var ivImg: ImageView

    /**
     * 关闭按钮
     */
    private lateinit var ivClose: ImageView

    /**
     * 封面标签
     */
    private lateinit var tvTag: TextView

    private fun initView(view: View) {
        ivImg = view.findViewById(R.id.iv_img)
        ivImg.setOnClickListener(this)
        UtilGlide.loadImg(activity, data?.bookImage, ivImg)
        ivClose = view.findViewById(R.id.iv_close)
        ivClose.setOnClickListener(this)
        tvTag = view.findViewById(R.id.tv_tag)
        // TextUtils.isEmpty treats null as empty, so a missing result or a missing description
        // hides the tag.
        if (!TextUtils.isEmpty(data?.recommendDesc)) {
            tvTag.visibility = View.VISIBLE
            tvTag.text = data?.recommendDesc
        } else {
            tvTag.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            //关闭弹窗
            R.id.iv_close -> {
                dismiss()
            }
            //封面点击
            R.id.iv_img -> {
                // With no data the tap does nothing and the dialog stays open.
                data?.let {
                    //跳转书籍详情
                    val bundle = Bundle()
                    bundle.putString("bookId", it.bookId)
                    mActivity?.intent(BookDetailsActivity::class.java, bundle)
                    //弹窗关闭
                    dismiss()
                }

            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            val window = dialog?.window
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height, which stretches the dialog window
                // over the screen; this runs in onStart, after the dialog's window exists.
                window.setLayout(-1, -1)
            }
        }
    }
}
