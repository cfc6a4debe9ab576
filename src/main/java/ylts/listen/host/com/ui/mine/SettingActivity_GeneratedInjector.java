/*
 * Declares injectSettingActivity, a single hook that receives a SettingActivity to inject.
 */
package ylts.listen.host.com.ui.mine;

public interface SettingActivity_GeneratedInjector {
  void injectSettingActivity(SettingActivity settingActivity);
}
