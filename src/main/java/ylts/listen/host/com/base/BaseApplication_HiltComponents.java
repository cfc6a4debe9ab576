/*
 * Declares the Dagger component tree Hilt injects this app with: a root component for app-wide
 * singletons, with subcomponents below it for services, retained activity state, activities,
 * ViewModels, fragments and views. Each parent exposes a child's builder in two steps: it installs
 * a small module binding the child's Builder to Hilt's matching builder interface, and it
 * implements the entry point that Hilt's component managers call to fetch that builder.
 * Activities, fragments, dialogs and services are injectable only when their injector interface is
 * listed on the component at their level. The chain runs root, retained, activity, fragment,
 * view-with-fragment; views hang off activities, ViewModels off the retained component, and
 * services off the root.
 */
package ylts.listen.host.com.base;

import androidx.hilt.lifecycle.ViewModelFactoryModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

import ylts.listen.host.com.MainActivity_GeneratedInjector;
import ylts.listen.host.com.MainViewModel_HiltModules;
import ylts.listen.host.com.RecommendBookDialog_GeneratedInjector;
import ylts.listen.host.com.api.HiltWrapper_ApiModule;
import ylts.listen.host.com.db.DBModule;
import ylts.listen.host.com.download.DownLoadService_GeneratedInjector;
import ylts.listen.host.com.player.MusicService_GeneratedInjector;
import ylts.listen.host.com.ui.book.BatchDownloadActivity_GeneratedInjector;
import ylts.listen.host.com.ui.book.BatchSelectDownloadActivity_GeneratedInjector;
import ylts.listen.host.com.ui.book.BookDetailsActivity_GeneratedInjector;
import ylts.listen.host.com.ui.book.ChapterBuyActivity_GeneratedInjector;
import ylts.listen.host.com.ui.book.HostActivity_GeneratedInjector;
import ylts.listen.host.com.ui.book.PlayerActivity_GeneratedInjector;
import ylts.listen.host.com.ui.book.ReplyDetailsActivity_GeneratedInjector;
import ylts.listen.host.com.ui.book.dialog.BuyCardDialog_GeneratedInjector;
import ylts.listen.host.com.ui.book.dialog.BuyChapterDialog_GeneratedInjector;
import ylts.listen.host.com.ui.book.dialog.ChapterSelectDialog_GeneratedInjector;
import ylts.listen.host.com.ui.book.dialog.PlayerChapterDialog_GeneratedInjector;
import ylts.listen.host.com.ui.book.dialog.SendMessDialog_GeneratedInjector;
import ylts.listen.host.com.ui.book.dialog.SpeedDialog_GeneratedInjector;
import ylts.listen.host.com.ui.book.dialog.TimerDialog_GeneratedInjector;
import ylts.listen.host.com.ui.book.fragment.BookDetailsFragment_GeneratedInjector;
import ylts.listen.host.com.ui.book.fragment.ChapterFragment_GeneratedInjector;
import ylts.listen.host.com.ui.book.fragment.HostBookListFragment_GeneratedInjector;
import ylts.listen.host.com.ui.book.fragment.HostDescFragment_GeneratedInjector;
import ylts.listen.host.com.ui.book.fragment.HostGiftListFragment_GeneratedInjector;
import ylts.listen.host.com.ui.book.fragment.RecommendFragment_GeneratedInjector;
import ylts.listen.host.com.ui.book.model.BatchDownloadViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.BatchSelectDownloadViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.BookDetailsViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.BuyCardViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.BuyChapterViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.ChapterBuyViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.HostViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.PlayerChapterViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.PlayerViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.ReplyViewModel_HiltModules;
import ylts.listen.host.com.ui.book.model.SendMessageViewModel_HiltModules;
import ylts.listen.host.com.ui.home.HomeActivityMoreBookListActivity_GeneratedInjector;
import ylts.listen.host.com.ui.home.HomeSpecialBookListActivity_GeneratedInjector;
import ylts.listen.host.com.ui.home.IconActivityBookListActivity_GeneratedInjector;
import ylts.listen.host.com.ui.home.SearchActivity_GeneratedInjector;
import ylts.listen.host.com.ui.home.fragment.ChildPageFragment_GeneratedInjector;
import ylts.listen.host.com.ui.home.fragment.HomeFragment_GeneratedInjector;
import ylts.listen.host.com.ui.home.fragment.MainPageFragment_GeneratedInjector;
import ylts.listen.host.com.ui.home.model.ChildPageViewModel_HiltModules;
import ylts.listen.host.com.ui.home.model.HomeActivityMoreBookListViewModel_HiltModules;
import ylts.listen.host.com.ui.home.model.HomeSpecialViewModel_HiltModules;
import ylts.listen.host.com.ui.home.model.HomeViewModel_HiltModules;
import ylts.listen.host.com.ui.home.model.IconActivityBookListViewModel_HiltModules;
import ylts.listen.host.com.ui.home.model.MainPageViewModel_HiltModules;
import ylts.listen.host.com.ui.home.model.SearchViewModel_HiltModules;
import ylts.listen.host.com.ui.login.LoginActivity_GeneratedInjector;
import ylts.listen.host.com.ui.login.model.LoginViewModel_HiltModules;
import ylts.listen.host.com.ui.mine.BuyBookListActivity_GeneratedInjector;
import ylts.listen.host.com.ui.mine.DownloadActivity_GeneratedInjector;
import ylts.listen.host.com.ui.mine.DownloadChapterActivity_GeneratedInjector;
import ylts.listen.host.com.ui.mine.MineFragment_GeneratedInjector;
import ylts.listen.host.com.ui.mine.MoneyActivity_GeneratedInjector;
import ylts.listen.host.com.ui.mine.SettingActivity_GeneratedInjector;
import ylts.listen.host.com.ui.mine.model.BuyBookListViewModel_HiltModules;
import ylts.listen.host.com.ui.mine.model.DownloadChapterViewModel_HiltModules;
import ylts.listen.host.com.ui.mine.model.DownloadViewModel_HiltModules;
import ylts.listen.host.com.ui.mine.model.MineViewModel_HiltModules;
import ylts.listen.host.com.ui.mine.model.MoneyViewModel_HiltModules;
import ylts.listen.host.com.ui.mine.model.SettingViewModel_HiltModules;

/**
 * Only a namespace for the nested components and builder modules; nothing here holds state or runs
 * code of its own.
 */
public final class BaseApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private BaseApplication_HiltComponents() {
  }

  /**
   * Root of the graph, so every binding from these modules is visible to every subcomponent below
   * it. ApplicationContextModule supplies the application Context, so the root can only be built
   * once that Context exists. The ActivityRetained and Service builder modules are installed here,
   * which makes those two the only direct children. Two database modules and two API modules are
   * listed side by side; they share one graph, so if both provide the same type under the same
   * qualifier the build fails with a duplicate binding.
   */
  @Component(modules = {
      ApplicationContextModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      DBModule.class,
      HiltWrapper_ApiModule.class,
      com.caltanix.caltanix.db.DBModule.class,
      com.caltanix.caltanix.api.ApiModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
  })
  @Singleton
  public abstract static class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent,
      BaseApplication_GeneratedInjector {
  }

  /**
   * Declaring ServiceC as a subcomponent here is what lets Dagger create ServiceC.Builder inside
   * the root graph.
   */
  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    /**
     * Exposes the concrete builder as Hilt's generic ServiceComponentBuilder. That is the type the
     * root's ServiceComponentBuilderEntryPoint returns, so ServiceComponentManager can build a
     * ServiceC without knowing this class.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in the root and paired with the root's ActivityRetainedComponentBuilderEntryPoint,
   * so the retained component can be created from the application graph.
   */
  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not in the root, so each activity component is a child of a
   * retained component and can see that component's ViewModel key bindings.
   */
  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, making ViewModelC a sibling of ActivityC rather than a
   * child of it, so ViewModels see retained-level and root bindings but nothing activity-specific.
   */
  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC; views built through this builder can see activity-level bindings but
   * not fragment ones.
   */
  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so each fragment component nests under its host activity's component.
   */
  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, so a view created inside a fragment can reach bindings from the
   * fragment, the activity and everything above.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * DownLoadService and MusicService, and the Flutter version's DownloadService and MusicService,
   * are injected here. A service added elsewhere needs its generated injector listed or injection
   * into it will not compile.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent,
      DownLoadService_GeneratedInjector,
      MusicService_GeneratedInjector,
      com.caltanix.caltanix.download.DownloadService_GeneratedInjector,
      com.caltanix.caltanix.player.MusicService_GeneratedInjector {
    /**
     * Hilt's ServiceComponentManager receives this builder through the ServiceComponentBuilder
     * binding above, not by this type's name.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * The view model factory modules give activities their default ViewModel factory, and the
   * builder modules make FragmentC and ViewC children of this component. The manager entry points
   * let Hilt fetch those children's builders from an activity. Every activity listed among the
   * injector interfaces, including the second package's MainActivity, has its members injected
   * from this component; an activity missing from the list cannot be injected.
   */
  @Subcomponent(modules = {
      ViewModelFactoryModules.ActivityModule.class,
      FragmentCBuilderModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      ViewCBuilderModule.class
  })
  public abstract static class ActivityC implements ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent,
      MainActivity_GeneratedInjector,
      BatchDownloadActivity_GeneratedInjector,
      BatchSelectDownloadActivity_GeneratedInjector,
      BookDetailsActivity_GeneratedInjector,
      ChapterBuyActivity_GeneratedInjector,
      HostActivity_GeneratedInjector,
      PlayerActivity_GeneratedInjector,
      ReplyDetailsActivity_GeneratedInjector,
      HomeActivityMoreBookListActivity_GeneratedInjector,
      HomeSpecialBookListActivity_GeneratedInjector,
      IconActivityBookListActivity_GeneratedInjector,
      SearchActivity_GeneratedInjector,
      LoginActivity_GeneratedInjector,
      BuyBookListActivity_GeneratedInjector,
      DownloadActivity_GeneratedInjector,
      DownloadChapterActivity_GeneratedInjector,
      MoneyActivity_GeneratedInjector,
      SettingActivity_GeneratedInjector,
      com.caltanix.caltanix.MainActivity_GeneratedInjector {
    // Bound to ActivityComponentBuilder by ActivityCBuilderModule; ActivityComponentManager
    // obtains it through ActivityRetainedC's entry point.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each binds module here contributes one ViewModel to the map the factory draws instances from,
   * and each must have a key module of the same name in ActivityRetainedC. Adding a ViewModel to
   * only one of the two lists leaves it either unknown to the factory or impossible to create. The
   * entry point lets HiltViewModelFactory read that map from a freshly built ViewModelC.
   */
  @Subcomponent(modules = {
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      BatchDownloadViewModel_HiltModules.BindsModule.class,
      BatchSelectDownloadViewModel_HiltModules.BindsModule.class,
      BookDetailsViewModel_HiltModules.BindsModule.class,
      BuyBookListViewModel_HiltModules.BindsModule.class,
      BuyCardViewModel_HiltModules.BindsModule.class,
      BuyChapterViewModel_HiltModules.BindsModule.class,
      ChapterBuyViewModel_HiltModules.BindsModule.class,
      ChildPageViewModel_HiltModules.BindsModule.class,
      DownloadChapterViewModel_HiltModules.BindsModule.class,
      DownloadViewModel_HiltModules.BindsModule.class,
      HomeActivityMoreBookListViewModel_HiltModules.BindsModule.class,
      HomeSpecialViewModel_HiltModules.BindsModule.class,
      HomeViewModel_HiltModules.BindsModule.class,
      HostViewModel_HiltModules.BindsModule.class,
      IconActivityBookListViewModel_HiltModules.BindsModule.class,
      LoginViewModel_HiltModules.BindsModule.class,
      MainPageViewModel_HiltModules.BindsModule.class,
      MainViewModel_HiltModules.BindsModule.class,
      MineViewModel_HiltModules.BindsModule.class,
      MoneyViewModel_HiltModules.BindsModule.class,
      PlayerChapterViewModel_HiltModules.BindsModule.class,
      PlayerViewModel_HiltModules.BindsModule.class,
      ReplyViewModel_HiltModules.BindsModule.class,
      SearchViewModel_HiltModules.BindsModule.class,
      SendMessageViewModel_HiltModules.BindsModule.class,
      SettingViewModel_HiltModules.BindsModule.class
  })
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule in ActivityRetainedC, the
    // parent every ViewModelC is created from.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Lists no injector interfaces, so no custom view is injected through this component as it
   * stands.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Serves both fragments and dialog fragments: the listed injectors include the dialogs as well
   * as the page fragments, and all of them get fragment-level and activity-level bindings. The
   * view model factory module supplies fragments' default ViewModel factory. The entry point lets
   * Hilt fetch the ViewWithFragmentC builder bound by ViewWithFragmentCBuilderModule.
   */
  @Subcomponent(modules = {
      ViewModelFactoryModules.FragmentModule.class,
      ViewWithFragmentCBuilderModule.class
  })
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent,
      RecommendBookDialog_GeneratedInjector,
      BuyCardDialog_GeneratedInjector,
      BuyChapterDialog_GeneratedInjector,
      ChapterSelectDialog_GeneratedInjector,
      PlayerChapterDialog_GeneratedInjector,
      SendMessDialog_GeneratedInjector,
      SpeedDialog_GeneratedInjector,
      TimerDialog_GeneratedInjector,
      BookDetailsFragment_GeneratedInjector,
      ChapterFragment_GeneratedInjector,
      HostBookListFragment_GeneratedInjector,
      HostDescFragment_GeneratedInjector,
      HostGiftListFragment_GeneratedInjector,
      RecommendFragment_GeneratedInjector,
      ChildPageFragment_GeneratedInjector,
      HomeFragment_GeneratedInjector,
      MainPageFragment_GeneratedInjector,
      MineFragment_GeneratedInjector {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule in ActivityC, so
    // FragmentComponentManager builds it from the host activity's component.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Like ViewC, this lists no injector interfaces; only its place under FragmentC differs, giving
   * its views access to fragment bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    /**
     * Reached through FragmentC's ViewWithFragmentComponentBuilderEntryPoint via the binding in
     * ViewWithFragmentCBuilderModule.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Sits between the root and each activity. Its key modules put every listed ViewModel's key into
   * one set, which the factory uses to decide which ViewModels it creates through ViewModelC. The
   * set must match the binds modules in ViewModelC one for one; the two lists here hold the same
   * names. The lifecycle module and entry point expose the retained lifecycle object to Hilt's
   * ActivityRetainedComponentManager.
   */
  @Subcomponent(modules = {
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class,
      BatchDownloadViewModel_HiltModules.KeyModule.class,
      BatchSelectDownloadViewModel_HiltModules.KeyModule.class,
      BookDetailsViewModel_HiltModules.KeyModule.class,
      BuyBookListViewModel_HiltModules.KeyModule.class,
      BuyCardViewModel_HiltModules.KeyModule.class,
      BuyChapterViewModel_HiltModules.KeyModule.class,
      ChapterBuyViewModel_HiltModules.KeyModule.class,
      ChildPageViewModel_HiltModules.KeyModule.class,
      DownloadChapterViewModel_HiltModules.KeyModule.class,
      DownloadViewModel_HiltModules.KeyModule.class,
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HomeActivityMoreBookListViewModel_HiltModules.KeyModule.class,
      HomeSpecialViewModel_HiltModules.KeyModule.class,
      HomeViewModel_HiltModules.KeyModule.class,
      HostViewModel_HiltModules.KeyModule.class,
      IconActivityBookListViewModel_HiltModules.KeyModule.class,
      LoginViewModel_HiltModules.KeyModule.class,
      MainPageViewModel_HiltModules.KeyModule.class,
      MainViewModel_HiltModules.KeyModule.class,
      MineViewModel_HiltModules.KeyModule.class,
      MoneyViewModel_HiltModules.KeyModule.class,
      PlayerChapterViewModel_HiltModules.KeyModule.class,
      PlayerViewModel_HiltModules.KeyModule.class,
      ReplyViewModel_HiltModules.KeyModule.class,
      SearchViewModel_HiltModules.KeyModule.class,
      SendMessageViewModel_HiltModules.KeyModule.class,
      SettingViewModel_HiltModules.KeyModule.class
  })
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder in the root by ActivityRetainedCBuilderModule, and
    // fetched through the root's ActivityRetainedComponentBuilderEntryPoint.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }
}
