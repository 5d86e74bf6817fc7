/*
 * StandInServer: a plain stand-in for the obverix platform's sign-in and billing server, JDK only.
 * It is not the real server. It answers the SDK's /Api/... calls with {"result":..,"msg":..,"data":{..}}
 * as JSONParse reads them, keeps accounts and sessions (from SdkInit, needed by /Api/Member/ calls) in
 * memory, prints each SMS it "sends", and never reports a payment as paid. Run alone:
 * java stubs/com/obverix/stub/StandInServer.java [port] [--latest VERSION] [--updatetype 1|2] [--appid ID]
 * [--qq QQ] [--phone PHONE] [--fpwd URL]
 */
package com.obverix.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class StandInServer implements HttpHandler {
	public String appId = "1001";
	public String latestVersion;
	public String updateType = "2";
	public String qq = "";
	public String phone = "";
	public String fpwd = "";
	public final Map<String, String> sms = Collections.synchronizedMap(new HashMap<String, String>());
	public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private final Map<String, String[]> accounts = new HashMap<String, String[]>();
	private final Map<String, String> codes = new HashMap<String, String>();
	private final Set<String> sessions = new HashSet<String>();
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;
	private String base;
	private int guests;

	public StandInServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StandInServer s = new StandInServer();
		int port = 18089;
		for (int i = 0; i < args.length; i++) {
			switch (args[i]) {
			case "--latest": s.latestVersion = args[++i]; break;
			case "--updatetype": s.updateType = args[++i]; break;
			case "--appid": s.appId = args[++i]; break;
			case "--qq": s.qq = args[++i]; break;
			case "--phone": s.phone = args[++i]; break;
			case "--fpwd": s.fpwd = args[++i]; break;
			default: port = Integer.parseInt(args[i]);
			}
		}
		s.start(port);
		System.out.println("obverix stand-in server on " + s.base);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		p.putAll(params(ex.getRequestURI().getRawQuery()));
		String body;
		String type = "application/json; charset=utf-8";
		if (path.startsWith("/Api/Member/") && !sessions.contains(p.get("sessid"))) {
			path = "expired";
		}
		switch (path) {
		case "expired": body = answer(false, "会话已过期，请重新登录", null); break;
		case "/Api/Common/SdkInit": body = init(p); break;
		case "/Api/Common/SdkUpdate": body = update(p); break;
		case "/Api/Common/RequestSMS": body = requestSms(p); break;
		case "/Api/Common/Register": body = register(p); break;
		case "/Api/Common/Login": body = login(p); break;
		case "/Api/Common/ResetPwd": body = resetPwd(p); break;
		case "/Api/Member/GetPay": body = getPay(); break;
		case "/Api/Member/CenterToPay": body = centerToPay(p); break;
		case "/Api/Member/Loginout":
			sessions.remove(p.get("sessid"));
			body = answer(true, "退出成功", null);
			break;
		case "/Api/Rolemember/Roleinfo":
			roles.add(p);
			body = answer(true, "角色已上报", new LinkedHashMap<String, Object>());
			break;
		default:
			// 网页：支付页、客服、礼包、下载，都只是说明自己是什么
			type = "text/html; charset=utf-8";
			body = "<html><head><title>" + path + "</title></head><body>obverix stand-in page " + path
					+ (path.startsWith("/pay") ? ": unpaid" : "") + "</body></html>";
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	private String init(Map<String, String> p) {
		if (!appId.equals(p.get("appid"))) {
			return answer(false, "游戏不存在", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("token", UUID.randomUUID().toString());
		String sessid = UUID.randomUUID().toString();
		sessions.add(sessid);
		data.put("sessid", sessid);
		data.put("qq", qq);
		data.put("phone", phone);
		data.put("fpwd", fpwd);
		return answer(true, "初始化成功", data);
	}

	private String update(Map<String, String> p) {
		boolean newer = latestVersion != null && !latestVersion.equals(p.get("pkversion"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("announcemenstatus", false);
		data.put("announcementurl", "");
		data.put("newversion", newer);
		data.put("updatetype", newer ? updateType : "0");
		data.put("versionurl", newer ? base + "/download/" + latestVersion : "");
		data.put("updatecontent", newer ? "新版本 " + latestVersion : "");
		return answer(true, "", data);
	}

	private String requestSms(Map<String, String> p) {
		String mobile = p.getOrDefault("mobile", "");
		if (!mobile.matches("1\\d{10}")) {
			return answer(false, "手机号格式不正确", null);
		}
		String code = digits(6);
		codes.put(mobile + "/" + p.get("type"), code);
		sendSms(mobile, "验证码 " + code);
		return answer(true, "验证码已发送", null);
	}

	private String register(Map<String, String> p) {
		String uname = p.getOrDefault("uname", "");
		String pwd = p.getOrDefault("password", "");
		String code = p.getOrDefault("verifycode", "");
		if ("1".equals(p.get("visitor"))) {
			do {
				uname = "guest" + (++guests);
			} while (accounts.containsKey(uname));
			pwd = digits(6);
		} else if (uname.isEmpty() || pwd.isEmpty()) {
			return answer(false, "用户名和密码不能为空", null);
		} else if (!code.isEmpty() && !code.equals(codes.get(uname + "/1"))) {
			return answer(false, "验证码错误", null);
		} else if (accounts.containsKey(uname)) {
			return answer(false, "用户名已存在", null);
		}
		codes.remove(uname + "/1");
		accounts.put(uname, new String[] { pwd, String.valueOf(10000 + accounts.size()) });
		return answer(true, "注册成功", user(uname));
	}

	private String login(Map<String, String> p) {
		String[] account = accounts.get(p.get("uname"));
		if (account == null || !account[0].equals(p.get("password"))) {
			return answer(false, "用户名或密码错误", null);
		}
		return answer(true, "登录成功", user(p.get("uname")));
	}

	private String resetPwd(Map<String, String> p) {
		String mobile = p.getOrDefault("mobile", "");
		String code = codes.get(mobile + "/3");
		if (code == null || !code.equals(p.get("verifycode"))) {
			return answer(false, "验证码错误", null);
		}
		if (!accounts.containsKey(mobile)) {
			return answer(false, "该手机号没有注册", null);
		}
		codes.remove(mobile + "/3");
		accounts.get(mobile)[0] = digits(6);
		sendSms(mobile, "新密码 " + accounts.get(mobile)[0]);
		return answer(true, "密码已重置，新密码已通过短信发送", null);
	}

	private String getPay() {
		List<Object> list = new ArrayList<Object>();
		String[][] methods = { { "platform", "平台币" }, { "alipaywap", "支付宝" }, { "wechat", "微信支付" } };
		for (String[] m : methods) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("paychar", m[0]);
			item.put("payname", m[1]);
			item.put("overdrawn", 0);
			list.add(item);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("glod", 0);
		data.put("money", 0);
		data.put("rate", 10);
		data.put("paylist", list);
		return answer(true, "", data);
	}

	// 从不付款：平台币余额总是0，网页支付只给出一个未支付的页面
	private String centerToPay(Map<String, String> p) {
		if (!"5".equals(p.get("paytarget"))) {
			return answer(false, "平台币余额不足", null);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("PayUrl", base + "/pay/" + p.get("billno"));
		data.put("Billno", p.get("billno"));
		return answer(true, "", data);
	}

	private Map<String, Object> user(String uname) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("uid", accounts.get(uname)[1]);
		data.put("uname", uname);
		data.put("pwd", accounts.get(uname)[0]);
		data.put("gametoken", UUID.randomUUID().toString());
		data.put("time", String.valueOf(System.currentTimeMillis() / 1000));
		data.put("userurl", base + "/kefu");
		data.put("orderurl", base + "/order");
		data.put("libaourl", base + "/libao");
		return data;
	}

	private void sendSms(String mobile, String text) {
		sms.put(mobile, text);
		System.out.println("[SMS to " + mobile + "] " + text);
	}

	private String digits(int n) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < n; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	private static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
			}
		}
		return map;
	}

	private static String answer(boolean result, String msg, Map<String, Object> data) {
		Map<String, Object> obj = new LinkedHashMap<String, Object>();
		obj.put("result", result);
		obj.put("msg", msg);
		if (data != null) {
			obj.put("data", data);
		}
		return json(obj);
	}

	private static String json(Object value) {
		if (value instanceof Map) {
			StringBuilder sb = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				sb.append(sb.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return sb.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder sb = new StringBuilder("[");
			for (Object item : (List<?>) value) {
				sb.append(sb.length() > 1 ? "," : "").append(json(item));
			}
			return sb.append(']').toString();
		}
		if (value instanceof String) {
			return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
		}
		return String.valueOf(value);
	}
}
