/*
 * Parses the recommendation answer into six lists, one per display area, each from the array of
 * the same name. One helper turns each array's objects into TicketResponse entries. An entry that
 * throws IllegalArgumentException while parsing is dropped without affecting its neighbours or the
 * other areas. toJson yields null.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recommendation answer: image lists per area (recent, history, popular, banners, featured, favorites).
 */
public class RecommendInfo extends DCServerBaseObject {
    private static final long serialVersionUID = 1L;

    private ArrayList recent;
    private ArrayList history;
    private ArrayList popular;
    private ArrayList banners;
    private ArrayList featured;
    private ArrayList favorites;

    @Override
    protected JSONObject toJson() {
        return null;
    }

    /**
     * Always returns a list: a missing or non-array key gives an empty one, entries that are not
     * objects are skipped, and order follows the array.
     */
    private static ArrayList parseList(JSONObject json, String key) {
        ArrayList list = new ArrayList();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                try {
                    TicketResponse ticket = new TicketResponse();
                    ticket.parseFields(item);
                    // Added only after parseFields returns, so a failed entry leaves nothing
                    // half-filled in the list.
                    list.add(ticket);
                } catch (IllegalArgumentException e) {
                    // entries that fail to parse are skipped
                }
            }
        }
        return list;
    }

    @Override
    public void toObject(JSONObject json) {
        // Each call replaces all six lists. The areas read separate keys, so their order does not
        // matter. The getters return null until this runs.
        super.toObject(json);
        recent = parseList(json, "recent");
        history = parseList(json, "history");
        popular = parseList(json, "popular");
        banners = parseList(json, "banners");
        featured = parseList(json, "featured");
        favorites = parseList(json, "favorites");
    }

    public ArrayList getRecent() {
        return recent;
    }

    public ArrayList getHistory() {
        return history;
    }

    public ArrayList getPopular() {
        return popular;
    }

    public ArrayList getBanners() {
        return banners;
    }

    public ArrayList getFeatured() {
        return featured;
    }

    public ArrayList getFavorites() {
        return favorites;
    }
}
