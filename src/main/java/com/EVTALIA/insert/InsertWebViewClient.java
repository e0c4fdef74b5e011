package com.EVTALIA.insert;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class InsertWebViewClient extends WebViewClient {
	final GetInsert owner;

	InsertWebViewClient(GetInsert owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// "tel:" links are swallowed, everything else loads in place
		if(url.indexOf("tel:") < 0) {
			view.loadUrl(url);
		}

		return true;
	}
}
