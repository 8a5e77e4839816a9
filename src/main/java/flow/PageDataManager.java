/*
 * Holds one eagerly created shared instance, reached through getInstance; the behaviour comes from
 * BaseUrlHandler.
 */
package flow;

import app.card.flow.BaseUrlHandler;

/**
 * 画面データの取得で出した確認ダイアログの押下を受ける。
 */
public class PageDataManager extends BaseUrlHandler {

    private static final PageDataManager instance = new PageDataManager();

    public static PageDataManager getInstance() {
        return instance;
    }
}
