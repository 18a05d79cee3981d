/*
 * Drives the app's backup and restore screen on stored preferences: saving a backup file to
 * storage, sharing it by e-mail, asking for the storage permission, and restoring by search, by
 * browsing folders, or through PNDataCtrl.importBackupData directly. beforeStart seeds last year's
 * items and several settings, so that a restore can be recognised by them. The helpers build on
 * one another in order: choose opens the screen if needed and taps a row and then a popup choice,
 * saveToPhone uses it and returns the written path, and confirmRestore walks the two popups up to
 * the restart.
 */
package com.talbetec.app.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.ListInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackupTest extends MenuHelp {
	/**
	 * Y is last year, so the seeded dates D1 and D2 always fall in the past.
	 */
	static final int Y = Calendar.getInstance().get(Calendar.YEAR) - 1;
	static final String D1 = Y + "_3_10", D2 = Y + "_4_2";

	@Override
	protected void beforeStart() {
		store(D1, indiv(D1, "Work", "saved prayer", 1));
		store(D2, rec(D2, Y + "_4_5", "KIND_TEROM", "BLACK_NULL", "BLACK_NULL", "Lent", "fast", 2),
				rec(D2, D2, "KIND_GROUP", "Work:;Etc.", "Kim:;Lee", "Cell", "a:;b", 3));
		// Rewrites the stored D2 value in place, swapping the field after each "<;<" for a fuller
		// field list; String.replace changes every occurrence of that sequence.
		prefs().edit().putString(D2, prefs().getString(D2, "").replace("<;<BLACK_NULL",
				"<;<5;:30;:6;:0;:30;:BLACK_NULL;:BLACK_NULL;:BLACK_NULL;:BLACK_NULL")).commit();
		// Settings a restore must bring back; the slogan, goal time, category list and password
		// are checked after restoring.
		prefs().edit().putString("KEY_SLOGAN_TEXT", "Pray always").putInt("KEY_SLOGAN_SIZE", 3).putInt("KEY_GOAL_TIME", 45)
				.putString("KEY_CATE_ARR", "Work;:Etc.;:").putString("KEY_CESS_ARR", "Lee;:").putString("KEY_GROP_ARR", "Kim;:Lee;:")
				.putLong("KEY_UNIQUE_ID", 4).putString("KEY_PASSWORD", "2468").commit();
	}

	private BackupRestoreView backup() {
		return w("m_backup");
	}

	private static void grant() {
		// Granting the write permission before the screen opens means it is never asked for, as
		// saveToPhoneWritesTheBackupFile asserts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** Taps a row of the Backup and restore screen (0 backup, 1 restore), then a choice of its popup. */
	private void choose(int row, int id) {
		// Opening the screen only when it is hidden lets choose be called again while the screen
		// is still up.
		if (!shown(backup()))
			menu(LeftMenuView.ID_MENU_BACKUP);
		tap(backup().findViewById(row));
		tap(popup().findViewById(id));
	}

	private String saveToPhone() throws InterruptedException {
		choose(0, BackupPopup.BTN_ID_MEMORY_B);
		// The saved path follows the prefix of string 526 in the popup text, so it is cut out
		// after that prefix once the text shows it.
		await(() -> text(popup()).startsWith(PNStr.get(526)));
		String path = text(popup()).substring(PNStr.get(526).length());
		ok();
		tap(popup(), "mBtnClose");
		return path;
	}

	/** The backup as found under the external storage of this test (PNHeader froze the path of the first test). */
	private static File inStorage(String path) throws Exception {
		// Only the file name of the saved path is kept; the file is copied into the praybook
		// folder of this test's external storage when it is not already there.
		File dir = new File(Environment.getExternalStorageDirectory(), "praybook"), f = new File(dir, new File(path).getName());
		if (!f.exists()) {
			dir.mkdirs();
			Files.copy(new File(path).toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return f;
	}

	/** After "restore", confirms 531 and the closing popup 530, whose button restarts the app. */
	private void confirmRestore() throws InterruptedException {
		// String 531 is the question shown before a restore starts.
		assertEquals(PNStr.get(531), text(popup()));
		ok();
		await(() -> popup() != null && PNStr.get(530).equals(text(popup())));
		MainWindow old = win();
		ok();
		// A different MainWindow instance shows that the app restarted.
		assertNotSame(old, win());
	}

	private List<String> listed() {
		// The individual tab is tapped first, so the list read is the data that screen loaded.
		tap(w("m_tab"), "m_btnIndiv");
		return contents(get(w("m_indiv"), "m_arrData"));
	}

	@Test
	public void saveToPhoneWritesTheBackupFile() throws Exception {
		grant();
		menu(LeftMenuView.ID_MENU_BACKUP);
		assertTrue(shown(backup()));
		// With the permission granted beforehand, opening the screen must request nothing.
		assertNull(shadowOf(act).getLastRequestedPermission());
		File file = new File(saveToPhone());
		assertTrue(file.isFile());
		assertEquals(new File(PNHeader.DEF_PATH, "praybook"), file.getParentFile());
		// The name must be backup_, four digits, five groups of an underscore and two digits, and
		// .gyq.
		assertTrue(file.getName().matches("backup_\\d{4}(_\\d\\d){5}\\.gyq"));
	}

	/** A backup that cannot be written (here the folder's name is taken by a file) is reported, not shown as saved. */
	@Test
	public void aBackupThatCannotBeWrittenIsReportedAsFailed() throws Exception {
		grant();
		// Empties and deletes the backup folder, then writes a file under its name, so the folder
		// cannot be created there.
		File dir = new File(PNHeader.BACKUPFOLDER_PATH);
		if (dir.isDirectory())
			for (File f : dir.listFiles())
				f.delete();
		dir.delete();
		dir.getParentFile().mkdirs();
		Files.write(dir.toPath(), "x".getBytes());
		// finally deletes the blocking file so that later tests can create the folder again.
		try {
			choose(0, BackupPopup.BTN_ID_MEMORY_B);
			await(() -> PNStr.get(527).equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			dir.delete();
		}
	}

	@Test
	public void sendByEmailSharesTheFileThroughTheFileProvider() throws Exception {
		grant();
		choose(0, BackupPopup.BTN_ID_EMAIL_B);
		// Sharing starts an activity; once one is queued, the chooser must wrap an ACTION_SEND
		// intent carrying the file.
		await(() -> shadowOf(act).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals("E-mail", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertArrayEquals(new String[] { "" }, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		// The file is passed as a content URI of the app's file provider, not as a file path.
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content", uri.getScheme());
		assertEquals("com.jaldalor.praynote.fileprovider", uri.getAuthority());
		assertTrue(uri.getLastPathSegment().matches("backup_.*\\.gyq"));
	}

	@Test
	public void withoutPermissionItIsAskedForAndADenialClosesTheScreen() {
		menu(LeftMenuView.ID_MENU_BACKUP);
		// Without the grant, opening the screen requests the write permission; that request code
		// and those permissions are passed back with a denial, which closes the screen.
		PermissionsRequest asked = shadowOf(act).getLastRequestedPermission();
		assertEquals(7322254, asked.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, asked.requestedPermissions);
		assertTrue(shown(backup()));
		act.onRequestPermissionsResult(7322254, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertFalse(shown(backup()));

		// With a rationale due, reopening shows string 561 instead: cancelling closes the screen,
		// while ok leads to the app's details page in the system settings.
		shadowOf(act.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
		menu(LeftMenuView.ID_MENU_BACKUP);
		assertEquals(PNStr.get(561), text(popup()));
		cancel();
		assertFalse(shown(backup()));
		menu(LeftMenuView.ID_MENU_BACKUP);
		ok();
		Intent settings = shadowOf(act).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.jaldalor.praynote", settings.getDataString());
	}

	@Test
	public void automaticSearchRestoresTheChosenBackupOnANewPhone() throws Exception {
		grant();
		// The password lock is on when saving, so after the restore the lock must show and accept
		// the stored password 2468.
		prefs().edit().putBoolean("KEY_SWIDTH_PW", true).commit();
		String path = saveToPhone();
		// Clearing every preference but the init flag and restarting gives an empty app, as on a
		// new phone.
		prefs().edit().clear().putBoolean("KEY_SET_INIT", true).commit();
		restart();
		assertTrue(listed().isEmpty());
		// The copy under external storage is the file the search is expected to find.
		String found = inStorage(path).getAbsolutePath();

		choose(1, BackupPopup.BTN_ID_SEARCH_R);
		await(() -> popup() != null && popup() == get(backup(), "m_popupSearch"));
		ok();
		// The first ok must give toast 529 before the search is started again from the popup's own
		// button.
		assertEquals(PNStr.get(529), ShadowToast.getTextOfLatestToast());
		tap(popup().findViewById(BackupPopup.BTN_ID_SEARCH_R));
		await(() -> popup() == get(backup(), "m_popupSearch"));
		List<ListInfo> results = get(backup(), "m_arrSearchData");
		int i = 0;
		// Results are walked until the entry whose text is the copied file's path; if none
		// matches, get throws IndexOutOfBoundsException and the test fails.
		while (!results.get(i).text.equals(found))
			i++;
		tap((View) get(row(get(backup(), "m_listSearch"), i), "label"));
		ok();
		confirmRestore();

		PasswordView lock = w("m_pw");
		assertTrue(shown(lock));
		keys("2468");
		assertFalse(shown(lock));
		assertEquals("Pray always", text(get(w("m_home"), "m_vSlogan"), "m_labelSlogan"));
		assertTrue(listed().contains("saved prayer"));
		menu(LeftMenuView.ID_MENU_SETTING);
		// The goal time of 45 from the backup shows on the settings screen.
		assertEquals("45", text(w("m_settings"), "m_labelGoal"));
		assertEquals("Work;:Etc.;:", prefs().getString("KEY_CATE_ARR", ""));
	}

	@Test
	public void chooseAFileWalksFoldersAndRestoresOnlyBackups() throws Exception {
		grant();
		// Searching before any backup exists gives toast 528.
		choose(1, BackupPopup.BTN_ID_SEARCH_R);
		await(() -> PNStr.get(528).equals(ShadowToast.getTextOfLatestToast()));
		tap(popup(), "mBtnClose");
		File backupFile = inStorage(saveToPhone()), root = Environment.getExternalStorageDirectory();
		new File(root, "docs").mkdirs();
		Files.write(new File(root, "docs/notes.txt").toPath(), "x".getBytes());
		Files.write(new File(root, "a.txt").toPath(), "x".getBytes());
		// Removing D1 and changing the slogan after saving lets the restore be seen bringing both
		// back.
		prefs().edit().remove(D1).putString("KEY_SLOGAN_TEXT", "changed").commit();

		choose(1, BackupPopup.BTN_ID_MEMORY_R);
		List<File> files = get(backup(), "m_arrExFile");
		assertEquals(root.getAbsolutePath(), text(backup(), "m_labePath"));
		// docs must be listed ahead of the backup's folder, and the last entry must be a file.
		assertTrue(files.indexOf(new File(root, "docs")) < files.indexOf(backupFile.getParentFile()));
		assertTrue(files.get(files.size() - 1).isFile());
		open(files.indexOf(new File(root, "docs")));
		assertEquals(new File(root, "docs").getAbsolutePath(), text(backup(), "m_labePath"));
		// Opening entry 0 inside docs must not restore; toast 532 shows instead.
		open(0);
		assertEquals(PNStr.get(532), ShadowToast.getTextOfLatestToast());
		// After two taps of the up button, the path must be the storage root again.
		tap((View) get(get(backup(), "m_btnExploreUp"), "btn"));
		tap((View) get(get(backup(), "m_btnExploreUp"), "btn"));
		assertEquals(root.getAbsolutePath(), text(backup(), "m_labePath"));
		open(files.indexOf(backupFile.getParentFile()));
		open(files.indexOf(backupFile));
		confirmRestore();
		assertTrue(listed().contains("saved prayer"));
		assertEquals("Pray always", prefs().getString("KEY_SLOGAN_TEXT", ""));
	}

	/** An empty backup file restores nothing: the failure is reported and the data stay. */
	@Test
	public void anEmptyBackupFileKeepsTheData() throws Exception {
		grant();
		File empty = new File(Environment.getExternalStorageDirectory(), "empty.gyq");
		// A zero-byte .gyq file in the storage root is the failing input.
		Files.write(empty.toPath(), new byte[0]);
		choose(1, BackupPopup.BTN_ID_MEMORY_R);
		open(((List<File>) get(backup(), "m_arrExFile")).indexOf(empty));
		assertEquals(PNStr.get(531), text(popup()));
		ok();
		// The failure shows as toast 527, and the slogan and saved prayer stay.
		await(() -> PNStr.get(527).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Pray always", prefs().getString("KEY_SLOGAN_TEXT", ""));
		assertTrue(listed().contains("saved prayer"));
	}

	private void open(int i) {
		ListView list = get(backup(), "m_listExplore");
		// Each explorer row is opened through its btn field.
		tap((View) get(row(list, i), "btn"));
	}

	@Test
	public void aRestoredBackupEqualsWhatWasSaved() throws Exception {
		grant();
		prefs().edit().putBoolean("KEY_SWIDTH_PW", true).putString("KEY_TEXT_SIZE", "3").commit();
		String path = saveToPhone();
		Map<String, Object> saved = new HashMap<>(prefs().getAll());
		// The cleared preferences hold only a junk D1 value, which the import must replace.
		prefs().edit().clear().putString(D1, "x").commit();
		boolean[] done = { false };
		// The import reports back through its callback; the test waits for that flag before
		// comparing.
		PNDataCtrl.getInstance().importBackupData(path, r -> done[0] = true);
		await(() -> done[0]);
		// KEY_TEXT_SIZE is taken out of the saved map, so the restored preferences must match
		// everything else exactly and hold no KEY_TEXT_SIZE.
		assertEquals("3", saved.remove("KEY_TEXT_SIZE"));
		assertEquals(saved, prefs().getAll());
	}

	/** A backup holding one day, restored over data spanning more days, is all that is left, before and after the restart. */
	@Test
	public void aOneDayBackupIsListedAfterRestoringItOverOtherData() throws Exception {
		// A hand-built backup of a header and one day, written through PNDataCtrl.stringToHex into
		// a file in the storage root.
		String day = Y + "_3_20", header = "TRUE<><FALSE<><BLACK_NULL<><9<><Work;:Etc.;:<><BLACK_NULL<><BLACK_NULL<><BLACK_NULL<><2<><60"
				+ "<><BLACK_NULL<><BLACK_NULL<><BLACK_NULL<><BLACK_NULL<><Work;:Etc.;:<><";
		File file = new File(Environment.getExternalStorageDirectory(), "one.gyq");
		Files.write(file.toPath(), PNDataCtrl.stringToHex(header + day + ">>>" + indiv(day, "Work", "only day", 9) + "<;<BLACK_NULL<><").getBytes());
		boolean[] done = { false };
		PNDataCtrl.getInstance().importBackupData(file.getPath(), r -> done[0] = true);
		await(() -> done[0]);
		// Only the one-day item remains after the import, so the items seeded by beforeStart are
		// gone, and the restart must list the same.
		assertEquals(Arrays.asList("only day"), contents(PNDataCtrl.getInstance().getKindData("KIND_INDIV")));
		restart();
		assertEquals(Arrays.asList("only day"), listed());
	}
}
