/*
 * Builds the app's object graph as a tree of dependency-injection components. A singleton root is
 * created once through Builder; below it sit an activity-retained child and then activity,
 * fragment, view, view-with-fragment, view-model and service children, each made by a small
 * builder that checks its one required Android object and passes down references to its ancestors.
 * The root keeps database, DAO, executor, HTTP and API objects behind caching providers, so each
 * is built on first use and then reused. Child components build repositories and view models fresh
 * on every request, on top of those shared objects. View models are reached through a factory from
 * ActivityCImpl, which pairs a set of class-name keys with the name-to-provider map in
 * ViewModelCImpl. A second set of types under com.caltanix.caltanix gets its own database and API
 * singletons here and is injected through overloads that sit beside the ylts.listen.host.com ones.
 */
package ylts.listen.host.com.base;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ylts.listen.host.com.MainActivity;
import ylts.listen.host.com.MainViewModel;
import ylts.listen.host.com.MainViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.RecommendBookDialog;
import ylts.listen.host.com.api.ApiModule;
import ylts.listen.host.com.api.ApiModule_ProvideApiServiceFactory;
import ylts.listen.host.com.api.ApiModule_ProvideBaseUrlFactory;
import ylts.listen.host.com.api.ApiModule_ProvideOkHttpClientFactory;
import ylts.listen.host.com.api.ApiModule_ProvideRetrofitFactory;
import ylts.listen.host.com.api.ApiService;
import ylts.listen.host.com.api.AppExecutors;
import ylts.listen.host.com.api.HiltWrapper_ApiModule;
import ylts.listen.host.com.db.AppRoomDataBase;
import ylts.listen.host.com.db.DBModule;
import ylts.listen.host.com.db.DBModule_ProvideDBChapterDaoFactory;
import ylts.listen.host.com.db.DBModule_ProvideDBListenHistoryDaoFactory;
import ylts.listen.host.com.db.DBModule_ProvideDBSearchHistoryDaoFactory;
import ylts.listen.host.com.db.DBModule_ProvideDBTempChapterDaoFactory;
import ylts.listen.host.com.db.DBModule_ProvideDbFactory;
import ylts.listen.host.com.db.dao.DBChapterDao;
import ylts.listen.host.com.db.dao.DBListenHistoryDao;
import ylts.listen.host.com.db.dao.DBSearchHistoryDao;
import ylts.listen.host.com.db.dao.DBTempChapterDao;
import ylts.listen.host.com.download.DownLoadService;
import ylts.listen.host.com.download.DownLoadService_MembersInjector;
import ylts.listen.host.com.download.DownloadRepository;
import ylts.listen.host.com.player.MusicService;
import ylts.listen.host.com.player.MusicService_MembersInjector;
import ylts.listen.host.com.repository.BatchDownloadRepository;
import ylts.listen.host.com.repository.BatchSelectDownloadRepository;
import ylts.listen.host.com.repository.BookDetailsRepository;
import ylts.listen.host.com.repository.BuyBookListRepository;
import ylts.listen.host.com.repository.BuyCardRepository;
import ylts.listen.host.com.repository.BuyChapterRepository;
import ylts.listen.host.com.repository.ChapterBuyRepository;
import ylts.listen.host.com.repository.ChildPageRepository;
import ylts.listen.host.com.repository.DownloadChapterRepository;
import ylts.listen.host.com.repository.HomeActivityMoreBookListRepository;
import ylts.listen.host.com.repository.HomeRepository;
import ylts.listen.host.com.repository.HomeSpecialBookRepository;
import ylts.listen.host.com.repository.HostRepository;
import ylts.listen.host.com.repository.IconActivityBookListRepository;
import ylts.listen.host.com.repository.LoginRepository;
import ylts.listen.host.com.repository.MainPageRepository;
import ylts.listen.host.com.repository.MainRepository;
import ylts.listen.host.com.repository.MineRepository;
import ylts.listen.host.com.repository.MoneyRepository;
import ylts.listen.host.com.repository.MusicRepository;
import ylts.listen.host.com.repository.PlayerChapterRepository;
import ylts.listen.host.com.repository.PlayerRepository;
import ylts.listen.host.com.repository.ReplyRepository;
import ylts.listen.host.com.repository.SearchRepository;
import ylts.listen.host.com.repository.SendMessageRepository;
import ylts.listen.host.com.repository.SettingRepository;
import ylts.listen.host.com.ui.book.BatchDownloadActivity;
import ylts.listen.host.com.ui.book.BatchSelectDownloadActivity;
import ylts.listen.host.com.ui.book.BookDetailsActivity;
import ylts.listen.host.com.ui.book.ChapterBuyActivity;
import ylts.listen.host.com.ui.book.HostActivity;
import ylts.listen.host.com.ui.book.PlayerActivity;
import ylts.listen.host.com.ui.book.ReplyDetailsActivity;
import ylts.listen.host.com.ui.book.dialog.BuyCardDialog;
import ylts.listen.host.com.ui.book.dialog.BuyChapterDialog;
import ylts.listen.host.com.ui.book.dialog.ChapterSelectDialog;
import ylts.listen.host.com.ui.book.dialog.PlayerChapterDialog;
import ylts.listen.host.com.ui.book.dialog.SendMessDialog;
import ylts.listen.host.com.ui.book.dialog.SpeedDialog;
import ylts.listen.host.com.ui.book.dialog.TimerDialog;
import ylts.listen.host.com.ui.book.fragment.BookDetailsFragment;
import ylts.listen.host.com.ui.book.fragment.ChapterFragment;
import ylts.listen.host.com.ui.book.fragment.HostBookListFragment;
import ylts.listen.host.com.ui.book.fragment.HostDescFragment;
import ylts.listen.host.com.ui.book.fragment.HostGiftListFragment;
import ylts.listen.host.com.ui.book.fragment.RecommendFragment;
import ylts.listen.host.com.ui.book.model.BatchDownloadViewModel;
import ylts.listen.host.com.ui.book.model.BatchDownloadViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel;
import ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.BookDetailsViewModel;
import ylts.listen.host.com.ui.book.model.BookDetailsViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.BuyCardViewModel;
import ylts.listen.host.com.ui.book.model.BuyCardViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.BuyChapterViewModel;
import ylts.listen.host.com.ui.book.model.BuyChapterViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.ChapterBuyViewModel;
import ylts.listen.host.com.ui.book.model.ChapterBuyViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.HostViewModel;
import ylts.listen.host.com.ui.book.model.HostViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.PlayerChapterViewModel;
import ylts.listen.host.com.ui.book.model.PlayerChapterViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.PlayerViewModel;
import ylts.listen.host.com.ui.book.model.PlayerViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.ReplyViewModel;
import ylts.listen.host.com.ui.book.model.ReplyViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.book.model.SendMessageViewModel;
import ylts.listen.host.com.ui.book.model.SendMessageViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.home.HomeActivityMoreBookListActivity;
import ylts.listen.host.com.ui.home.HomeSpecialBookListActivity;
import ylts.listen.host.com.ui.home.IconActivityBookListActivity;
import ylts.listen.host.com.ui.home.SearchActivity;
import ylts.listen.host.com.ui.home.fragment.ChildPageFragment;
import ylts.listen.host.com.ui.home.fragment.HomeFragment;
import ylts.listen.host.com.ui.home.fragment.MainPageFragment;
import ylts.listen.host.com.ui.home.model.ChildPageViewModel;
import ylts.listen.host.com.ui.home.model.ChildPageViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.home.model.HomeActivityMoreBookListViewModel;
import ylts.listen.host.com.ui.home.model.HomeActivityMoreBookListViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.home.model.HomeSpecialViewModel;
import ylts.listen.host.com.ui.home.model.HomeSpecialViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.home.model.HomeViewModel;
import ylts.listen.host.com.ui.home.model.HomeViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.home.model.IconActivityBookListViewModel;
import ylts.listen.host.com.ui.home.model.IconActivityBookListViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.home.model.MainPageViewModel;
import ylts.listen.host.com.ui.home.model.MainPageViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.home.model.SearchViewModel;
import ylts.listen.host.com.ui.home.model.SearchViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.login.LoginActivity;
import ylts.listen.host.com.ui.login.model.LoginViewModel;
import ylts.listen.host.com.ui.login.model.LoginViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.mine.BuyBookListActivity;
import ylts.listen.host.com.ui.mine.DownloadActivity;
import ylts.listen.host.com.ui.mine.DownloadChapterActivity;
import ylts.listen.host.com.ui.mine.MineFragment;
import ylts.listen.host.com.ui.mine.MoneyActivity;
import ylts.listen.host.com.ui.mine.SettingActivity;
import ylts.listen.host.com.ui.mine.model.BuyBookListViewModel;
import ylts.listen.host.com.ui.mine.model.BuyBookListViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.mine.model.DownloadChapterViewModel;
import ylts.listen.host.com.ui.mine.model.DownloadChapterViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.mine.model.DownloadViewModel;
import ylts.listen.host.com.ui.mine.model.DownloadViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.mine.model.MineViewModel;
import ylts.listen.host.com.ui.mine.model.MineViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.mine.model.MoneyViewModel;
import ylts.listen.host.com.ui.mine.model.MoneyViewModel_HiltModules_KeyModule_ProvideFactory;
import ylts.listen.host.com.ui.mine.model.SettingViewModel;
import ylts.listen.host.com.ui.mine.model.SettingViewModel_HiltModules_KeyModule_ProvideFactory;

/**
 * The suppressed warnings come from the unchecked (T) casts in every SwitchingProvider.get and the
 * raw Provider casts in getHiltViewModelMap. The class is the root component: each child component
 * below holds a reference back to it and reads its provider fields to reach the shared objects.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerBaseApplication_HiltComponents_SingletonC extends BaseApplication_HiltComponents.SingletonC {
  // Source of the Application object that is passed to both database builders and to the
  // view-model factory in ActivityCImpl. Builder.build refuses to create the component without it.
  private final ApplicationContextModule applicationContextModule;

  // The module instance handed to every DBModule_* factory call in SwitchingProvider.get.
  // Builder.build supplies a fresh DBModule when the caller sets none, so this is never null after
  // construction.
  private final DBModule dBModule;

  // Static nested classes cannot reach the enclosing instance on their own, so this self-reference
  // is passed explicitly to every builder, child component and SwitchingProvider.
  private final DaggerBaseApplication_HiltComponents_SingletonC singletonC = this;

  // The one database for the ylts.listen.host.com types. Every DAO provider below calls get() on
  // it, so all four DAOs come from the same database instance.
  private Provider<AppRoomDataBase> provideDbProvider;

  private Provider<DBChapterDao> provideDBChapterDaoProvider;

  private Provider<DBTempChapterDao> provideDBTempChapterDaoProvider;

  // AppExecutors is shared by the ylts repositories and by the com.caltanix.caltanix
  // MusicRepository, so both sets of types run work on the same executors.
  private Provider<AppExecutors> appExecutorsProvider;

  // Only the Retrofit provider reads this, and it does so once because Retrofit is itself cached;
  // the same client is therefore behind every ApiService call.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  // Nearly every repository in ViewModelCImpl and the service MusicRepository take this single
  // cached ApiService.
  private Provider<ApiService> provideApiServiceProvider;

  private Provider<DBListenHistoryDao> provideDBListenHistoryDaoProvider;

  private Provider<DBSearchHistoryDao> provideDBSearchHistoryDaoProvider;

  // The Flutter version's own database and API, each built once like the app's.
  private final com.caltanix.caltanix.db.DBModule caltanixDBModule = new com.caltanix.caltanix.db.DBModule();

  // A separate database from provideDbProvider, built through caltanixDBModule. The
  // com.caltanix.caltanix repositories read their DAOs from this one only.
  private Provider<com.caltanix.caltanix.db.AppRoomDataBase> provideCaltanixDbProvider;

  // Cached like the others, so the whole Retrofit chain that case 10 builds inline is created only
  // once.
  private Provider<com.caltanix.caltanix.api.ApiService> provideCaltanixApiServiceProvider;

  // Private, so Builder.build is the only way in. The modules must be stored before initialize
  // runs, because the providers it creates read these fields later when their get() is called.
  private DaggerBaseApplication_HiltComponents_SingletonC(
      ApplicationContextModule applicationContextModuleParam, DBModule dBModuleParam) {
    this.applicationContextModule = applicationContextModuleParam;
    this.dBModule = dBModuleParam;
    initialize(applicationContextModuleParam, dBModuleParam);

  }

  // Each call starts a new, empty builder. The application-context module must be set on it before
  // build().
  public static Builder builder() {
    return new Builder();
  }

  // Only assigns providers; nothing is built here. Because an inner provider reads its sibling
  // fields only when its own get() runs, and that cannot happen before initialize returns, the
  // order of the assignments does not affect correctness.
  private void initialize(final ApplicationContextModule applicationContextModuleParam,
      final DBModule dBModuleParam) {
    // DoubleCheck.provider calls the wrapped get() once, keeps the result, and returns it on every
    // later call, using double-checked locking so concurrent first calls still see one instance.
    // The number is the case label in SwitchingProvider.get, not the field's position: here id 1
    // builds the database, while the chapter DAO on the next line is id 0.
    this.provideDbProvider = DoubleCheck.provider(new SwitchingProvider<AppRoomDataBase>(singletonC, 1));
    this.provideDBChapterDaoProvider = DoubleCheck.provider(new SwitchingProvider<DBChapterDao>(singletonC, 0));
    this.provideDBTempChapterDaoProvider = DoubleCheck.provider(new SwitchingProvider<DBTempChapterDao>(singletonC, 2));
    this.appExecutorsProvider = DoubleCheck.provider(new SwitchingProvider<AppExecutors>(singletonC, 3));
    // The API stack runs in reverse id order. ApiService (id 4) asks for Retrofit (id 5), which
    // asks for OkHttpClient (id 6). The first ApiService request therefore builds all three, and
    // later requests reuse the cached objects at each step.
    this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonC, 6));
    this.provideRetrofitProvider = DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonC, 5));
    this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonC, 4));
    this.provideDBListenHistoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<DBListenHistoryDao>(singletonC, 7));
    this.provideDBSearchHistoryDaoProvider = DoubleCheck.provider(new SwitchingProvider<DBSearchHistoryDao>(singletonC, 8));
    // Ids 9 and 10 serve the com.caltanix.caltanix types. They sit beside the ylts providers but
    // share none of their database or HTTP objects.
    this.provideCaltanixDbProvider = DoubleCheck.provider(new SwitchingProvider<com.caltanix.caltanix.db.AppRoomDataBase>(singletonC, 9));
    this.provideCaltanixApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<com.caltanix.caltanix.api.ApiService>(singletonC, 10));
  }

  // The Flutter version's repositories, built per injection on its shared database and API.
  private com.caltanix.caltanix.repository.MusicRepository caltanixMusicRepository() {
    // Fetches the database once and takes all five DAOs from that same instance. The repository
    // itself is new on each call, but the executors, API and database it wraps are the cached
    // singletons, so every MusicRepository from here reads and writes the same tables.
    com.caltanix.caltanix.db.AppRoomDataBase db = provideCaltanixDbProvider.get();
    return com.caltanix.caltanix.repository.MusicRepository_Factory.newInstance(appExecutorsProvider.get(), provideCaltanixApiServiceProvider.get(), db.dbBookDao(), db.dbListenHistoryDao(), db.dbBookSpeedDao(), db.dbSkipHeaderFooterDao(), db.dbBookChapterDao());
  }

  private com.caltanix.caltanix.MainRepository caltanixMainRepository() {
    com.caltanix.caltanix.db.AppRoomDataBase db = provideCaltanixDbProvider.get();
    // Unlike the music repository, this constructor takes no executors. It uses six DAOs, adding
    // search history, all drawn from the single database fetched just above.
    return com.caltanix.caltanix.MainRepository_Factory.newInstance(provideCaltanixApiServiceProvider.get(), db.dbBookDao(), db.dbListenHistoryDao(), db.dbBookSpeedDao(), db.dbSkipHeaderFooterDao(), db.dbBookChapterDao(), db.dbSearchHistoryDao());
  }

  // Sets nothing on the application: BaseApplication has no injected members in this graph.
  @Override
  public void injectBaseApplication(BaseApplication baseApplication) {
  }

  // An empty immutable set, meaning no module in this graph contributes a value to this flag set.
  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.<Boolean>of();
  }

  // Every call returns a new builder, and each build() on it creates a separate
  // ActivityRetainedCImpl with its own lifecycle object.
  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedCBuilder(singletonC);
  }

  // Returns a new builder per call. A service must be passed to it before build(), or build()
  // throws.
  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    return new ServiceCBuilder(singletonC);
  }

  // Collects the modules for the root component. Fields stay null until set, and a later setter
  // call replaces an earlier value.
  public static final class Builder {
    private ApplicationContextModule applicationContextModule;

    private DBModule dBModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException right away on null, so a missing
     * context shows up here rather than later inside a provider.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * Optional: if never called, build() creates a default DBModule.
     */
    public Builder dBModule(DBModule dBModule) {
      this.dBModule = Preconditions.checkNotNull(dBModule);
      return this;
    }

    /**
     * The argument is null-checked and then dropped, because the API bindings are reached through
     * static factory methods (cases 4 to 6) that need no module instance. The same holds for the
     * next two setters.
     */
    @Deprecated
    public Builder hiltWrapper_ApiModule(HiltWrapper_ApiModule hiltWrapper_ApiModule) {
      Preconditions.checkNotNull(hiltWrapper_ApiModule);
      return this;
    }

    @Deprecated
    public Builder apiModule(ApiModule apiModule) {
      Preconditions.checkNotNull(apiModule);
      return this;
    }

    @Deprecated
    public Builder hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule(
        HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule) {
      Preconditions.checkNotNull(hiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException when applicationContextModule was never
     * set; there is no default for it. dBModule, by contrast, falls back to a new instance.
     * Deprecated setters have no effect on the result.
     */
    public BaseApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      if (dBModule == null) {
        this.dBModule = new DBModule();
      }
      return new DaggerBaseApplication_HiltComponents_SingletonC(applicationContextModule, dBModule);
    }
  }

  // Maps an integer id to the code that builds one binding. It builds a new object on every get();
  // the one-instance guarantee comes only from the DoubleCheck wrapper placed around it in
  // initialize.
  private static final class SwitchingProvider<T> implements Provider<T> {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final int id;

    SwitchingProvider(DaggerBaseApplication_HiltComponents_SingletonC singletonC, int id) {
      this.singletonC = singletonC;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
      // Dependencies are fetched through the root's own cached providers, so building one object
      // may build others first. For example, the first get() for id 0 calls
      // provideDbProvider.get(), which runs case 1 to open the database, and then creates the
      // chapter DAO from it. An id with no case throws AssertionError rather than returning null.
      switch (id) {
        case 0: // ylts.listen.host.com.db.dao.DBChapterDao 
        return (T) DBModule_ProvideDBChapterDaoFactory.provideDBChapterDao(singletonC.dBModule, singletonC.provideDbProvider.get());

        case 1: // ylts.listen.host.com.db.AppRoomDataBase 
        // The database is built from the Application taken from applicationContextModule, not from
        // any activity, so it outlives every activity and service.
        return (T) DBModule_ProvideDbFactory.provideDb(singletonC.dBModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 2: // ylts.listen.host.com.db.dao.DBTempChapterDao 
        return (T) DBModule_ProvideDBTempChapterDaoFactory.provideDBTempChapterDao(singletonC.dBModule, singletonC.provideDbProvider.get());

        case 3: // ylts.listen.host.com.api.AppExecutors 
        // No module method is involved; AppExecutors is built by its constructor and then cached
        // by the wrapper.
        return (T) new AppExecutors();

        case 4: // ylts.listen.host.com.api.ApiService 
        // Pulls the cached Retrofit, so asking for ApiService first still builds Retrofit and
        // OkHttpClient once and in the right order.
        return (T) ApiModule_ProvideApiServiceFactory.provideApiService(singletonC.provideRetrofitProvider.get());

        case 5: // retrofit2.Retrofit 
        // The base URL is computed by a static call each time this case runs, but since Retrofit
        // is cached that happens once per component.
        return (T) ApiModule_ProvideRetrofitFactory.provideRetrofit(singletonC.provideOkHttpClientProvider.get(), ApiModule_ProvideBaseUrlFactory.provideBaseUrl());

        case 6: // okhttp3.OkHttpClient 
        // Takes no inputs from the graph; the client is configured entirely inside the module's
        // provide method.
        return (T) ApiModule_ProvideOkHttpClientFactory.provideOkHttpClient();

        case 7: // ylts.listen.host.com.db.dao.DBListenHistoryDao 
        return (T) DBModule_ProvideDBListenHistoryDaoFactory.provideDBListenHistoryDao(singletonC.dBModule, singletonC.provideDbProvider.get());

        case 8: // ylts.listen.host.com.db.dao.DBSearchHistoryDao 
        return (T) DBModule_ProvideDBSearchHistoryDaoFactory.provideDBSearchHistoryDao(singletonC.dBModule, singletonC.provideDbProvider.get());

        case 9: // com.caltanix.caltanix.db.AppRoomDataBase 
        // Same Application as case 1, but built through caltanixDBModule, so it yields the
        // separate database used by the com.caltanix.caltanix repositories and services.
        return (T) com.caltanix.caltanix.db.DBModule_ProvideDbFactory.provideDb(singletonC.caltanixDBModule, ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule));

        case 10: // com.caltanix.caltanix.api.ApiService 
        // The module is a single shared INSTANCE, so its methods are called on that object instead
        // of through static factories.
        com.caltanix.caltanix.api.ApiModule apiModule = com.caltanix.caltanix.api.ApiModule.INSTANCE;
        // The client, base URL, Retrofit and ApiService are created inline, innermost first, with
        // no separate providers. A fresh client and Retrofit would be built on each run, but the
        // DoubleCheck wrapper limits this to one run. checkNotNullFromProvides throws
        // NullPointerException if provideApiService returns null.
        return (T) Preconditions.checkNotNullFromProvides(apiModule.provideApiService(apiModule.provideRetrofit(apiModule.provideOkHttpClient(), apiModule.provideBaseUrl())));

        default: throw new AssertionError(id);
      }
    }
  }

  // Needs no Android object; each build() yields a fresh retained component, linked only to the
  // root.
  private static final class ActivityRetainedCBuilder implements BaseApplication_HiltComponents.ActivityRetainedC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private ActivityRetainedCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public BaseApplication_HiltComponents.ActivityRetainedC build() {
      return new ActivityRetainedCImpl(singletonC);
    }
  }

  // Gathers the one required Service before creating a ServiceCImpl.
  private static final class ServiceCBuilder implements BaseApplication_HiltComponents.ServiceC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private Service service;

    private ServiceCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // Null is rejected here with NullPointerException, so build() can only fail on a service
      // that was never set at all.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called. The service is passed on,
      // but ServiceCImpl keeps only the root reference.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonC, service);
    }
  }

  // Parent of every activity and view-model component. It owns the lifecycle object and passes
  // itself down, so all children built from it share that lifecycle.
  private static final class ActivityRetainedCImpl extends BaseApplication_HiltComponents.ActivityRetainedC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Cached per retained component, not per application: two retained components hold two
     * different lifecycles.
     */
    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC) {
      this.singletonC = singletonC;
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // DoubleCheck makes getActivityRetainedLifecycle return the same object on every call for
      // this component.
      this.lifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonC, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Each call returns a new builder tied to this retained component, so activities built from
      // it share its lifecycle.
      return new ActivityCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return lifecycleProvider.get();
    }

    /**
     * Same id-switch scheme as the root's, but scoped to this component and holding only id 0.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // A new lifecycle is created here; the caching wrapper in initialize ensures it happens
          // once.
          return (T) ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Created by ViewModelCBuilder for each view-model request. It holds one unscoped provider per
  // view model and the helpers that build their repositories.
  private static final class ViewModelCImpl extends BaseApplication_HiltComponents.ViewModelC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * These 26 providers are not wrapped in DoubleCheck, so each get() constructs a new view model
     * together with a new repository.
     */
    private Provider<BatchDownloadViewModel> batchDownloadViewModelProvider;

    private Provider<BatchSelectDownloadViewModel> batchSelectDownloadViewModelProvider;

    private Provider<BookDetailsViewModel> bookDetailsViewModelProvider;

    private Provider<BuyBookListViewModel> buyBookListViewModelProvider;

    private Provider<BuyCardViewModel> buyCardViewModelProvider;

    private Provider<BuyChapterViewModel> buyChapterViewModelProvider;

    private Provider<ChapterBuyViewModel> chapterBuyViewModelProvider;

    private Provider<ChildPageViewModel> childPageViewModelProvider;

    private Provider<DownloadChapterViewModel> downloadChapterViewModelProvider;

    private Provider<DownloadViewModel> downloadViewModelProvider;

    private Provider<HomeActivityMoreBookListViewModel> homeActivityMoreBookListViewModelProvider;

    private Provider<HomeSpecialViewModel> homeSpecialViewModelProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<HostViewModel> hostViewModelProvider;

    private Provider<IconActivityBookListViewModel> iconActivityBookListViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MainPageViewModel> mainPageViewModelProvider;

    private Provider<MainViewModel> mainViewModelProvider;

    private Provider<MineViewModel> mineViewModelProvider;

    private Provider<MoneyViewModel> moneyViewModelProvider;

    private Provider<PlayerChapterViewModel> playerChapterViewModelProvider;

    private Provider<PlayerViewModel> playerViewModelProvider;

    private Provider<ReplyViewModel> replyViewModelProvider;

    private Provider<SearchViewModel> searchViewModelProvider;

    private Provider<SendMessageViewModel> sendMessageViewModelProvider;

    private Provider<SettingViewModel> settingViewModelProvider;

    private ViewModelCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * Each repository helper constructs a new repository on every call. Its DAOs, executors and
     * ApiService come from the root's cached providers, so two repositories built here still share
     * the same database and HTTP client. This one needs no API: only the chapter and temp-chapter
     * DAOs.
     */
    private BatchDownloadRepository batchDownloadRepository() {
      return new BatchDownloadRepository(singletonC.provideDBChapterDaoProvider.get(), singletonC.provideDBTempChapterDaoProvider.get());
    }

    private BatchSelectDownloadRepository batchSelectDownloadRepository() {
      // Same two DAOs as the batch download repository, plus executors and the API.
      return new BatchSelectDownloadRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideDBChapterDaoProvider.get(), singletonC.provideDBTempChapterDaoProvider.get());
    }

    private BookDetailsRepository bookDetailsRepository() {
      // Uses chapter and listen-history DAOs together with network access.
      return new BookDetailsRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideDBChapterDaoProvider.get(), singletonC.provideDBListenHistoryDaoProvider.get());
    }

    private BuyBookListRepository buyBookListRepository() {
      // This and the following network-only repositories take just the executors and ApiService;
      // they touch no DAO.
      return new BuyBookListRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private BuyCardRepository buyCardRepository() {
      return new BuyCardRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private BuyChapterRepository buyChapterRepository() {
      return new BuyChapterRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private ChapterBuyRepository chapterBuyRepository() {
      return new ChapterBuyRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private ChildPageRepository childPageRepository() {
      return new ChildPageRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private DownloadChapterRepository downloadChapterRepository() {
      // Same four inputs as the book details and player chapter repositories: executors, API,
      // chapter DAO and listen-history DAO.
      return new DownloadChapterRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideDBChapterDaoProvider.get(), singletonC.provideDBListenHistoryDaoProvider.get());
    }

    /**
     * Fully qualified because a different DownloadRepository, from the download package, is
     * imported for ServiceCImpl. This one takes only the chapter DAO.
     */
    private ylts.listen.host.com.repository.DownloadRepository downloadRepository() {
      return new ylts.listen.host.com.repository.DownloadRepository(singletonC.provideDBChapterDaoProvider.get());
    }

    private HomeActivityMoreBookListRepository homeActivityMoreBookListRepository() {
      return new HomeActivityMoreBookListRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private HomeSpecialBookRepository homeSpecialBookRepository() {
      return new HomeSpecialBookRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private HomeRepository homeRepository() {
      return new HomeRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private HostRepository hostRepository() {
      return new HostRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private IconActivityBookListRepository iconActivityBookListRepository() {
      return new IconActivityBookListRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private LoginRepository loginRepository() {
      return new LoginRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private MainPageRepository mainPageRepository() {
      return new MainPageRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private MainRepository mainRepository() {
      // Uses all three chapter and history DAOs at once: listen history, chapter and temp chapter.
      return new MainRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideDBListenHistoryDaoProvider.get(), singletonC.provideDBChapterDaoProvider.get(), singletonC.provideDBTempChapterDaoProvider.get());
    }

    private MineRepository mineRepository() {
      // Also used as the pattern for the setting repository below: executors, API and
      // listen-history DAO.
      return new MineRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideDBListenHistoryDaoProvider.get());
    }

    private MoneyRepository moneyRepository() {
      return new MoneyRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private PlayerChapterRepository playerChapterRepository() {
      return new PlayerChapterRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideDBChapterDaoProvider.get(), singletonC.provideDBListenHistoryDaoProvider.get());
    }

    private PlayerRepository playerRepository() {
      // The only view-model repository that takes a single DAO and nothing else: no network, no
      // executors.
      return new PlayerRepository(singletonC.provideDBListenHistoryDaoProvider.get());
    }

    private ReplyRepository replyRepository() {
      return new ReplyRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private SearchRepository searchRepository() {
      // The only repository here that takes the search-history DAO.
      return new SearchRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideDBSearchHistoryDaoProvider.get());
    }

    private SendMessageRepository sendMessageRepository() {
      return new SendMessageRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get());
    }

    private SettingRepository settingRepository() {
      return new SettingRepository(singletonC.appExecutorsProvider.get(), singletonC.provideApiServiceProvider.get(), singletonC.provideDBListenHistoryDaoProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.batchDownloadViewModelProvider = new SwitchingProvider<BatchDownloadViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 0);
      this.batchSelectDownloadViewModelProvider = new SwitchingProvider<BatchSelectDownloadViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 1);
      this.bookDetailsViewModelProvider = new SwitchingProvider<BookDetailsViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 2);
      this.buyBookListViewModelProvider = new SwitchingProvider<BuyBookListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 3);
      this.buyCardViewModelProvider = new SwitchingProvider<BuyCardViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 4);
      this.buyChapterViewModelProvider = new SwitchingProvider<BuyChapterViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 5);
      this.chapterBuyViewModelProvider = new SwitchingProvider<ChapterBuyViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 6);
      this.childPageViewModelProvider = new SwitchingProvider<ChildPageViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 7);
      this.downloadChapterViewModelProvider = new SwitchingProvider<DownloadChapterViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 8);
      this.downloadViewModelProvider = new SwitchingProvider<DownloadViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 9);
      this.homeActivityMoreBookListViewModelProvider = new SwitchingProvider<HomeActivityMoreBookListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 10);
      this.homeSpecialViewModelProvider = new SwitchingProvider<HomeSpecialViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 11);
      this.homeViewModelProvider = new SwitchingProvider<HomeViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 12);
      this.hostViewModelProvider = new SwitchingProvider<HostViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 13);
      this.iconActivityBookListViewModelProvider = new SwitchingProvider<IconActivityBookListViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 14);
      this.loginViewModelProvider = new SwitchingProvider<LoginViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 15);
      this.mainPageViewModelProvider = new SwitchingProvider<MainPageViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 16);
      this.mainViewModelProvider = new SwitchingProvider<MainViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 17);
      this.mineViewModelProvider = new SwitchingProvider<MineViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 18);
      this.moneyViewModelProvider = new SwitchingProvider<MoneyViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 19);
      this.playerChapterViewModelProvider = new SwitchingProvider<PlayerChapterViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 20);
      this.playerViewModelProvider = new SwitchingProvider<PlayerViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 21);
      this.replyViewModelProvider = new SwitchingProvider<ReplyViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 22);
      this.searchViewModelProvider = new SwitchingProvider<SearchViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 23);
      this.sendMessageViewModelProvider = new SwitchingProvider<SendMessageViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 24);
      this.settingViewModelProvider = new SwitchingProvider<SettingViewModel>(singletonC, activityRetainedCImpl, viewModelCImpl, 25);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // The map is rebuilt on every call. Keys are fully qualified class names, and the raw casts
      // let typed providers stand in as Provider of ViewModel. For example,
      // "ylts.listen.host.com.MainViewModel" maps to mainViewModelProvider, whose get() runs case
      // 17 and returns new MainViewModel(mainRepository()). The expected size of 26 matches the
      // entry count. ImmutableMap.Builder.build throws IllegalArgumentException if two entries
      // share a key.
      return ImmutableMap.<String, Provider<ViewModel>>builderWithExpectedSize(26).put("ylts.listen.host.com.ui.book.model.BatchDownloadViewModel", ((Provider) batchDownloadViewModelProvider)).put("ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel", ((Provider) batchSelectDownloadViewModelProvider)).put("ylts.listen.host.com.ui.book.model.BookDetailsViewModel", ((Provider) bookDetailsViewModelProvider)).put("ylts.listen.host.com.ui.mine.model.BuyBookListViewModel", ((Provider) buyBookListViewModelProvider)).put("ylts.listen.host.com.ui.book.model.BuyCardViewModel", ((Provider) buyCardViewModelProvider)).put("ylts.listen.host.com.ui.book.model.BuyChapterViewModel", ((Provider) buyChapterViewModelProvider)).put("ylts.listen.host.com.ui.book.model.ChapterBuyViewModel", ((Provider) chapterBuyViewModelProvider)).put("ylts.listen.host.com.ui.home.model.ChildPageViewModel", ((Provider) childPageViewModelProvider)).put("ylts.listen.host.com.ui.mine.model.DownloadChapterViewModel", ((Provider) downloadChapterViewModelProvider)).put("ylts.listen.host.com.ui.mine.model.DownloadViewModel", ((Provider) downloadViewModelProvider)).put("ylts.listen.host.com.ui.home.model.HomeActivityMoreBookListViewModel", ((Provider) homeActivityMoreBookListViewModelProvider)).put("ylts.listen.host.com.ui.home.model.HomeSpecialViewModel", ((Provider) homeSpecialViewModelProvider)).put("ylts.listen.host.com.ui.home.model.HomeViewModel", ((Provider) homeViewModelProvider)).put("ylts.listen.host.com.ui.book.model.HostViewModel", ((Provider) hostViewModelProvider)).put("ylts.listen.host.com.ui.home.model.IconActivityBookListViewModel", ((Provider) iconActivityBookListViewModelProvider)).put("ylts.listen.host.com.ui.login.model.LoginViewModel", ((Provider) loginViewModelProvider)).put("ylts.listen.host.com.ui.home.model.MainPageViewModel", ((Provider) mainPageViewModelProvider)).put("ylts.listen.host.com.MainViewModel", ((Provider) mainViewModelProvider)).put("ylts.listen.host.com.ui.mine.model.MineViewModel", ((Provider) mineViewModelProvider)).put("ylts.listen.host.com.ui.mine.model.MoneyViewModel", ((Provider) moneyViewModelProvider)).put("ylts.listen.host.com.ui.book.model.PlayerChapterViewModel", ((Provider) playerChapterViewModelProvider)).put("ylts.listen.host.com.ui.book.model.PlayerViewModel", ((Provider) playerViewModelProvider)).put("ylts.listen.host.com.ui.book.model.ReplyViewModel", ((Provider) replyViewModelProvider)).put("ylts.listen.host.com.ui.home.model.SearchViewModel", ((Provider) searchViewModelProvider)).put("ylts.listen.host.com.ui.book.model.SendMessageViewModel", ((Provider) sendMessageViewModelProvider)).put("ylts.listen.host.com.ui.mine.model.SettingViewModel", ((Provider) settingViewModelProvider)).build();
    }

    /**
     * The view-model counterpart of the root switch. It needs viewModelCImpl to reach the
     * repository helpers, which are private instance methods of that component.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonC = singletonC;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Every case builds a new view model around a newly built repository. For example, id 21
        // calls playerRepository(), which fetches the cached listen-history DAO, and wraps the
        // result in a new PlayerViewModel. An unknown id throws AssertionError.
        switch (id) {
          case 0: // ylts.listen.host.com.ui.book.model.BatchDownloadViewModel 
          return (T) new BatchDownloadViewModel(viewModelCImpl.batchDownloadRepository());

          case 1: // ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel 
          return (T) new BatchSelectDownloadViewModel(viewModelCImpl.batchSelectDownloadRepository());

          case 2: // ylts.listen.host.com.ui.book.model.BookDetailsViewModel 
          return (T) new BookDetailsViewModel(viewModelCImpl.bookDetailsRepository());

          case 3: // ylts.listen.host.com.ui.mine.model.BuyBookListViewModel 
          return (T) new BuyBookListViewModel(viewModelCImpl.buyBookListRepository());

          case 4: // ylts.listen.host.com.ui.book.model.BuyCardViewModel 
          return (T) new BuyCardViewModel(viewModelCImpl.buyCardRepository());

          case 5: // ylts.listen.host.com.ui.book.model.BuyChapterViewModel 
          return (T) new BuyChapterViewModel(viewModelCImpl.buyChapterRepository());

          case 6: // ylts.listen.host.com.ui.book.model.ChapterBuyViewModel 
          return (T) new ChapterBuyViewModel(viewModelCImpl.chapterBuyRepository());

          case 7: // ylts.listen.host.com.ui.home.model.ChildPageViewModel 
          return (T) new ChildPageViewModel(viewModelCImpl.childPageRepository());

          case 8: // ylts.listen.host.com.ui.mine.model.DownloadChapterViewModel 
          return (T) new DownloadChapterViewModel(viewModelCImpl.downloadChapterRepository());

          case 9: // ylts.listen.host.com.ui.mine.model.DownloadViewModel 
          // Uses the repository-package DownloadRepository from downloadRepository(), not the
          // download-package class that ServiceCImpl builds.
          return (T) new DownloadViewModel(viewModelCImpl.downloadRepository());

          case 10: // ylts.listen.host.com.ui.home.model.HomeActivityMoreBookListViewModel 
          return (T) new HomeActivityMoreBookListViewModel(viewModelCImpl.homeActivityMoreBookListRepository());

          case 11: // ylts.listen.host.com.ui.home.model.HomeSpecialViewModel 
          return (T) new HomeSpecialViewModel(viewModelCImpl.homeSpecialBookRepository());

          case 12: // ylts.listen.host.com.ui.home.model.HomeViewModel 
          return (T) new HomeViewModel(viewModelCImpl.homeRepository());

          case 13: // ylts.listen.host.com.ui.book.model.HostViewModel 
          return (T) new HostViewModel(viewModelCImpl.hostRepository());

          case 14: // ylts.listen.host.com.ui.home.model.IconActivityBookListViewModel 
          return (T) new IconActivityBookListViewModel(viewModelCImpl.iconActivityBookListRepository());

          case 15: // ylts.listen.host.com.ui.login.model.LoginViewModel 
          return (T) new LoginViewModel(viewModelCImpl.loginRepository());

          case 16: // ylts.listen.host.com.ui.home.model.MainPageViewModel 
          return (T) new MainPageViewModel(viewModelCImpl.mainPageRepository());

          case 17: // ylts.listen.host.com.MainViewModel 
          // MainViewModel lives in the top package, unlike the others, and its repository needs
          // five inputs, so creating it touches the most DAOs.
          return (T) new MainViewModel(viewModelCImpl.mainRepository());

          case 18: // ylts.listen.host.com.ui.mine.model.MineViewModel 
          return (T) new MineViewModel(viewModelCImpl.mineRepository());

          case 19: // ylts.listen.host.com.ui.mine.model.MoneyViewModel 
          return (T) new MoneyViewModel(viewModelCImpl.moneyRepository());

          case 20: // ylts.listen.host.com.ui.book.model.PlayerChapterViewModel 
          return (T) new PlayerChapterViewModel(viewModelCImpl.playerChapterRepository());

          case 21: // ylts.listen.host.com.ui.book.model.PlayerViewModel 
          return (T) new PlayerViewModel(viewModelCImpl.playerRepository());

          case 22: // ylts.listen.host.com.ui.book.model.ReplyViewModel 
          return (T) new ReplyViewModel(viewModelCImpl.replyRepository());

          case 23: // ylts.listen.host.com.ui.home.model.SearchViewModel 
          return (T) new SearchViewModel(viewModelCImpl.searchRepository());

          case 24: // ylts.listen.host.com.ui.book.model.SendMessageViewModel 
          return (T) new SendMessageViewModel(viewModelCImpl.sendMessageRepository());

          case 25: // ylts.listen.host.com.ui.mine.model.SettingViewModel 
          return (T) new SettingViewModel(viewModelCImpl.settingRepository());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Collects the activity; the activity component it builds is a child of the given retained
  // component.
  private static final class ActivityCBuilder implements BaseApplication_HiltComponents.ActivityC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Rejects null with NullPointerException. A later call replaces the earlier activity.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was never called. ActivityCImpl receives the
      // activity but does not keep it.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonC, activityRetainedCImpl, activity);
    }
  }

  // Carries the chain root, retained and activity down to each fragment component, so a fragment
  // reaches the same objects as its host activity.
  private static final class FragmentCBuilder implements BaseApplication_HiltComponents.FragmentC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException without a fragment; the fragment is passed on but not stored
      // by FragmentCImpl.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Like ViewCBuilder, but also links to the fragment component, for views created inside a
  // fragment.
  private static final class ViewWithFragmentCBuilder implements BaseApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException when view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Builds components for views attached to an activity, without a fragment in between.
  private static final class ViewCBuilder implements BaseApplication_HiltComponents.ViewC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewC build() {
      // The same required-view check as the fragment-view builder.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonC, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Built fresh each time an activity asks for its factory or view-model builder. It ties every
  // new ViewModelCImpl to the retained component, not to the activity.
  private static final class ViewModelCBuilder implements BaseApplication_HiltComponents.ViewModelC.Builder {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelCBuilder(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // Null is rejected at once; a later call replaces the earlier handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public BaseApplication_HiltComponents.ViewModelC build() {
      // Throws IllegalStateException if no SavedStateHandle was set; the handle is then passed to
      // ViewModelCImpl.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      return new ViewModelCImpl(singletonC, activityRetainedCImpl, savedStateHandle);
    }
  }

  // Injects services with repositories built on each inject call. The service passed to the
  // constructor is not kept; only the root reference is.
  private static final class ServiceCImpl extends BaseApplication_HiltComponents.ServiceC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        Service serviceParam) {
      this.singletonC = singletonC;


    }

    /**
     * The public entry point delegates to a private helper that sets the field and returns the
     * instance.
     */
    @Override
    public void injectDownLoadService(DownLoadService downLoadService) {
      injectDownLoadService2(downLoadService);
    }

    @Override
    public void injectMusicService(MusicService musicService) {
      injectMusicService2(musicService);
    }

    private DownLoadService injectDownLoadService2(DownLoadService instance) {
      // A new download-package repository is built and set on the service every time this is
      // called.
      DownLoadService_MembersInjector.injectDownloadRepository(instance, downloadRepository());
      return instance;
    }

    /**
     * Its name differs from injectDownLoadService only by the case of one letter, and it serves
     * the com.caltanix.caltanix service. Its repository is built per call from the chapter DAO of
     * the com.caltanix.caltanix database.
     */
    @Override
    public void injectDownloadService(com.caltanix.caltanix.download.DownloadService downloadService) {
      com.caltanix.caltanix.download.DownloadService_MembersInjector.injectDownloadRepository(downloadService, com.caltanix.caltanix.download.DownloadRepository_Factory.newInstance(singletonC.provideCaltanixDbProvider.get().dbBookChapterDao()));
    }

    /**
     * Overloads injectMusicService by parameter type; the compiler picks between the two by the
     * static type of the argument. Each call gets a new MusicRepository over the shared
     * com.caltanix.caltanix database and API.
     */
    @Override
    public void injectMusicService(com.caltanix.caltanix.player.MusicService musicService) {
      com.caltanix.caltanix.player.MusicService_MembersInjector.injectMusicRepository(musicService, singletonC.caltanixMusicRepository());
    }

    private MusicService injectMusicService2(MusicService instance) {
      // Sets a newly built ylts MusicRepository, so two injections never share a repository
      // object, only its DAOs and API.
      MusicService_MembersInjector.injectMusicRepository(instance, musicRepository());
      return instance;
    }

    /**
     * This is the imported download-package class. It takes chapter and temp-chapter DAOs, unlike
     * the repository-package DownloadRepository used for view models.
     */
    private DownloadRepository downloadRepository() {
      return new DownloadRepository(singletonC.provideDBChapterDaoProvider.get(), singletonC.provideDBTempChapterDaoProvider.get());
    }

    /**
     * The service music repository takes the API and two DAOs, but no executors.
     */
    private MusicRepository musicRepository() {
      return new MusicRepository(singletonC.provideApiServiceProvider.get(), singletonC.provideDBChapterDaoProvider.get(), singletonC.provideDBListenHistoryDaoProvider.get());
    }
  }

  // Provides nothing of its own; it only holds its ancestors, so a view component can reach the
  // same objects as its activity.
  private static final class ViewCImpl extends BaseApplication_HiltComponents.ViewC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  // Per-activity component. It serves as the view-model factory source for both activities and
  // their fragments, and it is the parent of fragment and view components.
  private static final class ActivityCImpl extends BaseApplication_HiltComponents.ActivityC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Builds a new factory on each call from three parts: the Application, the view-model key
      // set, and a new ViewModelCBuilder linked to this activity's retained component. Any view
      // model created through it therefore gets a ViewModelCImpl parented by
      // activityRetainedCImpl.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonC.applicationContextModule), getViewModelKeys(), new ViewModelCBuilder(singletonC, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // These 26 keys name the same view models as the 26 entries of getHiltViewModelMap, and both
      // are supplied to the same factory path, so adding or removing a view model needs a change
      // in both places. ImmutableSet.of drops duplicate keys silently.
      return ImmutableSet.<String>of(BatchDownloadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BatchSelectDownloadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BookDetailsViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BuyBookListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BuyCardViewModel_HiltModules_KeyModule_ProvideFactory.provide(), BuyChapterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChapterBuyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ChildPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DownloadChapterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), DownloadViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeActivityMoreBookListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeSpecialViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HomeViewModel_HiltModules_KeyModule_ProvideFactory.provide(), HostViewModel_HiltModules_KeyModule_ProvideFactory.provide(), IconActivityBookListViewModel_HiltModules_KeyModule_ProvideFactory.provide(), LoginViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainPageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MainViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MineViewModel_HiltModules_KeyModule_ProvideFactory.provide(), MoneyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayerChapterViewModel_HiltModules_KeyModule_ProvideFactory.provide(), PlayerViewModel_HiltModules_KeyModule_ProvideFactory.provide(), ReplyViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SearchViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SendMessageViewModel_HiltModules_KeyModule_ProvideFactory.provide(), SettingViewModel_HiltModules_KeyModule_ProvideFactory.provide());
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder per call, like the one inside getHiltInternalFactoryFactory, and
      // with the same retained parent.
      return new ViewModelCBuilder(singletonC, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Each fragment component shares this activity component, so fragments reach the same
      // view-model factory as their activity.
      return new FragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Each view component is linked to this activity and its retained component.
      return new ViewCBuilder(singletonC, activityRetainedCImpl, activityCImpl);
    }

    /**
     * This and the other empty activity injectors set nothing on the instance; none of these
     * activities has members injected through this component.
     */
    @Override
    public void injectBatchDownloadActivity(BatchDownloadActivity batchDownloadActivity) {
    }

    @Override
    public void injectBatchSelectDownloadActivity(
        BatchSelectDownloadActivity batchSelectDownloadActivity) {
    }

    @Override
    public void injectBookDetailsActivity(BookDetailsActivity bookDetailsActivity) {
    }

    @Override
    public void injectBuyBookListActivity(BuyBookListActivity buyBookListActivity) {
    }

    @Override
    public void injectChapterBuyActivity(ChapterBuyActivity chapterBuyActivity) {
    }

    @Override
    public void injectDownloadActivity(DownloadActivity downloadActivity) {
    }

    @Override
    public void injectDownloadChapterActivity(DownloadChapterActivity downloadChapterActivity) {
    }

    @Override
    public void injectHomeActivityMoreBookListActivity(
        HomeActivityMoreBookListActivity homeActivityMoreBookListActivity) {
    }

    @Override
    public void injectHomeSpecialBookListActivity(
        HomeSpecialBookListActivity homeSpecialBookListActivity) {
    }

    @Override
    public void injectHostActivity(HostActivity hostActivity) {
    }

    @Override
    public void injectIconActivityBookListActivity(
        IconActivityBookListActivity iconActivityBookListActivity) {
    }

    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
    }

    // The Flutter version's MainActivity takes its view model from a provider.
    @Override
    public void injectMainActivity(com.caltanix.caltanix.MainActivity mainActivity) {
      // The lambda acts as a provider, so nothing is built during injection. Each get() on it
      // calls caltanixMainRepository() and caltanixMusicRepository() anew and returns a new
      // MainViewModel. Repeated calls therefore give separate view models and repositories over
      // the one shared com.caltanix.caltanix database and API.
      com.caltanix.caltanix.MainActivity_MembersInjector.injectMainViewModelProvider(mainActivity, () -> com.caltanix.caltanix.MainViewModel_Factory.newInstance(singletonC.caltanixMainRepository(), singletonC.caltanixMusicRepository()));
    }

    @Override
    public void injectMoneyActivity(MoneyActivity moneyActivity) {
    }

    @Override
    public void injectPlayerActivity(PlayerActivity playerActivity) {
    }

    @Override
    public void injectReplyDetailsActivity(ReplyDetailsActivity replyDetailsActivity) {
    }

    @Override
    public void injectSearchActivity(SearchActivity searchActivity) {
    }

    @Override
    public void injectSettingActivity(SettingActivity settingActivity) {
    }
  }

  // Per-fragment component. It adds no bindings of its own and hands view-model work to its
  // activity.
  private static final class FragmentCImpl extends BaseApplication_HiltComponents.FragmentC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates to the activity, so a fragment's view models use the same keys and the same
      // retained parent as its host activity; a new factory is still built on each call.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component down, so a view inside the fragment reaches both the
      // fragment and the activity chain.
      return new ViewWithFragmentCBuilder(singletonC, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    /**
     * Like the activity injectors, these fragment and dialog injectors set nothing on their
     * instances.
     */
    @Override
    public void injectBookDetailsFragment(BookDetailsFragment bookDetailsFragment) {
    }

    @Override
    public void injectBuyCardDialog(BuyCardDialog buyCardDialog) {
    }

    @Override
    public void injectBuyChapterDialog(BuyChapterDialog buyChapterDialog) {
    }

    @Override
    public void injectChapterFragment(ChapterFragment chapterFragment) {
    }

    @Override
    public void injectChapterSelectDialog(ChapterSelectDialog chapterSelectDialog) {
    }

    @Override
    public void injectChildPageFragment(ChildPageFragment childPageFragment) {
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
    }

    @Override
    public void injectHostBookListFragment(HostBookListFragment hostBookListFragment) {
    }

    @Override
    public void injectHostDescFragment(HostDescFragment hostDescFragment) {
    }

    @Override
    public void injectHostGiftListFragment(HostGiftListFragment hostGiftListFragment) {
    }

    @Override
    public void injectMainPageFragment(MainPageFragment mainPageFragment) {
    }

    @Override
    public void injectMineFragment(MineFragment mineFragment) {
    }

    @Override
    public void injectPlayerChapterDialog(PlayerChapterDialog playerChapterDialog) {
    }

    @Override
    public void injectRecommendBookDialog(RecommendBookDialog recommendBookDialog) {
    }

    @Override
    public void injectRecommendFragment(RecommendFragment recommendFragment) {
    }

    @Override
    public void injectSendMessDialog(SendMessDialog sendMessDialog) {
    }

    @Override
    public void injectSpeedDialog(SpeedDialog speedDialog) {
    }

    @Override
    public void injectTimerDialog(TimerDialog timerDialog) {
    }
  }

  // Holds the full ancestor chain down to its fragment and offers no bindings of its own.
  private static final class ViewWithFragmentCImpl extends BaseApplication_HiltComponents.ViewWithFragmentC {
    private final DaggerBaseApplication_HiltComponents_SingletonC singletonC;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(DaggerBaseApplication_HiltComponents_SingletonC singletonC,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonC = singletonC;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }
}
