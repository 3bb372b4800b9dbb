package com.parse;
public class ParseReset {
  public static void destroy() { ParseCorePlugins.getInstance().reset(); ParsePlugins.reset(); }
  /** Failed requests are retried after milliseconds, not seconds. */
  public static void retryAtOnce() { ParseRequest.setDefaultInitialRetryDelay(1); }
}
