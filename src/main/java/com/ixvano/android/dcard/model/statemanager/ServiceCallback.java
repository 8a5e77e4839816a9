package com.ixvano.android.dcard.model.statemanager;

public interface ServiceCallback {

    void onProgress(int sessionType, int sessionId, int percent);

    void onQueryResult(
            int sessionType, int sessionId, boolean valid, boolean active,
            String token, int resultCode, boolean locked);

    void onInfoResult(
            int sessionType, int sessionId, String title, String subtitle,
            String summary, boolean enabled,
            String icon, String appPackage, String downloadUrl);

    void onDownloadResult(
            int sessionType, int sessionId, int result, String appPackage,
            String fileArray, String processToken);

    void onUploadResult(
            int sessionType, int sessionId, int result, String param1,
            String token, String error);
}
