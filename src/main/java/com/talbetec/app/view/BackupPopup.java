/*
 * Builds one popup that holds two button lists. The backup list has ids 0 and 1 and the restore
 * list has ids 10 and 11, and the id of any tapped button goes to the listener given at
 * construction. Both lists sit in the same inner layout. show(type) picks the title and hides the
 * other list before opening the popup, so the listener can tell backup from restore only by the id
 * range.
 */
package com.talbetec.app.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRPopup;
import com.talbetec.BRClass.layout.BRLinear;
import com.talbetec.BRClass.layout.LinearParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.jaldalor.praynote.R;

public class BackupPopup extends View implements View.OnClickListener, BRPopup.OnPopupBtnListener
{
	private OnBackUpPopupListener m_listener;
	private BRPopup m_popup;
	
	public static final int TYEP_BACKUP		= 0;
	public static final int TYEP_RESTORE	= 1;
	
	/**
	 * Backup ids run on from 0 and restore ids from 10. The constructor loops walk these ranges,
	 * so each range must hold exactly as many ids as its title array has entries.
	 */
	public static final int BTN_ID_EMAIL_B 		= 0;
	public static final int BTN_ID_MEMORY_B		= 1;
	public static final int BTN_ID_SEARCH_R		= 10;
	public static final int BTN_ID_MEMORY_R		= 11;
	
	private BRLinear m_layoutBackup, m_layoutRestore;
	
	public BackupPopup(Context context, OnBackUpPopupListener listener)
	{
		super(context);
		
		m_listener = listener;
		BRLinear innerLayout = new BRLinear(getContext(), BRLinear.VERTICAL);
		innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		String[] titleB = new String[]{PNStr.ID_EMAIL, PNStr.ID_MEMORY};
		String[] titleR = new String[]{PNStr.ID_SEARCH_EX, PNStr.ID_DIRECT};
		
		int i, btnId;
		m_layoutBackup = new BRLinear(getContext(), BRLinear.VERTICAL);
		m_layoutRestore = new BRLinear(getContext(), BRLinear.VERTICAL);
		
		// i indexes the titles while btnId walks the ids, so btnId 0 gets titleB[0] and btnId 1
		// gets titleB[1].
		for(i = 0, btnId = BTN_ID_EMAIL_B; btnId <= BTN_ID_MEMORY_B; i++, btnId++)
		{
			m_layoutBackup.addView(createBtn(titleB[i], btnId));
		}
		
		for(i = 0, btnId = BTN_ID_SEARCH_R; btnId <= BTN_ID_MEMORY_R; i++, btnId++)
		{
			m_layoutRestore.addView(createBtn(titleR[i], btnId));
		}
		
		innerLayout.addView(m_layoutBackup);
		innerLayout.addView(m_layoutRestore);
		
		m_popup = new BRPopup(getContext(), BRPopup.TYPE_POPUP_TOPCLOSE);
		m_popup.setCustomView(innerLayout);
		m_popup.setOnPopupBtnListener(this);
	}
	
	private BRButton createBtn(String text, int id)
	{
		// This object is passed as the click listener, so every row's tap ends in onClick.
		BRButton row = CreateUtil.createButton(getContext(), text, 16, Color.BLACK, this);
		row.setGravity(Gravity.CENTER);
		row.setBackgroundResource(R.drawable.row_bg);
		row.setLayoutParams(new LinearParam(LinearParam.MATCH_PARENT, PNSize.CommonCellHeight));
		row.setId(id);
		return row;
	}
	
	public void show(int type)
	{
		// Any other type value leaves both lists' visibility as it was and still opens the popup
		// with its previous title.
		if(type == TYEP_BACKUP)
		{
			m_popup.setTextTitle(PNStr.ID_BACKUP);
			m_layoutBackup.setVisibility(View.VISIBLE);
			m_layoutRestore.setVisibility(View.GONE);
		}
		else if(type == TYEP_RESTORE)
		{
			m_popup.setTextTitle(PNStr.ID_RESTORE);
			m_layoutBackup.setVisibility(View.GONE);
			m_layoutRestore.setVisibility(View.VISIBLE);
		}
		
		m_popup.show();
	}
	
	public boolean isShow()
	{
		return m_popup.isShow();
	}
	
	public void hide()
	{
		m_popup.close();
	}

	@Override
	public void onClick(View v)
	{
		// The id is the one set in createBtn, so 0, 1, 10 or 11 arrives here.
		m_listener.onBackupSelected(v.getId());
	}

	@Override
	public boolean onSelectPopupBtn(BRPopup _view, int _idReturn)
	{
		return true;
	}

	public interface OnBackUpPopupListener
	{
		public void onBackupSelected(int id);
	}
}
