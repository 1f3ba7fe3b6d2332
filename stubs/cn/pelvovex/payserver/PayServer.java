// Stand-in for the game's pay server behind channel_pay: on 127.0.0.1, /mobile/ucpay.php answers a UC order built from the query.
package cn.pelvovex.payserver;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayServer {
	public static HttpServer start() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/mobile/ucpay.php", exchange -> {
			byte[] body = order(exchange.getRequestURI().getQuery()).getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}

	static String order(String query) {
		Map<String, String> q = new HashMap<>();
		for (String pair : String.valueOf(query).split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2 && !kv[1].isEmpty()) {
				q.put(kv[0], kv[1]);
			}
		}
		try {
			if (q.get("orderid") != null && q.get("userid") != null && q.get("appid") != null && Integer.parseInt(q.get("price")) > 0) {
				String sign = Integer.toHexString((q.get("userid") + q.get("price") + q.get("orderid")).hashCode());
				return new JSONObject().put("type", 1).put("data", new JSONObject().put("callbackInfo", q.get("appid"))
						.put("accountId", q.get("userid")).put("amount", q.get("price")).put("cpOrderId", q.get("orderid"))
						.put("notifyUrl", "/mobile/ucnotify.php").put("signType", "hash").put("sign", sign)).toString();
			}
		} catch (Exception e) {
			// price is no number
		}
		return "{\"type\":0}";
	}
}
