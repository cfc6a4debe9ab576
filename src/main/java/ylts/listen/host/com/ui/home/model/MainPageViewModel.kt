/*
 * Loads home-page content for a tab by using the tab id itself as a switchMap trigger.
 */
package ylts.listen.host.com.ui.home.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ylts.listen.host.com.api.Resource
import ylts.listen.host.com.bean.HomeResult
import ylts.listen.host.com.repository.MainPageRepository

class MainPageViewModel @Inject constructor(
    private val repository: MainPageRepository
) : ViewModel() {

    private val mainPageResultLiveData = MutableLiveData<Int>()

    fun mainPage(tabId: Int) {
        // Must run on the main thread. Repeating the same tabId still emits, so it reloads that
        // tab.
        mainPageResultLiveData.value = tabId
    }

    val mainPageResult: LiveData<Resource<HomeResult>> = Transformations.switchMap(mainPageResultLiveData) {
        repository.mainPage(it)
    }
}
