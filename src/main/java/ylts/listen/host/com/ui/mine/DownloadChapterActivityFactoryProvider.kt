/*
 * Hands out the given activity's default ViewModel factory each time it is invoked, as a
 * no-argument function object.
 */
package ylts.listen.host.com.ui.mine

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DownloadChapterActivityFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
