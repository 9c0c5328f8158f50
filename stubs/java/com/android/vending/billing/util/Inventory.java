// Stand-in for Google Play billing v3's Inventory: the purchases owned (not yet consumed). Not the real library.
package com.android.vending.billing.util;

import java.util.ArrayList;
import java.util.List;

public class Inventory {
	private List<Purchase> mPurchases;

	Inventory(List<Purchase> purchases) {
		mPurchases = new ArrayList<Purchase>(purchases);
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(mPurchases);
	}

	@Override
	public String toString() {
		return "Inventory: " + mPurchases;
	}
}
