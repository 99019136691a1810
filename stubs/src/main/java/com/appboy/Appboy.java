/*
 * Stand-in for the marketing service's client (the service can't be reached here): it keeps the
 * session, events, purchases and user in memory and serves the feed cards it was given.
 */
package com.appboy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.Card;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Appboy {
	private static Appboy sInstance = null;

	private Activity mSessionActivity = null;
	private final List<String> mEvents = new ArrayList<String>();
	private final List<String> mPurchases = new ArrayList<String>();
	private final List<Card> mFeed = new ArrayList<Card>();
	private final List<IEventSubscriber<FeedUpdatedEvent>> mFeedSubscribers = new ArrayList<IEventSubscriber<FeedUpdatedEvent>>();
	private AppboyUser mUser = new AppboyUser(null);
	private boolean mPushRegistered = true;

	public static synchronized Appboy getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new Appboy();
		}
		return sInstance;
	}

	public synchronized boolean openSession(Activity activity) {
		boolean opened = mSessionActivity == null;
		mSessionActivity = activity;
		return opened;
	}

	public synchronized boolean closeSession(Activity activity) {
		if (mSessionActivity != activity) {
			return false;
		}
		mSessionActivity = null;
		return true;
	}

	public synchronized boolean isSessionOpen() {
		return mSessionActivity != null;
	}

	public synchronized boolean logCustomEvent(String name) {
		mEvents.add(name);
		return true;
	}

	public synchronized boolean logPurchase(String productId, String currencyCode, BigDecimal price) {
		mPurchases.add(productId + " " + price.toPlainString() + " " + currencyCode);
		return true;
	}

	public synchronized boolean logPushNotificationOpened(String campaignId) {
		mEvents.add("push opened " + campaignId);
		return true;
	}

	public synchronized List<String> getLoggedEvents() {
		return new ArrayList<String>(mEvents);
	}

	public synchronized List<String> getLoggedPurchases() {
		return new ArrayList<String>(mPurchases);
	}

	public void requestSlideupRefresh() {
	}

	/**
	 * Hands the feed to every subscriber, later on the main thread, as an answer from the service
	 * would arrive.
	 */
	public void requestFeedRefresh() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				List<IEventSubscriber<FeedUpdatedEvent>> subscribers;
				FeedUpdatedEvent event;
				synchronized (Appboy.this) {
					subscribers = new ArrayList<IEventSubscriber<FeedUpdatedEvent>>(mFeedSubscribers);
					event = new FeedUpdatedEvent(new ArrayList<Card>(mFeed));
				}
				for (IEventSubscriber<FeedUpdatedEvent> s : subscribers) {
					s.trigger(event);
				}
			}
		});
	}

	public synchronized void subscribeToFeedUpdates(IEventSubscriber<FeedUpdatedEvent> subscriber) {
		if (!mFeedSubscribers.contains(subscriber)) {
			mFeedSubscribers.add(subscriber);
		}
	}

	/**
	 * A run's own call: a card the service would have in the user's feed.
	 */
	public synchronized void addFeedCard(Card card) {
		mFeed.add(card);
	}

	/**
	 * A run's own call: a card the service no longer has in the user's feed.
	 */
	public synchronized void removeFeedCard(Card card) {
		mFeed.remove(card);
	}

	public synchronized void unregisterAppboyPushMessages() {
		mPushRegistered = false;
	}

	public synchronized boolean isPushRegistered() {
		return mPushRegistered;
	}

	public synchronized AppboyUser changeUser(String userId) {
		if (!userId.equals(mUser.getUserId())) {
			mUser = new AppboyUser(userId);
		}
		return mUser;
	}

	public synchronized AppboyUser getCurrentUser() {
		return mUser;
	}
}
