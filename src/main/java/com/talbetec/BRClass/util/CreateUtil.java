/*
 * Factory methods that build labels, buttons, inputs, plain views, linear layouts and layout
 * parameter objects with preset styling. Most richer overloads call a simpler one and then
 * overwrite some of its defaults, so changing a base method (for example the label's size 14,
 * black text and centered gravity) changes every overload built on it. Some overloads construct
 * the control directly and skip those defaults. The spacer and divider helpers reuse
 * createLinearParams, so weights and margins behave the same across them.
 */
package com.talbetec.BRClass.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talbetec.BRClass.common.BRColor;
import com.talbetec.BRClass.control.BRButton;
import com.talbetec.BRClass.control.BRInput;
import com.talbetec.BRClass.control.BRLabel;
import com.talbetec.BRClass.layout.FrameParam;
import com.talbetec.BRClass.layout.LinearParam;

public class CreateUtil 
{
/*
 * =========================================================================
 *		Control Create Control's
 */
	public static int padding5	= SizeCtrl.transWidth( 5 );
	
	// a. Label 생성
	public static BRLabel createLabel( Context _context )
	{
		BRLabel label = new BRLabel( _context );
		label.setPadding(padding5, 0, padding5, 0);
		label.setGravity(Gravity.CENTER);
		label.setTextSize(14);
		label.setTextColor( BRColor.Black );

		return label;
	}
	
	
	public static BRLabel createLabel( Context _context, int _nGravity )
	{
		// Starts from the default label, so padding, size 14 and black text remain; only gravity
		// is replaced.
		BRLabel label = createLabel( _context );
		label.setGravity( _nGravity );		
		return label;
	}

	public static BRLabel createLabel( Context _context, int _nGravity, int _nTextColor )
	{
		BRLabel label = createLabel( _context, _nGravity );
		label.setTextColor( _nTextColor );		
		return label;
	}

	public static BRLabel createLabel( Context _context, int _nGravity, int _nTextSize, int _nTextColor )
	{
		// Builds on the gravity overload, then overrides both the size and the color set by the
		// base label.
		BRLabel label = createLabel( _context, _nGravity );
		label.setTextSize( _nTextSize );		
		label.setTextColor( _nTextColor );		
		return label;
	}
	 
	public static BRLabel createLabel( Context _context, int _nGravity, int _nTextSize, int _nTextColor, int _nBackColor )
	{
		BRLabel label = createLabel( _context, _nGravity, _nTextSize, _nTextColor );
		label.setBackgroundColor( _nBackColor );
		return label;
	}
	
	public static BRLabel createLabel( Context _context, String _text, int _nGravity, int _nTextSize, int _nTextColor )
	{
		BRLabel label = createLabel( _context, _nGravity, _nTextSize, _nTextColor );
		label.setText( _text );
		return label;
	}

	public static BRLabel createLabel( Context _context, int width, int height, int _nLeftMargin, int _nTopMargin, Drawable _nBackImg, int _nTextColor, int _nTextSize, int _nGravity )
	{
		// RelativeLayout params, so the margins only take effect inside a RelativeLayout. This
		// builder does not use the default label and sets each property itself.
		RelativeLayout.LayoutParams params	= new RelativeLayout.LayoutParams( width, height );
		params.leftMargin = _nLeftMargin;
		params.topMargin  = _nTopMargin;
		
		BRLabel label = new BRLabel( _context );
		label.setLayoutParams( params );
		
		label.setPadding(padding5, 0, padding5, 0);
		label.setBackground( _nBackImg );
		label.setTextColor( _nTextColor );		
		label.setTextSize( _nTextSize );		
		label.setGravity( _nGravity );		
		
		return label;
	}
	
	// b. Button 생성
	public static BRButton createButton( Context _context )
	{
		// Unlike the default label, no padding is set here.
		BRButton button = new BRButton( _context );
		button.setGravity(Gravity.CENTER);
		button.setTextSize(14);
		button.setTextColor(BRColor.Black);

		return button;
	}
	
	public static BRButton createButton( Context _context, int _res, View.OnClickListener _listener )
	{
		BRButton button = createButton( _context );
		// The background comes from a resource id through BRButton's setBackImageForBug; the text
		// stays empty.
		button.setBackImageForBug( _res );
		button.setOnClickListener( _listener );
		
		return button;
	}
	
	public static BRButton createButton( Context _context, int _nGravity, int _nTextSize, int _nTextColor )
	{
		// Builds directly instead of via createButton(Context), since all three default values
		// would be overwritten anyway.
		BRButton button = new BRButton( _context );
		button.setGravity(_nGravity);
		button.setTextSize(_nTextSize);
		button.setTextColor(_nTextColor);

		return button;
	}
	
	//_res 이미지
	//_text 버튼안의 텍스트
	public static BRButton createButton( Context _context, int _res, String _text, View.OnClickListener _listener )
	{
		BRButton button = createButton( _context );
		button.setBackImageForBug( _res );
		button.setText( _text );
		button.setOnClickListener( _listener );
		
		return button;
	}
	
	public static BRButton createButton( Context _context, String _text, View.OnClickListener _listener )
	{
		BRButton button = createButton( _context );
		button.setText( _text );
		button.setOnClickListener( _listener );
		
		return button;
	}
	
	//_text 버튼안의 텍스트
	public static BRButton createButton( Context _context, String _text, int _textColor, View.OnClickListener _listener )
	{
		BRButton button = createButton( _context );
		button.setText( _text );
		button.setTextColor(_textColor);
		button.setOnClickListener( _listener );
		
		return button;
	}
	
	public static BRButton createButton( Context _context, String _text, int _textSize, int _textColor, View.OnClickListener _listener )
	{
		BRButton button = createButton( _context );
		button.setText( _text );
		button.setTextSize(_textSize);
		button.setTextColor(_textColor);
		button.setOnClickListener( _listener );
		
		return button;
	}
	
	public static BRButton createButton( Context _context, String _text, int _nGravity, int _textSize, int _textColor, View.OnClickListener _listener )
	{
		BRButton button = createButton( _context );
		button.setGravity(_nGravity);
		button.setText( _text );
		button.setTextSize(_textSize);
		button.setTextColor(_textColor);
		button.setOnClickListener( _listener );
		
		return button;
	}
	
	public static BRButton createButton( Context _context, int _res, int _nGravity, int _nTextSize, int _nTextColor, View.OnClickListener _listener )
	{
		// Sets every property itself, applying the background image after the listener.
		BRButton button = new BRButton( _context );
		button.setGravity(_nGravity);
		button.setTextSize(_nTextSize);
		button.setTextColor(_nTextColor);
		button.setOnClickListener( _listener );
		button.setBackImageForBug( _res );
		
		return button;
	}
	
	public static BRButton createButton( Context _context, String _text, int _res, int _nGravity, int _nTextSize, int _nTextColor, View.OnClickListener _listener )
	{
		BRButton button = new BRButton( _context );
		button.setText( _text );
		button.setGravity(_nGravity);
		button.setTextSize(_nTextSize);
		button.setTextColor(_nTextColor);
		button.setOnClickListener( _listener );
		button.setBackImageForBug( _res );
		
		return button;
	}

	// c. Input 생성
	public static BRInput createInput( Context _context, int _nGravity, int _nTextSize, int _nTextColor  )
	{
		// No padding or default color is applied; everything comes from the arguments.
		BRInput input = new BRInput( _context );
		
		input.setTextSize( _nTextSize );
		input.setTextColor( _nTextColor);
		input.setGravity( _nGravity);

		return input;
	}
	
	// d.	View 생성
	public static View createViewRow( Context _context )
	{
		View view = new View( _context );
		// Height 0 with weight 1 makes this view take a share of the leftover height in a vertical
		// linear parent, acting as a flexible spacer; createViewCol does the same for width.
		view.setLayoutParams( createLinearParams( ViewGroup.LayoutParams.MATCH_PARENT, 0, 1) );
		
		return view;
	}
	
	public static View createViewCol( Context _context )
	{
		View view = new View( _context );
		view.setLayoutParams( createLinearParams( 0, ViewGroup.LayoutParams.MATCH_PARENT, 1) );
		
		return view;
	}
	
	public static View createView( Context _context, int _backColor )
	{
		// No layout params are set, so the parent's defaults apply when it is added.
		View view = new View( _context );
		view.setBackgroundColor( _backColor );
		
		return view;
	}
	
	// d.	Layout 생성
	public static LinearLayout creataLinear( Context _context, int _nOri  )
	{
		LinearLayout layout = new LinearLayout( _context );
		// _nOri is passed straight to setOrientation, so it should be LinearLayout.HORIZONTAL or
		// VERTICAL.
		layout.setOrientation( _nOri );
		
		return layout;
	}
	
	public static LinearLayout creataLinear( Context _context, int _nOri, int _nBackColor  )
	{
		LinearLayout layout = creataLinear(_context, _nOri );
		layout.setBackgroundColor( _nBackColor );
		
		return layout;
	}
	
	public static LinearLayout creataLinear( Context _context, int _nOri, int _nGravity, int _nBackColor )
	{
		// Chains through the color overload, then sets gravity, which positions the layout's
		// children.
		LinearLayout layout = creataLinear( _context, _nOri, _nBackColor );
		layout.setGravity( _nGravity );
		
		return layout;
	}
	
	
	
/*
 * =========================================================================
 *		Contrl Params
 */	
	// Frame Params 생성
	public static FrameParam createFrameParams( int _nWidht, int _nHeight )
	{
		FrameParam param = new FrameParam( _nWidht, _nHeight );
		// Only the vertical gravity is fixed to TOP; the horizontal placement keeps the frame
		// default.
		param.gravity = Gravity.TOP;
		
		return param;
	}
	
	// Frame Params 생성
	public static FrameParam createFrameParams( int _nLeft, int _nTop, int _nWidht, int _nHeight )
	{
		FrameParam param = new FrameParam( _nWidht, _nHeight );
		param.gravity		= Gravity.TOP;
		param.leftMargin	= _nLeft;
		param.topMargin	= _nTop;
		
		return param;
	}
	
	// Linear Params 생성
	public static LinearParam createLinearParams( int _nWidht, int _nHeight, int _nWeight )
	{
		LinearParam param = new LinearParam( _nWidht, _nHeight );
		// The int weight is stored as a float; 0 means the view takes no share of the extra space.
		param.weight = _nWeight;
		
		return param;
	}

	// Linear Params 생성(모두 마진을 주는 경우)
	public static LinearParam createLinearParams( int _nWidht, int _nHeight, int _nWeight, int _nMargin )
	{
		LinearParam param = new LinearParam( _nWidht, _nHeight );
		param.weight = _nWeight;
		// Applies the same margin on all four sides.
		param.setMargins(_nMargin, _nMargin, _nMargin, _nMargin);
		
		return param;
	}

	// Linear Params 생성
	public static LinearParam createLinearParams( int _nWidht, int _nHeight, int _nWeight, int _nMLeft, int _nMRight )
	{
		LinearParam param = new LinearParam( _nWidht, _nHeight );
		param.weight		= _nWeight;
		// Only the side margins are set; top and bottom keep their default.
		param.leftMargin	= _nMLeft;
		param.rightMargin	= _nMRight;
		
		return param;
	}
	
	// Linear Params 생성
	public static LinearParam createLinearParams( int _nWidht, int _nHeight, int _nWeight, int _nMLeft, int _nMRight, int _nMTop, int _nMBottom )
	{
		LinearParam param = new LinearParam( _nWidht, _nHeight );
		param.weight		= _nWeight;
		param.leftMargin	= _nMLeft;
		param.rightMargin	= _nMRight;
		param.topMargin		= _nMTop;
		param.bottomMargin	= _nMBottom;
		
		return param;
	}
	
	
/*
 * =========================================================================
 *		Create Line and Space
 */	
	public static View createLineView( Context _context, boolean _isRow, int _nPixel, int _nColor )
	{
		View view = new View(_context);
		view.setBackgroundColor(_nColor);
		
		// A row line spans the full width and is _nPixel tall; a column line is _nPixel wide and
		// full height. It uses plain LinearLayout params with no weight.
		if (_isRow)	view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _nPixel));
		else		view.setLayoutParams(new LinearLayout.LayoutParams(_nPixel, ViewGroup.LayoutParams.MATCH_PARENT));

		return view;
	}
	
	public static View createDummyView( Context _context, boolean _isRow, int _nWeight )
	{
		View view = new View(_context);
		// An invisible spacer: 0 along the main axis plus _nWeight lets it absorb that share of
		// the leftover space.
		if (_isRow)	view.setLayoutParams( createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, _nWeight) );
		else		view.setLayoutParams( createLinearParams(0, ViewGroup.LayoutParams.MATCH_PARENT, _nWeight) );

		return view;
	}
	
	public static View createDummyView( Context _context, boolean _isRow, int _nWeight, int _nMargin )
	{
		View view = new View(_context);
		// Same spacer, with _nMargin applied on all four sides through the four-argument
		// createLinearParams.
		if (_isRow)	view.setLayoutParams( createLinearParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, _nWeight, _nMargin) );
		else		view.setLayoutParams( createLinearParams(0, ViewGroup.LayoutParams.MATCH_PARENT, _nWeight, _nMargin) );

		return view;
	}
	
	
}
