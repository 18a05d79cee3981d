package com.talbetec.app.view.timer;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;

import com.talbetec.BRClass.common.BRPreferNC;
import com.talbetec.BRClass.util.BRLog;
import com.talbetec.BRClass.util.CustomTask;
import com.talbetec.app.common.PNDataCtrl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Countdown held in static fields, so callers reach it through static methods without binding;
 * onBind returns null.
 */
public class TimerService extends Service {

	public interface OnTimerServiceListener
	{
		void endTimer();
		void setTimeText(int _count);
	}
	private static volatile Timer m_Timer;
	private static TimerTask m_SendTimer;
	private static Handler m_Handler;
	private static OnTimerServiceListener m_listener;
	private static int m_nCount;
	private static PowerManager.WakeLock m_wakelock;
	private static BRPreferNC pref;

	@Override
	public void onCreate() {
		super.onCreate();

		pref = PNDataCtrl.getPFC(getApplicationContext());
		// The saved count is read and reset to 0 before counting, so a second service start does
		// not resume a count that was already taken.
		m_nCount = pref.getInt("KEY_TIMER_COUNT");
		pref.setInt("KEY_TIMER_COUNT", 0);
		pref.commit();
		if(m_nCount > 0)
		{
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			m_wakelock = pm.newWakeLock(
					PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
					"I love Nimbus");
			// The wake lock keeps the screen on for the whole countdown and is acquired only when
			// there is time left; stopTimer releases it.
			m_wakelock.acquire(); 
			startTimer(m_nCount);
		}
	}
	private static CustomTask m_asTask;
	private static void startTimer(int _count)
	{
		// Guard against a second countdown; m_Timer marks the one running, and the countdown
		// ends as soon as pauseTimer clears it.
		if(m_Timer != null) return;
		final Timer timer = m_Timer = new Timer();
		m_asTask = new CustomTask(new CustomTask.OnCustomTaskListener() {
			@Override
			public Object doing(Object... params) {
				// counts down once per second, saving the remaining count each tick
				do{
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if(m_Timer != timer) return null;
					m_nCount--;
					BRLog.i("runTimer: " + m_nCount + " : " + this);
					// Writing the remaining count each second lets onCreate pick it up again after
					// a restart; the shared editor reaches storage only on commit.
					pref.setInt("KEY_TIMER_COUNT", m_nCount);
					pref.commit();
					if(m_listener != null)
						m_listener.setTimeText(m_nCount);
				}while(m_nCount > 0);

				stopTimer();
				if(m_listener != null)
					m_listener.endTimer();

				return null;
			}
			@Override
			public void ended(Object object) {
			}
		});
		m_asTask.execute(new Object());
	}
	public static void setOnTimerServiceListener(OnTimerServiceListener _listener)
	{
		m_listener = _listener;
	}
	/**
	 * Reports whether a countdown runs (m_Timer is set while it does).
	 */
	public static boolean isRunning()
	{
		return m_Timer == null ? false : true;
	}
	public static void resumeTimer()
	{
		if(m_Timer != null || m_nCount <= 0) return;
		startTimer(m_nCount);
	}
	public static void pauseTimer()
	{
		if(m_Timer == null) return;
		if(m_Timer != null) m_Timer.cancel();
		m_Timer = null;
		if(m_SendTimer != null) m_SendTimer.cancel();
		m_SendTimer = null;
		m_Handler = null;
	}
	private static void stopTimer()
	{
		pauseTimer();
		if(m_wakelock != null && m_wakelock.isHeld()) m_wakelock.release();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
