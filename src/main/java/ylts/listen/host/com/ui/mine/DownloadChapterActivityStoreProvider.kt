/*
 * Returns the given activity's ViewModelStore on each call, packaged as a no-argument function
 * object.
 */
package ylts.listen.host.com.ui.mine

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class DownloadChapterActivityStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
