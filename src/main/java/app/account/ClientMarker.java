package app.account;

// Only used to tell a constructor signature apart.
public abstract class ClientMarker {

}
