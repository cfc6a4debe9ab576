/*
 * Shows hosts fetched from the server in a vertical RecyclerView. initView creates the list and
 * adapter, initData requests the hot host list for the current user and passes the result to the
 * adapter, and reload repeats that request.
 */
package ylts.listen.host.com.ui.home

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ylts.listen.host.com.R
import ylts.listen.host.com.base.base.BaseActivity
import ylts.listen.host.com.base.base.BaseObserver
import ylts.listen.host.com.base.base.BaseResult
import ylts.listen.host.com.base.util.UtilRetrofit
import ylts.listen.host.com.bean.vo.HotHostListVO
import ylts.listen.host.com.http.Api
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.home.adapter.HotHostAdapter

/**
 * 热门主播列表，点击进入主播页，行内关注/取消关注
 */
class HotHostActivity : BaseActivity() {
    private lateinit var recyclerView: RecyclerView
    /**
     * lateinit: initView must run before any response arrives, since success reads adapter.
     */
    private lateinit var adapter: HotHostAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycler)
    }

    override fun setTitle(): String {
        return "热门主播"
    }

    override fun showActionBar(): Boolean {
        return true
    }

    override fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = HotHostAdapter(this)
        recyclerView.adapter = adapter
    }

    override fun initData() {
        val map = HashMap<String, String>()
        // 带上uid，返回的列表才有关注状态
        map["uid"] = UserManager.getUserId(this)
        // The response is observed on the main thread, so success can touch the adapter directly;
        // each success passes the full list to setData and redraws every row.
        val observer = object : BaseObserver<BaseResult<List<HotHostListVO>>>(this, 12) {
            override fun success(data: BaseResult<List<HotHostListVO>>) {
                super.success(data)
                adapter.setData(data.data)
                adapter.notifyDataSetChanged()
            }
        }
        mDisposable.add(observer)
        UtilRetrofit.getInstance().create(Api::class.java)
            .hotHostList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun reload() {
        super.reload()
        // Every reload sends a new request and adds another observer to mDisposable.
        initData()
    }

    /**
     * This screen reads nothing from its intent.
     */
    override fun getIntentData(savedInstanceState: Bundle?) {
    }
}
