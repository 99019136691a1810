package com.elrorio.copilot.util;

import java.util.concurrent.TimeUnit;

/**
 * A count-down latch whose count can be set again after it reached zero.
 */
public class ResettableLatch {
	private long mCount;

	public ResettableLatch(int count) {
		if (count < 0) {
			throw new IllegalArgumentException("count < 0");
		}
		mCount = count;
	}

	public synchronized void await() throws InterruptedException {
		while (mCount > 0) {
			wait();
		}
	}

	/**
	 * @return true if the count reached zero, false if the time ran out first
	 */
	public synchronized boolean await(long timeout, TimeUnit unit) throws InterruptedException {
		long deadline = System.nanoTime() + unit.toNanos(timeout);
		while (mCount > 0) {
			long left = deadline - System.nanoTime();
			if (left <= 0) {
				return false;
			}
			TimeUnit.NANOSECONDS.timedWait(this, left);
		}
		return true;
	}

	public synchronized void countDown() {
		if (mCount > 0) {
			mCount--;
			if (mCount == 0) {
				notifyAll();
			}
		}
	}

	public synchronized long getCount() {
		return mCount;
	}

	public synchronized void setCount(int count) {
		mCount = count;
		if (mCount <= 0) {
			mCount = 0;
			notifyAll();
		}
	}
}
