package com.melvero.mca.gvpclient.request.uniapi.purchase;

import com.melvero.mca.gvpclient.Session;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.request.uniapi.UniapiPostRequest;

/**
 * Buys a product at one of its prices, charged through the server's billing (UNIAPI
 * PurchaseService.svc/Purchase); answers true once paid.
 */
public class PurchaseRequest extends UniapiPostRequest {

	public PurchaseRequest(Session session, long productId, long priceId, PaymentType paymentType) {
		super(session);
		setServicePath("PurchaseService.svc/");
		setMethodName("Purchase");
		mQueryStringParams.put("productId", String.valueOf(productId));
		mQueryStringParams.put("priceId", String.valueOf(priceId));
		mQueryStringParams.put("paymentType", String.valueOf(paymentType.value()));
	}
}
