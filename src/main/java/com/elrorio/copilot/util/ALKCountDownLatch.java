package com.elrorio.copilot.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Every live latch is kept in m_LatchList so that zeroCurrentAndFutureLatches() can release all
 * waiters at once. After that call, each new latch starts already at zero.
 */
public class ALKCountDownLatch extends ResettableLatch {

	public static final String TAG = "ALKCountDownLatch";
	
	private static volatile boolean m_bZeroImmediately;

	private static final List<ALKCountDownLatch> m_LatchList = Collections.synchronizedList(new ArrayList<ALKCountDownLatch>());
		
	public ALKCountDownLatch(int permits) {
		super(permits);
		
		// The flag check and the add share the lock that zeroCurrentAndFutureLatches() holds. A
		// latch built during the sweep therefore either gets zeroed by it or sees the flag.
		synchronized (m_LatchList)
		{		
			// If a call to zeroCurrentAndFutureLatches() has already been made, 
			// we need to immediately zero out the new latch and leave.
			if(m_bZeroImmediately)
			{
				countDownToZero();
			}
			else
			{
				// Add current ALKCountDownLatch to collection of all currently allocated latches.
				m_LatchList.add(this);					
			}
		}		
	}
	
	@Override
	public void await() throws InterruptedException {
		super.await();
		
		synchronized (m_LatchList) {
			// Remove current ALKCountDownLatch from collection of all currently allocated latches.
			m_LatchList.remove(this);
		}
 	}
	
    @Override
    public boolean await(long timeout, TimeUnit unit) throws InterruptedException {  	
    	boolean bRet = super.await(timeout, unit);
    	
    	// A latch is dropped only when it actually reached zero. After a timeout it stays listed,
    	// so a later zeroCurrentAndFutureLatches() still releases it.
    	if(bRet)
    	{
        	synchronized (m_LatchList) {
    			// Remove current ALKCountDownLatch from collection of all currently allocated latches.
        		m_LatchList.remove(this);
    		}    		   
    	}
    	
        return bRet;
    }
    
    @Override
    public void countDown()  {
        super.countDown();
        
        if(getCount() == 0)
        {
        	synchronized (m_LatchList) {	       
        		m_LatchList.remove(this);
        	} 
        }
    }
    
    // Immediately count down to zero.
    private void countDownToZero()
    {
    	// This calls super.countDown() and not the override, so nothing is removed from
    	// m_LatchList while zeroCurrentAndFutureLatches() iterates it. A removal there would throw
    	// ConcurrentModificationException.
    	for(long i = getCount(); i > 0; i--)
    	{
    		super.countDown();
    	}
    }
    
    public static void zeroCurrentAndFutureLatches()
    {
    	synchronized (m_LatchList) {
			// Set this static flag to indicate that all new latches should be immediately
    		// decremented to zero.
			if (!m_LatchList.isEmpty()) {
			
				for(ALKCountDownLatch latch : m_LatchList)
				{
					if(latch != null)
					{
						latch.countDownToZero();
					}
				}    
			}
			
			m_LatchList.clear();
			// The flag is never cleared, so every later latch is zeroed on construction.
			m_bZeroImmediately = true;
    	}
    }
}
