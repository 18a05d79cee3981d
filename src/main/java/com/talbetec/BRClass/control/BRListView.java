/*
 * A ListView whose built-in adapter reports mSize rows and hands every row view to an
 * onListGetViewListener, so this class holds no item data of its own. The owner sets the count
 * with setSize and then calls notifyDataSetChanged to redraw.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public class BRListView extends ListView
{
	public interface onListGetViewListener
	{
		public abstract View getView(BRListView _listView, int _nIndex, View _convertView, ViewGroup parent);
	}
	/**
	 * This must be set before any rows are drawn; the AttributeSet constructor leaves it null
	 * until setOnListGetViewListener is called.
	 */
	private onListGetViewListener mListenerGetView;
	
	private int mSize;
	private ListAdapter mAdaqpter;
	
	
	
	public void setOnListGetViewListener(onListGetViewListener _listener)
	{
		mListenerGetView = _listener;
	}
	
	public BRListView(Context context, onListGetViewListener _listener)
	{
		super(context);
		
		mListenerGetView = _listener;
		initListView();
	}
	
	public BRListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initListView();
	}
	
	//=============================================
	// public function
	//=============================================
	private void initListView()
	{
		mSize = 0;
		
		// No divider, a transparent cache hint and no scrolling cache, so row backgrounds alone
		// draw any separators.
		setDividerHeight(0);
		setCacheColorHint(0);
		setScrollingCacheEnabled(false);
		mAdaqpter = new ListAdapter();
		setAdapter(mAdaqpter);
	}
	
	public void setSize(int _size)
	{
		// Only stores the count; the list shows it after notifyDataSetChanged.
		mSize = _size;
	}
	
	public int getSize()
	{
		return mSize;
	}
	
	//=============================================
	// Adapter Class
	//=============================================
	class ListAdapter extends BaseAdapter
	{
		public ListAdapter()
		{

		}

		@Override
		public int getCount()
		{
			return mSize;
		}

		@Override
		public Object getItem(int position)
		{
			// Rows are identified by position only; no item object or stable id is supplied.
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			return mListenerGetView.getView(BRListView.this, position, convertView, parent);
		}
	}
	
	/**
	 * ListView has no notifyDataSetChanged of its own, so this forwards the refresh to the
	 * internal adapter.
	 */
	public void notifyDataSetChanged()
	{
		if(mAdaqpter != null)
			mAdaqpter.notifyDataSetChanged();
	}
	
	public void notifyDataSetInvalidated()
	{
		if(mAdaqpter != null)
			mAdaqpter.notifyDataSetInvalidated();
	}
	
}
