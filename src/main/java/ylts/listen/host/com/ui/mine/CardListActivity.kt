/*
 * Lists the user's listening cards. initData sends the current user id to the cardList endpoint.
 * On success it either shows an empty-state message or builds a fresh CardListAdapter holding the
 * returned list. reload repeats the same request and replaces the adapter each time the request
 * succeeds.
 */
package ylts.listen.host.com.ui.mine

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
import ylts.listen.host.com.base.view.CustomItemDecoration
import ylts.listen.host.com.bean.vo.CardListVO
import ylts.listen.host.com.http.Api
import ylts.listen.host.com.manager.UserManager
import ylts.listen.host.com.ui.mine.adapter.CardListAdapter

/**
 * 我的听书卡：每张卡的主播和有效期，“去收听”打开主播页
 */
class CardListActivity : BaseActivity() {

    private lateinit var mRecyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recycler)
    }

    override fun getIntentData(savedInstanceState: Bundle?) {
    }

    override fun initView() {
        mRecyclerView = findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.addItemDecoration(CustomItemDecoration(1))
    }

    override fun initData() {
        // The only request parameter is uid from UserManager.
        val map = HashMap<String, String>()
        map["uid"] = UserManager.getUserId(this)
        val observer = object : BaseObserver<BaseResult<List<CardListVO>>>(this, 12) {
            override fun success(data: BaseResult<List<CardListVO>>?) {
                super.success(data)
                val list = data?.data
                // A null body and an empty list are treated alike: the empty layout is shown and
                // any adapter from an earlier load is left in place.
                if (list.isNullOrEmpty()) {
                    showEmptyErrorLayout("还没有听书卡")
                    return
                }
                val adapter = CardListAdapter(this@CardListActivity)
                adapter.setData(list)
                mRecyclerView.adapter = adapter
            }
        }
        mDisposable.add(observer)
        // The call runs on an IO thread, and results come back on the main thread, so success can
        // set the RecyclerView's adapter directly.
        UtilRetrofit.getInstance().create(Api::class.java)
            .cardList(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    override fun reload() {
        // Calls initData again, so a successful retry builds a new adapter rather than appending
        // to the old one.
        super.reload()
        initData()
    }

    override fun setTitle(): String {
        return "听书卡"
    }

    override fun showActionBar(): Boolean {
        return true
    }
}
