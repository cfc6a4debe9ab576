/*
 * Manages search-history records and keyword searches through the repository. History writes run
 * as coroutines in viewModelScope, so they are cancelled when the ViewModel is cleared. The
 * returned Job lets a caller wait for them or cancel them. The history and hot-search streams are
 * requested once at construction, while searches rerun on each search call.
 */
package ylts.listen.host.com.ui.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.SearchResult
import ylts.listen.host.com.bean.vo.HotSearchListVO
import ylts.listen.host.com.db.vo.DBSearchHistory
import ylts.listen.host.com.repository.SearchRepository

class SearchViewModel @Inject constructor(
    private val repository: SearchRepository
) : ViewModel() {

    fun save(vo: DBSearchHistory): Job = viewModelScope.launch {
        repository.insert(vo)
    }

    fun delete(vo: DBSearchHistory): Job = viewModelScope.launch {
        repository.delete(vo)
    }

    /**
     * Taken from the repository once, when the ViewModel is built; observers see whatever that
     * LiveData emits afterwards.
     */
    val searchHistoryResult: LiveData<List<DBSearchHistory>> = repository.getSearchHistory()

    fun deleteAll(): Job = viewModelScope.launch {
        repository.deleteAll()
    }

    private val searchLiveData = MutableLiveData<String>()

    fun search(searchKey: String) {
        searchLiveData.value = searchKey
    }

    /**
     * Each search call replaces the previous query's LiveData, so only the newest keyword's result
     * reaches observers.
     */
    val searchResult: LiveData<Resource<SearchResult>> = Transformations.switchMap(searchLiveData) { searchKey ->
        repository.search(searchKey)
    }

    /**
     * Requested once, when the ViewModel is built; no method here asks the repository again.
     */
    val hotSearchListResult: LiveData<Resource<List<HotSearchListVO>>> = repository.hotSearchList()
}
