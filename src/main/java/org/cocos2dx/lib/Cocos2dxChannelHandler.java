/*
 * Extends the Cocos2d-x message handler with UC channel login, logout and payment. WeChat and
 * Alipay requests are answered with "fail" at once. channel_pay stores the order fields in
 * inherited fields, then a background thread fetches signed order data over HTTP GET. That thread
 * posts ORDER_SUCCESS with a seven-entry map or ORDER_FAIL back to this handler. handleMessage
 * routes these codes, so ORDER_SUCCESS leads to channel_pay_order_success calling UC pay, and a
 * failure at any step reports "fail" to native code.
 */
package org.cocos2dx.lib;

import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pelvovex.BaoHuang.aligames.R;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import org.json.JSONObject;

public class Cocos2dxChannelHandler extends Cocos2dxHandler{

	/**
	 * handleMessage routes all four codes; the order thread in channel_pay posts only 1003 and
	 * 1004.
	 */
	public final static int HANDLER_CHANNELPAY_FAIL = 1001;
	public final static int HANDLER_CHANNELPAY_SUCCESS = 1002;
	public final static int HANDLER_CHANNELPAY_ORDER_FAIL = 1003;
	public final static int HANDLER_CHANNELPAY_ORDER_SUCCESS = 1004;

	@Override
	public void handleMessage(Message msg) {
		// The base handler sees every message first, so its own codes keep working; the switch
		// only adds the channel payment codes.
		super.handleMessage(msg);
		switch (msg.what) {
		case HANDLER_CHANNELPAY_FAIL:
			channel_pay_fail(msg);
			break;
		case HANDLER_CHANNELPAY_SUCCESS:
			channel_pay_success(msg);
			break;
		case HANDLER_CHANNELPAY_ORDER_FAIL:
			channel_pay_order_fail(msg);
			break;
		case HANDLER_CHANNELPAY_ORDER_SUCCESS:
			channel_pay_order_success(msg);
			break;
		default:
			break;
		}
	}

	@Override
	public int method_ali_pay() {
		return 4;
	}
	
	@Override
	public int method_wechat_pay(){
	    return 4;
	}

	/**
	 * No WeChat or Alipay payment is started here; every native and heepay variant reports "fail"
	 * to native code immediately.
	 */
	@Override
	public void weixin_pay_native(Message msg) {
		Cocos2dxHelper.nativeweixinpaycallback("fail");
	}
	
	@Override
	public void weixin_pay_heepay(Message msg) {
		Cocos2dxHelper.nativeweixinpaycallback("fail");
	}

	@Override
	public void ali_pay_native(Message msg) {
		Cocos2dxHelper.nativealipaycallback("fail");
	}

	@Override
	public void ali_pay_heepay(Message msg) {
		Cocos2dxHelper.nativealipaycallback("fail");
	}
	
	@Override
	public void channel_init(Message msg) {

	}

	@Override
	public void channel_login(Message msg) {
		try {
			// Only a thrown exception is reported back, as code 1 with "fail"; this method reports
			// nothing when the call returns normally.
			UCGameSdk.defaultSdk().login(Cocos2dxActivity.mActivity, null);
		} catch (Exception e) {
			Cocos2dxHelper.nativechannellogincallback(1, "fail");
		}
	}

	@Override
	public void channel_logout(Message msg) {
		try {
			// If exit throws, native code is still told that logout succeeded, with code 0 and
			// "success".
			UCGameSdk.defaultSdk().exit(Cocos2dxActivity.mActivity, null);
		} catch (Exception e) {
			Cocos2dxHelper.nativechannellogoutcallback(0, "success");
		}
	}
	
	@Override
	public void so_update_progress(Message msg) {
		// arg1 carries the progress value and obj the status text; each view is updated only when
		// the current layout contains it.
		if (Cocos2dxActivity.mActivity != null) {
			ProgressBar the_progressbar = Cocos2dxActivity.mActivity.findViewById(R.id.bp_download_progress);
			if (the_progressbar !=null) {
				the_progressbar.setProgress(msg.arg1);
			}
			TextView the_textview = Cocos2dxActivity.mActivity.findViewById(R.id.bp_download_text);
			if (the_textview !=null) {
				the_textview.setText((String)msg.obj);
			}
		}
	}
	
	public void channel_pay_success(Message msg){
	    Cocos2dxHelper.nativechannelpaycallback("success");
	}

	public void channel_pay_fail(Message msg){
	    Cocos2dxHelper.nativechannelpaycallback("fail");
	}

	public void channel_pay_order_success(Message msg){
	    // msg.obj must be the HashMap posted by channel_pay's thread; a missing key would put a
	    // null value into the SDK params.
	    HashMap<String,String> the_params = (HashMap<String,String>) msg.obj;
	
	    SDKParams the_sdk_params = new SDKParams();
        the_sdk_params.put("callbackInfo", the_params.get("callbackInfo"));
        the_sdk_params.put("accountId", the_params.get("accountId"));  //充值角色
        the_sdk_params.put("amount", the_params.get("amount"));  //充值金额
        the_sdk_params.put("cpOrderId", the_params.get("cpOrderId"));  //订单号
        the_sdk_params.put("notifyUrl", the_params.get("notifyUrl"));
        the_sdk_params.put("signType", the_params.get("signType"));
        the_sdk_params.put("sign", the_params.get("sign"));
        
        try {
			// The SDK pay call uses the shared activity; if it throws, the payment is reported to
			// native code as "fail".
			UCGameSdk.defaultSdk().pay(Cocos2dxActivity.mActivity, the_sdk_params);
		} catch (Exception e) {
			Cocos2dxHelper.nativechannelpaycallback("fail");
		}
	}

	public void channel_pay_order_fail(Message msg){
	    Cocos2dxHelper.nativechannelpaycallback("fail");
	}

	@Override
	public void channel_pay(Message msg){
	    // The map must hold orderid, product_id, product_name, price, userid and param. The last
	    // three must parse as ints, or NumberFormatException leaves before any request is sent.
	    HashMap<String,String> the_params = (HashMap<String,String>) msg.obj;
	    sstr_bp_orderid = the_params.get("orderid");
	    sstr_bp_productid = the_params.get("product_id");
        sstr_bp_productname = the_params.get("product_name");
	    sint_bp_price = Integer.parseInt(the_params.get("price"));
	    sint_bp_userid = Integer.parseInt(the_params.get("userid"));
	    sint_bp_param = Integer.parseInt(the_params.get("param"));
	    
	    // The network call runs off the handler's thread; results return through sendMessage, so
	    // the UC pay call happens back on this handler.
	    Thread thread = new Thread(new Runnable(){
               @Override
               public void run() {
			        try {
			            // The base URL comes from the bp.pay.url system property. For example,
			            // orderid "A1", userid 7 and price 600 give the query
			            // orderid=A1&userid=7&price=600 followed by appid.
			            String str_url = String.format("%s/mobile/ucpay.php?orderid=%s&userid=%d&price=%d&appid=%s",System.getProperty("bp.pay.url","https://pay.example"),sstr_bp_orderid,sint_bp_userid,sint_bp_price,Cocos2dxActivity.CHANNEL_APP_ID);
			            URL url = new URL(str_url);
			            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			            connection.setDoOutput(false);
			            //默认值为：false，当向远程服务器传送数据/写数据时，需要设置为true
			            connection.setDoInput(true);
			            //默认值为：true，当前向远程服务读取数据时，设置为true，该参数可有可无
			            connection.setRequestMethod("GET");
			            connection.setUseCaches(true);
			            connection.setInstanceFollowRedirects(true);
			            // Only the connect timeout is set (3 s); a slow response blocks just this
			            // worker thread.
			            connection.setConnectTimeout(3000);
			            connection.connect();
			            int code = connection.getResponseCode();
			            String str_content = "";
			            if (code == HttpURLConnection.HTTP_OK) {
			                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			                // Each line is appended with "\n", and the whole body is then parsed
			                // as a single JSON object.
			                for (String line = reader.readLine(); line != null; line = reader.readLine()) {   
			                    str_content += line + "\n";   
			                }
                            reader.close();
                            connection.disconnect();
                            JSONObject the_value = new JSONObject(str_content);
                            int type = the_value.getInt("type");
                            // Only type 1 counts as a created order; any other type, or a non-200
                            // code, falls through to ORDER_FAIL.
                            if (type == 1) {
		                        JSONObject the_data_value = the_value.getJSONObject("data");
		                        HashMap<String,String> the_params = new HashMap<String,String>();
		                        // getString throws when a key is missing, and the catch below
		                        // turns that into ORDER_FAIL.
		                        the_params.put("callbackInfo",the_data_value.getString("callbackInfo")); 
                                the_params.put("accountId",the_data_value.getString("accountId")); 
                                the_params.put("amount",the_data_value.getString("amount")); 
                                the_params.put("cpOrderId",the_data_value.getString("cpOrderId")); 
                                the_params.put("notifyUrl",the_data_value.getString("notifyUrl")); 
                                the_params.put("signType",the_data_value.getString("signType")); 
                                the_params.put("sign",the_data_value.getString("sign")); 
			                    Message msg = new Message();   
			                    msg.what = HANDLER_CHANNELPAY_ORDER_SUCCESS;
			                    msg.obj = the_params;
		                        sendMessage(msg);  
			                    // The return stops the fall-through failure message from also
			                    // being sent after a success.
			                    return;
		                     }
			            }
			            Message msg = new Message();   
			            msg.what = HANDLER_CHANNELPAY_ORDER_FAIL;
			            sendMessage(msg);   
			        } catch (Exception e) {   
			            Message msg = new Message();   
			            msg.what = HANDLER_CHANNELPAY_ORDER_FAIL;
			            sendMessage(msg);   
			        } 
               }

        
        });
        thread.start();
    }
}
