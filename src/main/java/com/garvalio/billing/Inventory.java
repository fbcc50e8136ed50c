/*
 * Holds products and purchases in insertion-ordered maps keyed by sku. A second entry with the
 * same sku replaces the first but keeps its place in the order. The getAll methods return new
 * lists, so changing them leaves the maps as they are.
 */
package com.garvalio.billing;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The products queried and the purchases owned, by sku.
 */
public class Inventory {
	final Map<String, SkuDetails> products = new LinkedHashMap<String, SkuDetails>();
	final Map<String, Purchase> purchases = new LinkedHashMap<String, Purchase>();

	public List<SkuDetails> getAllProducts() {
		return new ArrayList<SkuDetails>(products.values());
	}

	public List<Purchase> getAllPurchases() {
		return new ArrayList<Purchase>(purchases.values());
	}

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	public void erasePurchase(String sku) {
		purchases.remove(sku);
	}

	void addProduct(SkuDetails product) {
		products.put(product.getSku(), product);
	}
}
