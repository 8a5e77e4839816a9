/*
 * Keeps the latest request id for each environment stage. Registering a stage again replaces its
 * earlier id, and synchronized lets threads register safely.
 */
package com.dorvero.trsdk.cache;

import com.dorvero.trsdk.protocol.api.service.IssuerService;
import com.dorvero.trsdk.util.Environment;

import java.util.EnumMap;
import java.util.Map;

public class IssuerServiceImpl implements IssuerService {
  private final Map<Environment, String> requests = new EnumMap<>(Environment.class);

  @Override
  public synchronized void register(Environment stage, String requestId) {
    requests.put(stage, requestId);
  }
}
