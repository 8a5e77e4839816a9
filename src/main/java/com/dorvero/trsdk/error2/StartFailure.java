package com.dorvero.trsdk.error2;

/**
 * Unchecked marker type with no extra state beyond TaskException: the request could not be started
 * (the client call threw before anything was sent).
 */
public class StartFailure extends TaskException {}
