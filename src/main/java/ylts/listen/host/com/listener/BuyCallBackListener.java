/*
 * Defines a single no-argument callback that signals a successful purchase.
 */
package ylts.listen.host.com.listener;

/**
 * 购买成功的回调
 */
public interface BuyCallBackListener {
    void buySucces();
}
