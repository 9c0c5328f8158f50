// Stand-in for Google Play billing v3's IInAppBillingService: the one call GooglePay makes,
// answered in-process by IabHelper's store. Not the real library.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.RemoteException;

public interface IInAppBillingService {
	// Bundle with "RESPONSE_CODE" and "DETAILS_LIST" (SkuDetails JSON) for the asked SKUs in the store.
	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;
}
