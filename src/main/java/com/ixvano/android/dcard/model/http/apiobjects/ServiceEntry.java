/*
 * Reads one service or notice entry through the inherited ApiValidator helpers; only the title is
 * required. The date range and the title are checked by the inherited helpers. A single static
 * instance, reached through getInstance, carries the selected flag and the chosen items, so every
 * caller sees and changes the same state.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One service/notice entry of the card lists answer; the shared instance holds the entries
 * selected for display.
 */
public class ServiceEntry extends ApiValidator implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Created once when the class loads, and never replaced.
     */
    private static final ServiceEntry instance = new ServiceEntry();

    private String title;
    private String startDate;
    private String endDate;
    private boolean selected;
    private ArrayList items;

    public static ServiceEntry getInstance() {
        return instance;
    }

    @Override
    protected void parseFields(JSONObject json) {
        super.parseFields(json);
        title = getRequiredString(json, "title");
        startDate = json.optString("startDate");
        endDate = json.optString("endDate");
    }

    /**
     * Decided only by the start and end dates; the title is not checked here.
     */
    public boolean isValid() {
        return isDateInRange(startDate, endDate);
    }

    public boolean matchesTitle() {
        return isInCachedList(title);
    }

    /**
     * Checks the title with the inherited isPlaceholder; matchesTitle checks it against the cached
     * list instead.
     */
    public boolean isTitleValid() {
        return !isPlaceholder(title);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through the shared
     * instance.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }

}
