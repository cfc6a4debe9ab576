/*
 * Offers five playback speeds in a dialog at the bottom of the screen and reports the pick to
 * mListener. The current choice is read from AppData.speedType (1 to 5) and colored. Tapping a
 * choice writes the new type to AppData and to the "speedType" preference, then passes the rate
 * and its label to the listener. Types 1 to 5 map to rates 1, 1.25, 1.5, 1.75 and 2. Every click,
 * including the close text, ends in dismiss().
 */
package ylts.listen.host.com.ui.book.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.base.util.UtilSPutil
import ylts.listen.host.com.common.AppData

@AndroidEntryPoint
class SpeedDialog : Hilt_SpeedDialog(), View.OnClickListener {
    private lateinit var tv1: TextView
    private lateinit var tv2: TextView
    private lateinit var tv3: TextView
    private lateinit var tv4: TextView
    private lateinit var tv5: TextView
    private lateinit var tvClose: TextView
    /**
     * 定义接口
     */
    interface SpeedCallBackListener{
        fun speed(speed:Float,sepText:String)
    }

    /**
     * Must be set before a choice is tapped: while it is null the apply blocks are skipped, so
     * neither AppData nor the preference changes and the dialog only closes.
     */
    var mListener:SpeedCallBackListener?=null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_speed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    /**
     * 初始化控件
     */
    private fun initView(view: View) {
        tv1 = view.findViewById(R.id.tv_1)
        tv2 = view.findViewById(R.id.tv_2)
        tv3 = view.findViewById(R.id.tv_3)
        tv4 = view.findViewById(R.id.tv_4)
        tv5 = view.findViewById(R.id.tv_5)
        tvClose = view.findViewById(R.id.tv_close)
        tvClose.setOnClickListener(this)
        tv1.setOnClickListener(this)
        tv2.setOnClickListener(this)
        tv3.setOnClickListener(this)
        tv4.setOnClickListener(this)
        tv5.setOnClickListener(this)
        // Only the stored choice is colored; a speedType outside 1..5 leaves all five options in
        // their layout color.
        when (AppData.speedType) {
            1 -> tv1.setTextColor(Color.parseColor("#ff6145"))
            2 -> tv2.setTextColor(Color.parseColor("#ff6145"))
            3 -> tv3.setTextColor(Color.parseColor("#ff6145"))
            4 -> tv4.setTextColor(Color.parseColor("#ff6145"))
            5 -> tv5.setTextColor(Color.parseColor("#ff6145"))
        }
    }

    /**
     * 点击事件
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_1 -> mListener?.apply {
                AppData.speedType = 1
                // Stores the index 1..5, not the rate; each branch fixes the rate and label that
                // go with its index.
                UtilSPutil.getInstance(activity as Context?).setInt("speedType", 1)
                this.speed(1f, "X1倍速")
            }
            R.id.tv_2 -> mListener?.apply {
                AppData.speedType = 2
                UtilSPutil.getInstance(activity as Context?).setInt("speedType", 2)
                this.speed(1.25f, "X1.25倍速")
            }
            R.id.tv_3 -> mListener?.apply {
                AppData.speedType = 3
                UtilSPutil.getInstance(activity as Context?).setInt("speedType", 3)
                this.speed(1.5f, "X1.5倍速")
            }
            R.id.tv_4 -> mListener?.apply {
                AppData.speedType = 4
                UtilSPutil.getInstance(activity as Context?).setInt("speedType", 4)
                this.speed(1.75f, "X1.75倍速")
            }
            R.id.tv_5 -> mListener?.apply {
                AppData.speedType = 5
                UtilSPutil.getInstance(activity as Context?).setInt("speedType", 5)
                this.speed(2f, "X2倍速")
            }
        }
        // The close text matches no branch above and reaches only this line.
        dismiss()
    }
    /**
     * 复写
     */
    override fun onStart() {
        super.onStart()
        // Anchors the window to the screen bottom, full width and only as tall as its content.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
