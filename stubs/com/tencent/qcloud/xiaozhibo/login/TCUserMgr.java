/* Stand-in for the live-streaming module's user manager (sign-in and live rooms are not rebuilt); see README. */
package com.tencent.qcloud.xiaozhibo.login;

import java.util.HashMap;
import java.util.Map;

/** Keeps the user and live data it is handed, per type (0 start a live, 1 open one), and logs them. */
public class TCUserMgr {
  private static final TCUserMgr instance = new TCUserMgr();
  public final Map<Integer, Map> users = new HashMap<>();
  public final Map<Integer, Map> lives = new HashMap<>();

  public static TCUserMgr getInstance() {
    return instance;
  }

  public void saveToLocal(Map user, Map live, int type) {
    users.put(type, user);
    lives.put(type, live);
    System.out.println("[live] type " + type + " user " + user + " live " + live);
  }

  /** Called when the live room closes and the module returns to the app. */
  public interface ReturnListener {
    void onReturn();
  }
}
