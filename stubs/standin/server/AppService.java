/*
 * Part of the stand-in backend (see StandInServer): the app's own housekeeping calls. The version
 * check (api/app/version/queryVersion under the config's newCenterURL) offers the server's version,
 * which is the setting standin.app.version (default 1.6.0, newer than the app's 1.5.6), with
 * standin.app.force ("0" silent, "1" optional, "2" forced; default "1"), standin.app.comment and
 * standin.app.noticeUpdate; its download (api/app/version/download/<version>) is the APK file
 * standin.app.apk (default: the build's resource package, an APK-format zip that the
 * test_config.properties on the class path names as android_resource_apk); updateFinish records
 * who updated. The remote config check
 * (updateConfigFileUrls) publishes config version standin.config.version (default "1") whose file is
 * standin.config.file (default: the app's own src/main/assets/func_config_prd.json). The start,
 * install and device reports (public/app/startLog, installLog, updateImei), the page timing log of
 * the logs host (/app_log), feedback (public/online/save) and the log upload
 * (public/app/getUploadLogStatus, uploadLog) are saved in the server's state (see ContentStore); an
 * account is asked for its logs while it is in standin.logs.request (account names, comma separated,
 * "*" for all) or in the state set "logs.requested", until it has uploaded them.
 */
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Version check, remote config, start/install/device reports, feedback and log uploads. */
final class AppService {

    /** The test config on the class path, naming the build's resource package (android_resource_apk). */
    static final String TEST_CONFIG = "com/android/tools/test_config.properties";

    /** The config file the server publishes when standin.config.file is not set. */
    static final String DEFAULT_CONFIG = "src/main/assets/func_config_prd.json";

    private final ContentStore store;

    private AppService(StandInServer server) {
        this.store = new ContentStore(server);
    }

    /** Registers the routes of this service. */
    static void register(StandInServer server) {
        AppService s = new AppService(server);
        ContentStore.route(server, "/news/center/", "api/app/version/queryVersion", s::queryVersion);
        ContentStore.route(server, "/news/center/", "api/app/version/updateFinish", s::updateFinish);
        ContentStore.route(server, "/news/center/", "api/app/version/download/", s::download);
        server.route("/config/check", s::configCheck);
        server.route("/config/file/", s::configFile);
        ContentStore.route(server, "/mis/", "public/app/startLog", r -> s.report(r, "startLog"));
        ContentStore.route(server, "/mis/", "public/app/installLog", s::installLog);
        ContentStore.route(server, "/mis/", "public/app/updateImei", r -> s.report(r, "imei"));
        ContentStore.route(server, "/mis/", "public/app/getUploadLogStatus", s::uploadLogStatus);
        ContentStore.route(server, "/mis/", "public/app/uploadLog", s::uploadLog);
        ContentStore.route(server, "/mis/", "public/online/save", s::feedback);
        server.route("/app_log", s::appLog);
    }

    /** The version the server offers, e.g. "1.6.0". */
    static String serverVersion() {
        return System.getProperty("standin.app.version", "1.6.0");
    }

    /**
     * api/app/version/queryVersion: the server's version, where to get it, whether it is forced and
     * what is new.
     */
    private StandInServer.Response queryVersion(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        if (!"android".equals(in.optString("plat_type_key"))) {
            return ContentStore.refuse("1", "不支持的平台");
        }
        String version = serverVersion();
        JSONObject data = new JSONObject();
        data.put("version", version);
        data.put("url", ContentStore.origin(r) + "/news/center/api/app/version/download/" + version);
        data.put("isForce", System.getProperty("standin.app.force", "1"));
        data.put("noticeUpdate", Boolean.parseBoolean(System.getProperty("standin.app.noticeUpdate", "false")));
        data.put("isGray", false);
        data.put("comment", System.getProperty("standin.app.comment", "1. 优化行情与交易体验\n2. 修复已知问题"));
        return ContentStore.zero("success", data);
    }

    /** api/app/version/updateFinish: records that the account has the version. */
    private StandInServer.Response updateFinish(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        if (in.optString("version").isEmpty()) {
            return ContentStore.refuse("1", "缺少版本号");
        }
        store.save("versionFinish", in);
        return ContentStore.zero("success", null);
    }

    /** The APK the server offers: standin.app.apk, else the build's resource package. */
    private static File offeredApk() throws Exception {
        Properties config = new Properties();
        try (InputStream in = AppService.class.getClassLoader().getResourceAsStream(TEST_CONFIG)) {
            if (in != null) {
                config.load(in);
            }
        }
        return new File(System.getProperty("standin.app.apk", config.getProperty("android_resource_apk", "")));
    }

    /** api/app/version/download/<version>: the APK file of the offered version. */
    private StandInServer.Response download(StandInServer.Request r) throws Exception {
        File apk = offeredApk();
        if (!ContentStore.lastSegment(r.path).equals(serverVersion()) || !apk.isFile()) {
            return new StandInServer.Response(404, "text/plain", "no APK for version " + ContentStore.lastSegment(r.path));
        }
        StandInServer.Response response = new StandInServer.Response(200, "application/vnd.android.package-archive", "");
        response.data = Files.readAllBytes(apk.toPath());
        return response;
    }

    /** The config the server publishes, or null when its file is missing. */
    private static String publishedConfig() throws Exception {
        String path = System.getProperty("standin.config.file");
        File file = path != null ? new File(path) : ContentStore.findFile(DEFAULT_CONFIG);
        return file == null || !file.isFile() ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * The remote config check (ConfigUpdater): the published version and its file's address, for
     * the company the config belongs to; another company gets no version.
     */
    private StandInServer.Response configCheck(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        String config = publishedConfig();
        JSONObject data = new JSONObject();
        if (config != null && new JSONObject(config).optString("companyId").equals(in.optString("companyId"))) {
            String version = System.getProperty("standin.config.version", "1");
            data.put("version", version);
            data.put("filePath", ContentStore.origin(r) + "/config/file/" + version);
        } else {
            data.put("version", "");
            data.put("filePath", "");
        }
        return ContentStore.zero("success", data);
    }

    /** /config/file/<version>: the published config file. */
    private StandInServer.Response configFile(StandInServer.Request r) throws Exception {
        String config = publishedConfig();
        if (config == null || !ContentStore.lastSegment(r.path).equals(System.getProperty("standin.config.version", "1"))) {
            return new StandInServer.Response(404, "text/plain", "no such config version");
        }
        return StandInServer.Response.json(config);
    }

    /** startLog and updateImei: saves the report. */
    private StandInServer.Response report(StandInServer.Request r, String kind) throws Exception {
        store.save(kind, ContentStore.input(r));
        return ContentStore.zero("success", null);
    }

    /** public/app/installLog: saves the install; data.firstInstall tells whether the device is new. */
    private StandInServer.Response installLog(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        String device = in.optString("imei") + "/" + in.optString("oaid");
        boolean first = true;
        for (Map<String, Object> earlier : store.saved("installLog")) {
            if (device.equals(earlier.get("imei") + "/" + earlier.get("oaid"))) {
                first = false;
            }
        }
        store.save("installLog", in);
        JSONObject data = new JSONObject();
        data.put("firstInstall", first);
        return ContentStore.zero("success", data);
    }

    /** The accounts asked for their logs: the setting's and the state's. */
    @SuppressWarnings("unchecked")
    private Set<String> logRequests() {
        Set<String> requested = (Set<String>) store.server.state.computeIfAbsent("logs.requested", k -> {
            Set<String> set = ConcurrentHashMap.newKeySet();
            for (String account : System.getProperty("standin.logs.request", "").split(",")) {
                if (!account.trim().isEmpty()) {
                    set.add(account.trim());
                }
            }
            return set;
        });
        return requested;
    }

    /** True when the account is asked for its logs and has not sent them since. */
    private boolean logsWanted(String account) {
        if (account.isEmpty()) {
            return false;
        }
        if (logRequests().contains(account)) {
            return true;
        }
        if (!logRequests().contains("*")) {
            return false;
        }
        for (Map<String, Object> upload : store.saved("logUpload")) {
            if (account.equals(upload.get("account"))) {
                return false;
            }
        }
        return true;
    }

    /** public/app/getUploadLogStatus: "open" when the account is asked for its logs, else "close". */
    private StandInServer.Response uploadLogStatus(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        return ContentStore.zero("success", logsWanted(in.optString("account")) ? "open" : "close");
    }

    /** public/app/uploadLog: saves the uploaded log file; the account's request is then answered. */
    private StandInServer.Response uploadLog(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        ContentStore.Part file = null;
        for (ContentStore.Part part : ContentStore.multipart(r)) {
            if ("file".equals(part.name) && part.fileName != null) {
                file = part;
            }
        }
        if (file == null || file.data.length == 0) {
            return ContentStore.refuse("1", "没有收到日志文件");
        }
        in.put("fileName", file.fileName);
        in.put("size", file.data.length);
        Map<String, Object> saved = store.save("logUpload", in);
        saved.put("bytes", file.data);
        logRequests().remove(in.optString("account"));
        return ContentStore.zero("success", null);
    }

    /**
     * public/online/save: saves the feedback (text, phone, login name and the pictures sent as
     * "files"); the reply code is 200 as FeedbackActivity expects.
     */
    private StandInServer.Response feedback(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        if (in.optString("content").trim().isEmpty()) {
            JSONObject out = new JSONObject();
            out.put("code", 400);
            out.put("msg", "反馈内容不能为空");
            return StandInServer.Response.json(out.toString());
        }
        JSONArray names = new JSONArray();
        List<byte[]> pictures = new java.util.ArrayList<>();
        for (ContentStore.Part part : ContentStore.multipart(r)) {
            if ("files".equals(part.name) && part.fileName != null) {
                names.put(part.fileName);
                pictures.add(part.data);
            }
        }
        in.put("files", names);
        Map<String, Object> saved = store.save("feedback", in);
        saved.put("pictures", pictures);
        int id = store.saved("feedback").size();
        saved.put("id", id);
        JSONObject out = new JSONObject();
        out.put("code", 200);
        out.put("msg", "提交成功");
        out.put("data", new JSONObject().put("id", id));
        return StandInServer.Response.json(out.toString());
    }

    /** /app_log (the logs host): saves one page timing report. */
    private StandInServer.Response appLog(StandInServer.Request r) throws Exception {
        JSONObject in = ContentStore.input(r);
        if (in.optString("logType").isEmpty()) {
            return ContentStore.refuse("1", "缺少日志类型");
        }
        store.save("appLog", in);
        return ContentStore.zero("success", null);
    }
}
