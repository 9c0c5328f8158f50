/*
 * Wraps Google Play in-app billing through IabHelper, keeping all state in static fields.
 * initGoogleBilling starts the asynchronous setup. When setup succeeds, it records "isInitGoogle"
 * in Blackboard, registers a receiver for purchase updates and queries the inventory, so items
 * already owned are consumed. startPay checks that flag and the mGoogleCanPurchase busy flag,
 * records the order and launches the purchase flow. The result travels through onAcitivityResult
 * to mPurchaseFinishedListener, which updates the order, uploads and consumes the purchase and
 * broadcasts the result to the game. getSkuDetails queries prices synchronously, and onDestroy
 * releases the receiver and the helper.
 */
package com.sdk.model.google;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.util.IabBroadcastReceiver;
import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.android.vending.billing.util.SkuDetails;
import com.sdk.base.SDKCallBack;
import com.sdk.common.Blackboard;
import com.sdk.common.CCLog;
import com.sdk.common.LogManager;
import com.sdk.common.OrderManager;
import com.sdk.common.SDKErrorCode;
import com.sdk.common.SDKParams;
import com.sdk.model.pay.beans.PayInfo;
import com.sdk.utils.ResourcesUtils;
import com.sdk.utils.ToastUtils;

import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 真正在调用Goolge接口的类
 */
public class GooglePay implements IabBroadcastReceiver.IabBroadcastListener {

    private static final String TAG = GooglePay.class.getSimpleName();

    /**
     * Action of the intent sendPayResultToGame broadcasts; the intent is limited to this app's
     * package.
     */
    private static final String GOOGLE_PAY_BROADCAST = "com.weldetec.google.msg";
    /**
     * Passed to launchPurchaseFlow; handleActivityResult uses it to recognise the purchase result.
     */
    private static final int RC_REQUEST = 10001; 
    private static IabBroadcastReceiver mBroadcastReceiver;//receive response from google server
    private static Activity mContext;
    private static GooglePay mInstance = new GooglePay();
    /**
     * Details of the purchase in progress, replaced by each startPay; the listeners read its order
     * id, product id and price.
     */
    private static PayInfo mPayInfo = new PayInfo();
    
    // Google Api
    private static IabHelper mHelper;
    /**
     * Appended to on every getSkuDetails call, one entry per returned SKU.
     */
    private static List<SkuDetails> mSkuDetails =new ArrayList<SkuDetails>();
    /**
     * False from startPay until a purchase or consume callback runs. It also stays false if
     * initGoogleBilling throws.
     */
    private static boolean mGoogleCanPurchase = true;

    //查询库存完成后消耗已购买的商品
    private static IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
    	
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            if (mHelper == null){
                // Handle failure
                LogManager.uploadSDKClientLog(mContext, "SDKPay", "Failed to query inventory:"+result+",inventory:"+inventory+",porder:"+mPayInfo.getCpOrder());
				return;
            }
            // Is it a failure?
            if (result.isFailure()){
                Log.e(TAG, "Failed to query inventory: " + result);
                LogManager.uploadSDKClientLog(mContext, "SDKPay", "Failed to query inventory:" + result+",inventory:"+inventory+",porder:"+mPayInfo.getCpOrder());
                return;
            }else{
				Log.d(TAG, "Query inventory was successful.");
		
				// Every owned purchase is consumed, because verifyDeveloperPayload accepts all of
				// them, so consumable products can be bought again.
				List<Purchase> allPurchases=inventory.getAllPurchases();
				for (Purchase purchase : allPurchases) {
					if(purchase!=null&&verifyDeveloperPayload(purchase)){
						mHelper.consumeAsync(purchase, mConsumeFinishedListener);
					}
				}  
            }
        }
    };

    // Callback when a purchase is finished
    private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
    	

        public void onIabPurchaseFinished(IabResult result, Purchase purchase){
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
            // Reset before any branch, so the next startPay is allowed however this purchase
            // ended.
            mGoogleCanPurchase = true;
            // if we were disposed of in the meantime, quit.
            if (mHelper == null){
                Log.e(TAG, "Error purchasing: mHelper is null");
                // Status 3 marks a failed order and 2 a paid one. The price must be an integer
                // string such as "199"; a value like "1.99" makes parseInt throw.
                OrderManager.updateOrder(mContext, mPayInfo.getCpOrder(), purchase == null ? "" : purchase.getOriginalJson(), 3, purchase == null ? "" : purchase.getSignature(), mPayInfo.getProductId(), Integer.parseInt(mPayInfo.getPrice()));
                LogManager.uploadSDKClientLog(mContext, "SDKPay", "Error purchasing: mHelper is null");
                return;
            }
			    /*
			    相关google平台针对一些监听失败项,已知的如下:
			    BILLING_RESPONSE_RESULT_OK = 0; 成功
			    BILLING_RESPONSE_RESULT_USER_CANCELED = 1;用户取消购买 
			    BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;计费不可用
			    BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;要购买的物料不可用或未出售
			    BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;传递给API调用的参数无效。这种错误的发生,如果没有得到所需的权限的也不是
			    BILLING_RESPONSE_RESULT_ERROR = 6;一个致命的错误发生在执行比如网络连接问题或付费失败一些操作
			    IABHELPER_VERIFICATION_FAILED = -3;验证失败和如不购买的完整性
			     */

            // 7: 商品已拥有，重新查询库存并消耗
            if(result.getResponse() == 7){
            	// The owned item is consumed through the inventory query. This path neither
            	// updates the order nor reports to the game.
            	mHelper.queryInventoryAsync(mGotInventoryListener);
            }else if(result.isFailure()){
                Log.e(TAG, "Error purchasing: " + result);
                mGoogleCanPurchase = true;
                OrderManager.updateOrder(mContext, mPayInfo.getCpOrder(), purchase == null ? "" : purchase.getOriginalJson(), 3, purchase == null ? "" : purchase.getSignature(), mPayInfo.getProductId(), Integer.parseInt(mPayInfo.getPrice()));
				String msg=ResourcesUtils.getString(mContext, "do_google_pay_fail");
				SDKCallBack.callback(SDKErrorCode.PAY_FAIL, msg);
                LogManager.uploadSDKClientLog(mContext, "SDKPay", "Error purchasing: " + result+"\nPurchase:" + (purchase == null ? "" : purchase.toString()));
                return;
            }else if (!verifyDeveloperPayload(purchase)){
                Log.e(TAG, "Error purchasing. Authenticity verification failed.");
                mGoogleCanPurchase = true;
                return;
            }else{
            	Log.d(TAG, "Purchase successful.");
            	String purchaseSku=purchase.getSku();
            	String purchaseSkuOwn=mPayInfo.getProductId();
                // Uploading and consuming happen only when the purchased SKU matches the product
                // requested. The order is marked paid and the game notified either way.
                if(purchaseSku.equals(purchaseSkuOwn)) {
                    Log.d(TAG, "Purchase is gas. Starting gas consumption.");
                    OrderManager.uploadGooglePurchase(mContext, mPayInfo.getCpOrder(), purchase.getOriginalJson(), purchase.getSignature(), mPayInfo.getProductId(), Integer.parseInt(mPayInfo.getPrice()));
                    mHelper.consumeAsync(purchase, mConsumeFinishedListener);
                }

                OrderManager.updateOrder(mContext, mPayInfo.getCpOrder(), purchase == null ? "" : purchase.getOriginalJson(), 2, purchase.getSignature(), mPayInfo.getProductId(), Integer.parseInt(mPayInfo.getPrice()));
                // The product name is passed as both the title and the description.
                GooglePay.sendPayResultToGame(mPayInfo.getPrice(), mPayInfo.getProductName(),mPayInfo.getProductName(), SDKParams.mCurrencyType,purchase);
                return;
            }
        }
    };

    // Called when consumption is complete
    private static IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            mGoogleCanPurchase = true;
            // if we were disposed of in the meantime, quit.
            if (mHelper == null){
                LogManager.uploadSDKClientLog(mContext, "SDKPay", "Purchase: "+purchase.toString()+", result: " + result+ "Error purchasing: mHelper is null");
                return;
            }else if(result.isSuccess()){
                Log.d(TAG, "Consumption successful. Provisioning.");
            }else{
                Log.e(TAG, "Error while consuming: " + result);
                LogManager.uploadSDKClientLog(mContext, "SDKPay","Error while consuming: " + result+",porder:"+mPayInfo.getCpOrder()+"\nPurchase:" + (purchase == null ? "" : purchase.toString()));
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    public static void initGoogleBilling(final Activity mActivity) {
        Log.d(TAG,"initgoogle-pay");
        try {
        	mContext = mActivity;
			// Built with the application context and the public key from SDKParams; the activity
			// itself is kept only for launching flows and broadcasting.
			mHelper = new IabHelper(mContext.getApplicationContext(),SDKParams.mGooglePublicKey);
			mHelper.enableDebugLogging(false);
			  // Start setup. This is asynchronous and the specified listener
			  // will be called once setup completes.
		    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");
				
				if (!result.isSuccess() ) {
					// Oh noes, there was a problem.
					Log.d(TAG, "Problem setting up in-app billing: " + result);
					return;
				}
				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null){
					return;
				}
				
				// Set only after setup succeeds and the helper is still live; startPay refuses to
				// pay until this is true.
				Blackboard.getInstance().addCache("isInitGoogle", true);
				// Dynamically register for broadcast messages about updated purchases,
				// after IabHelper is set up and before querying the inventory.
				mBroadcastReceiver=new IabBroadcastReceiver(mInstance);
				IntentFilter broadcastFilter = new IntentFilter(IabBroadcastReceiver.ACTION);
				// Registered on the activity that was passed in, which onDestroy later unregisters
				// through mContext.
				mActivity.registerReceiver(mBroadcastReceiver, broadcastFilter);
				
				// IAB is fully set up. Now, let's get an inventory of stuff we own.
				Log.d(TAG, "Setup successful. Querying inventory.");
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
		// Runs right after startSetup and does not wait for setup to finish.
		OrderManager.checkFailedOrder(mContext);
		} catch (Exception e) {
			// Blocks purchases and clears the init flag, so later startPay calls report PAY_FAIL.
			mGoogleCanPurchase = false;
			LogManager.uploadSDKClientLog(mContext, "SDKPay", "init Google fail\n"+e.toString());
			Blackboard.getInstance().addCache("isInitGoogle", false);
		}
		
	}

	/**
	 * 支付
	 * @param info 支付所需要的信息， 比如商品信息，用户信息，价格信息等等
	 */
	public static void startPay(PayInfo info) {
        Log.d(TAG, "google-pay1");
        // absent until billing setup has finished successfully
        boolean isGoogle = Boolean.TRUE.equals(Blackboard.getInstance().getCacheByKey("isInitGoogle"));
        if (!isGoogle) {
			String msg="init Google fail";
			SDKCallBack.callback(SDKErrorCode.PAY_FAIL, msg);
		}else{

            Log.d(TAG, "google-pay2");
            // A purchase is already running, so the user gets a wait hint and no order is created.
            if (!mGoogleCanPurchase) {
				String res=ResourcesUtils.getString(mContext, "hint_wait");
				ToastUtils.ToastMsg(mContext, res);
            }else{
                mPayInfo = info;
                mGoogleCanPurchase = false;
                // The order is stored before the flow starts, so the listener's updateOrder calls
                // find an existing entry.
                OrderManager.insertOrderToList(mContext, info.getCpOrder(), info.getProductId(), Integer.parseInt(info.getPrice()));
                mHelper.launchPurchaseFlow(mContext, info.getProductId(), RC_REQUEST, mPurchaseFinishedListener, info.getExtra());
            }
        }
    }
   
	public static boolean onAcitivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
		// Returns false once the helper has been disposed, so the caller treats the result as not
		// handled here.
		if (mHelper == null) return false;
		
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}

    // 销毁时注销广播接收器并释放mHelper
	public static void onDestroy() {
        try {
            if(mBroadcastReceiver != null) {
				mContext.unregisterReceiver(mBroadcastReceiver);
			}
            Log.d(TAG, "Destroying helper.");
            if (mHelper != null) {
				mHelper.dispose();
				// Setting the helper to null is what the listeners check to stop work after
				// disposal.
				mHelper = null;
			}
        }catch (Exception e){
            
        }

    }
	


	@Override
	public void receivedBroadcast() {
        // Received a broadcast notification that the inventory of items has changed
        Log.d(TAG, "Received broadcast notification. Querying inventory.");
        mHelper.queryInventoryAsync(mGotInventoryListener);
    }
// No developer payload validation for simple branches
    private static boolean verifyDeveloperPayload(Purchase p) {
        // Returns true for every purchase whatever its payload, so the caller's verification
        // branches depend only on this result.
        String payload = p.getDeveloperPayload();
        if(payload == null || payload.equals("")) {
		}
        return true;
    }

    private static void sendPayResultToGame(String price, String productName, String description, String currrenctCode, Purchase purchase) {
        // Nothing is broadcast if the price, product name, currency or purchase is null.
        if(price != null&&purchase!=null&&productName!=null&&currrenctCode!=null) {
            String purchaseData = purchase.getOriginalJson();
            String dataSignature = "test";
            // If the purchase has no signature, the fixed string set above is sent instead.
            if(!TextUtils.isEmpty(purchase.getSignature())){
                dataSignature = purchase.getSignature();
            }
            if(TextUtils.isEmpty(dataSignature)){
                dataSignature = "test";
            }

            // Removes grouping commas and dollar signs, so "$1,299" is sent as "1299".
            if(price.contains(",")) {
                price = price.replace(",", "");
            }
            if(price.contains("$")) {
                price=price.replace("$", "");
            }
            Intent intent = new Intent();
            intent.setAction(GOOGLE_PAY_BROADCAST);
            intent.setPackage(mContext.getPackageName());
            intent.putExtra("title", productName);
            intent.putExtra("description", productName);
            intent.putExtra("price", price);
            intent.putExtra("currencyCode", currrenctCode);
            intent.putExtra("productId", purchase.getSku());
            intent.putExtra("data", purchaseData);
            intent.putExtra("sign", dataSignature);
            mContext.sendBroadcast(intent);
            CCLog.d("google pay msg send success");
        }
    }

	public static JSONArray getSkuDetails(Map<String, String> productIdList) {
		JSONArray products = null;
		ArrayList<String> skuList = new ArrayList<String>();;
		// Calls the billing service directly and synchronously, so the helper must have been set
		// up by initGoogleBilling first.
		IInAppBillingService mService = mHelper.getService();
		Bundle querySkus = new Bundle();
		 // Only the map's keys are sent as SKUs; the values are the ids reported back in
		 // "productId".
		 for (String productId : productIdList.keySet()) {
			 skuList.add(productId);
			}
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
		try {
			// Queries with billing API version 3 for one-time "inapp" products.
			Bundle skuDetails = mService.getSkuDetails(3, mContext.getPackageName(), "inapp", querySkus);

			// A bundle without DETAILS_LIST leaves products null, and null is what the caller
			// gets.
			if (!skuDetails.containsKey("DETAILS_LIST")) {
				int response = mHelper.getResponseCodeFromBundle(skuDetails);
				if (response == IabHelper.BILLING_RESPONSE_RESULT_OK) {
					CCLog.e("getSkuDetails() returned a bundle with neither an error nor a detail list.");
					
				}
			} else {
				ArrayList<String> responseList = skuDetails.getStringArrayList("DETAILS_LIST");
				if (responseList != null) {
					products = new JSONArray();
					for (String thisResponse : responseList) {
						SkuDetails d = new SkuDetails(thisResponse);
						JSONObject product = new JSONObject();
						mSkuDetails.add(d);
						// The SKU is mapped back to its map value; if no key matches, the object
						// has no "productId".
						for (String productId : productIdList.keySet()) {
							if(productId.equals(d.getSku())){
								product.put("productId", productIdList.get(productId));
							}
						}
						String formattedPrice = d.getPrice();
						// the number without the currency and grouping characters, with the locale's decimal separator as a point
						char decimal = DecimalFormatSymbols.getInstance().getDecimalSeparator();
						// With '.' as separator, "US$1,234.56" is trimmed to "1,234.56" and
						// becomes "1234.56". With ',' as separator, "1.234,56 €" becomes
						// "1234,56", and the next line turns it into "1234.56".
						formattedPrice = formattedPrice.replaceAll("^\\D+|\\D+$", "").replaceAll("[^0-9" + decimal + "]", "");
						formattedPrice = formattedPrice.replace(decimal, '.');
						
						product.put("localizedTitle", d.getTitle());
						product.put("localeIdentifier", "");
						product.put("price", formattedPrice);
						product.put("currencyCode", d.getPriceCurrencyCode());
						product.put("formattedPrice", d.getPrice());
						product.put("localizedDescription", d.getDescription());
						products.put(product);
					}
					CCLog.d("get sku detail success");
					return products;
				}
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		 catch (Exception e) {
				e.printStackTrace();
		 }
		// Null when the service call throws or no detail list came back.
		return products;

	}


}
