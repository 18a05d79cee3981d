/*
 * Home-screen card that shows the stored daily goal time next to the total time entered for one
 * date, with a fill bar, an add-time button and a share button. The constructor builds and places
 * every child once through createControl. Each refresh(date) call then reads the goal from
 * preferences, sums that day's entries, writes both labels as hh:mm and sizes the bar once layout
 * is done. Clicks go to the listener, and the share click passes on the date given to the last
 * refresh.
 */
package com.talbetec.app.view.sub;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.BRFrame;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.util.BRUtil;
import com.talbetec.BRClass.util.CreateUtil;
import com.talbetec.BRClass.util.DrawUtil;
import com.talbetec.app.common.PNDataCtrl;
import com.talbetec.app.common.PNHeader;
import com.talbetec.app.common.PNSize;
import com.talbetec.app.common.PNStr;
import com.talbetec.app.format.DailyData;
import com.jaldalor.praynote.R;

public class HomePrayTimeView extends BRFrame implements View.OnClickListener {
	// Normal //
	private HomePrayTimeListener m_listener;

	private BRButton m_btnInput;

	private BRButton m_btnShare;

	private BRLabel m_labelGoalTime;

	private BRLabel m_labelTodayTime;

	private FrameLayout m_viewTodayBarBG;

	private View m_viewTodayBar;

	/**
	 * Date from the most recent refresh; it stays null until refresh runs and is what the share
	 * click reports.
	 */
	private DateForm m_date;

	// Creator //
	public HomePrayTimeView(Context context, HomePrayTimeListener listener)
	{
		super(context);
		m_listener = listener;
		createControl();
	}

	// Create Control //
	private void createControl()
	{
		this.setBackground(DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorLine, 1, 15));

		m_btnInput = CreateUtil.createButton(getContext(), R.drawable.btn_normal2, PNStr.ID_ADD_TIME, this);
		m_btnInput.setTextSize(18);

		BRLabel labelGoalTitle = CreateUtil.createLabel(getContext(), Gravity.LEFT | Gravity.CENTER_VERTICAL, 18, PNHeader.CTextBlack);
		m_labelGoalTime = CreateUtil.createLabel(getContext(), Gravity.RIGHT | Gravity.CENTER_VERTICAL, 18, PNHeader.CTextBlack);
		m_btnShare = CreateUtil.createButton(getContext(), R.drawable.img_share, this);

		m_viewTodayBarBG = new FrameLayout(getContext());
		m_viewTodayBar = new View(getContext());
		m_labelTodayTime = CreateUtil.createLabel(getContext(), Gravity.CENTER, 16, PNHeader.CTextBlack);

		// The top row is placed left to right by advancing nLeft. For example, with bar width 200,
		// text size 40, padding10 of 10 and padding25 of 25, the title sits at 10 with width 140.
		// The goal label starts at 10+138=148 with width 62-40+25=47, so it overlaps the title by
		// one percent. The share button starts at 148+47=195.
		int nLeft = PNSize.padding10, nTop = PNSize.padding25;
		FrameParam paramGTi = new FrameParam(nLeft, nTop, (int) (PNSize.HomeTimeBarWidth * 0.7), PNSize.HomeTimeText);
		FrameParam paramGT = new FrameParam(nLeft += (int) (PNSize.HomeTimeBarWidth * 0.69), nTop,
				(int) (PNSize.HomeTimeBarWidth * 0.31) - PNSize.HomeTimeText + PNSize.padding25, PNSize.HomeTimeText);
		FrameParam paramGS = new FrameParam(nLeft += (int) (PNSize.HomeTimeBarWidth * 0.31) - PNSize.HomeTimeText
				+ PNSize.padding25, nTop, PNSize.HomeTimeText, PNSize.HomeTimeText);

		addView(labelGoalTitle, paramGTi);
		addView(m_labelGoalTime, paramGT);
		addView(m_btnShare, paramGS);

		nLeft = PNSize.padding20;
		// The bar row restarts at padding20 and sits one text height plus padding5 below the top
		// row.
		nTop += PNSize.HomeTimeText + PNSize.padding5;
		FrameParam paramBG = new FrameParam(nLeft, nTop, PNSize.HomeTimeBarWidth, PNSize.HomeTimeBarHeight);
		// The bar starts at zero width and full height; refresh sets its real width.
		FrameParam paramB = new FrameParam(0, FrameParam.MATCH_PARENT);
		FrameParam paramT = new FrameParam(FrameParam.MATCH_PARENT, FrameParam.MATCH_PARENT);
		// The add button sits to the right of the bar with a padding20 gap. BOTTOM gravity plus
		// bottomMargin pins it to the card's bottom, whatever its top value.
		FrameParam paramI = new FrameParam(nLeft += PNSize.HomeTimeBarWidth + PNSize.padding20, 0, PNSize.HomeTimeBtnAddW,
				PNSize.HomeTimeBtnAddH);
		paramI.bottomMargin = PNSize.padding20;
		paramI.gravity = Gravity.BOTTOM;

		addView(m_btnInput, paramI);
		addView(m_viewTodayBarBG, paramBG);
		m_viewTodayBarBG.addView(m_viewTodayBar, paramB);
		// The label is added after the bar, so the frame draws the time text on top of the fill.
		m_viewTodayBarBG.addView(m_labelTodayTime, paramT);

		labelGoalTitle.setBold();
		labelGoalTitle.setPadding(PNSize.padding20, 0, 0, 0);

		// setAlpha exists only from API 11, so older devices keep the bar fully opaque.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			m_viewTodayBar.setAlpha(0.9f);

		int nPad = PNSize.padding3;
		m_viewTodayBarBG.setPadding(nPad, nPad, nPad, nPad);
		Drawable back = DrawUtil.getRectBorder(Color.TRANSPARENT, PNHeader.ColorLine, 1, 15);
		m_viewTodayBarBG.setBackground(back);
		m_viewTodayBar.setBackgroundResource(R.drawable.today_bar);

		labelGoalTitle.setText(PNStr.ID_GOAL_TITLE + " : ");
	}

	public void refresh(DateForm date)
	{
		m_date = date;
		// Goal is in minutes and defaults to 60 when no value is stored.
		final int nGoalTime = PNDataCtrl.getPFC().getInt("KEY_GOAL_TIME", 60);
		int nTodayTimeTmp = 0;

		final int hourG = nGoalTime / 60;
		final int minG = nGoalTime % 60;

		DailyData dData = PNDataCtrl.getInstance().loadDailyData(date);

		// A null entry list leaves the total at 0; otherwise each entry's input is parsed and
		// added as minutes.
		if (dData.arrTimeData != null)
		{
			for (int i = 0; i < dData.arrTimeData.size(); i++)
				nTodayTimeTmp += BRUtil.parseInteger(dData.arrTimeData.get(i).input);
		}

		// The totals are copied into finals so the posted Runnables can capture them.
		final int nTodayTime = nTodayTimeTmp;
		final int hourT = nTodayTime / 60;
		final int minT = nTodayTime % 60;

		// Example: a goal of 90 and a total of 45 give "01:30" and "00:45 / 01:30"; 1500 minutes
		// would show as "25:00".
		String sGoalTime = String.format("%02d:%02d", hourG, minG);
		String sTodayTime = String.format("%02d:%02d", hourT, minT);

		m_labelGoalTime.setText(sGoalTime);
		m_labelTodayTime.setText(sTodayTime + " / " + sGoalTime);

		// Bar width depends on the laid-out label width, so wait for layout
		post(new Runnable() {

			@Override
			public void run()
			{
				// A zero width means the label has not been laid out yet.
				if (m_labelTodayTime.getWidth() > 0)
				{
					FrameParam paramB = (FrameParam) m_viewTodayBar.getLayoutParams();

					// A zero goal fills the bar to the label's full width and avoids dividing by
					// zero.
					if (nGoalTime == 0)
						paramB.width = m_labelTodayTime.getWidth();
					else
					{
						// Integer scaling of label width by today/goal, e.g. 300 * 45 / 90 = 150
						// pixels.
						int width = (m_labelTodayTime.getWidth() * nTodayTime) / nGoalTime;
						paramB.width = width;
					}
					m_viewTodayBar.setLayoutParams(paramB);
				}
				else
				{
					// The delayed retry does not check the width again, so a label still
					// unlaid-out after 300 ms gives a zero-width bar.
					m_labelTodayTime.postDelayed(new Runnable() {

						@Override
						public void run()
						{
							int width;
							if (nGoalTime == 0)
								width = m_labelTodayTime.getWidth();
							else
								width = (m_labelTodayTime.getWidth() * nTodayTime) / nGoalTime;
							FrameParam paramB = (FrameParam) m_viewTodayBar.getLayoutParams();
							paramB.width = width;
							m_viewTodayBar.setLayoutParams(paramB);
						}
					}, 300);
				}
			}
		});

	}

	@Override
	public void onClick(View v)
	{
		// The clicked view is matched against the two buttons; any other view is ignored.
		if (v.equals(m_btnInput))
		{
			m_listener.onClickTimeInput();
		}
		else if (v.equals(m_btnShare))
		{
			m_listener.onClickShareTime(m_date);

		}
	}

	// Update UI //
	public void setGoalTime(String text)
	{
		// Sets only the label text; the bar is left as it is, and the next refresh overwrites the
		// text.
		m_labelGoalTime.setText(text);
	}

	public void setTodayTime(String text)
	{
		m_labelTodayTime.setText(text);
	}

	// Listener Interface //
	public interface HomePrayTimeListener
	{
		/**
		 * Raised by the add-time button.
		 */
		public void onClickTimeInput();

		/**
		 * Raised by the share button with the last refreshed date, which may be null.
		 */
		public void onClickShareTime(DateForm date);

	}

}
