/*
 * Shows the about screen: it sets the layout, shows the about string through the base activity,
 * fills the version label and gives each of the four row layouts a listener built with this
 * activity. sendEmail and openUrl are protected helpers that open other apps through intents.
 */
package com.ixvono.android.snowball.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.utils.AppUtils;

public class AboutActivity extends BaseActivity {

	private LinearLayout corpLayout;
	private LinearLayout websiteLayout;
	private LinearLayout jobLayout;
	private LinearLayout weiboLayout;
	
	private TextView versionView;
	TextView jobsView;
	TextView addressView;
	TextView constellationView;
	
	private void setClickListeners() {
		 corpLayout.setOnClickListener(new AboutCopyPrimaryListener(this));
		 jobLayout.setOnClickListener(new AboutCopySecondaryListener(this));
		 websiteLayout.setOnClickListener(new AboutClickListener(this));
		 weiboLayout.setOnClickListener(new AboutWeiboClickListener(this));
	}
	
	private void initViews() {
		this.versionView = (TextView)findViewById(R.id.about_version);
		// The label is "v" followed by the version name, so a version name of 2.1 shows as v2.1.
		this.versionView.setText("v" + AppUtils.getVersionName(this));
		constellationView = (TextView)findViewById(R.id.profile_age_xingzuo);
		jobsView = (TextView)findViewById(R.id.profile_jobs);
		addressView = (TextView)findViewById(R.id.profile_address);
		corpLayout = (LinearLayout)findViewById(R.id.corp_li);
		jobLayout = (LinearLayout)findViewById(R.id.job_li);
		websiteLayout = (LinearLayout)findViewById(R.id.website_li);
		weiboLayout = (LinearLayout)findViewById(R.id.weibo_li);
	}
	
	protected void sendEmail(String email) { 
		// ACTION_SENDTO with a mailto URI offers only apps that handle that scheme.
		Uri uri = Uri.parse("mailto: " + email);  
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		startActivity(intent);
	}
	
	protected void openUrl(String url) {
		Intent intent= new Intent(); 
		intent.setData(Uri.parse("http://" + url)); 
		intent.setAction(Intent.ACTION_VIEW); 
		startActivity(intent);
	}
	
	protected void openAboutPage() {
		this.showMessageRes(R.string.about);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 // The layout must be set before initViews looks views up. setClickListeners must run
		 // after initViews because it reads the layout fields that initViews fills.
		 setContentView(R.layout.activity_about);
		openAboutPage();
		initViews();
		setClickListeners();
	}

}
