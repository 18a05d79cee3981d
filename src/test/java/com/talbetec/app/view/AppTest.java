package com.talbetec.app.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.jaldalor.praynote.PrayerNoteActivity;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.control.BRiButton;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.view.sub.SelectCalView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Starts PrayerNoteActivity as Android does, on fresh preferences, and reaches into its views. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<PrayerNoteActivity> controller;
	protected PrayerNoteActivity act;

	@Before
	public void startApp() throws Exception {
		// PNDataCtrl keeps its preferences in statics, which outlive one test's application.
		set(PNDataCtrl.class, null, "pref", null);
		set(PNDataCtrl.class, null, "g_dataCtrl", null);
		// Set before the activity starts, so the app starts from these preferences.
		prefs().edit().putBoolean("KEY_SET_INIT", true).commit();
		// Subclasses store their data here, after the reset and before the activity is built.
		beforeStart();
		controller = Robolectric.buildActivity(PrayerNoteActivity.class).setup();
		act = controller.get();
		idle();
	}

	/** Lets a test prepare the stored data before the app starts. */
	protected void beforeStart() {
	}

	protected static android.content.SharedPreferences prefs() {
		// Tests seed and read the app's stored data through this file.
		return RuntimeEnvironment.getApplication().getSharedPreferences("SCardReceiver", Context.MODE_PRIVATE);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected MainWindow win() {
		return act.getMainWindow();
	}

	/** A view the shell holds, by its field name. */
	protected <T> T w(String field) {
		return get(win(), field);
	}

	/** Taps a view the user can see (an image button through its inner button), then lets 100 ms pass. */
	protected static void tap(Object view) {
		// An image button is tapped through its inner m_btn.
		View v = view instanceof BRiButton ? (View) get(view, "m_btn") : (View) view;
		// A detached view may be tapped; an attached one must be visible through every parent.
		assertTrue("hidden " + v, v.getParent() == null || shown(v));
		// performClick is false when no click listener ran, which fails the tap.
		assertTrue(v.performClick());
		// Lets posted work and delays of up to 100 ms run.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
	}

	/** Taps a bottom tab, by its BottomTabView id. */
	protected void tab(int id) {
		// The array order follows the BottomTabView ids.
		tap(get(w("m_tab"), new String[] { "m_btnHome", "m_btnCalen", "m_btnIndiv", "m_btnGroup", "m_btnTerm" }[id]));
	}

	protected static void tap(Object owner, String field) {
		tap((Object) get(owner, field));
	}

	/** Drives the shown SelectCalView to a day with its own buttons, then confirms. */
	protected void pickDate(int y, int m, int d) {
		SelectCalView sc = w("m_selCal");
		assertTrue(shown(sc));
		while (sc.getYear() != y)
			tap(get(sc, sc.getYear() > y ? "m_btnLeftY" : "m_btnRightY"));
		while (sc.getMonth() != m)
			tap(get(sc, sc.getMonth() > m ? "m_btnLeft" : "m_btnRight"));
		// Day cells are tagged with their day number on the page m_nViewIndex points to.
		tap(tagged((View) ((Object[]) get(sc, "m_arrCalView"))[(Integer) get(sc, "m_nViewIndex")], d));
		tap(get(sc, "m_btnConfirm"));
		assertFalse(shown(sc));
	}

	static View tagged(View root, Object tag) {
		if (tag.equals(root.getTag()))
			return root;
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = tagged(((ViewGroup) root).getChildAt(i), tag);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The newest popup shown through the activity, or null. */
	protected BRPopup popup() {
		ViewGroup content = act.findViewById(android.R.id.content);
		// Searched from the last child, so the newest popup is found first.
		for (int i = content.getChildCount() - 1; i >= 0; i--)
			if (content.getChildAt(i) instanceof BRPopup)
				return (BRPopup) content.getChildAt(i);
		return null;
	}

	protected static String text(Object owner, String field) {
		return ((TextView) get(owner, field)).getText().toString();
	}

	protected static String text(BRPopup p) {
		return text(p, "mLabelText");
	}

	/** A private field of the shell or of a view, by name. */
	@SuppressWarnings("unchecked")
	protected static <T> T get(Object owner, String name) {
		try {
			Field f = find(owner.getClass(), name);
			// Unchecked cast: a wrong type fails where the caller uses the value.
			return (T) f.get(owner);
		} catch (ReflectiveOperationException e) {
			// A missing field fails the test rather than throwing a checked exception.
			throw new AssertionError(e);
		}
	}

	/**
	 * A null owner sets a static field.
	 */
	protected static void set(Class<?> cls, Object owner, String name, Object value) throws ReflectiveOperationException {
		find(cls, name).set(owner, value);
	}

	private static Field find(Class<?> cls, String name) throws NoSuchFieldException {
		// Walks up the superclasses, so inherited private fields are found too.
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	protected static boolean shown(View v) {
		for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
			if (p.getVisibility() != View.VISIBLE)
				return false;
		// A detached view counts as not shown even when visible.
		return v.getParent() != null;
	}

	/** The first view of a class inside a group, depth first. */
	@SuppressWarnings("unchecked")
	protected static <T extends View> T first(View root, Class<T> cls) {
		// The root counts first; null when no view matches.
		if (cls.isInstance(root))
			return (T) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = first(((ViewGroup) root).getChildAt(i), cls);
				if (found != null)
					return found;
			}
		return null;
	}
}
