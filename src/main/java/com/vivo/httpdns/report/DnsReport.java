/*
 * Builds one report about a DNS lookup and serializes it to JSON. create fills the host name, the
 * start time, an empty client IP and, from the first NetRecord, the duration. The setters fill the
 * remaining fields before toJson is called. toJson writes every field plus each record's own
 * toJson output. Diagnostic logging runs only while HttpDnsLogger.logEnabled is set.
 */
package com.vivo.httpdns.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.httpdns.log.HttpDnsLogger;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DnsReport
{
  private static final String LOG_TAG = null;
  public static final String KEY_HOST = null;
  public static final String KEY_SESSION = null;
  public static final String KEY_IP = null;
  public static final String KEY_NET_TYPE = null;
  public static final String KEY_RETRY = null;
  public static final String KEY_TTL = null;
  public static final String KEY_RECORDS = null;
  public static final String KEY_START_TIME = null;
  public static final String KEY_CLIENT_IP = null;
  public static final String KEY_RESOLVED_IP = null;
  public static final String KEY_HOST_NAME = null;
  private String clientIp;
  private long duration;
  private String hostName;
  private String netType;
  private List<NetRecord> records;
  private int retryCount;
  private String resolvedIp;
  private String serverIp;
  private String sessionId;
  private String startTime;

  /**
   * Private, so reports are obtained only through create.
   */
  private DnsReport() { }

  /**
   * paramString is stored as the host name first. It is then reused to hold the first record's IP
   * address, but only for the log messages.
   */
  public static DnsReport create(String paramString, List<NetRecord> records) {
    DnsReport report = new DnsReport();
    report.hostName = paramString;
    // The start time is the current epoch milliseconds, kept as a decimal string.
    report.startTime = String.valueOf(System.currentTimeMillis());
    // An empty string rather than null keeps the client IP key in the JSON, because org.json's put
    // drops a key whose value is null.
    report.clientIp = "";
    // With null or empty records, duration stays 0 and records stays null. toJson then writes an
    // empty records array.
    if ((records != null) && (!records.isEmpty())) {
      // Only the first record's blocked time becomes the duration. Later records do not add to it.
      long blockedTime = records.get(0).getBlockedTime();
      paramString = records.get(0).getIpAddress();
      boolean bool = HttpDnsLogger.logEnabled;
      if (bool) {
        HttpDnsLogger.error(Base64DecryptUtils.decrypt(new byte[0], 148), Base64DecryptUtils.decrypt(new byte[0], 197) + paramString + Base64DecryptUtils.decrypt(new byte[0], 181) + blockedTime + Base64DecryptUtils.decrypt(new byte[0], 6));
      }
      report.duration = blockedTime;
      // Keeps the caller's list by reference, so later changes to that list show up in toJson and
      // toString.
      report.records = records;
      if (bool)
      {
        // only the first matching record is logged
        Iterator<NetRecord> iterator = records.iterator();
        while (iterator.hasNext())
        {
          NetRecord record = iterator.next();
          String domain = record.getDomain();
          // The constant is on the left of equals, so a record with a null domain does not throw.
          if (Base64DecryptUtils.decrypt(new byte[0], 126).equals(domain))
          {
            HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[0], 43), HexDecryptUtils.decrypt(new byte[0], 127) + paramString + Base64DecryptUtils.decrypt(new byte[0], 82) + record.getElapsedTime() + Base64DecryptUtils.decrypt(new byte[0], 85));
            // Logs the blocked time minus this record's elapsed time. For example, blocked 120 and
            // elapsed 80 gives 40.
            HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[0], 74), Base64DecryptUtils.decrypt(new byte[0], 106) + paramString + HexDecryptUtils.decrypt(new byte[0], 206) + (blockedTime - record.getElapsedTime()) + HexDecryptUtils.decrypt(new byte[0], 24));
            break;
          }
        }
      }
    }
    return report;
  }

  public String getClientIp()
  {
    return this.clientIp;
  }

  public long getDuration()
  {
    return this.duration;
  }

  public String getHostName()
  {
    return this.hostName;
  }

  public String getNetType()
  {
    return this.netType;
  }

  public int getRetryCount()
  {
    return this.retryCount;
  }

  public String getResolvedIp()
  {
    return this.resolvedIp;
  }

  public String getServerIp()
  {
    return this.serverIp;
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public String getStartTime()
  {
    return this.startTime;
  }

  public void setHostName(String hostName)
  {
    this.hostName = hostName;
  }

  public void setNetType(String netType)
  {
    this.netType = netType;
  }

  public void setResolvedIp(String resolvedIp)
  {
    this.resolvedIp = resolvedIp;
  }

  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }

  public void setServerIp(String serverIp)
  {
    this.serverIp = serverIp;
  }

  public void setSessionId(String sessionId)
  {
    this.sessionId = sessionId;
  }

  /**
   * Fields never set through the setters are null and drop out of the JSON. retryCount and
   * duration are numbers and always appear.
   */
  public String toJson() {
	  JSONObject json = new JSONObject();
	  try {
		  json.put(Base64DecryptUtils.decrypt(new byte[0], 132), this.hostName);
		  json.put(HexDecryptUtils.decrypt(new byte[0], 22), this.startTime);
		  json.put(Base64DecryptUtils.decrypt(new byte[0], 164), this.clientIp);
		  json.put(HexDecryptUtils.decrypt(new byte[0], 229), this.netType);
		  json.put(Base64DecryptUtils.decrypt(new byte[0], 65), this.retryCount);
		  json.put(Base64DecryptUtils.decrypt(new byte[0], 59), this.resolvedIp);
		  json.put(Base64DecryptUtils.decrypt(new byte[0], 115), this.sessionId);
		  json.put(HexDecryptUtils.decrypt(new byte[0], 87), this.serverIp);
		  json.put(Base64DecryptUtils.decrypt(new byte[0], 56), this.duration);
		  JSONArray recordsJson = new JSONArray();
		  // The records key is written even when records is null, as an empty array.
		  if (this.records != null) {
			  Iterator<NetRecord> iterator = this.records.iterator();
			  for (;;) {
				  if (!iterator.hasNext()) {
					  break;
				  }
				  recordsJson.put(iterator.next().toJson());
			  }
		  }
		  json.put(HexDecryptUtils.decrypt(new byte[0], 162), recordsJson);
		  return json.toString();
	  }
	  catch (JSONException e) {
		  if (HttpDnsLogger.logEnabled) {
			  HttpDnsLogger.error(HexDecryptUtils.decrypt(new byte[0], 224), HexDecryptUtils.decrypt(new byte[0], 102), e);
		  }
	  }
    // Reached only after a JSONException, and returns whatever keys were added before the failure.
    return json.toString();
  }

  @Override
  public String toString() {
    // Appends records through List.toString, which uses each NetRecord's toString, and prints
    // "null" when there are no records.
    return HexDecryptUtils.decrypt(new byte[0], 117) + this.hostName + '\'' + HexDecryptUtils.decrypt(new byte[0], 90) + this.startTime + '\'' + Base64DecryptUtils.decrypt(new byte[0], 49) + this.clientIp + '\'' + Base64DecryptUtils.decrypt(new byte[0], 191) + this.netType + '\'' + Base64DecryptUtils.decrypt(new byte[0], 59) + this.retryCount + HexDecryptUtils.decrypt(new byte[0], 193) + this.resolvedIp + '\'' + Base64DecryptUtils.decrypt(new byte[0], 194) + this.sessionId + '\'' + Base64DecryptUtils.decrypt(new byte[0], 186) + this.serverIp + '\'' + Base64DecryptUtils.decrypt(new byte[0], 93) + this.duration + HexDecryptUtils.decrypt(new byte[0], 204) + this.records + '}';
  }
}
