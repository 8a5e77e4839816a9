/*
 * Declares the gateway calls of the issuer SDK transport. Each method takes one to three strings,
 * returns nothing and reports its result through an IssuerSdkCallback typed as JSONObject, String
 * or Void. Each may throw RejectedExecutionException, which IssuerSdkRequest turns into
 * DispatchRejectedException after calling invokeWithJson with itself as the callback.
 */
package com.dorvero.trsdk.transport.convert;

import java.util.concurrent.RejectedExecutionException;

import jp.weldatec.android.IssuerSdkCallback;

import org.json.JSONObject;

public interface IssuerSdkApi {

    void invokeWithJson(String firstKey, String secondKey, String value, IssuerSdkCallback<JSONObject> callback) throws RejectedExecutionException;

    void invokeVoid(String firstKey, String secondKey, IssuerSdkCallback<Void> callback) throws RejectedExecutionException;

    void invokeText(String firstKey, IssuerSdkCallback<String> callback) throws RejectedExecutionException;

    void updateVoid(String firstKey,  String secondKey, String value, IssuerSdkCallback<Void> callback) throws RejectedExecutionException;

    void updateWithJson(String firstKey, String secondKey, IssuerSdkCallback<JSONObject> callback) throws RejectedExecutionException;

}
