/*
 * Describes one registration spanning a start date and an optional end date, with text fields
 * defaulting to "BLACK_NULL" and numeric ids to -1. Group details live either as a list of
 * GroupDetail rows or flattened into category, name and content joined by ":;", and
 * combineGroupData and passingGroupData convert between the two forms. copy and getCopyData
 * duplicate a whole record with fresh group rows, and equals compares records field by field.
 */
package com.talbetec.app.format;

import com.talbetec.BRClass.calutil.DateForm;
import com.talbetec.BRClass.calutil.DoubleDate;
import com.talbetec.app.common.PNHeader;

import java.util.ArrayList;

public class RegistData extends DoubleDate
{
	public String kind;
	public String date;
	public String category;
	public String name;
	public String title;
	public String content;
	public String state;
	public String time;
	public String respone; // 응답제목
	/**
	 * Null until set; copy hands the same DateForm object to the copy instead of cloning it.
	 */
	public DateForm responeDate; // 응답 셋팅 날짜
	public String dateEnd; // 종료 날짜
	public int index; // 인덱스 값
	public long registID; // 등록 idx
	// 그룹 상세정보
	public ArrayList<GroupDetail> arrGroupData;
	/**
	 * Inner, non-static class, so each row needs an enclosing RegistData; createGroupDetail builds
	 * one for callers outside this class.
	 */
	public class GroupDetail
	{
		public String category;
		public String name;
		public String content;
		
		public GroupDetail(){	category = "BLACK_NULL"; name = "BLACK_NULL"; content = "BLACK_NULL";}
		public GroupDetail(String _category, String _name, String _content)
		{
			category = _category; name = _name; content = _content;
		}
		public GroupDetail(GroupDetail _data)
		{
			category = _data.category;	name = _data.name;	content = _data.content;
		}
	}
	
	public RegistData(DoubleDate _form) 
	{
		super(_form);
		clear();
	}
	public RegistData(DateForm _startForm, DateForm _endForm){ super(_startForm, _endForm); clear(); }
	public RegistData(){ clear(); }
	
	// 필드 값을 직접 지정하는 생성자.
	public RegistData(String _date, String _dateEnd, String _kind, String _category, String _name, String _title, String _content, String _state)
	{
		date = _date; dateEnd = _dateEnd; kind = _kind; category = _category; name = _name; title =_title; 
		content = _content; state = _state;
		/* clear()를 호출하지 않으므로 나머지 일부 필드만 직접 초기화한다. */
		time = "BLACK_NULL"; respone = "BLACK_NULL"; responeDate = null; index = -1; registID = -1;
		arrGroupData = new ArrayList<GroupDetail>();
	}
	/**
	 * Shared by three constructors to put every field at its default; it also replaces
	 * arrGroupData with a new empty list.
	 */
	private void clear()
	{
		date = "BLACK_NULL";
		dateEnd = "BLACK_NULL";
		kind = "BLACK_NULL";
		category = "BLACK_NULL";
		name = "BLACK_NULL";
		title = "BLACK_NULL";
		content = "BLACK_NULL";
		state = "BLACK_NULL";
		time = "BLACK_NULL";
		respone = "BLACK_NULL";
		responeDate = null;
		index = -1;
		registID = -1;
		arrGroupData = new ArrayList<GroupDetail>();
	}
	
	/**
	 * Overwrites category, name and content with the rows joined by ":;", with no separator after
	 * the last row. Rows (A,n1,c1) and (B,n2,c2) give category "A:;B", name "n1:;n2" and content
	 * "c1:;c2"; an empty list leaves three empty strings.
	 */
	public void combineGroupData()
	{
		category = "";
		name = "";
		content = "";
		for(int i = 0; i < arrGroupData.size(); i ++)
		{
			GroupDetail data = arrGroupData.get(i);
			if(i < arrGroupData.size() - 1)
			{
				category += data.category + ":;";
				content += data.content + ":;";
				name += data.name + ":;";
			}
			else
			{
				category += data.category;
				content += data.content;
				name += data.name;
			}
		}
	}
	
	/**
	 * Inverse of combineGroupData. The split count of category sets the number of rows, so name
	 * and content must split into at least as many parts or indexing fails; empty trailing parts
	 * are kept. An empty category still yields one row.
	 */
	public void passingGroupData()
	{
		arrGroupData.clear();
		String[] arrCategory = category.split(":;", -1);
		String[] arrContent = content.split(":;", -1);
		String[] arrName = name.split(":;", -1);
		for(int i = 0; i < arrCategory.length; i ++)
		{
			GroupDetail data = new GroupDetail(arrCategory[i], arrName[i], arrContent[i]);
			arrGroupData.add(data);
		}
	}
	
	public GroupDetail createGroupDetail()
	{
		return new GroupDetail();
	}
	
	/**
	 * Group rows are rebuilt through the GroupDetail copy constructor, while responeDate is
	 * shared; this.start must already exist, and so must this.end when the source has an end. A
	 * null source list keeps this object's current list.
	 */
	public void copy(RegistData _cData)
	{
		// date도 복사한다.
		this.start.copy(_cData.start);
		// A null source end leaves this.end as it was.
		if(_cData.end != null)
			this.end.copy(_cData.end);
		this.date = _cData.date;
		this.dateEnd = _cData.dateEnd;
		this.kind = _cData.kind;
		this.category = _cData.category;
		this.name = _cData.name;
		this.title = _cData.title;
		this.content = _cData.content;
		this.state = _cData.state;
		this.time = _cData.time;
		this.respone = _cData.respone;
		this.responeDate = _cData.responeDate;
		this.index = _cData.index;
		this.registID = _cData.registID;
		if(_cData.arrGroupData != null)
		{
			arrGroupData = new ArrayList<GroupDetail>();
			for(int i = 0; i < _cData.arrGroupData.size(); i ++)
			{
				GroupDetail data = new GroupDetail(_cData.arrGroupData.get(i));
				arrGroupData.add(data);
			}
		}
	}
	
	/**
	 * Its parameter is RegistData, so it overloads rather than overrides Object.equals and is only
	 * reached through that static type. Fields are checked in order and the first difference
	 * returns false; date, dateEnd, time and respone are called on this object, so they must be
	 * non-null here.
	 */
	public boolean equals(RegistData _cData)
	{
		// checkSame returns 0 for matching dates; any other value ends the comparison.
		if(start.checkSame(_cData.start) != 0)
			return false;
		if(end != null && _cData.end == null)
			return false;
		if(end == null && _cData.end != null)
			return false;
		if(end != null && _cData.end != null)
			if(end.checkSame(_cData.end) != 0)
				return false;
		if(!date.equals(_cData.date))
			return false;
		if(!dateEnd.equals(_cData.dateEnd))
			return false;
		if(!PNHeader.equals(kind, _cData.kind))
			return false;
		if(!PNHeader.equals(category, _cData.category))
			return false;
		if(!PNHeader.equals(name, _cData.name))
			return false;
		if(!PNHeader.equals(title, _cData.title))
			return false;
		if(!PNHeader.equals(content, _cData.content))
			return false;
		if(!PNHeader.equals(state, _cData.state))
			return false;
		if(!time.equals(_cData.time))
			return false;
		if(!respone.equals(_cData.respone))
			return false;
		if(responeDate != null && _cData.responeDate == null)
			return false;
		if(responeDate == null && _cData.responeDate != null)
			return false;
		if(responeDate != null && _cData.responeDate != null)
			if(!responeDate.equals(_cData.responeDate))
				return false;
		if(index != _cData.index)
			return false;
		if(registID != _cData.registID)
			return false;
		if(arrGroupData != null && _cData.arrGroupData == null)
			return false;
		if(arrGroupData == null && _cData.arrGroupData != null)
			return false;
		// Group lists are compared by size alone, so two records with different rows but the same
		// row count pass.
		if(arrGroupData != null && _cData.arrGroupData != null)
			if(arrGroupData.size() != _cData.arrGroupData.size())
				return false;
		return true;
	}
	
	/**
	 * The no-argument constructor supplies default fields, which copy then overwrites from this
	 * record.
	 */
	public RegistData getCopyData()
	{
		RegistData rd = new RegistData();
		rd.copy(this);
		return rd;
	}
}
