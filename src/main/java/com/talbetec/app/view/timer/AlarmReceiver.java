/*
 * Handles the app's alarm broadcast. Unless the intent carries RemoveAlarm set to "TRUE", it asks
 * the main activity to handle the alarm. When that call returns true, the screen is woken with a
 * bright wake lock that a timer releases later.
 */
package com.talbetec.app.view.timer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.util.BRTimer;

public class AlarmReceiver extends BroadcastReceiver
{
	/**
	 * The lock and timer are kept in fields so the timer callback can release the lock and drop
	 * the timer.
	 */
	PowerManager.WakeLock m_wakelock;
	BRTimer  m_timerSleep;

	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.talbetec.alarm.pnote.msg".equals(intent.getAction()))
		{
			String ra = intent.getExtras().getString("RemoveAlarm");
			if (ra != null && "TRUE".equals(ra))
			{
				// 알람 삭제를 할경우에는 실행하지 않는다.
			}
			else
			{
				try {
					// The activity's receiverAlarm result decides whether to wake the screen.
					// Without a main activity, nothing happens.
					if (App.getMainActivity() != null)
						if (App.getMainActivity().receiverAlarm())
							wakeScreen(context);
				} catch (NullPointerException e) {
				} catch (Exception e) {
				}
			}
		}
	}
	
	private void wakeScreen(Context ctx)
	{
		PowerManager pm = (PowerManager) ctx.getSystemService(Context.POWER_SERVICE);
		m_wakelock = pm.newWakeLock(
				PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE,
				"I love Nimbus");

		// 기존 sleep 설정을 무시하고 부팅 절전모드에서 깨어난다.
		m_wakelock.acquire();
		
		// sleep 모드 설정해제를 10초후에 한다.
		m_timerSleep = new BRTimer(1000*10);
		m_timerSleep.setOnTimerListener(new BRTimer.OnTimerListener() {
			@Override
			public void runTimer(BRTimer _timer, long _count, Object _tag) {
				// Acts only on a tick whose count is above zero. Stopping and clearing the timer
				// right after the release keeps later ticks from releasing the lock again.
				if(_count > 0)
				{
					if(m_wakelock != null) m_wakelock.release();
					if(m_timerSleep != null) 
					{
						m_timerSleep.stopTimer();
						m_timerSleep = null;
					}
				}
			}
		});
		m_timerSleep.startTimer();
	}

}
