/*
 * Reads a contract check answer. The base fields come first, then the status name, then an
 * optional "message" object parsed into a ServerMessage. toJson yields null.
 */
package com.ixvano.android.dcard.model.http.apiobjects;

import org.json.JSONObject;

/**
 * Answer of the card (contract) check: contract status name and the server message.
 */
public class ContractInformation extends DCServerBaseObject {
    private static final long serialVersionUID = 1L;
    private static final String NAME_KEY = "name";
    private static final String MESSAGE_KEY = "message";

    private String name;
    private ServerMessage serverMessage;

    @Override
    protected JSONObject toJson() {
        return null;
    }

    @Override
    public void toObject(JSONObject json) {
        super.toObject(json);
        // A null answer leaves name and serverMessage null.
        if (json == null) {
            return;
        }
        // The null default makes a missing name come back as null rather than "", so callers can
        // tell absent from empty.
        name = json.optString(NAME_KEY, null);
        JSONObject message = json.optJSONObject(MESSAGE_KEY);
        // serverMessage stays null when the answer has no message object.
        if (message != null) {
            serverMessage = new ServerMessage();
            serverMessage.toObject(message);
        }
    }

    public String getName() {
        return name;
    }

    public ServerMessage getServerMessage() {
        return serverMessage;
    }
}
