/*
 * Stand-in for androidx.hilt.lifecycle.ViewModelAssistedFactory from the old
 * androidx.hilt:hilt-lifecycle-viewmodel artifact, which no registry serves any more. Only the
 * member the project's old-scheme *_AssistedFactory files implement.
 */
package androidx.hilt.lifecycle;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

public interface ViewModelAssistedFactory<T extends ViewModel> {
    T create(SavedStateHandle handle);
}
