package com.dorvero.trsdk.service.idv;

import com.dorvero.trsdk.provisioning2.ProvisioningClient;
import com.dorvero.trsdk.service.listener.IdvOptionListener;

/**
 * IDV option choice: posts the provisioning id (pay token) and the chosen option under the
 * wallet path.
 */
public final class IdvOptionService {
    /**
     * onSuccess is called as soon as sendProvisioning returns. Argument order: customer ref,
     * device id, session token.
     */
    public static void choose(IdvOptionParams params, IdvOptionListener listener) {
        ProvisioningClient.sendProvisioning(params.getCustomerRef(), params.getDeviceId(), params.getSessionToken());
        listener.onSuccess();
    }
}
