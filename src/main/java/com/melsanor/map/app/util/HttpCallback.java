/*
 * Implemented by TencentMapView, which logs failures and ignores successes.
 */
package com.melsanor.map.app.util;

/**
 * Tells the caller of a map request whether it succeeded.
 */
public interface HttpCallback {
  void onsucceed(String msg);

  void onfailed(String msg);
}
