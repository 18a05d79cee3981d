/*
 * Checks that the app starts on the home page with the top bar shown and the home tab selected,
 * then draws the whole window into a bitmap and writes it to target/screen.png.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talbetec.app.view.sub.BottomTabView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode lets drawing produce real pixels for the saved image.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
	@Test
	public void startsToHome() throws Exception {
		HomeView home = get(win(), "m_home");
		BottomTabView tab = get(win(), "m_tab");
		assertTrue(shown(home));
		assertTrue(shown((View) get(win(), "m_top")));
		assertEquals(BottomTabView.TAB_ID_HOME, tab.getSeletedTab());

		View root = act.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out width and height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
