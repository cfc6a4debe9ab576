// Stand-in for the com.bytedance.sdk.openadsdk.mediation.manager managers (CSJ mediation, not served): express flag, shown eCPM, destroy.
package com.bytedance.sdk.openadsdk.mediation.manager;

public class MediationBaseManager {

    private final Runnable onDestroy;

    public MediationBaseManager(Runnable onDestroy) {
        this.onDestroy = onDestroy;
    }

    /** Placeholder ads are express (template) ads. */
    public boolean isExpress() {
        return true;
    }

    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo("0");
    }

    public void destroy() {
        onDestroy.run();
    }
}
