/*
 * Stores the app's dated records in a preferences store and in a shared in-memory cache of months,
 * and moves that data to and from files. Each day is saved under a "year_month_day" key as one
 * delimited string, which combineDailyData writes and passingDailyData reads back.
 * loadAllMonthData loads every month between the saved start and end dates into m_arrMonthData.
 * checkTermData then places "KIND_TEROM_D" copies of each "KIND_TEROM" record on the days that
 * record spans. Backups join a settings header and every stored day, hex-encode the text and write
 * a ".gyq" file from a CustomTask; import clears everything and reverses the process. The
 * preferences object and the month cache are static, and getPFC(Context) or the constructor must
 * run before any method that reads pref.
 */
package com.talbetec.app.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.talbetec.BRClass.calutil.CalendarUtils;
import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.MonthForm;
import com.talbetec.BRClass.common.App;
import com.talbetec.BRClass.common.BRPreferNC;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CustomTask;
import com.talbetec.app.format.DailyData;
import com.talbetec.app.format.GoalTimeData;
import com.talbetec.app.format.MonthData;
import com.talbetec.app.format.RegistData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Works as a process-wide singleton: the constructor stores itself in g_dataCtrl, so the most
 * recently constructed instance is the one getInstance returns.
 */
public class PNDataCtrl
{
	/**
	 * Shared instance returned by both getInstance overloads; the constructor overwrites it.
	 */
	private static PNDataCtrl g_dataCtrl = null;
	/**
	 * Preferences store named "SCardReceiver", created once by getPFC(Context) and kept for the
	 * whole process; every save and load in this class goes through it.
	 */
	private static BRPreferNC pref; 
	private static CustomTask m_task; 
	private static OnDataTaskListener m_listener; 
	/**
	 * Set only through initContetnResolver; getURIForCopy and the ForKikat methods call it
	 * directly, so it must be set before any of them runs.
	 */
	private ContentResolver contentResolver;
	
	/**
	 * Saved range of dates, read from KEY_START_DATE and KEY_END_DATE; saveDailyData treats a
	 * start year of -1 as meaning no range has been saved yet.
	 */
	private static DateForm m_startData;
	private static DateForm m_endData;
	
	/**
	 * Months loaded so far, kept in load order rather than sorted. Lookups scan the list by year
	 * and month, and loadMonthData checks the list before adding, so each month appears at most
	 * once.
	 */
	private static ArrayList<MonthData> m_arrMonthData;

	public final static String KEY_START_DATE = "KEY_START_DATE";
	public final static String KEY_END_DATE = "KEY_END_DATE";
	public final static String KEY_CATE_ARR = "KEY_CATE_ARR";
	public final static String KEY_CESS_ARR = "KEY_CESS_ARR";
	public final static String KEY_GROP_ARR = "KEY_GROP_ARR";
	
	/**
	 * Builds the instance lazily from App.getMainActivity() with no listener. Later calls return
	 * the same object until a constructor call replaces it.
	 */
	public static PNDataCtrl getInstance() 
	{
		if(g_dataCtrl == null)
			g_dataCtrl = new PNDataCtrl(App.getMainActivity(), null);
		
		return g_dataCtrl;
	}
	
	/**
	 * Works like getInstance(), but the context is used only when no instance exists yet.
	 */
	public static PNDataCtrl getInstance(Context context) 
	{
		if(g_dataCtrl == null)
			g_dataCtrl = new PNDataCtrl(context, null);
		
		return g_dataCtrl;
	}
	
	/**
	 * Replaces the static month cache, which also drops the months cached by any earlier instance.
	 * It then registers itself as the shared instance, makes sure pref exists and reads the saved
	 * date range.
	 */
	public PNDataCtrl(Context context, OnDataTaskListener listener)
	{
		m_arrMonthData = new ArrayList<MonthData>();
		g_dataCtrl = this;
		
		// This must come before the two reads below, because pref is still null on the very first
		// construction.
		getPFC(context);
		
		m_startData = CalendarUtils.getDateFromData(pref.getString(KEY_START_DATE, ""));
		m_endData = CalendarUtils.getDateFromData(pref.getString(KEY_END_DATE, ""));
	}
	
	/**
	 * Returns the shared store without creating it; the result is null until getPFC(Context) or
	 * the constructor has run.
	 */
	public static BRPreferNC getPFC()
	{
		return pref;
	}

	/**
	 * Creates the store only on the first call; later calls ignore the context they are given.
	 */
	public static BRPreferNC getPFC(Context context)
	{
		if(pref == null)
			pref = new BRPreferNC(context, "SCardReceiver");
		return pref;
	}
	
	/**
	 * Must be called before any media-store method, since those methods use contentResolver
	 * without a null check.
	 */
	public void initContetnResolver(ContentResolver contentResolver)
	{
		this.contentResolver = contentResolver;
	}
	
	public DateForm getStartData()
	{
		return m_startData;
	}
	
	public DateForm getEndData()
	{
		return m_endData;
	}
	
	/**
	 * Returns the current counter value and stores the next one, starting from 1 when nothing is
	 * saved: the first call returns 1 and leaves 2, the next returns 2 and leaves 3. The commit
	 * makes the increment persist even if nothing else is saved afterwards.
	 */
	public long getUniqueID()
	{
		long id = pref.getLong(KEY_UNIQUE_ID, 1);
		pref.setLong(KEY_UNIQUE_ID, id + 1);
		pref.commit();
		return id;
	}
	
	/**
	 * Searches only the months already in the cache, so records in months that were never loaded
	 * are not found. Each match is inserted at index 0, so the result runs in reverse scan order.
	 * The kind comparison is exact and case-sensitive.
	 */
	public ArrayList<RegistData> getKindData(String kind)
	{
		ArrayList<RegistData> arrData = new ArrayList<RegistData>();
		for(int i = 0; i < m_arrMonthData.size(); i++)
		{
			MonthData mData = m_arrMonthData.get(i);
			for(int j = 0; j < mData.arrDailyData.size(); j++)
			{
				DailyData dData = mData.arrDailyData.get(j);
				for(int k = 0; k < dData.arrData.size(); k++)
				{
					RegistData data = dData.arrData.get(k);
					if(data.kind.equals(kind))
						arrData.add(0, data);
				}
			}
		}
		
		return arrData;
	}
	
	/**
	 * Loads every month from the start month through the end month, inclusive, across year
	 * boundaries. For example, a start in month 11 of year Y and an end in month 2 of year Y+1
	 * loads months 11 and 12 of Y, then months 1 and 2 of Y+1.
	 */
	public void loadAllMonthData()
	{
		if(m_startData.year == m_endData.year)
		{
			int year = m_startData.year;
			for(int month = m_startData.month; month <= m_endData.month; month++)
				loadMonthData(year, month);
		}
		else
		{
			// The start year runs from its start month to 12, the end year runs from 1 to its end
			// month, and each year in between gets all twelve months.
			for(int year = m_startData.year; year <= m_endData.year; year++)
			{
				if(year == m_startData.year)
				{
					for(int month = m_startData.month; month <= 12; month++)
						loadMonthData(year, month);
				}
				else if(year == m_endData.year)
				{
					for(int month = 1; month <= m_endData.month; month++)
						loadMonthData(year, month);
				}
				else
				{
					for(int month = 1; month <= 12; month++)
						loadMonthData(year, month);
				}
			}
		}
		
		// Term expansion runs after the range is cached, so copies land in cached months.
		// addTermDetail may still load more months that lie outside the range.
		checkTermData();
	}
	
	/**
	 * Returns the cached month when there is one. Otherwise it builds the month from preferences,
	 * with one DailyData per day up to dateCnt, and caches it. The returned object is the cached
	 * one, so callers that edit it are editing the cache.
	 */
	public MonthData loadMonthData(int year, int month)
	{
		for(int i = 0; i < m_arrMonthData.size(); i++)
		{
			MonthData mData = m_arrMonthData.get(i);
			if(mData.year == year && mData.month == month)
				return mData;
		}
		
		MonthData mData = new MonthData(year, month, true);
		
		// Days are added in order from 1 to dateCnt, so the list length equals the month length;
		// addTermDetailForDaily uses that length to stop at the end of the month.
		for(int day = 1; day <= mData.dateCnt; day++)
			mData.arrDailyData.add(loadDailyDataForOrigin(new DateForm(mData.year, mData.month, day)));
		
		m_arrMonthData.add(mData);
		return mData;
	}
	
	/**
	 * Prefers the cached day, so in-memory changes are visible. For a month that is not cached, it
	 * reads a fresh copy from preferences and does not cache it.
	 */
	public DailyData loadDailyData(DateForm date)
	{
		for(int i = 0; i < m_arrMonthData.size(); i++)
		{
			MonthData mData = m_arrMonthData.get(i);
			if(mData.year == date.year && mData.month == date.month)
			{
				for(int j = 0; j < mData.arrDailyData.size(); j++)
				{
					if(mData.arrDailyData.get(j).day == date.day)
						return mData.arrDailyData.get(j);
				}
			}
		}
		
		// This copy is not added to m_arrMonthData, so later lookups will not see changes made to
		// it.
		return loadDailyDataForOrigin(date);
	}
	
	/**
	 * Collects the records of cached months that fall between start and end, both inclusive, at
	 * day precision. Results are prepended, so later records come first. Months that are not in
	 * m_arrMonthData are not searched.
	 */
	public ArrayList<RegistData> getSearchData(DateForm start ,DateForm end)
	{
		ArrayList<RegistData> arrData = new ArrayList<RegistData>();
		// The range is handled as three cases: both dates in one month, different months of one
		// year, and different years.
		if(end.year == start.year)
		{
			if(end.month == start.month)
			{	
				for(int i = 0; i < m_arrMonthData.size(); i++)
				{
					MonthData mData = m_arrMonthData.get(i);
					if(mData.year == start.year && mData.month == start.month)
					{
						for(int j = 0; j < mData.arrDailyData.size(); j++)
						{
							DailyData dData = mData.arrDailyData.get(j);
							if(dData.day >= start.day && dData.day <= end.day)
							{
								for(int k = 0; k < dData.arrData.size(); k++)
									arrData.add(0, dData.arrData.get(k));
							}
						}
					}
				}
			}
			else
			{
				// The start month contributes start.day through 31, and the upper bound of 31
				// covers every month length. The end month contributes days 1 through end.day.
				// Months strictly between are taken whole.
				for(int i = 0; i < m_arrMonthData.size(); i++)
				{
					MonthData mData = m_arrMonthData.get(i);
					if(mData.year != start.year)
						continue;
					if(mData.month == start.month)
					{						
						for(int j = 0; j < mData.arrDailyData.size(); j++)
						{
							DailyData dData = mData.arrDailyData.get(j);
							if(dData.day >= start.day && dData.day <= 31)
							{
								for(int k = 0; k < dData.arrData.size(); k++)
									arrData.add(0, dData.arrData.get(k));
							}
						}
					}
					else if(mData.month == end.month)
					{
						for(int j = 0; j < mData.arrDailyData.size(); j++)
						{
							DailyData dData = mData.arrDailyData.get(j);
							if(dData.day >= 1 && dData.day <= end.day)
							{
								for(int k = 0; k < dData.arrData.size(); k++)
									arrData.add(0, dData.arrData.get(k));
							}
						}
					}
					else if(mData.month > start.month && mData.month < end.month)
					{
						for(int j = 0; j < mData.arrDailyData.size(); j++)
						{
							DailyData dData = mData.arrDailyData.get(j);
							if(dData.day >= 1 && dData.day <= 31)
							{
								for(int k = 0; k < dData.arrData.size(); k++)
									arrData.add(0, dData.arrData.get(k));
							}
						}
					}
				}
			}
		}
		else
		{
			// For example, a range from day 20 of month 10 in year Y to day 5 of month 3 in year
			// Y+2 takes months 10 (from day 20) to 12 of Y, all of Y+1, then months 1 and 2 and
			// days 1 to 5 of month 3 of Y+2.
			for(int i = 0; i < m_arrMonthData.size(); i++)
			{
				MonthData mData = m_arrMonthData.get(i);
				if(mData.year == start.year && mData.month >= start.month)
				{
					if(mData.month == start.month)
					{
						for(int j = 0; j < mData.arrDailyData.size(); j++)
						{
							DailyData dData = mData.arrDailyData.get(j);
							if(dData.day >= start.day && dData.day <= 31)
							{
								for(int k = 0; k < dData.arrData.size(); k++)
									arrData.add(0, dData.arrData.get(k));
							}
						}
					}
					else
					{						
						for(int j = 0; j < mData.arrDailyData.size(); j++)
						{
							DailyData dData = mData.arrDailyData.get(j);
							for(int k = 0; k < dData.arrData.size(); k++)
								arrData.add(0, dData.arrData.get(k));
						}
					}
						
				}
				else if(mData.year == end.year && mData.month <= end.month)
				{
					if(mData.month == end.month)
					{
						for(int j = 0; j < mData.arrDailyData.size(); j++)
						{
							DailyData dData = mData.arrDailyData.get(j);
							if(dData.day >= 1 && dData.day <= end.day)
							{
								for(int k = 0; k < dData.arrData.size(); k++)
									arrData.add(0, dData.arrData.get(k));
							}
						}
					}
					else
					{						
						for(int j = 0; j < mData.arrDailyData.size(); j++)
						{
							DailyData dData = mData.arrDailyData.get(j);
							for(int k = 0; k < dData.arrData.size(); k++)
								arrData.add(0, dData.arrData.get(k));
						}
					}
				}
				else if(mData.year > start.year && mData.year < end.year)
				{
					for(int j = 0; j < mData.arrDailyData.size(); j++)
					{
						DailyData dData = mData.arrDailyData.get(j);
						if(dData.day >= 1 && dData.day <= 31)
						{
							for(int k = 0; k < dData.arrData.size(); k++)
								arrData.add(0, dData.arrData.get(k));
						}
					}
				}
			}
		}
		return arrData;
	}
	
	/**
	 * Removes every generated "KIND_TEROM_D" copy from the cache. combineDailyData never writes
	 * these copies, so this resets only the in-memory expansion.
	 */
	public void clearTermDataD()
	{
		for(int i = 0; i < m_arrMonthData.size(); i++)
		{
			MonthData mData = m_arrMonthData.get(i);
			for(int j = 0; j < mData.arrDailyData.size(); j++)
			{
				DailyData dData = mData.arrDailyData.get(j);
				for(int k = 0; k < dData.arrData.size(); k++)
				{
					RegistData rData = dData.arrData.get(k);
					if(rData.kind.equals("KIND_TEROM_D"))
					{
						dData.arrData.remove(rData);
						// Removing an item shifts the later items left, so k is stepped back to
						// re-check the same index. Without that step, the item right after each
						// removed copy would be skipped.
						k--;
					}
				}
			}
		}
	}
	
	/**
	 * Rebuilds the term expansion from scratch; clearing first stops copies of edited or deleted
	 * terms from lingering. addTermDetail can load new months, which appends them to
	 * m_arrMonthData, and the index loop then scans those months too. Copies are not "KIND_TEROM",
	 * so they never trigger further expansion.
	 */
	private void checkTermData()
	{
		clearTermDataD();
		for(int i = 0; i < m_arrMonthData.size(); i++)
		{
			MonthData mData = m_arrMonthData.get(i);
			for(int j = 0; j < mData.arrDailyData.size(); j++)
			{
				DailyData dData = mData.arrDailyData.get(j);
				for(int k = 0; k < dData.arrData.size(); k++)
				{
					RegistData rData = dData.arrData.get(k);
					if(rData.kind.equals("KIND_TEROM"))
						addTermDetail(rData);	
				}
			}
		}
	}
	
	/**
	 * Puts copies of a term record on each day from its start date to its end date, loading months
	 * as needed. A term inside one month covers start.day through end.day. A term spanning years
	 * is split per year, the same way loadAllMonthData walks its range.
	 */
	private void addTermDetail(RegistData rData)
	{
		if(rData.start.year == rData.end.year)
		{
			int year = rData.start.year;
			
			if(rData.start.month == rData.end.month)
				addTermDetailForDaily(rData.start.day, rData.end.day, rData, loadMonthData(year, rData.start.month));
			else
			{
				// A term spanning several months of one year goes through addTermDetailForMonth,
				// which chooses the day range by whether the month is the start month, the end
				// month or one in between.
				for(int month = rData.start.month; month <= rData.end.month; month++)
				{
					addTermDetailForMonth(rData, year, month);
				}
			}
		}
		else
		{
			for(int year = rData.start.year; year <= rData.end.year; year++)
			{
				if(year == rData.start.year)
				{	
					for(int month = rData.start.month; month <= 12; month++)
					{
						// Every month gets 31 as its upper bound; addTermDetailForDaily stops at
						// the real month length.
						if(month == rData.start.month)
							addTermDetailForDaily(rData.start.day, 31, rData, loadMonthData(year, month));
						else
							addTermDetailForDaily(1, 31, rData, loadMonthData(year, month));
					}	
				}
				else if(year == rData.end.year)
				{	
					for(int month = 1; month <= rData.end.month; month++)
					{
						if(month == rData.end.month)
							addTermDetailForDaily(1, rData.end.day, rData, loadMonthData(year, month));
						else
							addTermDetailForDaily(1, 31, rData, loadMonthData(year, month));
					}
				}
				else
				{
					for(int month = 1; month <= 12; month++)
						addTermDetailForDaily(1, 31, rData, loadMonthData(year, month));
				}
			}
		}
	}
	
	/**
	 * Covers start.day through 31 in the start month, 1 through end.day in the end month, and 1
	 * through 31 otherwise. The inner loop repeats the same call, but the registID check in
	 * addTermDetailForDaily keeps repeats from adding further copies.
	 */
	private void addTermDetailForMonth(RegistData rData, int year, int month)
	{
		if(month == rData.start.month)
		{	
			for(int day = rData.start.day; day <= 31; day++)
				addTermDetailForDaily(rData.start.day, 31, rData, loadMonthData(year, month));
		}
		else if(month == rData.end.month)
		{	
			for(int day = 1; day <= rData.end.day; day++)
				addTermDetailForDaily(1, rData.end.day, rData, loadMonthData(year, month));
		}
		else
		{
			for(int day = 1; day <= 31; day++)
				addTermDetailForDaily(1, 31, rData, loadMonthData(year, month));
		}
	}
	
	/**
	 * Adds a "KIND_TEROM_D" copy of rData to each day from sDay to eDay of mData, and stops once
	 * the day passes the month length. For example, eDay 31 in a 30-day month stops after day 30.
	 * A day that already holds a record with the same registID gets no copy.
	 */
	private void addTermDetailForDaily(int sDay, int eDay, RegistData rData, MonthData mData)
	{
		for(int day = sDay; day <= eDay; day++)
		{
			// Skips the day for which checkSame against the term's start returns 0, which is the
			// day that holds the original record.
			if(rData.start.checkSame(new DateForm(mData.year, mData.month, day)) == 0)
				continue;
			// Prevents find(day) from being asked for days past the end of the month, since
			// callers pass 31 for every month.
			if(mData.arrDailyData.size() < day)
				break;
			
			RegistData data = new RegistData();
			data.copy(rData);
			// The kind is changed after the copy, so this entry is skipped by combineDailyData and
			// removed by clearTermDataD.
			data.kind = "KIND_TEROM_D";
			
			// dul becomes true when the day already has any record with this registID, whether an
			// earlier copy or the original term itself.
			boolean dul = false;
			for(int i = 0; i < mData.find(day).arrData.size(); i++)
			{
				if(mData.find(day).arrData.get(i).registID == data.registID)
					dul = true;
			}
			if(!dul)
				mData.find(day).arrData.add(data);
		}
	}
	
	/**
	 * Widens the saved start and end dates to include the date of form, copies form into the
	 * cached day, writes the serialized day to preferences and commits. Term kinds trigger a
	 * rebuild of the copies, so a change to a term's span shows at once.
	 */
	public void saveDailyData(DailyData form, String kind)
	{
		// On the first save, both the start and the end become the date of form.
		if(m_startData.year == -1)
 		{	
 			m_startData.copy(form);
 			setDateDate(KEY_START_DATE, m_startData);
 			m_endData.copy(form);
 			setDateDate(KEY_END_DATE, m_endData);
		}
		
		// When checkSame returns -1 against the start, form replaces the start. When checkSame
		// returns 1 against the end, form replaces the end. The saved keys and the in-memory dates
		// are updated together.
		if(m_startData.checkSame(form) == -1)
		{
			setDateDate(KEY_START_DATE, form);
			m_startData.copy(form);
		}
		
		if(m_endData.checkSame(form) == 1)
		{
			setDateDate(KEY_END_DATE, form);
			m_endData.copy(form);
		}
		
		
		// Loading the month first makes dData the live cached object. Serialization then reads
		// from form itself.
		MonthData mData = loadMonthData(form.year, form.month);
		DailyData dData = mData.find(form.day);
		dData.copy(form);
		combineDailyData(form);
		// This one commit covers the date keys and the day string written above.
		pref.commit();
		
		if(kind.equals("KIND_TEROM")
				|| kind.equals("KIND_TEROM_D"))
			checkTermData();
	}
	
	/**
	 * Builds one string per day. Each record is 19 fields joined by GUBUN_SMALL (13 values plus 6
	 * BLACK_NULL fillers), and records are joined by GUBUN_BIG. After GUBUN_GOAL come the
	 * goal-time entries, each with 9 fields (5 values plus 4 fillers). passingDailyData reads
	 * fields by position, so the order must match. This method does not commit.
	 */
	private void combineDailyData(DailyData form)
	{
		StringBuffer data = new StringBuffer();
		StringBuffer data2 = new StringBuffer();
		
		int i;
		for(i = 0; i < form.arrData.size(); i++) 
		{
			RegistData item = form.arrData.get(i);
			// Generated copies are left out, so only original records are stored. If the skipped
			// copy is the last item, a trailing GUBUN_BIG is left behind, and String.split drops
			// the empty piece it produces.
			if (item.kind.equals("KIND_TEROM_D"))
				continue;

			// KIND_GROUP records run combineGroupData before their fields are read, the
			// counterpart of passingGroupData on load.
			if ("KIND_GROUP".equals(item.kind))
				item.combineGroupData();
			
			// Empty text fields become BLACK_NULL, so no field is empty and every field keeps its
			// position when split.
			data.append(item.date.length() > 0 ? item.date + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.dateEnd.length() > 0 ? item.dateEnd + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.kind.length() > 0 ? item.kind + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.category.length() > 0 ? item.category + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.name.length() > 0 ? item.name + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.title.length() > 0 ? item.title + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.content.length() > 0 ? item.content + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.state.length() > 0 ? item.state + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.time.length() > 0 ? item.time + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data.append(item.index + GUBUN_SMALL);
			data.append(item.registID + GUBUN_SMALL);
			data.append(item.respone.length() > 0 ? item.respone + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			// The string written by toString is read back through new DateForm(String) in
			// passingDailyData.
			data.append(item.responeDate == null ? "BLACK_NULL" + GUBUN_SMALL : item.responeDate.toString() + GUBUN_SMALL);
			data.append("BLACK_NULL" + GUBUN_SMALL);
			data.append("BLACK_NULL" + GUBUN_SMALL);
			data.append("BLACK_NULL" + GUBUN_SMALL);
			data.append("BLACK_NULL" + GUBUN_SMALL);
			data.append("BLACK_NULL" + GUBUN_SMALL);
			data.append("BLACK_NULL");
			
			if(i < form.arrData.size() - 1)
				data.append(GUBUN_BIG);
		}
		
		// With no goal-time list, the part after GUBUN_GOAL is a single BLACK_NULL, which
		// passingDailyData reads back as arrTimeData = null.
		if(form.arrTimeData != null)
		for(i = 0; i < form.arrTimeData.size(); i++) 
		{
			GoalTimeData item = form.arrTimeData.get(i);
			
			data2.append(item.hourS.length() > 0 ? item.hourS + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data2.append(item.minS.length() > 0 ? item.minS + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data2.append(item.hourE.length() > 0 ? item.hourE + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data2.append(item.minE.length() > 0 ? item.minE + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data2.append(item.input.length() > 0 ? item.input + GUBUN_SMALL : "BLACK_NULL" + GUBUN_SMALL);
			data2.append("BLACK_NULL" + GUBUN_SMALL);
			data2.append("BLACK_NULL" + GUBUN_SMALL);
			data2.append("BLACK_NULL" + GUBUN_SMALL);
			data2.append("BLACK_NULL");
			
			if(i < form.arrTimeData.size() - 1)
				data2.append(GUBUN_BIG);
		}
		else
			data2.append("BLACK_NULL");
		
		// The key comes from getDailyKey, and the value is the record part, then GUBUN_GOAL, then
		// the goal part.
		pref.setString(getDailyKey(form.year, form.month, form.day), data.toString() + GUBUN_GOAL + data2.toString());
	}
	
	/**
	 * Always reads preferences and never the cache. A missing or blank key gives an empty day with
	 * no records.
	 */
	private DailyData loadDailyDataForOrigin(DateForm date)
	{
		DailyData form = new DailyData(date.year, date.month, date.day);
		
		String data = pref.getString(getDailyKey(date.year, date.month, date.day), "");
		if(data.trim().length() > 0)
			passingDailyData(form, data);
		
		return form;
	}
	
	/**
	 * Parses the combineDailyData format into form. Records are appended to form.arrData, keeping
	 * any already there, and arrTimeData is replaced only when a goal part is present. A record
	 * with too few fields throws IndexOutOfBoundsException, is skipped, and the remaining records
	 * still load.
	 */
	private void passingDailyData(DailyData form, String arg)
	{
		if(arg == null)
			return;
			
		// None of the separators contain regex metacharacters, so String.split matches them
		// literally. A separator containing a character such as "|" would change the parsing.
		String[] arrTmp = arg.split(GUBUN_GOAL);
		if(arrTmp == null)
			return;
		if(arrTmp.length == 0)
			return;

		String []data = arrTmp[0].split(GUBUN_BIG);
		if(data == null)
			return;
		if(data.length == 0)
			return;
		
		for(int i = 0; i < data.length; i++)
		{
			String itemTmp = data[i];
			if(itemTmp.trim().length() <= 0)
				continue;
			
			String []item = itemTmp.split(GUBUN_SMALL);
			if(item.length <= 0)
				continue;
			if(item[0].trim().length() <= 0)
				continue;
			
			try
			{
				RegistData rData = new RegistData();
				
				// date is the only text field that keeps BLACK_NULL instead of becoming an empty
				// string.
				rData.date = item[0].equals("BLACK_NULL") ? "BLACK_NULL" : item[0];
				rData.dateEnd = item[1].equals("BLACK_NULL") ? "" : item[1];
				rData.kind = item[2].equals("BLACK_NULL") ? "" : item[2];
				rData.category = item[3].equals("BLACK_NULL") ? "" : item[3];
				rData.name = item[4].equals("BLACK_NULL") ? "" : item[4];
				rData.title = item[5].equals("BLACK_NULL") ? "" : item[5];
				rData.content = item[6].equals("BLACK_NULL") ? "" : item[6];
				rData.state = item[7].equals("BLACK_NULL") ? "" : item[7];
				rData.time = item[8].equals("BLACK_NULL") ? "" : item[8];
				
				rData.index = BRUtil.parseInteger(item[9]);
				rData.registID = BRUtil.parseLong(item[10]);
				rData.respone = item[11].equals("BLACK_NULL") ? "" : item[11];
				rData.responeDate = item[12].equals("BLACK_NULL") ? null : new DateForm(item[12]);
				
				// Start and end dates are derived by kind: every kind except the default sets
				// start, KIND_GROUP also unpacks its group data, and only term records get an end
				// date.
				switch(PNHeader.getKind(rData.kind))
				{
				case PNHeader.ID_KIND_INDIV:
					rData.start = CalendarUtils.getDateFromData(rData.date);
					break;
				case PNHeader.ID_KIND_GROUP:
					rData.start = CalendarUtils.getDateFromData(rData.date);
					rData.passingGroupData();
					break;
				case PNHeader.ID_KIND_TEROM:
					rData.start = CalendarUtils.getDateFromData(rData.date);
					rData.end = CalendarUtils.getDateFromData(rData.dateEnd);
					break;
				default:
					break;
				}
				
				form.arrData.add(rData);
				
			}catch(IndexOutOfBoundsException e) {
				e.printStackTrace();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// A goal part exists only when GUBUN_GOAL appeared in the string, and a BLACK_NULL part
		// means the day has no goal times.
		if(arrTmp.length >= 2)
		{
			if(arrTmp[1].equals("BLACK_NULL"))
			{
				form.arrTimeData = null;
			}
			else
			{
				String []data2 = arrTmp[1].split(GUBUN_BIG);
				if(data2 != null && data2.length > 0)
				{
					form.arrTimeData = new ArrayList<GoalTimeData>();
					for(int i = 0; i < data2.length; i++)
					{
						String[] item = data2[i].split(GUBUN_SMALL);
						if(item.length > 0)
						{
							if(item[0].trim().length() > 0)
							{
								GoalTimeData gData = new GoalTimeData(form);
								gData.hourS = item[0].equals("BLACK_NULL") ? "" : item[0];
								gData.minS = item[1].equals("BLACK_NULL") ? "" : item[1];
								gData.hourE = item[2].equals("BLACK_NULL") ? "" : item[2];
								gData.minE = item[3].equals("BLACK_NULL") ? "" : item[3];
								gData.input = item[4].equals("BLACK_NULL") ? "" : item[4];
								// Packs the start time as hour times 100 plus minute, so hourS "9"
								// and minS "30" give 930, and times sort in order as plain ints.
								gData.time = BRUtil.parseInteger(gData.hourS) * 100 + BRUtil.parseInteger(gData.minS);
								
								form.arrTimeData.add(gData);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes the date in the string form that CalendarUtils.getDateFromData reads back. It does
	 * not commit, so the caller must.
	 */
	private static void setDateDate(String key, DateForm date)
	{
		pref.setString(key, CalendarUtils.getDataFromDate(date));
	}
	
	/**
	 * Uses no zero padding, so month 3, day 9 of year Y gives "Y_3_9".
	 */
	public String getDailyKey(int year, int month, int day)
	{
		return year + "_" + month + "_" + day;
	}
	
	/**
	 * Commits at once, unlike the date and day writes, which wait for their caller's commit.
	 */
	public void savePassword(String password)
	{
		pref.setString(KEY_PASSWORD, password);
		pref.commit();
	}
	
	public String getPassword()
	{
		return pref.getString(KEY_PASSWORD);
	}
	
	/**
	 * Plain string equality against the stored value; a null argument throws NullPointerException.
	 */
	public boolean checkPassword(String password)
	{
		return password.equals(pref.getString(KEY_PASSWORD));
	}
	
	/**
	 * Returns the file's text, or "" when the file is missing or unreadable.
	 */
	public String getCalcuData()
	{
		return importFile(PNHeader.SUMFOLDER_FILE);
	}
	
	/**
	 * On the gIsKitkat path, the removal goes through the media store and false is returned only
	 * when an IOException is thrown. Otherwise the result of removeFile is returned.
	 */
	public boolean removeCalcuData()
	{
		if(App.gIsKitkat)
		{
			try {
				removeFileForKikat(PNHeader.SUMFOLDER_FILE);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		else
		{
			return removeFile(PNHeader.SUMFOLDER_FILE);
		}
		
		return true;
	}
	
	/**
	 * Appends GUBUN_SMALL after every item, including the last, so ["a","b"] becomes "a;:b;:";
	 * split drops the trailing empty piece when reading. An empty list stores "", which
	 * getCateArray treats as unset.
	 */
	public void setCateArray(ArrayList<String> arrData)
	{
		String data = "";
		
		for(int i = 0; i < arrData.size(); i++)
		{
			if(i == arrData.size() - 1)
				data += arrData.get(i) + GUBUN_SMALL;
			else
				data += arrData.get(i) + GUBUN_SMALL;
		}
		
		pref.setString(KEY_CATE_ARR, data); 
		pref.commit();
	}
	
	/**
	 * When nothing is stored, or the stored value is BLACK_NULL, returns the six default
	 * categories and saves them, so later calls read the saved list.
	 */
	public ArrayList<String> getCateArray()
	{
		String data = pref.getString(KEY_CATE_ARR, "");
		ArrayList<String> arrData = new ArrayList<String>();
		
		if(data.length() > 0 && !data.equals("BLACK_NULL"))
		{	
			String[] tmp = data.split(GUBUN_SMALL);
			arrData = BRUtil.getArrayListToString(tmp);
		}
		else
		{
			String[] tmp =
				{PNStr.ID_CATE_MYP,
				 PNStr.ID_CATE_CHR,
				 PNStr.ID_CATE_FMY,
				 PNStr.ID_CATE_FRD,
				 PNStr.ID_CATE_CSL,
				 PNStr.ID_CATE_ETC};
			
			arrData = BRUtil.getArrayListToString(tmp);
			setCateArray(arrData);
		}
		
		return arrData;
	}
	
	public void setCessoryArray(ArrayList<String> arrData)
	{
		String data = "";
		
		for(int i = 0; i < arrData.size(); i++)
		{
			if(i == arrData.size() - 1)
				data += arrData.get(i) + GUBUN_SMALL;
			else 
				data += arrData.get(i) + GUBUN_SMALL;
		}
		
		pref.setString(KEY_CESS_ARR, data); 
		pref.commit();
	}
	
	/**
	 * Unlike getCateArray, returns an empty list when the value is unset and saves no defaults.
	 */
	public ArrayList<String> getCessoryArray()
	{
		String data = pref.getString(KEY_CESS_ARR, "");
		ArrayList<String> arrData = new ArrayList<String>();
		
		if(data.length() > 0 && !data.equals("BLACK_NULL"))
		{	
			String[] tmp = data.split(GUBUN_SMALL);
			arrData = BRUtil.getArrayListToString(tmp);	
		}
		
		return arrData;
	}
	
	public void setGroupArray(ArrayList<String> arrData)
	{
		String data = "";
		
		for(int i = 0; i < arrData.size(); i++)
		{
			if(i == arrData.size() - 1)
				data += arrData.get(i) + GUBUN_SMALL;
			else
				data += arrData.get(i) + GUBUN_SMALL;
		}
		
		pref.setString(KEY_GROP_ARR, data); 
		pref.commit();
	}
	
	/**
	 * Returns an empty list when the value is unset or BLACK_NULL; no defaults are saved.
	 */
	public ArrayList<String> getGroupArray()
	{
		String data = pref.getString(KEY_GROP_ARR, "");
		ArrayList<String> arrData = new ArrayList<String>();
		
		if(data.length() > 0 && !data.equals("BLACK_NULL"))
		{	
			String[] tmp = data.split(GUBUN_SMALL);
			arrData = BRUtil.getArrayListToString(tmp);	
		}
		
		return arrData;
	}
	
	/**
	 * Copies in 1024-byte chunks and returns true once the copy is done. Any exception is printed
	 * and false is returned, and try-with-resources closes both streams either way.
	 */
	public boolean copyFile(String inFilePath, String outFilePath) throws IOException
    {
        boolean result = false;
		try (FileInputStream fis = new FileInputStream(inFilePath);
			FileOutputStream newfos = new FileOutputStream(outFilePath))
		{
			int readcount;
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];

			while ((readcount = fis.read(buffer, 0, bufferSize)) != -1)
				newfos.write(buffer, 0, readcount);

			return true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return result;
    }
	
    /**
     * Creates a media-store entry at outFolderPath + name, joined with no separator, so the folder
     * path must end with one. The file is written through that entry, and an IOException is thrown
     * when the entry cannot be created.
     */
    public boolean copyFileForKikat(String inFilePath, String outFolderPath, String name) throws IOException
    {
        boolean result = false;
        Uri uri = getURIForCopy(outFolderPath + name);
        
        if(uri == null)
            throw new IOException("Internal error.");

        OutputStream os = contentResolver.openOutputStream(uri);
        if (os != null)
        {
            try (OutputStream out = os; FileInputStream fis = new FileInputStream(inFilePath))
            {
                int readcount;
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                
                while ((readcount = fis.read(buffer, 0, bufferSize)) != -1)
                    out.write(buffer, 0, readcount);
                
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        
        return result;
    }
	
	/**
	 * Joins the file's lines without line breaks. Returns "" when the file is missing or a read
	 * fails.
	 */
	public String importFile(String filePath)
	{
		String data;
		try
		{
			FileInputStream fis = new FileInputStream(filePath);

			BufferedReader br = new BufferedReader(new InputStreamReader(fis));
			StringBuffer buf = new StringBuffer();
			String tmp;
			while((tmp = br.readLine()) != null)
				buf.append(tmp);
			br.close();
			data = buf.toString();
		}
		catch(FileNotFoundException e)
		{
			e.printStackTrace();
			data = "";
		}
		catch(IOException e)
		{
			e.printStackTrace();
			data = "";
		}
		
		return data;
	}
	
	/**
	 * Refuses paths that contain BLACK_NULL. A missing folder is created through mkdirForKikat,
	 * falling back to File.mkdir when that returns false. The file's media entry is then replaced
	 * and the bytes are written; true means the write finished.
	 */
	public boolean exportFileForKikat(String filePath, String folderPath, byte[] data)
	{
		boolean result = false;
		
		if(filePath.contains("BLACK_NULL"))
			return result;
		
		File folder = new File(folderPath);
		if(!folder.exists())
		{	
			try {
				if(!mkdirForKikat(folder))
					folder.mkdir();
			} catch (IOException e) {
				e.printStackTrace();
				return result;
			}
		}
		
		Uri uri = getURIForCopy(filePath);
		if(uri != null)
		{
			try {
				OutputStream os = contentResolver.openOutputStream(uri);  
				os.write(data);
				os.close();
				return true;
			}catch(FileNotFoundException e) {
				e.printStackTrace();
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * File.mkdir creates only the last level of folderPath, so its parent must already exist. An
	 * existing file at filePath is overwritten.
	 */
	public boolean exportFile(String filePath, String folderPath, byte[] data)
	{
		boolean result = false;
		
		if(filePath.contains("BLACK_NULL"))
			return result;
		
		File folder = new File(folderPath);
		if(!folder.exists())
			folder.mkdir();
		
		File file =  new File(filePath);
		
		try (FileOutputStream fos = new FileOutputStream(file)) {
			fos.write(data);
			
			return true;
		}catch(FileNotFoundException e) {
			e.printStackTrace();
		}catch(IOException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Deletes any Images row whose DATA column equals the absolute path, then inserts a new row
	 * with that path and returns its Uri, or null if the insert fails. Deleting first keeps a path
	 * from being listed twice.
	 */
	private Uri getURIForCopy(String outFilePath)
	{
	    File fileO = new File(outFilePath);
	    
		String where = MediaStore.Images.Media.DATA + "=?";
		String[] selectionArgs = { fileO.getAbsolutePath() };
	    
		contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, selectionArgs);
		
	    ContentValues values = new ContentValues();
	    values.put(MediaStore.Images.Media.DATA, fileO.getAbsolutePath());
	    Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	    
	    return uri;
	}
	
	/**
	 * A file that does not exist counts as removed.
	 */
	public boolean removeFile(String path)
	{
	    File file = new File(path);
	    if (!file.exists())
	    	return true;
	    
	    return file.delete();
	}
	
	/**
	 * Returns false for a non-empty directory without touching it. Otherwise it deletes the Files
	 * row for the path. If the file still exists, it registers the path as an Images row and
	 * deletes again. The result is whether the file is gone afterwards.
	 */
	public boolean removeFileForKikat(String path) throws IOException
	{
        File file = new File(path);
        
        if(file.exists())
        {
            if(file.isDirectory())
            {
                String[] files = file.list();
                if(files != null && files.length > 0)
                    return false;
            }
            
            String where = MediaStore.Files.FileColumns.DATA + "=?";
            String[] selectionArgs = { file.getAbsolutePath() };
            contentResolver.delete(MediaStore.Files.getContentUri("external"), where, selectionArgs);
            
            if(file.exists())
            {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
                contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                contentResolver.delete(MediaStore.Files.getContentUri("external"), where, selectionArgs);
            }

            if(file.exists())
                return false;
            else
                return true;
        }

        return true;
	}
	
	/**
	 * For an existing path, returns true only if it is a directory. Otherwise it inserts a Files
	 * row for the folder, then inserts and deletes a placeholder temp.bak image row inside it, and
	 * returns whether the folder exists afterwards.
	 */
	public boolean mkdirForKikat(File file) throws IOException
	{
        boolean directory;
        
		if(file.exists())
		{
		    directory = file.isDirectory();
		}
		else
		{
			ContentValues values = new ContentValues();
			values.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath());
			contentResolver.insert(MediaStore.Files.getContentUri("external"), values);
			
			
	        ContentValues tempValues = new ContentValues();
	        Uri tempUri;
	        
            try
            {
    	        tempValues.put(MediaStore.Files.FileColumns.DATA, file.getAbsolutePath() + "/temp.bak");
                tempUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, tempValues);
                contentResolver.delete(tempUri, null, null);
            }
            catch (IllegalStateException e)
            {
                // When the placeholder insert or delete throws IllegalStateException, the
                // placeholder is removed by path instead.
                removeFileForKikat(file.getAbsolutePath() + "/temp.bak");
            }
	        
			directory = file.exists();
		}
		
		return directory;
	}
	
	/**
	 * Writes the bytes of result in the platform's default charset. The success flag returned by
	 * the export is ignored.
	 */
	public void exportResult(String result)
	{
		if(App.gIsKitkat)
			exportFileForKikat(PNHeader.MULFOLDER_FILE, PNHeader.MULFOLDER_PATH, result.getBytes());
		else
			exportFile(PNHeader.MULFOLDER_FILE, PNHeader.MULFOLDER_PATH, result.getBytes());
	}
	
	/**
	 * Scans all of external storage from a CustomTask. The listener gets searching for each folder
	 * and find for each ".gyq" file, then ended with the null that doing returns.
	 */
	public void searhchFile(final OnSearchTaskListener listener)
	{
		CustomTask task = new CustomTask(new CustomTask.OnCustomTaskListener() 
		{
			@Override
			public Object doing(Object... arg)
			{
				searchOneByOne(new File(Environment.getExternalStorageDirectory().getAbsolutePath()), 
						(OnSearchTaskListener)arg[0]);
						
				return null;
			}

			@Override
			public void ended(Object result)
			{
				listener.ended(result);
			}
		});
		
		task.execute(listener);
	}
	
	/**
	 * Depth-first scan that reports each folder before listing it. listFiles returns null for
	 * unreadable folders, which are then skipped. The ".gyq" suffix check is case-sensitive.
	 */
	public void searchOneByOne(File folder, OnSearchTaskListener listener)  
	{
		listener.searching(folder.getPath());
		
	    File[] list = folder.listFiles();  
	    
	   	if (list != null) {  
	        for (File file : list) {  
	            if (file.isDirectory()) {  
	               searchOneByOne(new File(file.getPath()), listener);  
	            }else if(file.getName().endsWith(".gyq")) {  
	                listener.find(file.getAbsolutePath());   
	            }  
	        }  
	   	}			 
	   
	}  
	
	/**
	 * Receives the task's result: the backup file path, or null on failure.
	 */
	public interface OnDataTaskListener
	{
		public abstract void ended(Object result);
	}
	
	public interface OnImportTaskListener
	{
		public abstract void ended(Object result);
	}
	
	public interface OnSearchTaskListener
	{
		public abstract void ended(Object result);
		public abstract void searching(String result);
		public abstract void find(String result);
	}
	
	/**
	 * Formats the current time in the default time zone as "_yyyy_MM_dd_HH_mm_ss" for backup file
	 * names. Two backups within the same second get the same name, and the later write replaces
	 * the earlier file.
	 */
	public String getTodayFileString()
    {
 		long now = System.currentTimeMillis();
 		Date date = new Date(now);
 		SimpleDateFormat FormatDate = new SimpleDateFormat("_yyyy_MM_dd_HH_mm_ss");
 		return FormatDate.format(date);
    }
	
	/**
	 * Reads the string's default-charset bytes as one signed big-endian number in hex, so "A" (one
	 * byte, 0x41) gives "41". An empty string has no bytes, and BigInteger then throws
	 * NumberFormatException.
	 */
	public static String stringToHex(String s)  
	{   
        return new BigInteger(s.getBytes()).toString(16);   
	}  
	
	/**
	 * Reverses stringToHex. Empty or non-hex input throws NumberFormatException, which
	 * importBackupData catches.
	 */
	public static String hexToString(String hexString)  
	{   
		byte[] bytes = new BigInteger(hexString, 16).toByteArray();  
        return new String(bytes);
	}  
	
	/**
	 * Appends every day of the month that has stored data, using the month length from
	 * CalendarUtils.
	 */
	private void exportMonthData(int year, int month, StringBuffer buf)
	{
		MonthForm mData = CalendarUtils.getMonthData(year, month);
		for(int i = 0; i < mData.dateCnt; i++)
			loadDailyExportData(year, month, i + 1, buf);
	}
	
	/**
	 * Appends key + GUBUN_KEY + the stored day string + GUBUN_EXPORT only when that string and its
	 * first GUBUN_BIG piece are both non-blank, and returns whether anything was appended. It
	 * reads preferences, not the cache.
	 */
	public boolean loadDailyExportData(int year, int month, int day, StringBuffer buf)
	{
		boolean result = false;
		
		String key = getDailyKey(year, month, day);
		String tmp = pref.getString(key, "");
		String []data = tmp.split(GUBUN_BIG);
		
		if(tmp.trim().length() > 0 && data != null && data.length > 0 && data[0].trim().length() > 0)
		{
			tmp = key + GUBUN_KEY + tmp;
			tmp += GUBUN_EXPORT;
			buf.append(tmp);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Splits "key>>>dayString", builds the day from the three key parts, stores it as the start
	 * date (startEnd 0) or the end date, parses the records and saves them through saveDailyData.
	 * The kind passed is "", so no term rebuild runs for each day.
	 */
	private void saveDailyImfortData(String data, int startEnd)
	{
		String[] splitData = data.split(GUBUN_KEY);
		String[] dateData = splitData[0].split("_");
		String dailyData = splitData[1];
		
		if(dateData != null && dateData.length > 2)
		{
			DailyData form = new DailyData(BRUtil.parseInteger(dateData[0]), BRUtil.parseInteger(dateData[1]), BRUtil.parseInteger(dateData[2]));
			if(startEnd == 0)
				setDateDate(KEY_START_DATE, form);
			else
				setDateDate(KEY_END_DATE, form);
			passingDailyData(form, dailyData);	
			saveDailyData(form, "");
		}
	}
	
	/**
	 * Writes 15 header fields, each ending in GUBUN_EXPORT, in the order importBackupData reads
	 * them by index, then every stored day from the start month through the end month. The text is
	 * hex-encoded and saved as BACKUPFILE_PATH + timestamp + ".gyq". listener.ended gets that
	 * path, or null when the write failed.
	 */
	public void exportBackupData(final String[] errMsg, final OnDataTaskListener listener)
	{
		CustomTask task = new CustomTask(new CustomTask.OnCustomTaskListener() {
			
			@Override
			public void ended(Object result)
			{
				listener.ended(result);
			}
			
			@Override
			public Object doing(Object... arg)
			{
				// Settings header, in the order importBackupData reads it back
				StringBuffer buf = new StringBuffer();
				buf.append((pref.getBoolean(KEY_SET_INIT, false) ? TRUE : FALSE) + GUBUN_EXPORT);
				buf.append((pref.getBoolean(KEY_SWIDTH_PW, false) ? TRUE : FALSE) + GUBUN_EXPORT);
				buf.append(pref.getString(KEY_PASSWORD, "BLACK_NULL") + GUBUN_EXPORT);
				buf.append(pref.getLong(KEY_UNIQUE_ID, 1) + GUBUN_EXPORT);
				buf.append(pref.getString(KEY_CATE_ARR, "BLACK_NULL") + GUBUN_EXPORT);
				buf.append(pref.getString(KEY_CESS_ARR, "BLACK_NULL") + GUBUN_EXPORT);
				buf.append(pref.getString(KEY_GROP_ARR, "BLACK_NULL") + GUBUN_EXPORT);
				buf.append(pref.getString(KEY_SLOGAN_TEXT, "BLACK_NULL") + GUBUN_EXPORT);
				buf.append(pref.getInt(KEY_SLOGAN_SIZE, 2) + GUBUN_EXPORT);
				buf.append(pref.getInt(KEY_GOAL_TIME, 60) + GUBUN_EXPORT);
				buf.append("BLACK_NULL" + GUBUN_EXPORT);
				buf.append("BLACK_NULL" + GUBUN_EXPORT);
				buf.append("BLACK_NULL" + GUBUN_EXPORT);
				
				// Field 13 is BLACK_NULL followed by errMsg[0]; import skips this index.
				if(errMsg != null && errMsg.length > 0)
					buf.append("BLACK_NULL" + errMsg[0] + GUBUN_EXPORT);
				else
					buf.append("BLACK_NULL" + GUBUN_EXPORT);
				// Field 14 repeats the category list, and import writes it over the value restored
				// from field 4.
				buf.append(pref.getString(KEY_CATE_ARR, "BLACK_NULL") + GUBUN_EXPORT);
				
				// Walks the months the same way loadAllMonthData does, but reads days straight
				// from preferences.
				if(m_startData.year == m_endData.year)
				{
					for(int month = m_startData.month; month <= m_endData.month; month++)
						exportMonthData(m_startData.year, month, buf);
				}
				else
				{
					for(int year = m_startData.year; year <= m_endData.year; year++)
					{
						if(year == m_startData.year)
						{
							for(int month = m_startData.month; month <= 12; month++)
								exportMonthData(year, month, buf);
						}
						else if(year == m_endData.year)
						{
							for(int month = 1; month <= m_endData.month; month++)
								exportMonthData(year, month, buf);
						}
						else
						{
							for(int month = 1; month <= 12; month++)
								exportMonthData(year, month, buf);
						}
					}
				}
				
				String StrBuf = buf.toString();
				StrBuf = stringToHex(StrBuf);
				
				String filePath = PNHeader.BACKUPFILE_PATH + getTodayFileString() + ".gyq";
				boolean saved = false;
				if(StrBuf.length() > 0)
				{
					if(App.gIsKitkat)
						saved = exportFileForKikat(filePath, PNHeader.BACKUPFOLDER_PATH, StrBuf.getBytes());
					else
						saved = exportFile(filePath, PNHeader.BACKUPFOLDER_PATH, StrBuf.getBytes());
				}
				// A null path tells the listener that nothing was saved.
				if(!saved)
					filePath = null;
				
				return filePath;
			}
		});
		
		task.start();
	}
	
	/**
	 * Decodes the hex backup; a decode failure returns null before any data is touched. Otherwise
	 * it wipes all preferences and the cache, then restores the header fields by position and the
	 * day entries after them. filePath is returned even when nothing was restored.
	 */
	public void importBackupData(final String filePath, final OnDataTaskListener listener)
	{
		CustomTask task = new CustomTask(new CustomTask.OnCustomTaskListener() {
			
			@Override
			public void ended(Object result)
			{
				listener.ended(result);
			}
			
			@Override
			public Object doing(Object... arg) 
			{
				String hexData = importFile(filePath);
				String buf;
				try {
					buf = hexToString(hexData);
				} catch(NumberFormatException e) {
					e.printStackTrace();
					return null;
				}
				// Clearing happens before the content check, so a backup that decodes to blank
				// text still leaves the store empty.
				clearAllData(null);
				
				String[] splitBuf = buf.split(GUBUN_EXPORT);
				
				if(buf.trim().length() > 0 && splitBuf != null && splitBuf.length > 0 && splitBuf[0].trim().length() > 0)
				{			
					for(int i = 0; i < splitBuf.length; i++)
					{
						String data = splitBuf[i];
						
						switch(i)
						{							
						case 0:
							// Only the exact text "TRUE" gives true; anything else gives false.
							pref.setBoolean(KEY_SET_INIT, data.equals("TRUE") ? true : false);
							break;
						case 1:
							pref.setBoolean(KEY_SWIDTH_PW, data.equals("TRUE") ? true : false);
							break;
						case 2:
							pref.setString(KEY_PASSWORD, data.equals("BLACK_NULL") ? "" : data);
							break;
						case 3:
							// The defaults here (1, and further down 2 and 60) match the defaults
							// exportBackupData uses when it writes these fields.
							pref.setLong(KEY_UNIQUE_ID, data.equals("BLACK_NULL") ? 1 : BRUtil.parseLong(data));
							break;
						case 4:
							pref.setString(KEY_CATE_ARR, data.equals("BLACK_NULL") ? "" : data);
							break;
						case 5:
							pref.setString(KEY_CESS_ARR, data.equals("BLACK_NULL") ? "" : data);
							break;
						case 6:
							pref.setString(KEY_GROP_ARR, data.equals("BLACK_NULL") ? "" : data);
							break;
						case 7:
							pref.setString(KEY_SLOGAN_TEXT, data.equals("BLACK_NULL") ? "" : data);
							break;
						case 8:
							pref.setInt(KEY_SLOGAN_SIZE, data.equals("BLACK_NULL") ? 2 : BRUtil.parseInteger(data));
							break;
						case 9:
							pref.setInt(KEY_GOAL_TIME, data.equals("BLACK_NULL") ? 60 : BRUtil.parseInteger(data));
							break;
						case 10:
							break;
						case 11:
							break;
						case 12:
							break;
						case 13:
							break;
						case 14:
							// Stored without BLACK_NULL mapping; getCateArray treats a stored
							// BLACK_NULL as unset and falls back to the defaults.
							pref.setString(KEY_CATE_ARR, data);
							break;
						case 15:
							// The first day entry sets the start date and every later one sets the
							// end date. Days were exported in ascending order, so the last entry
							// decides the end.
							saveDailyImfortData(data, 0);
							break;
						default:
							saveDailyImfortData(data, 1);
							break;
						}
					}

				}
				// This final commit covers the header fields; each restored day was already
				// committed by saveDailyData.
				pref.commit();
				
				return filePath;
			}
		});
		
		task.execute(new Object[]{null});
	}
	
	/**
	 * With a null listener, the data is cleared immediately in the calling code; otherwise the
	 * clearing runs on a CustomTask and ended gets null.
	 */
	public void clearAllData(final OnDataTaskListener listener)
	{
		if(listener == null)
			clearData();
		else
		{		
			CustomTask task = new CustomTask(new CustomTask.OnCustomTaskListener() {
	
				@Override
				public void ended(Object result)
				{
					listener.ended(result);
				}
				
				@Override
				public Object doing(Object... arg) 
				{
					clearData();
					return null;
				}
			});
			
			task.start();
		}
	}
	
	/**
	 * Clears every preference key, including the password, settings and the unique-ID counter, not
	 * just day data. It then re-reads the range from the now empty store, giving the same dates as
	 * a store that was never written.
	 */
	private void clearData()
	{
		pref.clear();
		m_arrMonthData.clear();
		m_startData = CalendarUtils.getDateFromData(pref.getString(KEY_START_DATE, ""));
		m_endData = CalendarUtils.getDateFromData(pref.getString(KEY_END_DATE, ""));
	}
	
	public final static String THEME_COLOR = "THEME_COLOR";

	public final static String KEY_UNIQUE_ID = "KEY_UNIQUE_ID";
	public final static String KEY_COMMENT_CNT = "KEY_COMMENT_CNT";
	public final static String KEY_TAB_CNT = "KEY_TAB_CNT";
	public final static String KEY_GOAL_TIME = "KEY_GOAL_TIME";
	public final static String KEY_TIMER_COUNT = "KEY_TIMER_COUNT";
	public final static String KEY_TEXT_SIZE = "KEY_TEXT_SIZE";
	public final static String KEY_SLOGAN_SIZE = "KEY_SLOGAN_SIZE";
	public final static String KEY_SLOGAN_TEXT = "KEY_SLOGAN_TEXT";
	public final static String KEY_PASSWORD = "KEY_PASSWORD";
	public final static String KEY_SET_INIT = "KEY_SET_INIT";
	public final static String KEY_SWIDTH_PW = "KEY_SWIDTH_PW";
	public final static String TRUE = "TRUE";
	public final static String FALSE = "FALSE";
	/**
	 * Marker written in place of empty fields and unset values, so delimited strings keep every
	 * position.
	 */
	public final static String BLACK_NULL = "BLACK_NULL";
		
	/**
	 * From outermost to innermost: GUBUN_EXPORT separates backup entries, GUBUN_KEY separates a
	 * key from its day, GUBUN_GOAL separates records from goal times, GUBUN_BIG separates items,
	 * and GUBUN_SMALL separates fields. A field whose text contains one of these is split there
	 * when read back.
	 */
	public final static String GUBUN_BIG = "\t";
	public final static String GUBUN_MONTH = ";>;";
	public final static String GUBUN_KEY = ">>>";
	public final static String GUBUN_DETAIL = ":;";
	public final static String GUBUN_RCPT = ";<;";
	public final static String GUBUN_EXPORT = "<><";
	public final static String GUBUN_GOAL = "<;<";
	public final static String GUBUN_SMALL = ";:";
}
