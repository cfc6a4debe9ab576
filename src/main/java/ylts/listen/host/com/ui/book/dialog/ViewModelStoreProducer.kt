/*
 * Resolves a ViewModelStore lazily: each call asks the producer for an owner, casts it to
 * ViewModelStoreOwner and returns its store. A null or non-owner result makes the cast throw.
 */
package ylts.listen.host.com.ui.book.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> Any?) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        val owner = ownerProducer.invoke() as ViewModelStoreOwner
        return owner.viewModelStore
    }
}
