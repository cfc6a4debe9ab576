/*
 * Defines a general no-argument callback with one method, callback().
 */
package ylts.listen.host.com.listener;

public interface CallBackListener {
    void callback();
}
