/*
 * Builds and runs the app's main screen. On start it picks Korean or English from the device
 * locale, creates the shared helper objects and reads the stored text size. It then sets the main
 * window as the content, with a progress overlay on top, and finishes sizing and control setup in
 * a posted task. Views added through addContentView, except the progress bar, are kept in a list:
 * the back key goes to the newest one that handles it, and restartApp removes them all before
 * running start again. Lifecycle, permission and activity-result callbacks go to the main window,
 * and leaving it takes two back presses within four seconds.
 */
package com.jaldalor.praynote;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BackeyInterface;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRProgressBar;
import com.talbetec.BRClass.util.BRLog;
import com.talbetec.BRClass.util.SizeCtrl;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.view.MainWindow;

import java.util.ArrayList;

public class PrayerNoteActivity extends Activity {
	private boolean m_IsTerminal = false;
	private MainWindow m_MainWindow;
	private BRProgressBar m_ProgressBar;
	private ArrayList<View> m_arrChild;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // Title Bar를 없앰.
		super.onCreate(savedInstanceState);
		BRLog.e("onCreate PrayerNoteActivity : ");
		start();

	}

	private void start(){
		// Checks the locale's display-language name, so any device language other than Korean
		// selects ENG.
		if (this.getResources().getConfiguration().locale.getDisplayLanguage().equals("한국어")) {
			App.gIndexLanguge=App.KOR;
		}else{
			App.gIndexLanguge=App.ENG;
		}
		m_IsTerminal = false;
		new App();
		new SizeCtrl(this);
		PNStr.init();
		App.setMainActivity(this);
		new PNDataCtrl(this, null);
		// KITKAT is API 19 and M is API 23, so the content-resolver setup runs only on API 19 to
		// 22.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			App.gIsKitkat = true;
			PNDataCtrl.getInstance().initContetnResolver(getContentResolver());
		} else {
			App.gIsKitkat = false;
		}

		// Uses "2" when no text size has been stored.
		PNHeader.setTextSize(PNDataCtrl.getPFC().getString("KEY_TEXT_SIZE", "2"));

		m_arrChild=new ArrayList<View>();
		m_MainWindow = new MainWindow(this);
		setContentView(m_MainWindow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		m_ProgressBar=new BRProgressBar(this);
		addContentView(m_ProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Posting defers this work to a later pass of the main thread's message queue, after the
		// content views above are set.
		m_MainWindow.post(new Runnable() {

			@Override
			public void run() {
				SizeCtrl.initData(getWindow());
				PNHeader.init();
				boolean IsInit = false;
				// Runtime permissions exist only from API 23, so up to API 22 the folder check
				// always runs; from API 23 it runs only if write storage is already granted.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) IsInit = true;
				else if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) IsInit = true;
				if (IsInit) PNHeader.checkFolder();
				m_MainWindow.initControl();
			}
		});
	}

	public MainWindow getMainWindow() {
		return m_MainWindow;
	}

	@Override
	public void addContentView(View view, LayoutParams params) {
		super.addContentView(view, params);
		// Leaving out the progress bar keeps it from taking back-key events.
		if (!(view instanceof BRProgressBar)) {
			m_arrChild.add(view);
		}
	}

	public void removContentView(View view) {
		for (int i = 0; i < m_arrChild.size(); i++) {
			if (m_arrChild.get(i).equals(view)) m_arrChild.remove(view);
		}
	}

	 /**
	  * m_MainWindow is null only once start() has failed partway through.
	  */
	 @Override
	 protected void onResume() {
	     super.onResume();
	     if (m_MainWindow != null)m_MainWindow.onResume();
	 }

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PNHeader.PERMISSION_CODE) {
			// Only the first result is read; an empty or denied result cancels the pending action
			// in the main window.
			if (grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) m_MainWindow.cancelPermisson();
		}
	}

	 @Override
	 protected void onPause() {
	     super.onPause();

	     m_MainWindow.onPause();
	 }

	 @Override
	  protected void onDestroy() {
		PNHeader.gShowType=PNHeader.SHOW_NONE;
	    super.onDestroy();
	    m_MainWindow.onDestroy();
	  }

	public void showProgress() {
		m_ProgressBar.showProgressBar();
	}
	public void hideProgress() {
		m_ProgressBar.hideProgressBar();
	}

	@Override
	public void onBackPressed() {
		boolean isEvent = false;
		if (m_arrChild.size() > 0) {
			// Goes from the newest child to the oldest, and only the first BackeyInterface found
			// gets the event.
			for (int i = m_arrChild.size() - 1; i >= 0; i--) {
				if (m_arrChild.get(i) instanceof BackeyInterface) {
					isEvent = true;
					((BackeyInterface) m_arrChild.get(i)).eventBackkey();
					break;
				}
			}
		}
		if (isEvent) return;
		if (m_MainWindow.isPossibleBackKey()) {
			if (m_IsTerminal) {
				m_MainWindow.setVisibility(View.GONE);
				super.onBackPressed();
				finish();
			} else {
				// First press: sets m_IsTerminal, vibrates for 20 ms, shows a toast and schedules
				// a reset after 4000 ms. A press at t=0 and another at t=3 s exits; a second press
				// at t=5 s starts the cycle again.
				m_MainWindow.postDelayed(new Runnable() {

		            @Override
		            public void run() {
		               m_IsTerminal = false;
		            }
		        }, 4000);
				Vibrator vibe = (Vibrator)App.getMainActivity().getSystemService(Context.VIBRATOR_SERVICE) ;
			    vibe.vibrate(20);
				m_IsTerminal = true;
				BRPopup.showToast(this, PNStr.get(501));
			}
		}
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		m_MainWindow.onActivityResult(requestCode, resultCode, data);
	}

	public void restartApp() {
		if (m_arrChild.size() > 0) {
			// Goes backwards so removals don't shift entries still to be visited; children with no
			// parent stay in the list.
			for (int i = m_arrChild.size() - 1; i >= 0; i--) {
				View view = m_arrChild.get(i);
				if (view.getParent() != null) {
					((ViewGroup)view.getParent()).removeView(view);
					view.setFocusable(false);
					m_arrChild.remove(view);
				}
			}
		}

		if (m_MainWindow.getParent() != null) {
			((ViewGroup)m_MainWindow.getParent()).removeView(m_MainWindow);
			m_MainWindow.setFocusable(false);
		}
		// Cleared here, and start() below builds a new main window and progress bar.
		m_MainWindow = null;

		if (m_ProgressBar.getParent() != null) {
			((ViewGroup)m_ProgressBar.getParent()).removeView(m_ProgressBar);
			m_ProgressBar.setFocusable(false);
			m_arrChild.remove(m_ProgressBar);
		}
		m_ProgressBar = null;

		start();
	}

	public boolean receiverAlarm() {
		return m_MainWindow.receiverAlarm();
	}
}
