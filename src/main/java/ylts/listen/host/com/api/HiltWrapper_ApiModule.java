package ylts.listen.host.com.api;

import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt's wrapper that installs ApiModule in the singleton component.
 */
@Module(
    includes = ApiModule.class
)
@InstallIn(SingletonComponent.class)
public final class HiltWrapper_ApiModule {
}
