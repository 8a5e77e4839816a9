/*
 * Container for six service references that are set only by the protected constructor and read
 * through protected getters, which HttpClient exposes publicly. getDeviceService returns a
 * CardCache and getPaymentService returns an HttpTransport, so callers should go by the return
 * type rather than the getter name. Nothing can change a reference after construction.
 */
package com.dorvero.trsdk.registry;

import com.dorvero.trsdk.cardrequest.CardCache;
import com.dorvero.trsdk.http.HttpTransport;
import com.dorvero.trsdk.transport.convert.IssuerSdkApi;
import com.dorvero.trsdk.protocol.request.PaymentService;
import com.dorvero.trsdk.protocol.api.service.IssuerService;
import com.dorvero.trsdk.protocol.api.service.SettlementService;

public class ServiceRegistry {

    private IssuerSdkApi gateway;

    private PaymentService transactionService;

    private CardCache deviceService;

    private HttpTransport paymentService;

    private IssuerService issuerService;

    private SettlementService settlementService;

    /**
     * Protected, so instances come from this package or from subclasses, and RegistryInitializer
     * is the caller shown. Arguments are stored as given, with no null checks.
     */
    protected ServiceRegistry(IssuerSdkApi gateway, PaymentService transactionService, CardCache deviceService, HttpTransport paymentService, IssuerService issuerService, SettlementService settlementService) {
        this.gateway = gateway;
        this.transactionService = transactionService;
        this.deviceService = deviceService;
        this.paymentService = paymentService;
        this.issuerService = issuerService;
        this.settlementService = settlementService;
    }

    /**
     * Leaves all six references null and can only be called from inside this class.
     */
    private ServiceRegistry() {}

    protected IssuerSdkApi getGatewayClient() {
        return gateway;
    }

    protected PaymentService getTransactionService() {
        return transactionService;
    }

    protected CardCache getDeviceService() {
        return deviceService;
    }

    protected HttpTransport getPaymentService() {
        return paymentService;
    }

    protected IssuerService getIssuerService() {
        return issuerService;
    }

    protected SettlementService getSettlementService() {
        return settlementService;
    }
}
