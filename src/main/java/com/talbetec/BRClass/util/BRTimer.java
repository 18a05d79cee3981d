package com.talbetec.BRClass.util;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Periodic timer whose ticks run on the thread that called startTimer, so that thread needs a
 * Looper for the Handler.
 */
public class BRTimer
{
	private int m_nPeriod;	
	private long m_nCount;
	
	private Handler m_Handler;
	private Timer m_Timer;
	private TimerTask m_SendTimer;	
	// 인터페이스 객체 생성
	private OnTimerListener m_oListerner;
	private Object m_oTag;
	
	/* =========================================================================
	 *		생성 및 해체 
	*/		
	public BRTimer( int _period){
		m_nPeriod = _period; 
	}

	/* =========================================================================
	 *		Set Methodes 
	*/		
	public void setOnTimerListener(OnTimerListener _listerner){
		m_oListerner = _listerner;
	}
	
	public void setTag( Object _tag ){
		m_oTag = _tag;
	}


	/* =========================================================================
	 *		기능 함수들
	*/		
	public void startTimer( long _startCount )
	{
		// A non-null m_Handler means the timer is running, so a second call does nothing and the
		// count is not reset.
		if( m_Handler == null )
		{
			m_Handler = new Handler();
			m_nCount  = _startCount;
			// Each task keeps the Handler it was started with, so a stop and start again during a
			// tick leaves the new timer alone.
			final Handler handler = m_Handler;
			
			// 타이머 주기마다 호출되어 핸들러로 작업을 넘김
			m_SendTimer = new TimerTask(){
				@Override
				public void run(){
					// The TimerTask runs on the Timer's own thread, so the listener call and the
					// count increment are posted to the Handler's thread.
					Runnable updater = new Runnable() {
			            @Override
			            public void run() {
			            	// 이벤트 리스너가 있으면 발생
			        		if( m_oListerner != null )
			        			m_oListerner.runTimer( BRTimer.this, m_nCount, m_oTag );
			        		
			        		// The count is raised after the listener call, so the first tick
			        		// passes _startCount.
			        		m_nCount++;
			            }
			        };
					
					try{
						handler.post( updater );
					}catch( Exception e ){
						// If posting throws, the timer stops itself and isRunTimer then returns
						// false.
						stopTimer();						
					}
				}
			};
			
			if( m_Timer == null ){
				m_Timer = new Timer();
				
				try{
					// 내가정의한 핸들러를 호출하는 타이머 등장
					m_Timer.schedule(m_SendTimer, 0, m_nPeriod);
				}catch( Exception e ){
					stopTimer();
				}
			}
		}
	}
	
	public void startTimer()	{
		startTimer( 0 );
	}

	
	public void pauseTimer(){
		stopTimer();
	}
	

	public void resumeTimer(){
		// Starts again from the kept count, so counting goes on from where pauseTimer left it.
		startTimer( m_nCount );
	}
	
	
	public long getCount(){
		return m_nCount;
	}
	
	public boolean isRunTimer(){
		return (m_Handler != null);
	}
	

	public void stopTimer()
	{
		if( m_Timer != null )
			m_Timer.cancel();
		m_Timer = null;	
		
		if( m_SendTimer != null )
			m_SendTimer.cancel();
		m_SendTimer = null;
		
		// Clearing the Handler marks the timer as stopped and allows startTimer to run again.
		m_Handler = null;

	}
	
	public interface OnTimerListener{
		public void runTimer( BRTimer _this, long _count, Object _tag );
	}

	
}
