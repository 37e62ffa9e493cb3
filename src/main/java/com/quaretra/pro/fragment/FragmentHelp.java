/*
 * Shows one of three bundled HTML pages in a WebView, switched by three buttons: about, guide and
 * contact. The button whose page is showing uses its hover drawable and the other two use their
 * normal ones. The about page loads first, with its button highlighted to match.
 */
package com.quaretra.pro.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.quaretra.pro.R;

public class FragmentHelp extends Fragment {
	private final String ABOUTUSURL = "file:///android_asset/html/aboutus.html";
	private final String GUIDEURL = "file:///android_asset/html/HowToGuide.html";
	private final String CONTACTUSURL = "file:///android_asset/html/contactus.html";
	private View mainView;
	private WebView web;
	private Button aboutUs, guide, contact;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.frag_help, container, false);

		web = (WebView) mainView.findViewById(R.id.webView1);
		aboutUs = (Button) mainView.findViewById(R.id.btnAboutUs);
		guide = (Button) mainView.findViewById(R.id.btnGuide);
		contact = (Button) mainView.findViewById(R.id.btnContact);
		// The zoom is set only when the static width and height on TabbarFragment are exactly 480
		// and 854.
		if(TabbarFragment.width==480&&TabbarFragment.height==854) web.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		// A transparent colour, together with clearing the drawable and resource, lets the layout
		// background show through.
		web.setBackgroundColor(Color.TRANSPARENT);
		web.setBackgroundDrawable(null);
		web.setBackgroundResource(0);
		web.loadUrl(ABOUTUSURL);

		// The listeners are wired before the view is returned. The about button is highlighted
		// because its page was loaded just above.
		switchUrl();
		aboutUs.setBackgroundResource(R.drawable.btn_about_us_hover);
		return mainView;
	}

	private void switchUrl() {
		aboutUs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aboutUs.setBackgroundResource(R.drawable.btn_about_us_hover);
				guide.setBackgroundResource(R.drawable.btn_how_to_guide);
				contact.setBackgroundResource(R.drawable.btn_contact);
				Log.d("HadithLog", "onoclick");
				web.loadUrl(ABOUTUSURL);
			}
		});

		guide.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aboutUs.setBackgroundResource(R.drawable.btn_about_us);
				guide.setBackgroundResource(R.drawable.btn_how_to_guide_hover);
				contact.setBackgroundResource(R.drawable.btn_contact);
				web.loadUrl(GUIDEURL);
			}
		});

		contact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				aboutUs.setBackgroundResource(R.drawable.btn_about_us);
				guide.setBackgroundResource(R.drawable.btn_how_to_guide);
				contact.setBackgroundResource(R.drawable.btn_contact_hover);
				web.loadUrl(CONTACTUSURL);
			}
		});
	}

}
