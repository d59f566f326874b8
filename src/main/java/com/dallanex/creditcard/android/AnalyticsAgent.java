/*
 * Builds analytics records (page and activity timings, custom events, errors, location data) as
 * JSON from shared static state, then posts them or caches them. Each report checks that
 * getReportPolicy returns 1 and a network is available, then calls HttpClient.post on the calling
 * thread. If the check fails or the result is not a success, saveInfo queues the record on the
 * worker thread for caching, and saveToCache merges such records into one private file.
 * postCachedLogs later queues work for that file. init must run before initialize, and both must
 * run before any report.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsAgent {
 /**
  * 活动启动时间
  */
 private static String activityStartTime = null;
 private static long previousSessionTime = 0;
 /**
  * 活动结束时间
  */
 private static String activityEndTime = null;
 private static long lastUploadTime = 0;
 private static String pendingEvent = null;
 private static String pendingPage = null;
 /**
  * 当前活动名称
  */
 private static String activityName = null;
 
 /**
  * 当前页面名称
  */
 private static String currentPage = null;
 /**
  * 错误栈消息
  */
 private static String errorStackTrace = null;
 /**
  * 错误发生时间
  */
 private static String errorTime = null;
 /**
  * 页面开始时间
  */
 private static String pageStartTime = null;
 private static long lastPageTime = 0;
 /**
  * 页面结束时间
  */
 private static String pageEndTime = null;
 
 private static long eventTime = 0;
 private static String pendingData = null;
 
 /**
  * The single instance returned by init. The constructor is private, and postEvent replaces this
  * field with whatever agent it is passed.
  */
 public static AnalyticsAgent instance = new AnalyticsAgent();
 private  static int errorCount = 0;
 /**
  * 交易流水号
  */
 private  static String tradeNo;
 /**
  * 终端ID
  */
 private  static String terminalId;
 /**
  * 此应用的appId
  */
 private  static String appId;
 private static String cacheDirectory = null;
 private static  String cacheFileName = null;
 private static String cacheFilePath = null;
 // 客户端传入的Context，可以是Application
 static Context context;
 LocationCallback locationCallback;
 // 数据收集类
 static DataCollector dataCollector;
 /**
  * Created by init. saveInfo and postCachedLogs post to workHandler, so any report that ends in
  * caching, and any postCachedLogs call, throws NullPointerException until init has run. Tasks
  * posted to one handler run one at a time, in posting order.
  */
 static WorkerThread workerThread = null; // handler所使用的工作线程
 static Handler workHandler = null; // 工作线程的handler
 /**
  * 初始化
  */
 public void initialize() {
  // 创建数据收集器
  dataCollector = new DataCollector(context);
  // The callback receives this instance and becomes the collector's listener.
  locationCallback = new LocationCallback(this);
  // 初始化数据收集器
  dataCollector.setListener(locationCallback);
  CrashHandler crashHandler = CrashHandler.getInstance();  
  //注册crashHandler  
  crashHandler.init(context);
  Thread.currentThread();
  // Installs the crash handler as the process-wide default for uncaught exceptions, replacing any
  // default set earlier.
  Thread.setDefaultUncaughtExceptionHandler(crashHandler);
  // initPaths reads context, so initialize only works after init. Until this runs, cacheFilePath
  // is null, and saveToCache and uploadCachedFile throw NullPointerException when they build a
  // File from it.
  initPaths();
  errorCount = 0;
 }

 private void initPaths() {
  // 初始化各Path
  cacheDirectory = context.getFilesDir().getAbsolutePath() + "/";
  cacheFileName = "mobclick_agent_cached_" + context.getPackageName();
  cacheFilePath = cacheDirectory + cacheFileName;
 }
 
 public static void setTradeNo(String tradeNo){
  AnalyticsAgent.tradeNo=tradeNo;
 }
 
 public static void setTerminalId(String terminalId){
  AnalyticsAgent.terminalId=terminalId;
 }
 
 

 public static String getAppId() {
  return appId;
 }

 public static String getTerminalId() {
  return terminalId;
 }

 public static String getCurrentPage() {
  return currentPage;
 }
 private AnalyticsAgent() {
 }
 
 /**
  * Stores the context and ids and starts a new worker thread on every call, so a second call
  * replaces the handler and leaves the earlier thread running. Returns the shared instance so that
  * initialize can be chained.
  */
 public static AnalyticsAgent init(Context c, String appId, String terminalId) {
  context = c;
  AnalyticsAgent.appId = appId;
  AnalyticsAgent.terminalId = terminalId;

  workerThread = new WorkerThread("AnalyticsWorker");// 开启一个工作线程
  workerThread.start();
  workHandler = new Handler(workerThread.getLooper());
  return instance;
 }

 /**
  * 通知数据收集器发送统计信息。
  * 
  * @param c
  */
 public static void flush(Context c) {
  // Only asks the collector to locate. It needs initialize to have created dataCollector, and it
  // does not touch the cache file.
  dataCollector.locate();
 }

 /** 
 * 附加网络类型与运营商信息后上报客户端数据，未上报成功时保存到缓存
 * 
 * @param json
 */
void reportLocation(JSONObject json) {
	// Adds the network label ("WIFI" when Wi-Fi is connected, otherwise what getNetworkType
	// returns) and the operator code, or an empty string when there is no operator info. An
	// exception here is only printed, and the record still goes on without the missing field.
	try {
		if (AppUtils.isWifiConnected(context)) {
			json.put("network", "WIFI");
		} else {
			json.put("network", DeviceUtils.getNetworkType(context));
		}
		json.put("mncmcc",
				DeviceUtils.getOperatorInfo(context) == null ? "" : DeviceUtils.getOperatorInfo(context).mncMcc + "");
	} catch (Exception ex) {
		ex.printStackTrace();
	}
	// Records that are not sent, or whose post fails, are cached under locInfo, a key for which
	// saveToCache keeps a single record rather than a growing list.
	if ((1 == DeviceUtils.getReportPolicy(context)) & AppUtils.isNetworkAvailable(context)) {
		HttpResponse2 result = HttpClient.post("https://log.example/ums/log/insert.do/ums/postClientData",json.toString());
		if (!result.isSuccess()) {
			saveInfo("locInfo", json, context);
			DebugLog.log("Errorinfo", result.getMessage());
		}
	} else {
		saveInfo("locInfo", json, context);
	}
}

 /**
  * 上报错误信息
  * 
  * @param error
  */
 
 public static void reportError(Context context, String error) {
  reportException(context, error, "");
 }
 public static void reportException(Context context, String error,String className) {
  postExceptionLog(context, error,className);
 }

 /**
  * A non-empty className becomes the shared currentPage, so later page and activity records also
  * carry it. reportError passes an empty string, which leaves currentPage as it was. The message
  * and time go through static fields that buildErrorJson reads back, so they must be set before it
  * is called.
  */
 private static void postExceptionLog(Context context, String error,String className) {
  errorStackTrace = error;
  if (className != null && !"".equals(className)) {
   currentPage = className;
  }
  errorTime = DeviceUtils.getCurrentTime();
  JSONObject json = buildErrorJson();
  // 上报错误统计
  if ((1 == DeviceUtils.getReportPolicy(context)) && AppUtils.isNetworkAvailable(context)) {
   HttpResponse2 result = HttpClient.post("https://log.example/ums/log/insert.do/ums/postErrorLog",json.toString());
   if (!result.isSuccess()) {
    saveInfo("errorInfo", json, context);
    DebugLog.log("error", result.getMessage());
   }
  } else {
   saveInfo("errorInfo", json, context);
  }
 }

 /**
  * 自定义事件统计
  * @param context
  * @param namedPage
  * @param event
  */
 
 public static void reportEvent(Context context, Class<? extends Object> namedPage,String event) {
    dispatchEvent(context, event, null, namedPage, null);
  }
 
 /**
  * 自定义事件统计 (含有lable)
  * @param context
  * @param namedPage
  * @param event
  * @param label
  */
 public static void reportEventWithLabel(Context context, Class<? extends Object> namedPage,String event,String label) {
    dispatchEvent(context, event, label, namedPage, null);
  }

 /**
  * Always passes value 1 and no extras. postEventChecked drops values of 0 or less.
  */
 private static void dispatchEvent(Context context, String event, String label, Class<? extends Object> pageClass, HashMap<String, String> extras) {
    postEventChecked(context, event, label, 1, pageClass, extras);
 }
 
 private static void postEventChecked(Context context, String event, String label, int value, Class<? extends Object> pageClass,
     HashMap<String, String> extras) {

   try {
    if (value <= 0) {
     DebugLog.log("AnalyticsAgent", "Illegal value of acc in postEventInfo");
     return;
    }
    // Any exception from building or posting is logged and swallowed, including the
    // NullPointerException from a null pageClass, so public callers never see a failure.
    postEventWithClass(instance, context, label, label, event, label, value, pageClass, extras);
   } catch (Exception e) {
    DebugLog.log("AnalyticsAgent", "Exception occurred in postEventInfo()");
    e.printStackTrace();
   }
   return;
  }
 
 
 
 /**
  * 自定义事件统计
  * @param context
  * @param namedPage
  * @param event
  */
 
 public static void reportEventByName(Context context, String namedPage,String event) {
     dispatchNamedEvent(context, event, null, namedPage, null);
   }

 /**
  * 自定义事件统计 (含有lable)
  * @param context
  * @param namedPage
  * @param event
  * @param label
  */
 
 public static void reportNamedEvent(Context context, String namedPage,String event,String label) {
     dispatchNamedEvent(context, event, label, namedPage, null);
   }

  private static void dispatchNamedEvent(Context context, String event, String label, String page, HashMap<String, String> extras) {
     postNamedEventChecked(context, event, label, 1, page, extras);
  }
  
  private static void postNamedEventChecked(Context context, String event, String label, int value, String page,
      HashMap<String, String> extras) {

    try {
     if (value <= 0) {
      DebugLog.log("AnalyticsAgent", "Illegal value of acc in postEventInfo");
      return;
     }
     // Same as the class-based path, except that the page string is used as given. If it is null,
     // buildEventJson leaves out the page key.
     postEvent(instance, context, label, label, event, label, value, page, extras);
    } catch (Exception e) {
     DebugLog.log("AnalyticsAgent", "Exception occurred in postEventInfo()");
     e.printStackTrace();
    }
    return;
   }
 /**
  * 上报自定义事件统计，未上报成功时保存到缓存
  * @param context
  * @param event
  * @param label
  * @param page
  */
 public static void postEvent(AnalyticsAgent agent, Context context,String namedPage,String ts, String event,String label, int value, String page, HashMap<String, String> extras) {
  instance = agent;
  JSONObject json = buildEventJson(context, label, event, value, page, extras);
  // 上报自定义事件统计
  if ((1 == DeviceUtils.getReportPolicy(context)) && AppUtils.isNetworkAvailable(context)) {
   try {
    String url="https://log.example/ums/log/insert.do/ums/postEvent";
    DebugLog.log("AnalyticsAgent", "call post method. "+url);
    HttpResponse2 result = HttpClient.post(url,json.toString());
    
    DebugLog.log("AnalyticsAgent", result.getMessage().toString());
    if (!result.isSuccess()) {
     saveInfo("eventInfo", json, context);
     DebugLog.log("error", result.getMessage());
    }

    DebugLog.log("AnalyticsAgent", "errorInfo" + result.getMessage());
   } catch (Exception e) {
    DebugLog.log("AnalyticsAgent", "fail to post eventContent");
   }
  } else {
   saveInfo("eventInfo", json, context);
  }
 }
 
 /**
  * 自定义事件统计，页面名取自类名
  * @param context
  * @param event
  * @param pageClass
  */
 public static void postEventWithClass(AnalyticsAgent agent, Context context,String namedPage,String ts, String event,String label, 
         int value, Class<? extends Object> pageClass, HashMap<String, String> extras) {
  postEvent(agent, context, namedPage, ts, event, label, value, pageClass.getSimpleName(), extras);
 }

 /**
  * 页面监控
  * @param context
  * @param pageName
  */
 public static void postPageLog(AnalyticsAgent agent, Context context,String pageName) {
	  // Ends the current page now and reports it with the start time from the last pageIn or
	  // pageInByName. That start stays set between pages, so a pageOut without a matching pageIn
	  // reuses an older start or sends none. Page records are cached under pageInfo, the same key
	  // endActivity uses, so both land in one array.
	  pageEndTime = DeviceUtils.getCurrentTime();
	  if (pageName != null) currentPage = pageName;
	  JSONObject json = buildPageJson(context);
	  DebugLog.log("pageInfo", json.toString());
	  DebugLog.log("AnalyticsAgent", json + "");
	  if ((1 == DeviceUtils.getReportPolicy(context)) && AppUtils.isNetworkAvailable(context)) {
	   DebugLog.log("pageInfo", json.toString());
	   HttpResponse2 result = HttpClient.post("https://log.example/ums/log/insert.do/ums/postActivityLog",json.toString());
	   if (!result.isSuccess()) {
	    DebugLog.log("newData","0 "+"SAVE method"+pageName);
	    saveInfo("pageInfo", json, context);
	    DebugLog.log("error", result.getMessage());
	   }
	  } else {
	   DebugLog.log("newData","1 "+"SAVE method"+pageName);
	   saveInfo("pageInfo", json, context);
	  }
	 }

 /**
  * 注册事件信息
  * 
  * @param context
  *            Context
  * @param label
  *            String
  * @param event
  *            String
  * @return JSONObject
  */
 private static JSONObject buildEventJson(Context context, String label, String event, int value, String page,
   HashMap<String, String> extras) {
  // tradeno and label are added only when set. Extras are copied last, and JSONObject.put replaces
  // existing keys, so an extra named page or time overrides the standard value: extras {page: X}
  // give page X.
  JSONObject json = new JSONObject();
  String ts = DeviceUtils.getCurrentTime();
  try {
   json.put("time", ts);
   json.put("event_identifier", event);
   json.put("terminalid", terminalId);
   json.put("appid", appId);
   json.put("page", page);
   if (tradeNo!=null){
    json.put("tradeno", tradeNo);
    
   }
   if(label!=null){
    json.put("label", label);
   
   }
   
   if (extras != null && extras.size() > 0) {
    Set<Map.Entry<String, String>> entries = extras.entrySet();
    Iterator<Map.Entry<String, String>> it = entries.iterator();
    for (; it.hasNext();) {
     Map.Entry<String, String> entry = it.next();
     json.put(entry.getKey(), entry.getValue());
    }
   }
  } catch (JSONException e) {
   DebugLog.log("AnalyticsAgent", "json error in emitCustomLogReport");
   e.printStackTrace();
  }
  return json;
 }

 /**
  * 结束Activity页面时的数据封装
  * 
  * @param context
  * @return JSONObject
  */
 private static JSONObject buildActivityEndJson(Context context) {
  // JSONObject.put with a null value removes the key, so a null tradeNo, start time or page is
  // left out rather than written as null. For example, an onPause with no earlier onResume yields
  // no start_millis.
  JSONObject json = new JSONObject();
  try {
   json.put("terminalid", terminalId);
   json.put("tradeno", tradeNo);
   json.put("appid", appId);
   json.put("start_millis", activityStartTime);
   json.put("end_millis", activityEndTime);
   json.put("page", currentPage);
  } catch (JSONException e) {
   e.printStackTrace();
  }
  return json;
 }
 /**
  * 页面统计中pageout时的数据封装
  * 
  * @param context
  * @return JSONObject
  */
 private static JSONObject buildPageJson(Context context) {
  // Same keys as the activity record, but timed from pageStartTime and pageEndTime, so page and
  // activity timings never overwrite each other. Only currentPage is shared between them.
  JSONObject json = new JSONObject();
  try {
   json.put("terminalid", terminalId);
   json.put("tradeno", tradeNo);
   json.put("appid", appId);
   json.put("start_millis", pageStartTime);
   json.put("end_millis", pageEndTime);
   json.put("page", currentPage);
  } catch (JSONException e) {
   e.printStackTrace();
  }
  return json;
 }
 
 /**
  * 基本数据
  * @param context
  * @return
  */
 static JSONObject buildBaseJson(Context context)  {

  // Holds only the three identifiers; any that are null are left out.
  JSONObject json = new JSONObject();
  try {
   json.put("appid", appId);
   json.put("terminalid", terminalId);
   json.put("tradeno", tradeNo);
  } catch (JSONException e) {
   e.printStackTrace();
  }
  return json;
 }

 private static JSONObject buildErrorJson() {
  // Reads the error fields just set by postExceptionLog. Error records carry no tradeno.
  JSONObject data = new JSONObject();
  try {
   data.put("stacktrace", errorStackTrace);
   data.put("time", errorTime);
   data.put("appid", appId);
   data.put("page", currentPage);
   data.put("terminalid", terminalId);
  } catch (JSONException e) {
   e.printStackTrace();
  }
  return data;
 }

 /**
  * 页面进入统计
  * @param context
  * @param namedPage
  */
 public static void pageIn(Context context, Class<? extends Object> namedPage) {
  DebugLog.log("pageInfo", "PAGE "+"IN "+namedPage.getSimpleName());
  // Only records the page and its start time; nothing is reported until pageOut.
  currentPage = namedPage.getSimpleName();
  pageStartTime = DeviceUtils.getCurrentTime();
 }
 
 public static void pageInByName(Context context, String namedPage) {
     DebugLog.log("pageInfo", "PAGE "+"IN "+namedPage);
     currentPage = namedPage;
     pageStartTime = DeviceUtils.getCurrentTime();
 }

 /**
  * 页面退出统计
  * @param context
  * @param namedPage
  */
 public static void pageOut(Context context, Class<? extends Object> namedPage) {
  DebugLog.log("pageInfo", "PAGE "+"out "+namedPage.getSimpleName());

  postPageLog(instance, context, namedPage.getSimpleName());
 }
 public static void pageOutByName(Context context, String namedPage) {
     DebugLog.log("pageInfo", "PAGE "+"out "+namedPage);
     postPageLog(instance, context, namedPage);
 }

 /**
  * Activity页面进入统计
  * @param context
  */
 public static void onResume(Context context) {
  // Stores the start time that endActivity pairs with its end time. No record is sent on resume.
  activityName = DeviceUtils.getActivityName(context);
  activityStartTime = DeviceUtils.getCurrentTime();

 }

 /**
  * Activity页面退出统计
  * @param context
  */
 public static void onPause(Context context) {
  endActivity(context, DeviceUtils.getActivityName(context));
 }

 /**
  * 结束Activity页面
  * 
  * @param context
  * @param activityName
  */
 public static void endActivity(Context context,String activityName) {
  activityEndTime = DeviceUtils.getCurrentTime();
  // Keeps the text after the last dot: com.example.MainActivity becomes MainActivity. A name with
  // no dot is kept whole, because lastIndexOf gives -1 and the start index becomes 0. A null name
  // throws NullPointerException.
  currentPage = activityName.substring(activityName
    .lastIndexOf(".") == -1 ? 0 : activityName
    .lastIndexOf(".") + 1);
  JSONObject data = buildActivityEndJson(context);
  DebugLog.log("AnalyticsAgent", data + "");
  // 上报Activity结束事件
  if ((1 == DeviceUtils.getReportPolicy(context)) && AppUtils.isNetworkAvailable(context)) {
   DebugLog.log("pageInfo", data.toString());
   HttpResponse2 result = HttpClient
     .post("https://log.example/ums/log/insert.do/ums/postActivityLog",data.toString());
   if (!result.isSuccess()) {
    saveInfo("pageInfo", data, context);
    DebugLog.log("error", result.getMessage());
   }
  } else {
   saveInfo("pageInfo", data, context);
  }
 }

 
 /*******************************
  * 以上Event事件处理方法
  *******************************/

 /**
  * 将本地文件缓存中的信息发送给后台服务器
  * 
  * @param context
  */
 public static void postCachedLogs(Context context) {
  // Only queues a ContextRunnable on the worker handler and returns at once; the queued work runs
  // later on the worker thread.
  workHandler.post(new ContextRunnable(context));
 }

 
 /**
  * 上传本地缓存文件
  * 
  * @param context
  */
 static void uploadCachedFile(Context context) {
  // Reads lines until the first null or empty one and joins them. The cache is written as a single
  // line, so this yields the whole JSON object. The post is tried only when a network is
  // available; the report policy is not checked. The file is deleted only after a successful post.
  // On failure, with no network, or after an exception it stays in place, and without a file
  // nothing happens.
  File cacheFile = new File(cacheFilePath);
  String uploadUrl="https://log.example/ums/log/insert.do";

  if (cacheFile.exists()) {
   try {
    // 取出保存的数据
    FileInputStream fis = context.openFileInput(cacheFileName);
    BufferedReader bufReader = new BufferedReader(
      new InputStreamReader(fis));
    String line = null;
    StringBuffer buffer = new StringBuffer();
    do {
     line = bufReader.readLine();
     if (line != null && !"".equals(line)) {
      buffer.append(line);
     }
    } while (line != null && !"".equals(line));
    line = null;
    bufReader.close();

    /**
     * 上传本地文件至服务器
     */
    if (AppUtils.isNetworkAvailable(context)) {
     HttpResponse2 result = HttpClient.post(uploadUrl, buffer
       + "");
     if (result.isSuccess()) {
      // 如果发送成功，文件会被删除。
      cacheFile.delete();
      return;
     }
     DebugLog.log("uploadError", "uploadLog Error");
     return;
    }
    DebugLog.log("NetworkError", "Network, not work");
    return;

   } catch (Exception e) {
    e.printStackTrace();
   }
  }
 }

 /**
  * 将信息包装为 {key: [info]} 后交给工作线程写入缓存
  * 
  * @param key
  *            String
  * @param info
  *            JSONObject
  * @param context
  *            Context
  */
 public static void saveInfo(String key, JSONObject info, Context context) {
  // Wraps one record for the cache merge: saveInfo("pageInfo", r, c) queues {"pageInfo": [r]}. The
  // record is put into the array before info is reassigned, and the call returns before anything
  // is written.
  JSONArray temp = new JSONArray();
  try {
   temp.put(0, info);
   DebugLog.log("newData","saveInfo"+ info.toString());
   info = new JSONObject();
   info.put(key, temp);
   workHandler.post(new JsonRunnable(context, info));
  } catch (JSONException e) {
   e.printStackTrace();
  }

 }

 

 /**
  * 将JSONObject信息合并保存到缓存文件中
  * 
  * @param newJsonObject
  *            JSONObject
  */
 public static void saveToCache(Context context, JSONObject newJsonObject) {
  FileInputStream fis=null;
  JSONObject tempJsonObject=null;
  try {
   File fout = new File(cacheFilePath);
   // Creating an empty file first lets openFileInput below open it instead of throwing
   // FileNotFoundException.
   if (fout.exists()) {
    DebugLog.log("path", fout.getAbsolutePath());

   } else {
    fout.createNewFile();
    DebugLog.log("path", "No path");
   }
   fis = context.openFileInput(cacheFileName);
   BufferedReader bufReader = new BufferedReader(
     new InputStreamReader(fis));
   String line = null;
   StringBuffer buffer = new StringBuffer();
   do {
    line = bufReader.readLine();
    if (line != null && !"".equals(line)) {
     buffer.append(line);
    }

   } while (line != null && !"".equals(line));
   line = null;
   bufReader.close();

   // An empty file gets the new object's keys copied as they are. Every value must be a JSONArray;
   // otherwise getJSONArray throws and nothing is written.
   if (buffer.length() == 0) {
    Iterator<String> iterator = newJsonObject.keys();
    JSONObject temp = new JSONObject();
    while (iterator.hasNext()) {
     String string = iterator.next();
     temp.put(string, newJsonObject.getJSONArray(string));
    }

    FileOutputStream fosWriter = context.openFileOutput(
      cacheFileName, context.MODE_PRIVATE);
    PrintWriter writer = new PrintWriter(fosWriter);
    writer.write(temp.toString());

    writer.flush();
    writer.close();
    return;
   }
   
   try {
    tempJsonObject = new JSONObject(buffer.toString());
   } catch (JSONException e) {
    // 缓存文件损坏（如写入中途崩溃）时重新开始，新记录照常保存
    tempJsonObject = new JSONObject();
   }
   // Only element 0 of each new array is merged, which matches the one-record arrays that saveInfo
   // builds. For other keys, an existing [a, b] plus a new [c] becomes [a, b, c]. A key not yet
   // present takes the new array as it is.
   Iterator<String> iterator = newJsonObject.keys();
   
   DebugLog.log("existJson", tempJsonObject.toString());
   while (iterator.hasNext()) {
    String keyString = iterator.next();
    DebugLog.log("newData", ":-"+ keyString);
    JSONArray dJsonArray = newJsonObject.getJSONArray(keyString);

    if (tempJsonObject.has(keyString)) {
     JSONArray jsonArray = tempJsonObject.getJSONArray(keyString);
     DebugLog.log("SaveInfo", dJsonArray + "");
     // locInfo只保留最新一条，其余类型追加到末尾
     if("locInfo".equals(keyString)){
      DebugLog.log("locInfoSavging", "找到info");
      jsonArray.put(0, dJsonArray.get(0));
     }else{
     jsonArray.put(jsonArray.length(), dJsonArray.get(0));
     }
     tempJsonObject.put(keyString, jsonArray);
     jsonArray=null;

    } else {
     tempJsonObject.put(keyString,newJsonObject.getJSONArray(keyString));
     DebugLog.log("SaveInfo", "jsonobject"+tempJsonObject);
    }
    dJsonArray=null;
   }
   // MODE_PRIVATE truncates the file, so the merged object replaces the old content in one write.
   FileOutputStream fosWriter = context.openFileOutput(
     cacheFileName, context.MODE_PRIVATE);
   
   PrintWriter writer = new PrintWriter(fosWriter);
   writer.write(tempJsonObject.toString());

   writer.flush();
   writer.close();
   try {
    // Blocks the calling thread for 100 ms after each write.
    Thread.sleep(100);
   } catch (InterruptedException e) {
    e.printStackTrace();
   }

  } catch (IOException e) {
   DebugLog.log("pageInfo", "异常");

   e.printStackTrace();
  } catch (JSONException e) {
   DebugLog.log("pageInfo", "异常");

   e.printStackTrace();
  }
 }

}
