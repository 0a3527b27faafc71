/*
 * One shared Gson instance for the module's JSON, which the tests also use.
 */
package com.melsanor.map.app.util;

import com.google.gson.Gson;

public class JSONParse {
  private static final Gson gson = new Gson();

  public static Gson getGson() {
    return gson;
  }

  public static String objectToJson(Object object) {
    return gson.toJson(object);
  }
}
