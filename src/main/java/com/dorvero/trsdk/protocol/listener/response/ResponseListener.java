/*
 * Callback that receives a status string and a data string together.
 */
package com.dorvero.trsdk.protocol.listener.response;

public interface ResponseListener {
    void onResponse(String status, String data);
}
