/*
 * Parses a POST response's text into its success flag, message and raw body; the body stays a
 * JsonElement until the caller converts it.
 */
package com.melsanor.map.app.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The envelope of every POST answer: {"success":bool,"msg":"...","body":...}.
 */
public class ResultParse {
  private final boolean success;
  private final String msg;
  /** The body as JSON, so that it can be parsed into the listener's type. */
  private final JsonElement body;

  public ResultParse(Object response) {
    // The response is turned into text first, so any object whose text is a JSON object is
    // accepted; text that is not a JSON object makes this line throw.
    JsonObject envelope = JsonParser.parseString(String.valueOf(response)).getAsJsonObject();
    this.success = envelope.get("success").getAsBoolean();
    this.msg = envelope.get("msg").getAsString();
    this.body = envelope.get("body");
  }

  public boolean isSuccess() {
    return success;
  }

  public String getMsg() {
    return msg;
  }

  public JsonElement getBody() {
    return body;
  }
}
