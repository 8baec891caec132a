/*
 * Builds, signs and sends HTTP requests with OkHttp, then hands each outcome to a caller's
 * callback, and also downloads an APK file while reporting progress. A request starts at the
 * static post(url) or get(url), which returns a new instance with its own client and a signed URL.
 * add(...) calls then fill params, value or files, and one of build, buildByJson, buildNull or
 * buildByFile picks the body format and enqueues the call. Responses are parsed on OkHttp's worker
 * thread, which only posts Message objects; handler then runs the HttpCallBack methods on the
 * looper thread that created the instance. Downloads take a separate path: downFile stores the URL
 * in static fields on a shared static instance, and down(...) streams the body through fileHandler
 * to an HttpFileCallBack.
 */
package com.lorvovo.driver.http;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.lorvovo.driver.base.AppConstant;
import com.lorvovo.driver.base.MyApp;
import com.lorvovo.driver.bean.LogOutMsg;
import com.lorvovo.driver.ui.activity.LoginStartActivity;
import com.lorvovo.driver.utils.GsonBinder;
import com.lorvovo.driver.utils.MyUtilJava;
import com.lorvovo.driver.utils.RandomUtil;
import com.vondear.rxtool.RxActivityTool;
import com.vondear.rxtool.RxEncryptTool;
import com.vondear.rxtool.RxFileTool;
import com.vondear.rxtool.RxSPTool;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * okHttp请求，适用于Java代码
 */
public class OkHttp {

    /**
     * Request parameters. Every path through add stores String values, which the later (String)
     * casts in build and buildByFile depend on.
     */
    private Map<String, Object> params = new HashMap<>();
    private Map<String, Object> allParams = new HashMap<>();
    /**
     * File that down() writes into; fileHandler passes this same reference to success().
     */
    private File updateFile;
    private Request request;
    private List<File> files = new ArrayList<>();
    /**
     * Base URL with the appId, timestamp, nonce and sign query appended. onResponse also checks it
     * for special paths and logs it when a response fails to parse.
     */
    private String requestUrl;
    /**
     * Object serialized whole as the JSON body by buildNull. It defaults to an empty string.
     */
    private Object value = "";

    /**
     * These two fields are static, so every instance shares them, and each downFile call
     * overwrites them.
     */
    private static String filrDir;//文件下载目录
    private static String downUrl;//文件下载地址;

    /**
     * onResponse reads this flag and resets it to false, so it applies to a single response.
     */
    private boolean isOtherDataType;//数据返回结构是否为非标准的data，info，code结构

    /**
     * 表单提交以及返回值类型
     */
    private int BUILD_TYPE = 300;
    /**
     * Values for BUILD_TYPE. The default 300 matches none of them, which makes build send a
     * url-encoded form.
     */
    private final int JSON_TYPE = 301;
    private final int FILE_TYPE = 302;
    private final int JSON_NULL = 303;
    private MediaType JSONType = MediaType.parse("application/json; charset=utf-8");

    /**
     * 请求方式,通过不同的请求方式去区分请求时需要加的请求头
     */
    private int METHOD = 1000;
    /**
     * build sets up a request only for POST or GET. An instance made with new keeps 1000, matches
     * neither branch, and leaves request unset.
     */
    private static final int POST = 1001;
    private static final int GET = 1002;


    /**
     * OKhttp
     */
    private static OkHttp okHttp;                 //OKhttp持有类
    /**
     * Filled by buildByFile before build runs, or by build itself for the other body formats.
     */
    private RequestBody requestBody;              //post请求表单类
    private OkHttpClient okHttpClient;            //OKhttp请求类
    private HttpCallBack httpCallBack;            //请求成功回调
    private HttpFileCallBack httpFileCallBack;    //文件下载进度回调


    private static final int RELOGIN_MSG = 9000;

    /**
     * 实例化本类
     */
    public static void instance() {
        // Replaces the shared static instance. downFile calls this before returning that instance.
        okHttp = new OkHttp();
    }

    /**
     * The no-arg Handler binds to the Looper of the thread that constructs this object, so
     * HttpCallBack methods run there. The case labels compile even though the constants are
     * declared further down, because final int fields with literal initializers are constant
     * variables.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START:
                    //请求开始
                    httpCallBack.start();
                    break;
                case END:
                    //请求结束
                    httpCallBack.end();
                    break;
                case SUCCESS:
                    //请求成功 并返回约定数据对象
                    httpCallBack.success(msg.obj);
                    break;
                case ERROR:
                    //请求失败 并返回约定数据对象
                    if (msg.obj != null) {
                        httpCallBack.error(msg.obj.toString());
                    }
                    httpCallBack.end();
                    break;
                case SUCCESS_INFO:
                    //请求成功 并返回约定数据对象 备注信息
                    httpCallBack.successInfo((String) msg.obj);
                    break;
                case TOKEN_ERROR:
                    //Token过期，或者服务器清理token
                    if (msg.obj != null) {
                        RxBus.getDefault().post(new LogOutMsg(msg.obj.toString()));
                    }
                    httpCallBack.end();
                    break;
                case NOTDRIVER:
                    httpCallBack.driverDisable();
                    break;
                case NOTCAR:
                    httpCallBack.carDisable();
                    break;
                case DRIVERTIMED:
                    httpCallBack.driverTimed();
                    break;
                case CARTIMED:
                    httpCallBack.carTimed();
                    break;
                case HAVEDRIVER:
                    httpCallBack.notDriver();
                    break;
                case HAVECAR:
                    httpCallBack.notCar();
                    break;
                case CARREPEAT:
                    httpCallBack.carRepeat();
                    break;
                case RELOGIN_MSG:
                    RxToast.info("您还没有登录或账号信息已过期，请重新登录");
                    break;
                case FINISH:
                    break;
            }
        }
    };

    /**
     * Message codes for the request life cycle. START and END bracket every request; SUCCESS,
     * SUCCESS_INFO, ERROR and TOKEN_ERROR carry the outcome.
     */
    private final int START = 10001;
    private final int SUCCESS = 10002;
    private final int SUCCESS_INFO = 10005;
    private final int ERROR = 10003;
    private final int TOKEN_ERROR = 10006;
    private final int END = 10004;

    /**
     * Each value equals the server "code" string that onResponse maps to it. For example, "9959"
     * becomes NOTDRIVER, which calls driverDisable().
     */
    private final int NOTDRIVER = 9959;
    private final int NOTCAR = 9958;
    private final int DRIVERTIMED = 9957;
    private final int CARTIMED = 9956;
    private final int HAVEDRIVER = 9955;
    private final int HAVECAR = 9954;
    private final int CARREPEAT = 9964;
    private final int FINISH = 9002;

    /**
     * 配置post请求
     */
    public static OkHttp post(String url) {
        //每个请求用自己的实例，其他线程的请求不会改动它的地址和配置
        OkHttp okHttp = new OkHttp();
        // Call, connect, read and write timeouts are each 10 minutes. The client is built fresh
        // for every request.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.callTimeout(10, TimeUnit.MINUTES);
        builder.connectTimeout(10, TimeUnit.MINUTES);
        builder.readTimeout(10, TimeUnit.MINUTES);
        builder.writeTimeout(10, TimeUnit.MINUTES);
        okHttp.okHttpClient = builder.build();
        okHttp.METHOD = POST;

        String nonce = null;
        // The signed URL is built only on API 21 and above. On older versions requestUrl stays
        // null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nonce = RandomUtil.randomString(32);
            long curTimeMills = RxTimeTool.getCurTimeMills();
            // The sign is the MD5 string of appId, timestamp in milliseconds, nonce and secret
            // joined by commas. With timestamp 1000 and nonce "abc", the signed text is
            // "YOUR_APP_ID,1000,abc,YOUR_APP_SECRET". Because the url is concatenated into the
            // format string, it must not contain '%', and it must not already have a query, since
            // "?" is appended directly.
            okHttp.requestUrl = String.format(url + "?appId=%s&timestamp=%s&nonce=%s&sign=%s", "YOUR_APP_ID", curTimeMills, nonce, RxEncryptTool.encryptMD5ToString("YOUR_APP_ID," + curTimeMills + "," + nonce + "," + "YOUR_APP_SECRET"));
        } else {
            okHttp.requestUrl = null;
        }
        return okHttp;
    }

    /**
     * 配置get请求
     */
    public static OkHttp get(String url) {
        //每个请求用自己的实例，其他线程的请求不会改动它的地址和配置
        OkHttp okHttp = new OkHttp();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.callTimeout(10, TimeUnit.MINUTES);
        builder.connectTimeout(10, TimeUnit.MINUTES);
        builder.readTimeout(10, TimeUnit.MINUTES);
        builder.writeTimeout(10, TimeUnit.MINUTES);
        okHttp.okHttpClient = builder.build();
        okHttp.METHOD = GET;

        String nonce = null;
        // Unlike post, get signs on every API level. Below 21 the nonce stays null, and both
        // String.format and concatenation write it as "null" in the URL and in the signed text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            nonce = RandomUtil.randomString(32);
        }
        long curTimeMills = RxTimeTool.getCurTimeMills();
        okHttp.requestUrl = String.format(url + "?appId=%s&timestamp=%s&nonce=%s&sign=%s", "YOUR_APP_ID", curTimeMills, nonce, RxEncryptTool.encryptMD5ToString("YOUR_APP_ID," + curTimeMills + "," + nonce + "," + "YOUR_APP_SECRET"));

        return okHttp;
    }

    /**
     * 添加参数
     */
    public OkHttp add(String key, Object value) {
        // String.valueOf turns a null value into the text "null", and add("page", 2) stores "2". A
        // repeated key replaces the earlier value.
        params.put(key, String.valueOf(value));
        return this;
    }

    /**
     * 添加参数 使用json封装参数
     */
    public OkHttp add(Object value) {
        // Only buildNull sends this object. A later call replaces the earlier one.
        this.value = value;
        return this;
    }

    /**
     * 添加参数
     */
    public OkHttp add(Map<String, String> params) {
        // Entries are copied in, and keys that already exist are overwritten.
        this.params.putAll(params);
        return this;
    }

    /**
     * 添加文件
     */
    public OkHttp add(String key, File file) {
        // The key is not stored. buildByFile sends every collected file under the part name
        // "file".
        files.add(file);
        return this;
    }

    /**
     * 配置 用json提交参数
     */
    public <T> void buildByJson(HttpCallBack<T> httpCallBack) {
        // Serializes the whole params map as one JSON object instead of form fields.
        BUILD_TYPE = JSON_TYPE;
        build(httpCallBack);
    }

    /**
     * 配置 用json提交add(Object)设置的对象
     */
    public <T> void buildNull(HttpCallBack<T> httpCallBack) {
        // Sends only the object from add(Object); params are ignored for a POST body.
        BUILD_TYPE = JSON_NULL;
        build(httpCallBack);
    }

    /**
     * 配置 用multipart表单提交参数和文件
     */
    public <T> void buildByFile(HttpCallBack<T> httpCallBack) {
        if (params == null) {
            params = new HashMap<>();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();//创建RequestBody
        builder.setType(MultipartBody.FORM);
        //遍历map中所有参数到builder
        for (String key : params.keySet()) {
            // Each parameter becomes a plain text part next to the file parts.
            builder.addFormDataPart(key, (String) params.get(key));
        }
        if (files != null) {
            //遍历所有文件到builder，以“file”作为key
            for (File file : files) {
                String picName = file.getName();
                // The part's content type comes from the file name through guessMimeType, and the
                // file itself is streamed as the part body.
                builder.addFormDataPart("file", picName, RequestBody.create(MediaType.parse(guessMimeType(picName)), file));
            }
        }

        //创建RequestBody
        requestBody = builder.build();
        // Marking FILE_TYPE makes build keep the multipart body just assigned instead of building
        // its own.
        BUILD_TYPE = FILE_TYPE;
        build(httpCallBack);
    }

    /**
     * 文件类型判断，文件上传时需要用到
     *
     * @param fileName
     * @return
     */
    private String guessMimeType(String fileName) {
        // URLConnection's FileNameMap looks up a type from the file name. Names it does not
        // recognize fall back to application/octet-stream.
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(fileName);
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return contentTypeFor;
    }

    /**
     * 配置请求并回调
     */
    public <T> void build(HttpCallBack<T> httpCallBack) {
        this.httpCallBack = httpCallBack;

        // START is posted before anything else, so the callback's start() runs before any outcome
        // or end().
        handler.sendEmptyMessage(START);

        /**
         * 配置post请求的表单包
         */
        switch (BUILD_TYPE) {
            case JSON_TYPE:
                //用json封装参数
                requestBody = RequestBody.create(JSONType, GsonBinder.toJsonStr(params));
                break;
            case FILE_TYPE:

                // The multipart body was already built in buildByFile, so nothing is rebuilt here.
                break;
            case JSON_NULL:
                //用json封装参数
                requestBody = RequestBody.create(JSONType, GsonBinder.toJsonStr(value));
                break;
            // Url-encoded form, the default for build(). A GET also passes through here, but its
            // body is never attached to the request.
            default:
                FormBody.Builder builder = new FormBody.Builder();
                for (String s : params.keySet()) {
                    builder.add(s, (String) params.get(s));
                }
                requestBody = builder.build();
                break;
        }

        //根据不同的请求方式配置请求头
        if (METHOD == GET) {
            // For GET, params become query parameters added after the signing query. HttpUrl.parse
            // needs requestUrl to be a valid absolute http or https URL.
            HttpUrl.Builder urlBuilder = HttpUrl.parse(requestUrl).newBuilder();

            for (String key : params.keySet()) {
                urlBuilder.addQueryParameter(key, (String) params.get(key));
            }

            // When the in-memory token is empty it is reloaded from SharedPreferences under
            // "Authorization", and then sent as "Bearer " plus the token.
            if (AppConstant.Token == null || AppConstant.Token.equals("")) {
                AppConstant.Token = RxSPTool.getString(MyApp.Companion.getInstance(), "Authorization");
            }

            // Every request carries the Bearer token and a CLIENT header with the value
            // DRIVER_ANDROID.
            request = new Request.Builder()
                    .header("Authorization", "Bearer " + AppConstant.Token)
                    .header("CLIENT", "DRIVER_ANDROID")
                    .url(urlBuilder.build())
                    .get()
                    .build();
        } else if (METHOD == POST) {
            //token为空时，从Sp中重新获取
            if (AppConstant.Token == null || AppConstant.Token.equals("")) {
                AppConstant.Token = RxSPTool.getString(MyApp.Companion.getInstance(), "Authorization");
            }

            request = new Request.Builder()
                    .header("Authorization", "Bearer " + AppConstant.Token)
                    .header("CLIENT", "DRIVER_ANDROID")
                    .url(requestUrl)
                    .post(requestBody)
                    .build();
        }

        //创建请求实体
        Call call = okHttpClient.newCall(request);
        //用于在回调中读取返回数据类型
        final HttpCallBack finalHttpCallBack = httpCallBack;

        //发起异步请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // OkHttp's "timeout" message is swapped for a user-facing text. Any other
                // exception message is passed on as is, and may be null.
                Message msg = new Message();
                if ("timeout".equals(e.getMessage()))
                    msg.obj = "网络异常，请稍后重试";
                else
                    msg.obj = e.getMessage();

                msg.what = ERROR;
                handler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body can be read only once. The replace turns quoted "null" values into
                    // empty strings before any parsing.
                    String str_result = response.body().string().replace("\"null\"", "\"\"");
                    Log.e("re-response", str_result);
                    Log.e("re-url", response.request().url().toString());
                    //将null替换为空字符串
                    str_result = str_result.replace(":null", ":\"\"");
                    // Non-envelope mode parses the whole text as the result instead of reading
                    // code, info and data.
                    if (isOtherDataType) {
                        isOtherDataType = false;
                        if (str_result.isEmpty()) {
                            Message msg = new Message();
                            msg.obj = "数据错误";
                            msg.what = ERROR;
                            handler.sendMessage(msg);
                        } else {
                            Message msg = new Message();

                            // A callback typed as String, detected by comparing mType's toString
                            // with the class text, gets the raw text without Gson.
                            if (finalHttpCallBack.mType.toString().equals("class java.lang.String")) {
                                msg.obj = str_result;
                                msg.what = SUCCESS;
                                handler.sendMessage(msg);
                                return;
                            }

                            // A null result from Gson is reported as SUCCESS_INFO with a fixed
                            // message rather than as an error.
                            Object obj = GsonBinder.toObj(str_result, finalHttpCallBack.mType);
                            response.close();

                            if (obj == null) {
                                msg.obj = "数据错误";
                                msg.what = SUCCESS_INFO;
                            } else {
                                msg.obj = obj;
                                msg.what = SUCCESS;
                            }
                            handler.sendMessage(msg);
                        }
                        return;
                    } else {
                        //请求成功后，根据约定拆分数据
                        JSONObject jsonObject = new JSONObject(str_result);

                        // info defaults to empty, so code-only replies still send a non-null
                        // message object.
                        String info = "";
                        if (jsonObject.has("info")) {
                            info = jsonObject.getString("info");
                        }

                        // A reply with no code key sends no outcome message, only the END from the
                        // finally block.
                        if (jsonObject.has("code")) {
                            String code = jsonObject.getString("code");
                            // Responses from these two URLs are handed over whole as SUCCESS,
                            // whatever their code.
                            if (requestUrl.contains("/app/order/settle") || requestUrl.contains("https://restapi.amap.com/v3/place/text?parameters")) {
                                Message msg = new Message();
                                msg.obj = str_result;
                                msg.what = SUCCESS;
                                handler.sendMessage(msg);
                                return;
                            }
                            // A 200 reply without a data key sends no outcome message, only END.
                            if ("200".equals(code)) {
                                Message msg = new Message();
                                if (jsonObject.has("data")) {
                                    if (finalHttpCallBack.mType.toString().equals("class java.lang.String")) {
                                        msg.obj = jsonObject.getString("data");
                                        msg.what = SUCCESS;
                                        handler.sendMessage(msg);
                                        return;
                                    }

                                    // The data field is read as a string and parsed into the
                                    // callback's type. A null result falls back to SUCCESS_INFO
                                    // carrying the server's info text.
                                    Object obj = GsonBinder.toObj(jsonObject.getString("data"), finalHttpCallBack.mType);
                                    response.close();

                                    if (obj == null) {
                                        msg.obj = info;
                                        msg.what = SUCCESS_INFO;
                                    } else {
                                        msg.obj = obj;
                                        msg.what = SUCCESS;
                                    }
                                    handler.sendMessage(msg);
                                }
                            } else if ("0".equals(code)) {
                                //服务器发生异常
                                Message msg = new Message();
                                // Code "0" becomes ERROR, and the info text is shown through
                                // error().
                                msg.obj = info;
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            } else if ("9001".equals(code)) {
                                //Token过期，或者服务器清理token
                                Message msg = new Message();
                                // Code "9001" goes to TOKEN_ERROR, which posts the logout event on
                                // RxBus.
                                msg.obj = info;
                                msg.what = TOKEN_ERROR;
                                handler.sendMessage(msg);
                            } else if ("9959".equals(code)) {

                                // Codes 9954 to 9964 each map to a dedicated handler case, and
                                // each calls one matching callback method with no error() call.
                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = NOTDRIVER;
                                handler.sendMessage(msg);

                            } else if ("9958".equals(code)) {

                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = NOTCAR;
                                handler.sendMessage(msg);

                            } else if ("9957".equals(code)) {

                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = DRIVERTIMED;
                                handler.sendMessage(msg);

                            } else if ("9956".equals(code)) {

                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = CARTIMED;
                                handler.sendMessage(msg);

                            } else if ("9955".equals(code)) {

                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = HAVEDRIVER;
                                handler.sendMessage(msg);

                            } else if ("9954".equals(code)) {

                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = HAVECAR;
                                handler.sendMessage(msg);

                            } else if ("9964".equals(code)) {

                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = CARREPEAT;
                                handler.sendMessage(msg);

                            } else if ("9002".equals(code)) {
                                // Code "9002" clears the stored token and opens
                                // LoginStartActivity, finishing the other activities. No outcome
                                // message is sent, so the callback gets only END.
                                RxSPTool.putString(RxActivityTool.currentActivity(), "Authorization", "");
                                RxActivityTool.skipActivityAndFinishAll(RxActivityTool.currentActivity(), LoginStartActivity.class);

                            } else {
                                // Any other code is treated as an error and carries the server's
                                // info text.
                                Message msg = new Message();
                                msg.obj = info;
                                msg.what = ERROR;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Unparseable text gets a generic message, and the request URL is logged for
                    // tracing.
                    e.printStackTrace();

                    Message msg = new Message();
                    msg.obj = "网络开小差,请稍后重试";
                    Log.e("网络数据异常", requestUrl);
                    msg.what = ERROR;
                    handler.sendMessage(msg);
                } finally {
                    // END is posted after every path through the try block, including the early
                    // returns.
                    handler.sendEmptyMessage(END);
                }
            }
        });
    }


    /**
     * 配置文件下载地址和目录
     *
     * @param urls
     */
    public static OkHttp downFile(String urls, String fileDir) {
        // Resets the shared static instance and stores the URL and directory on it, then returns
        // that instance so down() can be chained.
        instance();
        downUrl = urls;
        filrDir = fileDir;
        return okHttp;
    }

    /**
     * 配置 并回调进度
     */
    private long totalSize = 0;//总大小
    private long downloadSize = 0;//已下载大小
    private float count = 0;//下载百分比(已下载/总大小)

    private Call downCall;

    /**
     * Uses the static downUrl set by downFile. Progress and outcome reach httpFileCallBack through
     * fileHandler on this instance's looper thread.
     */
    public void down(HttpFileCallBack httpFileCallBack) {
        this.httpFileCallBack = httpFileCallBack;
        Request request = new Request.Builder().url(downUrl).build();

        // A default client replaces any earlier one on this instance. downCall is kept so
        // cancelDownload can stop the transfer.
        okHttpClient = new OkHttpClient();
        downCall = okHttpClient.newCall(request);
        downCall.enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                Message msg = new Message();
                msg.obj = e.getMessage();
                msg.what = FILE_ERROR;
                fileHandler.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) {

                // Only HTTP 200 writes a file. Any other status closes the response and reports
                // FILE_ERROR.
                if (response.code() == 200) {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len = 0;
                    FileOutputStream fos = null;
                    // The file goes under MyUtilJava.getBasePath(), which is created if missing,
                    // with a fixed name. Any old file of that name is deleted and recreated first.
                    File file = new File(MyUtilJava.getBasePath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }

                    //避免直接创建覆盖文件完整性问题，加入先删除同名文件，再新建的操作
                    RxFileTool.createFileByDeleteOldFile(file + File.separator + "zydlcfts" + ".apk");
                    //最新版apk文件
                    updateFile = RxFileTool.getFileByPath(file + File.separator + "zydlcfts" + ".apk");

                    try {
                        is = response.body().byteStream();
                        // contentLength is -1 when the length is unknown. The cast to int also
                        // wraps sizes above Integer.MAX_VALUE.
                        long total = response.body().contentLength();
                        Message startMsg = new Message();
                        startMsg.obj = (int) total;
                        startMsg.what = FILE_START;
                        fileHandler.sendMessage(startMsg);
                        fos = new FileOutputStream(updateFile);

                        long sum = 0;
                        // Each read copies up to 2048 bytes and posts the running total. For a
                        // 5000-byte body read in full chunks, progress goes 2048, 4096, 5000.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;

                            Message msg = new Message();
                            msg.obj = (int) sum;
                            msg.what = FILE_PROGRESS;
                            fileHandler.sendMessage(msg);
                        }
                        fos.flush();
                        fos.close();

                        // FILE_SUCCESS carries no payload; the handler passes updateFile itself.
                        Message successMsg = new Message();
                        successMsg.what = FILE_SUCCESS;
                        fileHandler.sendMessage(successMsg);
                    } catch (Exception e) {
                        Message msg = new Message();
                        msg.obj = "下载失败";
                        msg.what = FILE_ERROR;
                        fileHandler.sendMessage(msg);
                    } finally {
                        // The streams are closed even after a failed write. A second close of fos
                        // after the earlier close is allowed.
                        try {
                            if (is != null) is.close();
                        } catch (IOException e) {
                        }
                        try {
                            if (fos != null) fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    response.close();
                    Message msg = new Message();
                    msg.obj = "下载失败";
                    msg.what = FILE_ERROR;
                    fileHandler.sendMessage(msg);
                }
            }
        });
    }

    private String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        if (start >= 0) {
            return pathandname.substring(start + 1, pathandname.length());
        }
        return pathandname;
    }

    private boolean memoryAvailable(long fileSize) {//判断存储空间是否足够存放文件，足够时创建下载文件
        boolean isSave = false;
        fileSize = fileSize + (1024 * 1024);//额外预留1M

        if (MemoryStatus.externalMemoryAvailable()) {
            if (MemoryStatus.getAvailableExternalMemorySize() > fileSize) {
                createFile(true);
                isSave = true;
            } else {
                if (MemoryStatus.getAvailableInternalMemorySize() > fileSize) {
                    createFile(false);
                    isSave = true;
                } else {
                    isSave = false;
                }
            }
        } else {
            if (MemoryStatus.getAvailableInternalMemorySize() > fileSize) {
                createFile(false);
                isSave = true;
            } else {
                isSave = false;
            }
        }

        return isSave;
    }

    private void createFile(boolean b) {
        //避免直接创建覆盖文件完整性问题，加入先删除同名文件，再新建的操作
        RxFileTool.createFileByDeleteOldFile(filrDir + getFileName(downUrl));
        //最新版apk文件
        updateFile = RxFileTool.getFileByPath(filrDir + getFileName(downUrl));
    }

    /**
     * A cancelled call is reported through onFailure, so the callback receives error() and end().
     */
    public void cancelDownload() {
        if (downCall != null) {
            downCall.cancel();
        }
    }

    /**
     * 多文件下载异步线程
     */

    Handler fileHandler = new Handler() {
        // The no-arg Handler binds to the Looper of the thread that builds this object, so every
        // HttpFileCallBack method runs there.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FILE_SUCCESS:
                    //请求成功 并返回约定数据对象
                    httpFileCallBack.success(updateFile);
                    break;
                case FILE_ERROR:
                    //请求失败 并返回约定数据对象
                    if (msg.obj != null) {
                        httpFileCallBack.error(msg.obj.toString());
                    }
                    httpFileCallBack.end();
                    break;
                case FILE_PROGRESS:
                    httpFileCallBack.progress((int) msg.obj);
                    break;
                case FILE_START:
                    //请求开始
                    httpFileCallBack.start((int) msg.obj);
                    break;
                case FILE_END:
                    //请求结束
                    httpFileCallBack.end();
                    break;
            }
        }
    };

    /**
     * Download message codes, kept apart from the request codes above so the two handlers never
     * overlap.
     */
    private final int FILE_START = 100001;
    private final int FILE_SUCCESS = 100002;
    private final int FILE_ERROR = 100003;
    private final int FILE_END = 100004;
    private final int FILE_PROGRESS = 100005;

    /**
     * Set before build to parse the next response directly into the callback's type. It is cleared
     * once that response is read.
     */
    public OkHttp isOtherDataType(boolean isOtherDataType) {
        this.isOtherDataType = isOtherDataType;
        return this;
    }
}
