/*
 * Offers two ways to start a playback timer: after a number of episodes, or after a fixed time.
 * Each grid has its own TimerAdapter. Its callback shows a toast, dismisses the dialog and sends
 * the custom action "MUSIC_TIMER_START" through the host PlayerBaseActivity, with a Bundle that
 * describes the timer. The stop button sends "MUSIC_TIMER_STOP" with no Bundle. The host is kept
 * in a field from onCreate, so the callbacks reach it through that field, not through the
 * fragment's activity property.
 */
package ylts.listen.host.com.ui.book.dialog

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import ylts.listen.host.com.R
import ylts.listen.host.com.base.PlayerBaseActivity
import ylts.listen.host.com.bean.vo.TimerVO
import ylts.listen.host.com.ui.book.adapter.TimerAdapter
import ylts.listen.host.com.view.GridSpacingItemDecoration

@AndroidEntryPoint
class TimerDialog : Hilt_TimerDialog(), View.OnClickListener {
    private lateinit var recyclerChapterView: RecyclerView
    private lateinit var recyclerTimeView: RecyclerView
    private lateinit var btnClose: Button
    private lateinit var btnStopTimer: Button

    /**
     * Set in onCreate by a cast, so the dialog must be hosted by a PlayerBaseActivity; later calls
     * on it are null-safe, but another host type makes the cast throw.
     */
    private var mActivity:PlayerBaseActivity?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mActivity = activity as PlayerBaseActivity
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_timer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
    }
    private fun initView(view: View) {
        recyclerChapterView = view.findViewById(R.id.recycle_chapter_view)
        // Both grids use three columns, and the decorations below are given the same column count
        // of 3.
        recyclerChapterView.layoutManager  = GridLayoutManager(activity, 3)

        recyclerTimeView = view.findViewById(R.id.recycle_time_view)
        recyclerTimeView.layoutManager  = GridLayoutManager(activity, 3)

        //设置item间距
        recyclerTimeView.addItemDecoration(GridSpacingItemDecoration(3,30,false))
        recyclerChapterView.addItemDecoration(GridSpacingItemDecoration(3,30,false))
        btnClose = view.findViewById(R.id.btn_close)
        btnClose.setOnClickListener(this)

        btnStopTimer = view.findViewById(R.id.btn_stop_timer)
        btnStopTimer.setOnClickListener(this)
    }
    private fun initData() {
        var timerAdapter = TimerAdapter()
        // Episode-count timer: the Bundle carries the tapped entry's position under
        // "timerPosition" together with timerStatus 203, which differs from the 202 that the
        // duration grid sends.
        timerAdapter.listener = object :TimerAdapter.TimerCallBackListener{
            override fun callBack(vo: TimerVO) {
                Log.d("aaa", "Timer========${vo.name}")
                mActivity?.showToast("开启定时");
                // Dismissed before the action is sent; the calls that follow use the stored
                // mActivity.
                dismiss()
                /**
                 * 回传给activity
                 */
                var bundle = Bundle()
                bundle.putInt("timerPosition", vo.position)
                bundle.putInt("timerStatus",203)
                mActivity?.sendCustomAction("MUSIC_TIMER_START", bundle)
            }
        }
        // Episode choices labeled 1 to 6; their fourth value is -1, while the duration list below
        // puts -1 third and a time fourth.
        val listData = listOf(TimerVO(1, "1集", 1, -1),
            TimerVO(1, "2集",2,-1),
            TimerVO(1, "3集",3,-1),
            TimerVO(1, "4集",4,-1),
            TimerVO(1, "5集",5,-1),
            TimerVO(1, "6集",6,-1));
        timerAdapter.data = listData
        recyclerChapterView.adapter = timerAdapter

        var timerAdapter2 = TimerAdapter()
        timerAdapter2.listener = object :TimerAdapter.TimerCallBackListener{
            override fun callBack(vo: TimerVO) {
                Log.d("aaa", "Timer========${vo.name}")
                mActivity?.showToast("开启定时")
                /**
                 * 回传给activity
                 */
                var bundle = Bundle()
                // Sends the entry's time under "timer" with timerStatus 202, then dismisses only
                // after the action goes out.
                bundle.putInt("timer", vo.time)
                bundle.putInt("timerStatus",202)
                mActivity?.sendCustomAction("MUSIC_TIMER_START", bundle)
                dismiss()
            }
        }
        // Durations are written in seconds: 600 for 10 minutes, 90*60 = 5400 for 1.5 hours, 180*60
        // = 10800 for 3 hours.
        val listData2 = listOf(TimerVO(2, "10分", -1, 600),
            TimerVO(2, "30分",-1,30*60),
            TimerVO(2, "60分",-1,60*60),
            TimerVO(2, "1.5小时",-1,90*60),
            TimerVO(2, "2小时",-1,120*60),
            TimerVO(2, "3小时",-1,180*60));
        timerAdapter2.data = listData2
        recyclerTimeView.adapter = timerAdapter2
    }

    override fun onClick(v: View?) {
        // Only the two buttons register this listener; any other id falls into the empty branch
        // and leaves the dialog open.
        when (v!!.id) {
            R.id.btn_close -> dismiss()
            R.id.btn_stop_timer -> {
                mActivity?.showToast("定时关闭")
                // Stopping needs no extras, so a null Bundle is passed with the stop action.
                val bundle = null
                mActivity?.sendCustomAction("MUSIC_TIMER_STOP", bundle);
                dismiss()
            }
            else -> {

            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Same window placement as the speed dialog: bottom, full width and only as tall as its
        // content.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT)
    }
}
