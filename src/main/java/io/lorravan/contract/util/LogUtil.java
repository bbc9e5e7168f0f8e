package io.lorravan.contract.util;

public class LogUtil
{
  private static String tag = "yhj";
  
  public static void logDebug(String message) {}
  
  public static void logInfo(String message) {}
  
  // Output is disabled: the message is split into 2000-character chunks that are not written anywhere
  public static void logChunked(String message)
  {
    for (; message.length() > 2000; message = message.substring(2000)) {
      message.substring(0, 2000);
    }
  }
  
  public static void log(String message) {}
}
