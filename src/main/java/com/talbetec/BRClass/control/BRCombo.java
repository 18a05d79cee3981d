/*
 * Works as a drop-down: the button shows the text of the selected row, and a click opens a popup
 * list placed under it, built row by row in getView from mArrData. Each row is a label whose view
 * id is its position, so a row click maps back to an index, updates the selection, briefly
 * highlights the row, then notifies OnComboListener and closes the popup. The optional arrays of
 * images, per-row text sizes and ids are read by the same position as mArrData, so each must be at
 * least as long. setList must run before selecting by string, and setArrID before setSelectID or
 * getSelectedID.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.BRClass.util.SizeCtrl;

import java.util.ArrayList;

public class BRCombo extends BRButton implements View.OnClickListener, BRListView.onListGetViewListener {
	protected BRPopup				mPopup;
	protected ArrayList<String>		mArrData;
	protected ArrayList<Integer>	mArrimg;
	protected Integer[]				mArrTSize;
	protected BRListView			mList;
	protected ViewGroup				mParent;
	protected int					mParentWidth;
	protected int					mParentHeight;
	protected int					mParentTop;
	protected FrameLayout			mlayoutList;
	protected OnComboListener		mListener;
	protected int					mIndex;
	/**
	 * Most rows the popup shows at once; 0 or less lets the list wrap its content.
	 */
	protected int					mShowIndex;
	/**
	 * Popup width; 0 means match this button's width.
	 */
	protected int					mListWidth;
	protected String[]				mArrID;
	protected boolean				mIsClick = true;
	
	public interface OnComboListener {
		void onSelected(BRCombo _combo, int _selectIndex);
	}

	public void setOnComboListener(OnComboListener _listener) {
		mListener = _listener;
	}

	public BRCombo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mParentTop = 0;
		initControl();
	}

	public BRCombo(Context context, OnComboListener _listener) {
		super(context);
		mListener = _listener;
		mParentTop = 0;
		initControl();
	}

	private void initControl() {
		mShowIndex = 0;
		mListWidth = 0;

		setTextColor(Color.DKGRAY);
		setTextSize(15.0f);
		setOnClickListener(this);

		mPopup = new BRPopup(getContext());
		mPopup.setAutoClose(true);

		mlayoutList = new FrameLayout(getContext());
		mlayoutList.setLayoutParams(new FrameParam(FrameParam.WRAP_CONTENT, FrameParam.WRAP_CONTENT));
		mList = new BRListView(getContext(), this);
		mList.setLayoutParams(new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));
		mlayoutList.addView(mList);
		mPopup.setCustomView(mlayoutList);
	}

	/**
	 * With a parent set, showList opens the popup in that parent at the given size; top is
	 * subtracted from the list offset when the status bar height is 0.
	 */
	public void setParent(ViewGroup parent, int width, int height, int top) {
		mParent = parent;
		mParentWidth = width;
		mParentHeight = height;
		mParentTop = top;
	}

	public void setBackImageList(int _res) {
		mlayoutList.setBackgroundResource(_res);
	}

	public void setList( String[] _arrData )
	{
		// The selection resets to the first row when the list is non-empty; an empty list leaves
		// mIndex as it was.
		mArrData = BRUtil.getArrayListToString( _arrData );
		mList.setSize( mArrData.size() );
		mList.notifyDataSetChanged();
		
		if ( mArrData.size() > 0 )
			setSelectIndex( 0 );

		// An open popup is shown again so its size and position follow the new row count.
		if (mPopup.isShow())
			showList();
	}

	public void setList( ArrayList<String> _arrData )
	{
		mArrData = _arrData;
		mList.setSize( mArrData.size() );
		mList.notifyDataSetChanged();
		
		if ( mArrData.size() > 0 )
			setSelectIndex( 0 );

		if (mPopup.isShow())
			showList();
	}
	
	public void setSelectString( String _text )
	{
		// Text not found, or an empty list, selects row 0; _text must be non-null since equals is
		// called on it.
		int index = 0;
		for ( int i=0; i<mArrData.size(); i++ )
		{
			if ( _text.equals( mArrData.get( i ) ) )
			{
				index = i;
				break;
			}
		}
		
		setSelectIndex( index );
	}
	
	public void setSelectID( String _id ) {
		// Same rule as setSelectString, matched against mArrID.
		int index = 0;
		for ( int i=0; i<mArrID.length; i++ )
		{
			if ( _id.equals( mArrID[ i ] ) )
			{
				index = i;
				break;
			}
		}
		
		setSelectIndex( index );
	}

	public void setSelectIndex( int _index )
	{
		// Out-of-range indexes are ignored: with 3 rows, index 3 or -1 leaves the selection
		// unchanged.
		if ( mArrData == null || mArrData.size() <= _index || _index < 0 )
			return;
		
		mIndex = _index;
		this.setText( mArrData.get( mIndex ) );
		
		// Per-row sizes also restyle the button text to match the selected row.
		if ( mArrTSize != null )
			setTextSize( mArrTSize[ _index ].intValue() );
	}

	public int getSelectedIndex()
	{
		return mIndex;
	}
	
	public String getSelectedString()
	{
		// Throws on an empty list, since mIndex is then still 0.
		return mArrData.get( mIndex );
	}
	
	public String getSelectedID()
	{
		return mArrID[ mIndex ];
	}

	public void setShowIndex( int index ) { mShowIndex = index; }
	
	public void setListWidth( int width ) { mListWidth = width; }
	
	public void setListImage( ArrayList<Integer> arrImg ) { mArrimg = arrImg; }
	
	public void setArrTextSize( Integer[] arrTSize )
	{
		mArrTSize = arrTSize;
		// Reapplies the current row so its size takes effect at once.
		setSelectIndex( mIndex );
	}
	
	public void setArrID( String[] arrID ) { mArrID = arrID; }

	@Override
	public void onClick(View v)
	{
		// The button itself opens the list unless setClickable(false) was called; any BRLabel is
		// treated as a list row.
		if ( v.equals( this ) )
		{
			if ( mIsClick )
				showList();
		}
		else if ( v instanceof BRLabel )
		{
			final BRLabel label = (BRLabel )v;
			final int index = label.getId();
			
			// Row labels carry their position as id; View.NO_ID is -1 and is skipped here.
			if ( index>=0 )
			{
				setSelectIndex( index );
 				label.setTextColor( Color.WHITE );
				label.setBackgroundColor( 0xfff79b4f );
				
				// briefly show the pressed highlight, then restore the cell and close the list
				postDelayed(new Runnable() {
					
					@Override
					public void run() {
						// Rebuilds the same bottom-border background getView gives rows other than
						// the last.
						Drawable back = DrawUtil.getRectBorder(0, new int[] {0, 0, 0, 
								Color.LTGRAY, 
								0xff999999}, 1, DrawUtil.TYPE_BORDER_BOTTOM);
						
						label.setBackground(back);
				        label.setTextColor( BRColor.Black );
				        
				        if (mListener != null)
				        	mListener.onSelected(BRCombo.this, index);
				        
				    	mPopup.close();
					}
				}, 50);
			}
		}
	}

	protected void showList() {
		int[] location = new int[2];
		getLocationInWindow(location);

		FrameParam params = (FrameParam)mlayoutList.getLayoutParams();
		// Places the list just below the button: with window y 300, height 60 and a 48 status bar,
		// topMargin is 312.
		params.topMargin = location[1] + getHeight() - SizeCtrl.getStatusBarHeight();

		if (SizeCtrl.getStatusBarHeight() == 0) {
			// With no status bar height, the parent's top offset is removed instead.
			params.topMargin -= mParentTop;
		}
		
		if ( mListWidth == 0 )
		{
			params.leftMargin = location[0];
			params.width = this.getWidth() + CreateUtil.padding5;	
		}
		else
		{
			// Centers a wider list on the button: x 100, button width 200 and list width 300 give
			// leftMargin 50.
			params.leftMargin = location[0] - (mListWidth - this.getWidth())/2;
			params.width = mListWidth + CreateUtil.padding5;	
		}

		// With 10 rows and mShowIndex 5 the height is 5 cells; with 3 rows it is 3 cells.
		if (mShowIndex <= 0) {
			params.height = FrameParam.WRAP_CONTENT;
		} else {
			if (mArrData != null) {
				if (mArrData.size() < mShowIndex)
					params.height = BRSizeDefine.ComboCellHeight * mArrData.size();
				else
					params.height = BRSizeDefine.ComboCellHeight * mShowIndex;
			} else {
				params.height = 0;
			}
		}

		mlayoutList.setLayoutParams(params);

		if (mParent == null)
			mPopup.show();

		if (mParent != null) {
			mPopup.show(mParent, mParentWidth, mParentHeight);
		}

		// Refreshes after showing so rows are rebuilt from the current data.
		mList.notifyDataSetChanged();
	}

	@Override
	public View getView(BRListView listview, final int position, View convertView, ViewGroup parent) {
		final BRLabel label;

		// A recycled label keeps the height set at creation, so only content and styling are set
		// below.
		if (convertView != null) {
			label = (BRLabel) convertView;
		} else {
			label = CreateUtil.createLabel(getContext(), Gravity.CENTER, 15, Color.DKGRAY);
			label.setHeight(BRSizeDefine.ComboCellHeight);
		}

		// The last row gets no bottom border.
		if (position != mArrData.size() - 1) {
			Drawable back = DrawUtil.getRectBorder(0, new int[] {0, 0, 0, 
									Color.LTGRAY, 
									0xff999999}, 1, DrawUtil.TYPE_BORDER_BOTTOM);
			label.setBackground(back);
		} else {
			label.setBackground(null);
		}

		// -1 means no image for this row; mArrimg entries are resource ids.
		int img = -1;
		if ( mArrimg != null )
			img = mArrimg.get( position );
		
		label.setTextColor(BRColor.Black);
		label.setText(mArrData.get(position));
		// The id links a click back to this position in onClick.
		label.setId(position);
		label.setOnClickListener(this);
		
		if ( mArrTSize != null )
			label.setTextSize( mArrTSize[ position ].intValue() );
		
		// A recycled label still holds its former row's image, so a row without one clears it.
		label.setCompoundDrawablesWithIntrinsicBounds(img >= 0 ? img : 0, 0, 0, 0);
		
		return label;
	}
	
	@Override
	public void setClickable( boolean clickable )
	{
		super.setClickable( clickable );
		// Stored so onClick can refuse to open the list.
		mIsClick = clickable;
	}
}
