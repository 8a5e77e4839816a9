/*
 * Builds a ServiceRegistry from concrete implementations and installs it in HttpClient. Each call
 * creates fresh instances and replaces the earlier registry.
 */
package com.dorvero.trsdk.registry;

import com.dorvero.trsdk.cardrequest.PrefsCardCache;
import com.dorvero.trsdk.impl.bridge.SdkBridgeService;
import com.dorvero.trsdk.http.okhttp.OkHttpTransport;
import com.dorvero.trsdk.cache.BitmapPreferenceStore;
import com.dorvero.trsdk.cache.IssuerServiceImpl;
import com.dorvero.trsdk.impl.gateway.IssuerSdkGateway;

public class RegistryInitializer {

    public static void initialize() {
        // Order is positional: the six instances fill the gateway, transaction, device, payment,
        // issuer and settlement slots in that order.
        ServiceRegistry serviceRegistry = new ServiceRegistry(new IssuerSdkGateway(), new SdkBridgeService(), new PrefsCardCache(), new OkHttpTransport(), new IssuerServiceImpl(), new BitmapPreferenceStore());
        HttpClient.setRegistry(serviceRegistry);
    }
}
