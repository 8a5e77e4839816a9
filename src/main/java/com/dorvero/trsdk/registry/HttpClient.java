/*
 * Static access point to the services held by one ServiceRegistry. RegistryInitializer.initialize
 * has to run first, because every getter dereferences the registry field and throws
 * NullPointerException while it is unset. After that, setRegistry replaces the registry for all
 * later calls.
 */
package com.dorvero.trsdk.registry;

import com.dorvero.trsdk.cardrequest.CardCache;
import com.dorvero.trsdk.http.HttpTransport;
import com.dorvero.trsdk.transport.convert.IssuerSdkApi;
import com.dorvero.trsdk.protocol.request.PaymentService;
import com.dorvero.trsdk.protocol.api.service.IssuerService;
import com.dorvero.trsdk.protocol.api.service.SettlementService;

public class HttpClient {

    private static ServiceRegistry registry;

    public static IssuerSdkApi getGatewayClient() {
        return registry.getGatewayClient();
    }

    /**
     * Protected, so only this package and subclasses can install or swap the registry.
     */
    protected static void setRegistry(ServiceRegistry serviceRegistry) {
        registry = serviceRegistry;
    }

    public static PaymentService getTransactionService() {
        return registry.getTransactionService();
    }

    public static CardCache getDeviceService() {
        return registry.getDeviceService();
    }

    public static HttpTransport getPaymentService() {
        return registry.getPaymentService();
    }

    public static IssuerService getIssuerService() {
        return registry.getIssuerService();
    }

    public static SettlementService getSettlementService() {
        return registry.getSettlementService();
    }
}
