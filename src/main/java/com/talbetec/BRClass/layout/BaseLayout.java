package com.talbetec.BRClass.layout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talbetec.BRClass.util.SizeCtrl;

import java.util.ArrayList;

/**
 * BaseLayout: xml문서를 사용하지 않기 위한 가장 기본(필수)이 되는 layout 
 * 				사용은 framelayout과 기본적으로 구성이 일치
 * 				xml을 사용하지 않는다면 항상 최상의 console 레벨에서 base layout을 instance해준 이후 그위에 addview 시키는 구성 형태로 간다.
 * 				addview 는 항상 frameLayout의 속성처럼 좌측 상단이 원점이 된다
 */
public class BaseLayout extends FrameLayout {
	
	/**
	 * Any setRect argument at or below this leaves that field unchanged, so -1 and -2 still count
	 * as real sizes.
	 */
	public final static int BLANK_SIZE = -10;
	
	public final static int WRAP_CONTENT  =-2;
	public final static int FILL_PARENT   =-1;
	
	/**
	 * Bit flags for UIRect.checkT; a set bit makes that field use SizeCtrl's ForCheck conversion
	 * instead of the plain one.
	 */
	public final static int CHECK_X = 1;
	public final static int CHECK_Y = 2;
	public final static int CHECK_W = 4;
	public final static int CHECK_H = 8;
	public final static int CHECK_NO   = 0;
	/**
	 * CHECK_XY = CHECK_X | CHECK_Y (1|2), CHECK_WH = CHECK_W | CHECK_H (4|8), CHECK_ALL = all four
	 * (15).
	 */
	public final static int CHECK_XY = 3;
	public final static int CHECK_WH = 12;
	
	public final static int CHECK_ALL = 15;
	
	
	
	//child를 관리
	private ArrayList<Child> m_arrChild;
	
	/**
	 * baseLayout의 생성자
	 * @param context: 어느 screen에서 사용하는지 정보
	 */
	public BaseLayout(Context context) {
		super(context);
		
		this.setClickable(true);
		
		
		m_arrChild 		= new ArrayList<Child>();
	}
	
	
	/**
	 * layout에 view 구성원을 추가 시킵니다. 
	 * UIRect 값은 항상 좌상단이 원점
	 * @param _view: 추가 하고자 하는 view
	 * @param _rect: 추가 하고자하는 view의 rect 정보
	 */
	public void addView(View _view,UIRect _rect){
		//여기서 모든 사이즈 변환 작업을 진행한다.
		UIRect realRect = resizeRect(_rect);
		
		// The layout gets converted sizes, but the child list keeps the caller's rect so later
		// setRect calls can convert again.
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(realRect.w, realRect.h);
		param.leftMargin = realRect.x;
		param.topMargin = realRect.y;	
		param.gravity = Gravity.TOP;
		
		
		this.addView(_view,param);
		
		//실제 layout의 넣는값은 resize되는값이지만 관리하는 child 정보는 기준 rect값으로...
		m_arrChild.add(new Child(_view, _rect));
	}
	
	/**
	 * layout에 view 구성원을 추가 시킵니다. 
	 * gravity에 RIGHT/BOTTOM이 포함되면 x/y는 우측/하단 기준 margin이 된다.
	 * @param _view: 추가 하고자 하는 view
	 * @param _rect: 추가 하고자하는 view의 rect 정보
	 * @param _nGravity: view의 gravity
	 */
	public void addView(View _view,UIRect _rect,int _nGravity){
		//여기서 모든 사이즈 변환 작업을 진행한다.
		UIRect realRect = resizeRect(_rect);
		
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(realRect.w, realRect.h);
		// With RIGHT or BOTTOM in the gravity, x and y become margins from the right and bottom
		// edges instead.
		if((_nGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT){
			param.rightMargin= realRect.x;
		}else{
			param.leftMargin = realRect.x;
		}

		
		if ((_nGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM){
			param.bottomMargin = realRect.y;
		}else{
			param.topMargin = realRect.y;	
		}
		
		param.gravity = _nGravity;
		
		this.addView(_view,param);
		
		//실제 layout의 넣는값은 resize되는값이지만 관리하는 child 정보는 기준 rect값으로...
		m_arrChild.add(new Child(_view, _rect));
	}
	
	/**
	 * 고정 사이즈 형태...resize를 타지 않게...
	 * layout에 view 구성원을 추가 시킵니다. 
	 * UIRect 값은 항상 좌상단이 원점
	 * @param _view: 추가 하고자 하는 view
	 * @param _rect: 추가 하고자하는 view의 rect 정보
	 * 
	 * 주의!!: use를 위해서는 인자의 TYPE이 픽셀 사이즈형이므로 해당 layout이 add되는 layout과 같은 사이즈형 여야 한다.
	 */
	public void addViewForFixel(View _view,UIRect _rect){
		// Copies the rect without conversion, so the values must already be in the pixels of the
		// layout this view is added to.
		UIRect realRect = new UIRect(_rect.x, _rect.y, _rect.w, _rect.h);
		
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(realRect.w, realRect.h);
		param.leftMargin = realRect.x;
		param.topMargin = realRect.y;	
		param.gravity = Gravity.TOP;
		
		
		this.addView(_view,param);
		
		m_arrChild.add(new Child(_view, _rect));
	}
	
	
	/**
	 * layout에 view 구성원을 추가 시킵니다. 
	 * UIRect 값은 항상 좌상단이 원점
	 * @param _view: 추가 하고자 하는 view
	 * @param _rect: 추가 하고자하는 view의 rect 정보
	 */
	public void addView(View _view,int _index,UIRect _rect){
		//여기서 모든 사이즈 변환 작업을 진행한다.
		UIRect realRect = resizeRect(_rect);
		
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(realRect.w, realRect.h);
		param.leftMargin = realRect.x;
		param.topMargin = realRect.y;	
		param.gravity = Gravity.TOP;
		
		
		// The list index is kept in step with the child index; an index outside the list range
		// throws.
		this.addView(_view,_index,param);
		
		//실제 layout의 넣는값은 resize되는값이지만 관리하는 child 정보는 기준 rect값으로...
		m_arrChild.add(_index,new Child(_view, _rect));
	}
	
	public boolean setRectX(View _view,int _x){
		return setRect(_view, _x, BLANK_SIZE,BLANK_SIZE,BLANK_SIZE);
	}
	
	public boolean setRectY(View _view,int _y){
		return setRect(_view, BLANK_SIZE, _y,BLANK_SIZE,BLANK_SIZE);
	}
	
	public boolean setRectPos(View _view,int _x,int _y){
		return setRect(_view, _x, _y,BLANK_SIZE,BLANK_SIZE);
	}
	
	public boolean setRectW(View _view,int _w){
		return setRect(_view, BLANK_SIZE, BLANK_SIZE,_w,BLANK_SIZE);
	}
	
	public boolean setRectH(View _view,int _h){
		return setRect(_view, BLANK_SIZE, BLANK_SIZE,BLANK_SIZE,_h);
	}
	
	public boolean setRectSize(View _view,int _w,int _h){
		return setRect(_view, BLANK_SIZE, BLANK_SIZE,_w,_h);
	}
	
	public boolean setRect(View _view, UIRect _rect){
		return setRect(_view, _rect.x, _rect.y, _rect.w, _rect.h);	
	}
	/**
	 * 인자값이 BLANK_SIZE 이하인 경우 해당 인자값은 변경하지 않습니다.
	 * 해당 view의 rect 위치를 바꿔줍니다. 이때 updata 시작점은 좌측 상단부터 입니다.
	 * @param _view: layout에서 추가시켰던 view임을 전제로 인자값을 넣어준다.
	 * @param _x:  view의 x좌표
	 * @param _y:  view의 y좌표
	 * @param _w:  view의 w가로
	 * @param _h:  view의 h세로
	 * @return
	 */
	public boolean setRect(View _view,int _x,int _y,int _w,int _h){
		// Returns false, changing nothing, when the view was not added through this layout's
		// rect-based addView.
		Child child = findChild(_view);
		
		if (child != null){
			//인자값이 BLANK_SIZE 이하인 경우 해당 인자값은 변경하지 않는다.
			if (_x > BLANK_SIZE){
				// Updates the stored rect in place, so a rect earlier returned by getChildRect
				// changes too.
				child.rect.x = _x;
			}
			
			if (_y > BLANK_SIZE){
				child.rect.y = _y;
			}
			
			if (_w > BLANK_SIZE){
				child.rect.w = _w;
			}
			
			if (_h > BLANK_SIZE){
				child.rect.h = _h;
			}
			
			//여기서 모든 사이즈 변환 작업을 진행한다.
			UIRect realRect = resizeRect(child.rect);
			
			// Assumes FrameLayout params and rewrites only left and top margins, so a child placed
			// with RIGHT or BOTTOM gravity keeps its old right or bottom margin.
			FrameLayout.LayoutParams param = (FrameLayout.LayoutParams)child.view.getLayoutParams();
			param.leftMargin = realRect.x;
			param.topMargin = realRect.y;
			param.width = realRect.w;
			param.height = realRect.h;
			
			
			child.view.setLayoutParams(param);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * child의 rect 값을 가져옵니다.
	 * @param _view: 체크하고자하는 view
	 * @return: 결과 rect값
	 */
	public UIRect getChildRect(View _view){
		Child child = findChild(_view);
		
		if (child != null){
			return child.rect;
		}
		
		return null;
	}
	
	
	
	/**
	 * view를 찾습니다.
	 * @param _view: 찾을 view값
	 * @return: 찾은 child 값
	 */
	
	private Child findChild(View _view){
		Child child = null;
		
		for(int i=0; i<m_arrChild.size(); i++){
			if (_view.equals(m_arrChild.get(i).view)){
				child = m_arrChild.get(i);
				break;
			}
		}
		
		return child;
	}
	
	
	/**
	 * x and y are always converted; w and h are converted only when positive, so FILL_PARENT,
	 * WRAP_CONTENT and 0 pass through unchanged.
	 */
	private UIRect resizeRect(UIRect _rect){
		UIRect result = null;
		
		if (_rect.checkT != 0){
			int x,y,w,h;
			
			if ((_rect.checkT & CHECK_X) != 0)  x = SizeCtrl.transWidthForCheck(_rect.x);
			else								x = SizeCtrl.transWidth(_rect.x);
			
			if ((_rect.checkT & CHECK_Y) != 0)  y = SizeCtrl.transHeightForCheck(_rect.y);
			else								y = SizeCtrl.transHeight(_rect.y);
			
			
			// 0 이하(FILL_PARENT, WRAP_CONTENT 등)는 변환하지 않는다.
			if ((_rect.checkT & CHECK_W) != 0){
				if (_rect.w > 0) w = SizeCtrl.transWidthForCheck(_rect.w);
				else							   w = _rect.w;
			}
			else{
				if (_rect.w > 0) w = SizeCtrl.transWidth(_rect.w);
				else							   w = _rect.w;
			}
			
			if ((_rect.checkT & CHECK_H) != 0){
				if (_rect.h > 0) h = SizeCtrl.transHeightForCheck(_rect.h);
				else							   h = _rect.h;
			}else{
				if (_rect.h > 0) h = SizeCtrl.transHeight(_rect.h);
				else							   h = _rect.h;
			}
			
			result = new UIRect(x, y, w, h);
		}else{
			int x,y,w,h;
			
			x = SizeCtrl.transWidth(_rect.x);
			y = SizeCtrl.transHeight(_rect.y);
			
			if (_rect.w > 0) w = SizeCtrl.transWidth(_rect.w);
			else							   w = _rect.w;
			
			if (_rect.h > 0) h = SizeCtrl.transHeight(_rect.h);
			else							   h = _rect.h;
			
			result = new UIRect(x, y, w, h);
		}
		
		
		return result;
	}
	
	
	/**
	 * 현재 이 view가 base layout에서 몇 번째 view인지 체크한다.
	 * @param _view
	 * @return	index value
	 */
	public int findChildForIndex(View _view){
		// Returns -1 when the view is not in the list.
		int index = -1;
		for (int i=0;i<m_arrChild.size();i++){
			if (_view.equals(m_arrChild.get(i).view)){
				index = i;
				break;
			}
		}
		
		return index;
	}
	
	
	/**
	 * child 중 특정 id값을 가진 애의 view를 가져온다.
	 * @param _nID : 찾으려는 ID값
	 * @return : 찾고자 했던 ID값을 가진 View
	 */
	public View findChildViewByID(int _nID){	
		View view = null;
		
		// Walks the real children, including views added through the plain FrameLayout addView.
		for (int i=0;i<getChildCount();i++){   
			view = getChildAt(i);
	        if (view.getId() ==  _nID ) {
	            return view;
	        }
	    }
		return null;
	}
	
	
	
	/**
	 * base layout 전측으로 가져옴
	 */
	public void bringChildToFront(View _view) {
		// Moves the entry to the end of the list, as the framework moves the view to the end of its
		// child order, so list index and child index keep matching.
		int nIndex = findChildForIndex(_view);
		
		if (nIndex >= 0){
			Child child = m_arrChild.get(nIndex);
			m_arrChild.remove(nIndex);
			m_arrChild.add(child);
		}
		
		super.bringChildToFront(_view);
	}
	
	
	/**
	 * 모든 view 삭제
	 */
	public void removeAllViews(){
		m_arrChild.clear();
		super.removeAllViews();
		
	}
	
	/**
	 * 모든 view 삭제
	 */
	public void removeAllViewsInLayout(){
		m_arrChild.clear();
		super.removeAllViewsInLayout();
	}
	
	/**
	 * base layout child중 인자로 들어온 값과 일치하는 값 삭제
	 */
	public void removeView(View _view){
		int nIndex = findChildForIndex(_view);
		
		if (nIndex >= 0){
			m_arrChild.remove(nIndex);
		}
		
		super.removeView(_view);
	}
	
	
	/**
	 * base layout indexOf 삭제
	 */
	public void removeViewAt(int _nIndex){
		// Assumes list index and child index are the same; it throws if the list is shorter.
		m_arrChild.remove(_nIndex);
		super.removeViewAt(_nIndex);
	}
	
	
	/**
	 * base layout child중 remove
	 */
	public void removeViewInLayout(View _view){
		int nIndex = findChildForIndex(_view);
		
		if (nIndex >= 0){
			m_arrChild.remove(nIndex);
		}
		
		super.removeViewInLayout(_view);
	}
	
	
	/**
	 * parent의 layout에서 이 layout을 지웁니다.
	 */
	public void removeFromSuperView(){
		if (getParent() != null && getParent()  instanceof ViewGroup){
			ViewGroup parent = (ViewGroup)getParent();
			parent.removeView(this);
		}
	}
	
	/**
	 * Static version for any view; does nothing when the view has no ViewGroup parent.
	 */
	public static void removeFromSuperView(View _view){
		if (_view.getParent() != null && _view.getParent()  instanceof ViewGroup){
			ViewGroup parent = (ViewGroup)_view.getParent();
			parent.removeView(_view);
		}
	}
	

}
