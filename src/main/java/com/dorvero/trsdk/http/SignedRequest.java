package com.dorvero.trsdk.http;

/**
 * URL and JSON body of one backend POST; nothing is signed.
 */
public class SignedRequest {
    /**
     * Both values start null. StatusUpdater sets the URL before it tries to build the body.
     */
    private String url;
    private String body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
