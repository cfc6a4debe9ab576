/*
 * generatedComponent() must implement this for Hilt_LoginActivity.inject's cast to succeed.
 */
package ylts.listen.host.com.ui.login;

public interface LoginActivity_GeneratedInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
