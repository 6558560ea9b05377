// Stand-in for the ad server (GET http://m.ads-server.example/tvadv/common) that InitTask,
// ReloadTask and ReportTask call through ApiClient. It listens on 127.0.0.1; the JVM reaches it
// through the http.proxyHost/http.proxyPort settings, so the URL in the code stays.
package com.lorlaria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

public final class AdServerStub {

	static final String SECRET = "123456";
	/** The adverts every init and reload hands out (run from the project folder). */
	static final String DATA = "stubs/com/lorlaria/stub/cacheList.json";

	/** Every request taken, as "init", "reload" or "report aid operate". */
	public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	/** When not 0, every request is answered with this error code, as a failing server does. */
	public volatile int errorCode;
	private final Set<String> visited = Collections.synchronizedSet(new HashSet<String>());
	private HttpServer server;

	public static AdServerStub start() throws Exception {
		AdServerStub stub = new AdServerStub();
		stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		stub.server.createContext("/tvadv/common", stub::handle);
		stub.server.start();
		return stub;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Records a visit for an advert, as a phone's scan of its code would. */
	public void recordVisit(int aid) {
		visited.add(String.valueOf(aid));
	}

	private void handle(HttpExchange ex) {
		try {
			Map<String, String> q = new TreeMap<String, String>();
			String raw = ex.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			String sign = q.remove("sign");
			StringBuilder sb = new StringBuilder("GET");
			for (Map.Entry<String, String> e : q.entrySet()) {
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
			String answer;
			if (errorCode != 0) {
				answer = new JSONObject().put("error_code", errorCode).toString();
			} else if (!md5(sb.append(SECRET).toString()).equalsIgnoreCase(sign)) {
				answer = new JSONObject().put("error_code", 30603).toString();
			} else {
				answer = answer(q);
			}
			byte[] body = answer.getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			ex.close();
		}
	}

	private String answer(Map<String, String> q) throws Exception {
		String method = q.get("method");
		JSONObject params = new JSONObject();
		String appKey = q.get("appkey");
		if (appKey == null || appKey.length() == 0) {
			params.put("retcode", 1).put("info", "appkey missing");
		} else if ("init".equals(method) || "reload".equals(method)) {
			received.add(method);
			params.put("retcode", 0).put("info", method + " ok");
			if ("init".equals(method)) {
				String deviceId = q.get("deviceid");
				params.put("deviceid", deviceId == null || deviceId.length() == 0
						? UUID.randomUUID().toString() : deviceId);
			}
			params.put("cacheList", new JSONArray(new String(Files.readAllBytes(Paths.get(DATA)), "UTF-8")));
		} else if ("report".equals(method)) {
			String aid = q.get("aid");
			String operate = q.get("operate");
			received.add("report " + aid + " " + operate);
			boolean seen = operate != null && operate.startsWith("check_visit") && visited.contains(aid);
			params.put("retcode", seen ? 100 : 0).put("info", seen ? "visited" : "ok");
		} else {
			params.put("retcode", 2).put("info", "unknown method");
		}
		String text = params.toString();
		return new JSONObject().put("response_params", params).put("sign", md5(text + SECRET)).toString();
	}

	private static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
