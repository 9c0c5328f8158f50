/*
 * Keeps a local list of purchase orders and reports store purchases to a payment server. All
 * orders live in CommonCfg as one string: each OrderBean is written with toString, read back with
 * its String constructor, and the entries are joined by a separator. The insert, update, delete
 * and read methods each split that string, change the entries and write the whole string back.
 * uploadGooglePurchase posts a signed request and acts on the errorCode in the reply. It either
 * marks the order state 4 and removes it, or marks it state 5 so that checkFailedOrder can offer
 * to resend it later.
 */
package com.sdk.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.sdk.base.SDKCallBack;
import com.sdk.base.VolleyListener;
import com.sdk.utils.DeviceUtil;
import com.sdk.utils.MD5;
import com.sdk.utils.NetTaskUtils;
import com.sdk.utils.ResourcesUtils;
import com.sdk.utils.UrlUtil;

import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OrderManager {

	
	/**
	 * Adds a new order in state 1 with an empty gorder and sign, after first dropping any stored
	 * entry with the same porder, so a porder appears at most once. Example: stored orders A, B, C
	 * with porder B become A, C, B.
	 */
	public static void insertOrderToList(Activity context,String porder,String productId,int amount){
		// Stored orders are joined into one string, separated by the byte value 1
		byte[] byteArray={1};
		String mOrderSP = new String(byteArray);
		
		String mOrder = CommonCfg.getOrderList(context);
		StringBuffer mStringBuffer = new StringBuffer();
		OrderBean bean = new OrderBean(porder,"", 1,"",productId,amount);
		if (!TextUtils.isEmpty(mOrder)) {
			String[] array = mOrder.split(mOrderSP);
			for (String tOrder : array) {
				OrderBean b = new OrderBean(tOrder);
				if (!b.getPOrder().equals(porder)) {
					mStringBuffer.append(b.toString());
					mStringBuffer.append(mOrderSP);
				}
			}
			// The new order is appended last, so getOrderList, which reverses the list, returns it
			// first.
			mStringBuffer.append(bean.toString());
		}else {
			mStringBuffer.append(bean.toString());
		}
		mOrder = mStringBuffer.toString();
		if(mOrder.endsWith(mOrderSP)){
			mOrder=mOrder.substring(0, mOrder.length()-1);
		}
		CommonCfg.setOrderList(context, "");
		CommonCfg.setOrderList(context,mOrder);
		LogManager.uploadSDKClientLog(context, "SDKPay", "get porder success,Porder:" + porder);
	}
	
	/**
	 * Replaces every stored entry whose porder matches with a bean built from the arguments,
	 * keeping its place in the list. If nothing matches, the list is written back unchanged and
	 * the order is not added. Only an empty stored string makes the bean the sole entry.
	 */
	public static void updateOrder(Activity context,String porder,String gorder,int state,String sign,String productId,int amount){
		byte[] byteArray = {1};
		String mOrderSP = new String(byteArray);
		StringBuffer mStringBuffer = new StringBuffer();
		String mOrder = CommonCfg.getOrderList(context);
		OrderBean bean = new OrderBean(porder,gorder, state,sign,productId,amount);
		if (TextUtils.isEmpty(mOrder)) {
			mStringBuffer.append(bean.toString());
		}else {
			String[] array  = mOrder.split(mOrderSP);
			for (String tOrder : array) {
				OrderBean b = new OrderBean(tOrder);
				if (b.getPOrder().equals(bean.getPOrder())) {
					b = bean;
				}
				mStringBuffer.append(b.toString());
				mStringBuffer.append(mOrderSP);
			}
		}
		
		mOrder = mStringBuffer.toString();
		// Every kept entry is followed by a separator, so one trailing character is cut. Example:
		// three entries leave the buffer ending in a separator, which is removed here.
		if(mOrder.endsWith(mOrderSP)){
			mOrder=mOrder.substring(0, mOrder.length()-1);
		}
		CommonCfg.setOrderList(context, "");
		CommonCfg.setOrderList(context, mOrder);
	}
	
	/**
	 * Removes every entry with the given porder and keeps the others as their stored text rather
	 * than re-serializing them.
	 */
	public static void deleteOrderFromList(Activity context,String porder){
		byte[] byteArray = {1};
		String mOrderSP  = new String(byteArray);
		String mOrder = CommonCfg.getOrderList(context);
		String[] array=mOrder.split(mOrderSP);
		StringBuffer mStringBuffer = new StringBuffer();
		// Splitting an empty string yields a single empty element, so this test detects an empty
		// list and then writes nothing. Deleting the last remaining order writes back an empty
		// string.
		if (array!=null&&!array[0].equals("")) {
			for (String tOrder : array) {
				OrderBean b = new OrderBean(tOrder);
				if (!b.getPOrder().equals(porder)) {
					mStringBuffer.append(tOrder);
					mStringBuffer.append(mOrderSP);
				}
			}
			String t_order=mStringBuffer.toString();
			if(t_order.endsWith(mOrderSP)){
				t_order=t_order.substring(0, t_order.length()-1);
			}
			CommonCfg.setOrderList(context, "");
			CommonCfg.setOrderList(context,t_order);
		}
	}
	
	
	/**
	 * Returns the stored orders newest first, or null rather than an empty list when none are
	 * stored, so callers must check for null as checkFailedOrder does.
	 */
	public static List<OrderBean> getOrderList(Activity context){
		byte[] byteArray = {1};
		String mOrderSP  = new String(byteArray);
		String mOrder  = CommonCfg.getOrderList(context);
		String[] array =mOrder.split(mOrderSP);
		List<OrderBean> mList = new ArrayList<OrderBean>();
		if (array!=null&&!array[0].equals("")) {
			for (String tOrder : array) {
				OrderBean bean = new OrderBean(tOrder);
				mList.add(bean);
			}
		}else {
			return null;
		}
		// Reverse so the most recently stored order comes first
		for (int i = 0; i < mList.size()/2; i++) {
			// Example: with five entries, i runs over 0 and 1, swapping 0 with 4 and 1 with 3, and
			// the middle entry stays in place.
			OrderBean t_order=mList.get(i);
			mList.set(i, mList.get(mList.size()-1-i));
			mList.set(mList.size()-1-i, t_order);
		}
		return mList;
	}
	
	
	
	/**
	 * Reports one purchase to mGoogleUploadUrl and settles the stored order from the reply. The
	 * receipt is stored as the order's gorder and receipt_sign as its sign, which is how
	 * checkFailedOrder passes them back in on a retry.
	 */
	public static void uploadGooglePurchase(final Activity mContext,
			final String mOrderId, final String receipt,final String receipt_sign,final String productId,final int amount){

		PackageInfo tPackageInfo = null;
		try {
			tPackageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
		} catch (Exception e) {
		}
		// A TreeMap iterates keys in sorted order, so the signed string and the request body list
		// the parameters in the same order, and the signature depends on that order.
		Map<String, String> map = new TreeMap<String, String>();
		map.put("appId",SDKParams.mWeldeTecGameId);
		map.put("channelId", SDKParams.mWeldeTecChannel);
		map.put("receipt", receipt);
		map.put("porder",mOrderId);
		map.put("flag", "0");
		map.put("order", "123456789");
		map.put("product_id", productId);
		map.put("amount", amount + "");
        map.put("device_id", DeviceUtil.getDeviceId(mContext));
        map.put("package", mContext.getPackageName());
        map.put("apkVersion", tPackageInfo.versionName);
        map.put("server_id", SDKParams.mWeldeTecServerId );
        map.put("platformid", SDKParams.mWeldeTecPuid);
        map.put("currency", SDKParams.mCurrencyType);
        map.put("interface_version", "0.1");
        map.put("purchase_signature", receipt_sign);
        // The signature covers every parameter above in key order plus the game key. sign is added
        // afterwards, so it is not part of its own hash.
        String signature = getMD5(map, SDKParams.mWeldeTecGameKey).toString();
        map.put("sign", signature);
    
        CCLog.e("map: "+map.toString());
        // The body uses URL-encoded values, while the signature was computed over the raw values.
        String url = list2Url(map,true);
        CCLog.e("googleurl" + SDKParams.mGoogleUploadUrl);
        CCLog.e("url: "+url);
        	NetTaskUtils.getInstance(mContext).Request(SDKParams.mGoogleUploadUrl,
					1, url, null ,new VolleyListener<String>() {
				@Override
				public void finish(String data) {
					try {
						JSONObject tObject = new JSONObject(data);
						// optInt gives 0 when errorCode is missing, so such a reply takes the
						// retry branch. Codes not handled below leave the order as it is and send
						// no callback.
						int code = tObject.optInt("errorCode");
						// On errorCode 1 the order is marked 4 and the game is told, then the
						// entry is removed, so the state 4 write is dropped right away.
						if (code == 1) {
							OrderManager.updateOrder(mContext, mOrderId, receipt, 4, receipt_sign,productId,amount);
							String result=ResourcesUtils.getString(mContext,"do_google_pay_success");
							SDKCallBack.callback(SDKErrorCode.PAY_SUCCESS, result);

							OrderManager.deleteOrderFromList(mContext, mOrderId);
							LogManager.uploadSDKClientLog(mContext, "SDKPay", "upload success, porder:" + mOrderId + ",gorder:" + receipt);
						}else if (code == -101
								||code ==-102
									||code== -201
											||code == -301) {
							// Rejected for good: the order is dropped and not retried
							OrderManager.updateOrder(mContext, mOrderId, receipt, 4, receipt_sign,productId,amount);
							String msg = tObject.optString("msg");
							SDKCallBack.callback(SDKErrorCode.PAY_FAIL, msg);
							OrderManager.deleteOrderFromList(mContext, mOrderId);
							LogManager.uploadSDKClientLog(mContext, "SDKPay", "upload fail, porder:" + mOrderId + ",gorder:" + receipt + ",Code:" + code + ",msg:" + msg);
						} else if (code == 0) {
							// State 5 keeps the order for a later retry
							OrderManager.updateOrder(mContext, mOrderId, receipt, 5, receipt_sign,productId,amount);
							String msg = tObject.optString("msg");
							SDKCallBack.callback(SDKErrorCode.PAY_FAIL, msg);
							LogManager.uploadSDKClientLog(mContext, "SDKPay", "upload fail, porder:" + mOrderId + ",gorder:" + receipt + ",Code:" + code + ",msg:" + msg);
						}
					} catch (Exception e) {
						// A reply that is not JSON lands here, where the order keeps its state and
						// the game gets no callback.
						e.printStackTrace();
						LogManager.uploadSDKClientLog(mContext, "SDKPay", "upload fail, porder:" + mOrderId + ",gorder:" + receipt + "\n" + e.getMessage().toString());
					}
				}
				
				@Override
				public void error(String error) {
					// The order is marked 5 before the dialog is shown, so it stays retryable
					// whichever button is pressed.
					OrderManager.updateOrder(mContext, mOrderId, receipt, 5, receipt_sign,productId,amount);
					LogManager.uploadSDKClientLog(mContext, "SDKPay", "upload fail, porder:" + mOrderId + ",gorder:" + receipt + "\n" + error);
					// The dialog cannot be cancelled, so the player must choose. Confirming calls
					// this method again with the same purchase; cancelling reports
					// PAY_FAIL_NET_ERROR and leaves the order in state 5.
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setMessage(ResourcesUtils.getString(mContext,"do_net_failed"));
					builder.setTitle(ResourcesUtils.getString(mContext,"do_tips"));
					builder.setCancelable(false);
					builder.setPositiveButton(ResourcesUtils.getString(mContext,"do_sure"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							uploadGooglePurchase(mContext, mOrderId, receipt, receipt_sign,productId,amount);
						}
					});
					builder.setNegativeButton(ResourcesUtils.getString(mContext,"do_cancel"),new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							String tips=ResourcesUtils.getString(mContext,"do_net_error");
							SDKCallBack.callback(SDKErrorCode.PAY_FAIL_NET_ERROR, tips);

							dialog.dismiss();
						}
					});
					builder.create().show();
				}
		});
	}
	
	
	/**
	 * Collects orders in state 5 or 2 and, if there are any, shows a non-cancellable dialog
	 * offering to resend them. Returns true only when that dialog was shown, whichever button the
	 * player then picks.
	 */
	public static boolean checkFailedOrder(final Activity mContext){
		boolean hasFailedOrder = false;
		final List<OrderBean> allOrder = OrderManager.getOrderList(mContext);
		if (allOrder==null||allOrder.size()==0) {
			return hasFailedOrder;
		}
		final List<OrderBean> failOrder = new ArrayList<OrderBean>();
		for (OrderBean orderBean : allOrder) {
			if (orderBean.getState()==5
				||orderBean.getState() ==2) {
				failOrder.add(orderBean);
			}
		}
		if (failOrder==null||failOrder.size()==0) {
			return hasFailedOrder;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(ResourcesUtils.getString(mContext,"do_retry_order"));
		builder.setTitle(ResourcesUtils.getString(mContext,"do_tips"));
		builder.setCancelable(false);
		builder.setPositiveButton(ResourcesUtils.getString(mContext,"do_sure"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Uploads start one after another without waiting, so one confirm can produce
				// several replies, callbacks and retry dialogs.
				for (OrderBean orderBean : failOrder) {
					uploadGooglePurchase(mContext, orderBean.getPOrder(), orderBean.getGOrder(), orderBean.getSign(),orderBean.getmProductId(), orderBean.getAmount());
				}
			}
		});
		builder.setNegativeButton("give up",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
		hasFailedOrder = true;
		return hasFailedOrder;
	}

    /**
     * Joins the arguments' string forms with '#' and returns the lowercase hex MD5 of their UTF-8
     * bytes, or null if the digest cannot be set up. Example: ("a", 1) hashes the text a#1.
     */
    private static String getMD5(Object... param){
        StringBuffer sb=new StringBuffer();
        for (int i = 0; i < param.length; i++) {
            sb.append(param[i]);
            if(i!=param.length-1){
                sb.append("#");
            }
        }
        String result = null;
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(sb.toString().getBytes("UTF-8"));
        } catch (Exception e) {
            return result;
        }
        byte[] bytes = md5.digest();
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++){
            // A byte below 0x10 gives a single hex digit, so a zero is prefixed to keep two digits
            // per byte. Example: 0x0A becomes 0a, and the result is always 32 characters.
            if (Integer.toHexString((bytes[i] & 0xFF)).length()==1){
                buff.append("0").append(Integer.toHexString((bytes[i] & 0xFF)));
            }else{
                buff.append(Integer.toHexString((bytes[i] & 0xFF)));
            }
        }
        result = buff.toString();
        return result;
    }

    /**
     * Joins key=value pairs with '&' in the map's key order, adds '&' and the game key, and hashes
     * the text with MD5.get. Example: {a=1, b=2} gives a=1&b=2& followed by the key.
     */
    public String paramsToSign(Map<String, String> params){
        StringBuffer stringBuffer = new StringBuffer();
        Object[] keys = params.keySet().toArray();
        for (int i = 0; i < keys.length; i++) {
            stringBuffer.append(keys[i]).append("=").append(params.get(keys[i]));
            if (i!=keys.length-1){
                stringBuffer.append("&");
            }
        }
        stringBuffer.append("&"+SDKParams.mWeldeTecGameKey);
        return MD5.get(stringBuffer.toString());
    }
    /**
     * Writes key=value& for every entry in the map's iteration order, leaving a trailing '&'. With
     * encoding on, a null value writes only key=; with it off, null is written as the text null.
     */
    private static  String list2Url(Map<String, String> params,boolean isEncod){
        StringBuffer stringBuffer = new StringBuffer();
        Set<String> keySet=params.keySet();
        Iterator<String> iter = keySet.iterator();
        while(iter.hasNext()){
            String key = iter.next();
            stringBuffer.append(key);
            stringBuffer.append("=");
            if (isEncod) {
                if (params.get(key)!=null) {
                    stringBuffer.append(UrlUtil.encode(params.get(key)));
                }
            }else {
                stringBuffer.append(params.get(key));
            }
            stringBuffer.append("&");
        }
        return stringBuffer.toString();
    }

    /**
     * Hashes the unencoded parameter string directly followed by appkey, e.g. a=1&b=2&KEY, into 32
     * lowercase hex characters. Returns null if MD5 cannot be set up.
     */
    private static String getMD5(final Map<String, String> params,String appkey){
        String s = list2Url(params,false)+appkey;
        String result = null;
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(s.getBytes("UTF-8"));
        } catch (Exception e) {
            return result;
        }
        byte[] bytes = md5.digest();
        StringBuffer buff = new StringBuffer();
        for (int i = 0; i < bytes.length; i++){
            if (Integer.toHexString((bytes[i] & 0xFF)).length()==1){
                buff.append("0").append(Integer.toHexString((bytes[i] & 0xFF)));
            }else{
                buff.append(Integer.toHexString((bytes[i] & 0xFF)));
            }
        }
        result = buff.toString();
        return result;
    }

}
