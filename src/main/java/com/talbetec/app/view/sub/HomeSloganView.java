/*
 * Home-screen card that shows the user's slogan from preferences, or a prompt text with an add
 * button when none is stored. The constructor builds the children once. Each refresh switches
 * between these two states and applies the stored text size. The edit icon and the add button both
 * call the listener's single method.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.jaldalor.praynote.R;

public class HomeSloganView extends BRFrame implements View.OnClickListener {
	// Normal //
	private HomeSloganListener m_listener;

	private BRLabel m_labelSlogan;

	private BRButton m_btnEdit;

	private BRLabel m_labelText;

	private BRButton m_btnAdd;

	// Creator //
	public HomeSloganView(Context context, HomeSloganListener listener)
	{
		super(context);
		m_listener = listener;
		createControl();
	}

	// Create Control //
	private void createControl()
	{
		this.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorLine, 1, 15));
		m_labelSlogan = CreateUtil.createLabel(getContext(), Gravity.CENTER, 50, PNHeader.CTextBlack, 0);
		m_labelSlogan.setTypeLabelLen(0);
		m_labelSlogan.setSelected(true);
		m_labelSlogan.setClickable(false);
		m_btnEdit = CreateUtil.createButton(getContext(), R.drawable.menu_set, this);

		// The slogan label fills the whole card; the edit button, added after it, is drawn over
		// its top-right corner.
		addView(m_labelSlogan, new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT));

		FrameParam param = new FrameParam(PNSize.HomeSloganSize, PNSize.HomeSloganSize);
		param.gravity = Gravity.RIGHT | Gravity.TOP;

		addView(m_btnEdit, param);

		m_labelText = CreateUtil.createLabel(getContext(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 18, PNHeader.CTextTitle);
		m_labelText.setTypeLabelLen(0);
		m_labelText.setLineSpacing(PNSize.HomeTextSpace, 1.0f);
		m_labelText.setText(PNStr.get(549));
		m_labelText.setPadding(0, 0, 0, PNSize.padding15);
		m_btnAdd = CreateUtil.createButton(getContext(), R.drawable.img_plus_home, this);

		addView(m_labelText, new FrameParam(0, PNSize.padding20, FrameParam.MATCH_PARENT, PNSize.HomeSloganText));
		// The add button's top is padding25 above the prompt label's bottom edge, so the two areas
		// overlap.
		addView(m_btnAdd, new FrameParam(0, PNSize.HomeSloganText - PNSize.padding25, FrameParam.MATCH_PARENT,
				PNSize.HomeIndiviAdd));

	}

	public void refresh()
	{
		String text = PNDataCtrl.getPFC().getString("KEY_SLOGAN_TEXT", "");

		// An empty string, which is also the default when nothing is stored, shows the prompt and
		// clears the slogan.
		if (text.length() <= 0)
		{
			m_labelText.setVisibility(View.VISIBLE);
			m_btnAdd.setVisibility(View.VISIBLE);
			m_labelSlogan.setText("");
		}
		else
		{
			m_labelText.setVisibility(View.GONE);
			m_btnAdd.setVisibility(View.GONE);
			m_labelSlogan.setText(text);
			try
			{
				// The stored size is an index into gArrTextSizeI, with a default of 2. An index
				// outside the array throws an ArrayIndexOutOfBoundsException, which is caught
				// here, so the current size is kept.
				m_labelSlogan.setTextSize(PNStr.gArrTextSizeI[PNDataCtrl.getPFC().getInt("KEY_SLOGAN_SIZE", 2)]);
			}
			catch (IndexOutOfBoundsException e)
			{
			}
		}

	}

	@Override
	public void onClick(View v)
	{
		// Both buttons lead to the same edit request.
		if (v.equals(m_btnEdit))
		{
			m_listener.onEditSlogan();
		}
		else if (v.equals(m_btnAdd))
		{
			m_listener.onEditSlogan();
		}
	}

	// Listener Interface //
	public interface HomeSloganListener
	{
		public void onEditSlogan();

	}
}
