/*
 * Robolectric tests of the countdown TimerView opened from the home page and of TimerService,
 * which counts down on its own. The view tests drive the keypad and buttons, read the six digit
 * labels as HH:MM:SS, and check the alarm the view schedules through the AlarmManager shadow,
 * firing it by sending its PendingIntent. open keeps the timer in a field that the helpers act on,
 * so each test calls it first, directly or through startOneMinute. Service tests set
 * KEY_TIMER_COUNT before creating the service, because it counts down from that stored value.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.GoalTimeData;
import com.talbetec.app.view.timer.AlarmReceiver;
import com.talbetec.app.view.timer.TimerService;
import com.talbetec.app.view.timer.TimerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class TimerTest extends HomeBase {
	private TimerView timer;

	private TimerView open() {
		tap(w("m_home"), "m_btnTimer");
		timer = w("m_timer");
		assertTrue(shown(timer));
		return timer;
	}

	private String display() {
		TextView[] d = get(timer, "m_arrLabTime");
		// Labels 0–1, 2–3 and 4–5 give hours, minutes and seconds, so display().substring(6) is
		// the seconds.
		return "" + d[0].getText() + d[1].getText() + ":" + d[2].getText() + d[3].getText() + ":" + d[4].getText() + d[5].getText();
	}

	private void key(int digit) {
		tap(((View[]) get(get(timer, "m_keypad"), "m_arrBtnNum"))[digit]);
	}

	private boolean on(String field) {
		return shown(get(timer, field));
	}

	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) act.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** Sets 00:01 on the keypad (from the shown 00:10, cursor on the tens of minutes) and starts. */
	private void startOneMinute() throws InterruptedException {
		open();
		key(0);
		key(1);
		tap(timer, "m_btnStart");
		// Waiting for 00:00:5x makes sure the countdown is running before the test goes on.
		until(() -> display().startsWith("00:00:5"));
	}

	/** What AlarmManager hands to AlarmReceiver when the alarm goes off; the system adds the count. */
	private void ring(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send(act, 0, new Intent().putExtra(Intent.EXTRA_ALARM_COUNT, 1));
		frame();
	}

	private void broadcast(String extra) {
		// The intent goes to AlarmReceiver by class, with the named extra set to TRUE; the tests
		// pass "none" for a plain alarm and "RemoveAlarm" for the other case.
		act.sendBroadcast(new Intent("com.talbetec.alarm.pnote.msg").setClass(act, AlarmReceiver.class).putExtra(extra, "TRUE"));
		frame();
	}

	private void assertEnded() {
		assertTrue(on("m_layoutEnd") && on("m_layoutMain"));
		assertFalse(on("m_layoutBottom") || timer.isBackground());
		// A height of -1 is MATCH_PARENT, so the ended timer is back at full height.
		assertEquals(-1, timer.getLayoutParams().height);
	}

	@Test
	public void keypadStartPauseResumeAndReset() throws Exception {
		open();
		assertEquals("00:10:00", display());
		// With the hours tens label tapped, key 3 leaves the display unchanged.
		tap(((View[]) get(timer, "m_arrLabTime"))[0]);
		key(3);
		assertEquals("00:10:00", display());
		tap(((View[]) get(timer, "m_arrLabTime"))[2]);
		// Keys 7 then 0 from the minutes tens leave all zeros, and starting at zero is refused
		// with ID_TIMER_ERROR and no alarm set.
		key(7);
		key(0);
		assertEquals("00:00:00", display());
		tap(timer, "m_btnStart");
		assertEquals(PNStr.ID_TIMER_ERROR, ShadowToast.getTextOfLatestToast());
		assertTrue(on("m_btnStart") && on("m_keypad") && alarms().isEmpty());

		// The next key, 1, gives one minute: the alarm falls 60000 ms after the start tap, bounded
		// by the clock read just before and just after it.
		key(1);
		long before = System.currentTimeMillis();
		tap(timer, "m_btnStart");
		long after = System.currentTimeMillis();
		assertFalse(on("m_keypad") || on("m_btnStart"));
		assertEquals(1, alarms().size());
		long at = alarms().get(0).triggerAtTime;
		assertTrue(at >= before + 60000 && at <= after + 60000);
		until(() -> display().startsWith("00:00:5"));

		tap(timer, "m_btnCancel");
		assertTrue(on("m_btnRestart") && on("m_btnReset") && alarms().isEmpty());
		// The seconds left at the pause set the new trigger. After the 1.2 s wait, restart
		// schedules the alarm left × 1000 ms from its own tap (58 left gives 58000 ms), so paused
		// time is not counted.
		int left = Integer.parseInt(display().substring(6));
		Thread.sleep(1200);
		before = System.currentTimeMillis();
		tap(timer, "m_btnRestart");
		after = System.currentTimeMillis();
		assertEquals(1, alarms().size());
		at = alarms().get(0).triggerAtTime;
		assertTrue(at >= before + left * 1000L && at <= after + left * 1000L);
		assertTrue(on("m_btnCancel"));

		tap(timer, "m_btnCancel");
		// Reset after cancel clears the time to zeros and brings back the keypad and start button.
		tap(timer, "m_btnReset");
		assertEquals("00:00:00", display());
		assertTrue(on("m_keypad") && on("m_btnStart") && alarms().isEmpty());
	}

	@Test
	public void hidesToTheBarShowsAgainAndItsAlarmEndsItThenAddsTheTimeOnce() throws Exception {
		startOneMinute();
		// Hiding shrinks the timer to PNSize.TimerHideHeight and shows m_layoutBack; showing again
		// restores full height.
		tap(timer, "m_btnBackHide");
		assertTrue(timer.isBackground() && on("m_layoutBack"));
		assertEquals(PNSize.TimerHideHeight, timer.getLayoutParams().height);
		tap(timer, "m_btnBackShow");
		assertFalse(timer.isBackground() || on("m_layoutBack"));
		assertEquals(-1, timer.getLayoutParams().height);

		tap(timer, "m_btnBackHide");
		// The alarm, fired while the timer is hidden, ends the run and brings it back to full
		// view.
		ring(alarms().get(0));
		assertEnded();

		// m_btnGIime asks with message 554 filled with "1". Answering 0 adds a single entry to the
		// day, from 10:30 to 10:31 with input 1.
		tap(timer, "m_btnGIime");
		BRPopup p = get(timer, "m_popup");
		assertEquals(String.format(PNStr.get(554), "1"), text(p));
		answer(p, 0);
		List<String> times = new ArrayList<>();
		for (GoalTimeData g : day().arrTimeData)
			times.add(g.hourS + ":" + g.minS + "-" + g.hourE + ":" + g.minE + "=" + g.input);
		assertEquals(List.of("10:30-10:31=1"), times);
		// A second tap adds nothing: toast 556 appears and the total stays at 1 minute.
		tap(timer, "m_btnGIime");
		assertEquals(PNStr.get(556), ShadowToast.getTextOfLatestToast());
		assertEquals(1, totalMinutes());

		// Closing drops the alarm, and the home label shows 00:01 against the 01:00 goal.
		tap(timer, "m_btnClose");
		assertFalse(shown(timer));
		assertTrue(alarms().isEmpty());
		assertEquals("00:01 / 01:00", text(get(w("m_home"), "m_vTime"), "m_labelTodayTime"));
	}

	@Test
	public void aRunPastMidnightIsAddedUpToMidnightOnItsFirstDay() throws Exception {
		// The run starts at 23:50 with 40 minutes (keys 4 and 0) and ends at 00:30 on the next
		// day.
		clock(23, 50);
		DateForm first = today();
		open();
		key(4);
		key(0);
		tap(timer, "m_btnStart");
		clock(0, 30);
		// The clock moves by the time zone, which moves the start with it; setting the start back
		// by the 40 minutes stands in for them passing.
		long start = get(timer, "m_lStartTime");
		set(TimerView.class, timer, "m_lStartTime", start - 40 * 60000L);
		ring(alarms().get(0));
		tap(timer, "m_btnGIime");
		answer(get(timer, "m_popup"), 0);
		// The entry is stored on the first day and cut at midnight: 23:50 to 0:0 counts 10
		// minutes, not the 40 that ran.
		GoalTimeData g = PNDataCtrl.getInstance().loadDailyData(first).arrTimeData.get(0);
		assertEquals("23:50-0:0=10", g.hourS + ":" + g.minS + "-" + g.hourE + ":" + g.minE + "=" + g.input);
	}

	@Test
	public void itsOwnTickEndsItAndPrayerItemInputOpensRegistration() throws Exception {
		startOneMinute();
		tap(timer, "m_btnBackHide");
		// The tick reads the real wall clock; moving the end to now stands in for the minute passing.
		set(TimerView.class, timer, "m_lEndTime", System.currentTimeMillis());
		// The view's own tick ends the run without the alarm being fired.
		until(() -> on("m_layoutEnd"));
		assertEnded();

		// m_btnPrayer asks with 555. Answering 0 closes the timer, drops its alarm and opens the
		// kind picker, whose first button leads to m_regist.
		tap(timer, "m_btnPrayer");
		BRPopup p = get(timer, "m_popup");
		assertEquals(PNStr.get(555), text(p));
		answer(p, 0);
		assertFalse(shown(timer));
		assertTrue(alarms().isEmpty());
		SelectKindPopup kinds = w("m_selKind");
		assertTrue(shown(kinds));
		tap(((View[]) get(kinds, "m_ArrBtn"))[0]);
		assertTrue(shown(w("m_regist")));
	}

	@Test
	public void backKeyAsksBeforeClosing() throws Exception {
		startOneMinute();
		// While running, back shows confirmation 502 inside the timer; a second back only
		// dismisses it, and a third back, answered with 0, closes the timer and clears its alarm.
		act.onBackPressed();
		BRPopup p = get(timer, "m_popup");
		assertEquals(PNStr.get(502), text(p));
		assertTrue(p.getParent() == timer);
		act.onBackPressed();
		assertFalse(p.isShow());
		assertTrue(shown(timer));
		act.onBackPressed();
		answer(get(timer, "m_popup"), 0);
		assertFalse(shown(timer));
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void alarmBroadcastReachesTheTimerOnlyWhileItIsArmed() throws Exception {
		// With no timer open, the broadcast shows nothing.
		broadcast("none");
		assertFalse(shown(w("m_timer")));
		startOneMinute();
		// RemoveAlarm leaves a running timer running, and a plain broadcast leaves a paused one
		// alone; only after restart does a plain broadcast end the run.
		broadcast("RemoveAlarm");
		assertTrue(on("m_btnCancel") && !on("m_layoutEnd"));
		tap(timer, "m_btnCancel");
		broadcast("none");
		assertTrue(on("m_btnRestart") && !on("m_layoutEnd"));
		tap(timer, "m_btnRestart");
		broadcast("none");
		assertEnded();
	}

	@Test
	public void timerServiceCountsTheStoredCountDownAndReportsToItsListener() throws Exception {
		// getServiceInfo throws NameNotFoundException when TimerService is not declared in the
		// manifest, so this line checks that declaration.
		act.getPackageManager().getServiceInfo(new ComponentName(act, TimerService.class), 0);
		prefs().edit().putInt("KEY_TIMER_COUNT", 2).commit();
		List<String> seen = Collections.synchronizedList(new ArrayList<>());
		CountDownLatch end = new CountDownLatch(1);
		TimerService.setOnTimerServiceListener(new TimerService.OnTimerServiceListener() {
			@Override
			public void setTimeText(int count) {
				// Each step records the count passed in next to the stored count, showing that
				// both move together.
				seen.add(count + "/" + prefs().getInt("KEY_TIMER_COUNT", -1));
			}

			@Override
			public void endTimer() {
				seen.add("end");
				end.countDown();
			}
		});
		// From a stored 2, the stored count reads 0 right after create; the ticks then report 1
		// and 0, each matching the store, and end. The wake lock is held while counting and
		// released at the end.
		Robolectric.buildService(TimerService.class).create();
		assertEquals(0, prefs().getInt("KEY_TIMER_COUNT", -1));
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Ticks arrive off the test thread, hence the latch and the synchronized list; five
		// seconds allows for the two ticks.
		assertTrue(end.await(5, TimeUnit.SECONDS));
		// The listener is static, so it is cleared here so that it cannot reach later tests.
		TimerService.setOnTimerServiceListener(null);
		assertEquals(List.of("1/1", "0/0", "end"), seen);
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void timerServicePausesResumesAndStopsWhenDestroyed() throws Exception {
		prefs().edit().putInt("KEY_TIMER_COUNT", 60).commit();
		List<Integer> seen = Collections.synchronizedList(new ArrayList<>());
		TimerService.setOnTimerServiceListener(new TimerService.OnTimerServiceListener() {
			@Override
			public void setTimeText(int count) {
				seen.add(count);
			}

			@Override
			public void endTimer() {
				seen.add(-1);
			}
		});
		ServiceController<TimerService> service = Robolectric.buildService(TimerService.class).create();
		// From 60 the first tick reports 59; during the 1.5 s pause no tick arrives, and after
		// resume the next one reports 58.
		until(() -> seen.size() == 1);
		TimerService.pauseTimer();
		Thread.sleep(1500);
		assertEquals(List.of(59), seen);
		TimerService.resumeTimer();
		until(() -> seen.size() == 2);
		// Destroying stops the count: no tick follows within 1.5 s, 58 stays stored and the wake
		// lock is released.
		service.destroy();
		Thread.sleep(1500);
		TimerService.setOnTimerServiceListener(null);
		assertEquals(List.of(59, 58), seen);
		assertEquals(58, prefs().getInt("KEY_TIMER_COUNT", -1));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
