/*
 * Image button built on BRiButton that reports clicks on its inner button to an
 * OnBtnClickListener. The constructors set background and image resources and center an image of
 * default or given square size; a text variant also sets the view id.
 */
package com.talbetec.BRClass.control;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.talbetec.BRClass.common.BRSizeDefine;
import com.talbetec.BRClass.layout.FrameParam;

public class BRImgBtn extends BRiButton implements View.OnClickListener
{
	public interface OnBtnClickListener
	{
		void onBtnClick(View v);
	};
	
	private OnBtnClickListener 					listener;
	
	public BRImgBtn(Context context, int resBtn, int resImg, OnBtnClickListener listener)
	{
		super(context);
		
		this.listener = listener;
		
		setBackgroundResource(resBtn, resImg);
		m_btn.setOnClickListener(this);
		
		FrameParam param = new FrameParam(BRSizeDefine.BtnImgSize, BRSizeDefine.BtnImgSize);
		param.gravity = Gravity.CENTER;
		
		setViewLayoutParam(param);
	}
	
	public BRImgBtn(Context context, int resBtn, int resImg, int size, OnBtnClickListener listener)
	{
		super(context);
		
		this.listener = listener;
		
		setBackgroundResource(resBtn, resImg);
		m_btn.setOnClickListener(this);
		
		FrameParam param = new FrameParam(size, size);
		param.gravity = Gravity.CENTER;
		
		setViewLayoutParam(param);
	}
	
	public BRImgBtn(Context context, int resBtn, String text, int id, OnBtnClickListener listener)
	{
		super(context);
		
		this.listener = listener;
		
		// Passes 0 as the image resource and sets the text on the inner button instead.
		setBackgroundResource(resBtn, 0);
		setId(id);
		m_btn.setOnClickListener(this);
		m_btn.setText(text);
		
		FrameParam param = new FrameParam(BRSizeDefine.BtnImgSize, BRSizeDefine.BtnImgSize);
		param.gravity = Gravity.CENTER;
		
		
		setViewLayoutParam(param);
	}
	
	/**
	 * Passes this wrapper rather than the clicked inner view, so a listener can read the id set by
	 * the text constructor.
	 */
	@Override
	public void onClick(View v) 
	{
		if (listener != null)
		{
			listener.onBtnClick(this);	
		}
	}
	
	/**
	 * Replaces the image layout params, keeping the image centered.
	 */
	public void setImageSize(int width, int height)
	{
		FrameParam param = new FrameParam(width, height);
		param.gravity = Gravity.CENTER;
		setViewLayoutParam(param);
	}
	
	public void changeImage(int resImg)
	{
		m_view.setBackgroundResource(resImg);
	}
	
	public void setEnable(boolean enabled)
	{
		m_btn.setEnable(enabled);
	}
}
