/*
 * Demo screen that drives the analytics agent from buttons and lifecycle callbacks. onCreate
 * starts the agent before wiring the buttons, so no click can reach it before it is set up.
 * onResume and onPause report the activity's start and end, and each queues an upload of cached
 * logs. onClick maps each button id to one reporting call, with this class as the page.
 */
package com.dallanex.analysis.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import com.dallanex.creditcard.android.AnalyticsAgent;

public class TestActivity extends Activity implements OnClickListener {
	private Context appContext;
	Button pageStartButton;
	Button pageEndButton;
	Button eventButton;
	Button eventLabelButton;
	Button errorButton;
	Button errorClassButton;
	Button flushButton;
	Button uploadButton; //上传日志
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// The Activity itself is handed to the agent, which keeps it as its static context.
		appContext=this;
		// Must run before bindButtons and before onResume: init creates the worker handler that
		// postCachedLogs needs, and initialize sets up the collector and cache paths.
		initAnalyticsAgent();
		bindButtons();
	}
	
	private void bindButtons(){
		// 按钮统计
		pageStartButton = findViewById(R.id.pageIn);
		pageEndButton = findViewById(R.id.pageOut);
		eventButton = findViewById(R.id.postEvent);
		eventLabelButton = findViewById(R.id.postEventLable);
		errorButton = findViewById(R.id.postError);
		errorClassButton = findViewById(R.id.postErrorClass);
		flushButton=findViewById(R.id.flush);
		uploadButton=findViewById(R.id.uploadLoc);
		pageStartButton.setOnClickListener(this);
		pageEndButton.setOnClickListener(this);
		eventButton.setOnClickListener(this);
		eventLabelButton.setOnClickListener(this);
		errorButton.setOnClickListener(this);
		errorClassButton.setOnClickListener(this);
		flushButton.setOnClickListener(this);
		uploadButton.setOnClickListener(this);
	}
	
	private void initAnalyticsAgent(){
		
		// initialize is chained on the instance that init returns, because it reads the context
		// that init has just stored.
		AnalyticsAgent.init(appContext, "YOUR_APP_ID", "TerminalId").initialize();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		//Activity统计
		AnalyticsAgent.onResume(appContext);
		// 检查缓存是否有数据并上传
		AnalyticsAgent.postCachedLogs(appContext);
		Toast.makeText(appContext, "Acivity进入", Toast.LENGTH_LONG).show();
		
	}

	@Override
	protected void onPause() {
		super.onPause();

		//Activity统计
		AnalyticsAgent.onPause(appContext);
		// 检查缓存是否有数据并上传
		AnalyticsAgent.postCachedLogs(appContext);
		Toast.makeText(appContext, "Acivity退出", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onClick(View v) {
		// Ids are checked in turn, and an unlisted id does nothing. pageOut reports with the start
		// time from the last pageIn, so pressing it first sends a record with no start.
		if (v.getId() == R.id.pageIn) {
			AnalyticsAgent.pageIn(appContext, TestActivity.class);
		} else if (v.getId() == R.id.pageOut) {
			AnalyticsAgent.pageOut(appContext, TestActivity.class);
		} else if (v.getId() == R.id.postEvent) {
			AnalyticsAgent.reportEvent(appContext, TestActivity.class,"eventId");
		} else if (v.getId() == R.id.postEventLable) {
			AnalyticsAgent.reportEventWithLabel(appContext, TestActivity.class,"eventId","lable");
		} else if (v.getId() == R.id.postError) {
			AnalyticsAgent.reportError(appContext, "错误信息");
		} else if (v.getId() == R.id.postErrorClass) {
			AnalyticsAgent.reportException(appContext, "错误信息", TestActivity.class.getSimpleName());
		}else if (v.getId() == R.id.flush) {
			AnalyticsAgent.flush(appContext);
		}else if (v.getId() == R.id.uploadLoc) {
			AnalyticsAgent.postCachedLogs(appContext);
		}
	}

}
