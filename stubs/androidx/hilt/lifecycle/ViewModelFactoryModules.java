/*
 * Stand-in for androidx.hilt.lifecycle.ViewModelFactoryModules from the old
 * androidx.hilt:hilt-lifecycle-viewmodel artifact, which no registry serves any more. Only the two
 * module classes that base/BaseApplication_HiltComponents.java names; the checked-in component
 * builds its view models through its own ViewModelC and takes nothing from them.
 */
package androidx.hilt.lifecycle;

public final class ViewModelFactoryModules {
    private ViewModelFactoryModules() {
    }

    /**
     * Empty here; the library's module binds the view-model factories.
     */
    @dagger.Module
    public abstract static class ActivityModule {
        private ActivityModule() {
        }
    }

    @dagger.Module
    public abstract static class FragmentModule {
        private FragmentModule() {
        }
    }
}
