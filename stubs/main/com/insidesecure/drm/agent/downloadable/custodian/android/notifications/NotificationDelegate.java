// Stand-in for the INSIDE Secure downloadable DRM agent (device component, no public artifact):
// the agent's notifications (shrunk names: a = rights acquisition finished, b = decryption finished).
package com.insidesecure.drm.agent.downloadable.custodian.android.notifications;

import com.insidesecure.drm.agent.downloadable.custodian.android.CustodianError;

public interface NotificationDelegate {
    void a(CustodianError error);

    void b(CustodianError error);
}
