/*
 * Wraps the activity's default ViewModelProvider.Factory as a () -> Factory function, read on each
 * invoke.
 */
package ylts.listen.host.com.ui.book

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class PlayerActivityDefaultFactory(private val activity: ComponentActivity):()-> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
