/*
 * Puts MineViewModel_AssistedFactory into the multibound ViewModel assisted-factory map of the
 * activity-retained component. The entry is keyed by the view model's fully qualified class name.
 */
package ylts.listen.host.com.ui.mine.model;

import androidx.hilt.lifecycle.ViewModelAssistedFactory;
import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@Module
@InstallIn(ActivityRetainedComponent.class)
public interface MineViewModel_HiltModule {
    @Binds
    @IntoMap
    @StringKey("ylts.listen.host.com.ui.mine.model.MineViewModel")
    ViewModelAssistedFactory<? extends ViewModel> bind(MineViewModel_AssistedFactory factory);
}
