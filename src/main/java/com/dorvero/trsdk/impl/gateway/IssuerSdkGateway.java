/*
 * Adapts IssuerSdkApi onto static IssuerSdk calls, and each method passes the context from
 * ApiInitializer.getContext() first. Interface names do not match the operations: invokeWithJson
 * calls getiDCardStatus, updateVoid calls setDefault, invokeVoid calls deleteCard, updateWithJson
 * calls getSecureElementData, and invokeText calls provisionFelica. Results come back only through
 * the callback, and a RejectedExecutionException reaches the caller, which JsonServiceRequest
 * turns into DispatchRejectedException.
 */
package com.dorvero.trsdk.impl.gateway;

import com.dorvero.trsdk.context.ApiInitializer;
import com.dorvero.trsdk.transport.convert.IssuerSdkApi;

import java.util.concurrent.RejectedExecutionException;

import jp.weldatec.android.IssuerSdk;
import jp.weldatec.android.IssuerSdkCallback;

import org.json.JSONObject;

public class IssuerSdkGateway implements IssuerSdkApi {
    @Override
    public void invokeWithJson(final String keyId, final String keyValue, final String keyBody, final IssuerSdkCallback<JSONObject> callback) throws RejectedExecutionException {
        IssuerSdk.getiDCardStatus(ApiInitializer.getContext(), keyId, keyValue, keyBody, callback);
    }

    @Override
    public void updateVoid(final String keyId, final String keyValue, final String keyBody, final IssuerSdkCallback<Void> callback) throws java.util.concurrent.RejectedExecutionException {
        IssuerSdk.setDefault(ApiInitializer.getContext(), keyId, keyValue, keyBody, callback);
    }

    @Override
    public void invokeVoid(final String keyId, final String keyValue, final IssuerSdkCallback<Void> callback) throws java.util.concurrent.RejectedExecutionException {
        IssuerSdk.deleteCard(ApiInitializer.getContext(), keyId, keyValue, callback);
    }

    @Override
    public void updateWithJson(final String keyId, final String keyValue, final IssuerSdkCallback<JSONObject> callback) throws RejectedExecutionException {
        IssuerSdk.getSecureElementData(ApiInitializer.getContext(), keyId, keyValue, callback);
    }

    @Override
    public void invokeText(final String keyId, final IssuerSdkCallback<String> callback) throws RejectedExecutionException {
        IssuerSdk.provisionFelica(ApiInitializer.getContext(), keyId, callback);
    }
}
