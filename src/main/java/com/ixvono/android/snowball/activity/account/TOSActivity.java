/*
 * Shows the terms of service: onCreate reads the bundled asset tos.txt into one string and puts it
 * in the layout's TextView.
 */
package com.ixvono.android.snowball.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ixvono.android.snowball.R;
import com.ixvono.android.snowball.activity.SnowballActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 服务条款
 */
public class TOSActivity extends SnowballActivity
{
	private TextView textView;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tos);
		textView = (TextView) findViewById(R.id.textView);
		textView.setText(getFromAssets("tos.txt"));
	}
	
	protected void initTitleNav()
	{
		this.setActionBarTitle("服务条款");
	}
	/**
	 * Reads the asset line by line and ends each line with "\n", so a file without a final newline
	 * gains one. On any exception it returns null, which leaves the TextView without text.
	 */
	public String getFromAssets(String fileName)
	{ 
		String result = null;
		try
		{ 
			InputStreamReader inputReader = new InputStreamReader( getResources().getAssets().open(fileName) ); 
			BufferedReader bufReader = new BufferedReader(inputReader); 
			String line="";
			StringBuffer sb=new StringBuffer();
			while((line = bufReader.readLine()) != null)
			{
				sb.append(line);
				sb.append("\n");
			}
			return sb.toString();
		} catch (Exception e)
		{
			
		}
		return result; 
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
}
