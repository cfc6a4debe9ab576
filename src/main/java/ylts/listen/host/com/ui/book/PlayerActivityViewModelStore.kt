/*
 * Wraps an activity's viewModelStore as a () -> ViewModelStore function, read on each invoke.
 */
package ylts.listen.host.com.ui.book

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class PlayerActivityViewModelStore(private val activity: ComponentActivity):()-> ViewModelStore{
    override fun invoke(): ViewModelStore {
        return  activity.viewModelStore
    }
}
