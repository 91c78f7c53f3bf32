package com.seltavik.ld.lang.activity;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import app.analytics.AnalyticsTracker;


import com.ma.ldlang.europe2.R;

/*
 * Help activity. It shows a help page loaded from an HTML file in the extraction folder.
 */
public class HelpActivity extends ActionBarHomeActivity {

	public WebView webView;
	public String helpFilePath = "";
	public WebSettings webSettings;
	public String extractionPath = "";

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// The window feature has to be requested before setContentView installs the layout,
		// otherwise the framework rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_help);

		Toolbar toolbar2 = (Toolbar) findViewById(R.id.custom_toolbar);
		setupToolbar(getIntent().getStringExtra("helpPageName"),toolbar2);



		try {
			// Calling getClass on the result only makes sure getInstance runs; the returned
			// instance is not kept.
			AnalyticsTracker.getInstance(this).getClass();
			AnalyticsTracker.logScreen("Help Page");
		} catch (Exception e) {
			e.printStackTrace();
		}

		webView = (WebView) findViewById(R.id.webview_help);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setSupportZoom(true);

		SharedPreferences sharedPrefs = getSharedPreferences(
				"com.seltavik.ld.lang.portuguese.myPref", 0);

		extractionPath = sharedPrefs.getString("extractionPath", "");
		System.out.println("disclaimer path :- " + extractionPath
				+ getIntent().getStringExtra("helpFileName"));
		helpFilePath = extractionPath + getIntent().getStringExtra("helpFileName");
		webView.loadUrl("file://" + helpFilePath);
	}

	@Override
	public final void onResume() {
		super.onResume();

	}

	@Override
	public final void onStart() {
		super.onStart();

	}

	@Override
	public final void onStop() {
		super.onStop();

	}

}
