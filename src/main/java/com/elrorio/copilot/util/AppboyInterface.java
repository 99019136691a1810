/*
 * Wraps the Appboy SDK for the app. A lazily created single instance, given an Activity through
 * setContext, opens and closes sessions, logs events and purchases, sets user attributes and push
 * or email subscriptions, and turns news-feed cards into parallel string arrays for native code.
 * The logging, attribute, subscription and refresh calls are gated by isUsingAppboy, which needs
 * setContext to have run first. RequestSlideupRefresh subscribes mFeedUpdatedSubscriber, and each
 * feed update replaces m_CardList and passes titles, descriptions, badges, keys and values to the
 * native UpdateCards. GetCardKeys also records the index of the card keyed Download, which
 * SetCardsViewed and SetCardClicked handle separately.
 */
package com.elrorio.copilot.util;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.elrorio.copilot.eumarket.premiumeumaj.R;
import com.appboy.Appboy;
import com.appboy.enums.CardCategory;
import com.appboy.enums.NotificationSubscriptionType;
import com.appboy.events.FeedUpdatedEvent;
import com.appboy.events.IEventSubscriber;
import com.appboy.models.cards.Card;
import com.appboy.models.cards.TextAnnouncementCard;
import com.appboy.ui.inappmessage.AppboyInAppMessageManager;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppboyInterface
{
	private static final String TAG = "Appboy";

	private static AppboyInterface m_abInterface = null;
	private boolean m_bIsUsingAppboy;
	private Activity m_Context = null;
	private AppboyInAppMessageManagerListener m_Listener = null;
	
	private boolean m_bCheckOnce = false;
	
	/**
	 * Creates the instance on the first call and returns that same object on later calls.
	 */
	public static AppboyInterface getAppboyInterface()
	{
		if (m_abInterface == null)
		{
			m_abInterface = new AppboyInterface();
		}

		return m_abInterface;
	}
	
	/**
	 * Index of the card GetCardKeys last found keyed Download, or -1 when it found none.
	 */
	private int m_iSafetyCamIndex = -1;
	
	/**
	 * Each array built here and by the other GetCard helpers has one slot per card, in m_CardList
	 * order, so index i in every array describes the same card.
	 */
	private String[] GetCardTitles()
	{
		// Slots for cards outside these three categories, or of another card type than
		// TextAnnouncementCard, stay null.
		String[] saData = new String[m_CardList.size()];
		
		for (int i = 0; i < saData.length; i++)
		{
			EnumSet<CardCategory> category = m_CardList.get(i).getCategories();
			if ((category.contains(CardCategory.ANNOUNCEMENTS) || 
					(category.contains(CardCategory.NEWS)) ||
					(category.contains(CardCategory.ADVERTISING))) && m_CardList.get(i) instanceof TextAnnouncementCard)
			{
				
				TextAnnouncementCard taCard = (TextAnnouncementCard)m_CardList.get(i);				
				saData[i] = taCard.getTitle();
			}
		}

		return saData;
	}
	
	/**
	 * Follows the same filter as GetCardTitles, filling in descriptions instead.
	 */
	private String[] GetCardDescriptions()
	{
		String[] saData = new String[m_CardList.size()];
		
		for (int i = 0; i < saData.length; i++)
		{
			EnumSet<CardCategory> category = m_CardList.get(i).getCategories();
			if ((category.contains(CardCategory.ANNOUNCEMENTS) || 
					(category.contains(CardCategory.NEWS)) ||
					(category.contains(CardCategory.ADVERTISING))) && m_CardList.get(i) instanceof TextAnnouncementCard)
			{
				
				TextAnnouncementCard taCard = (TextAnnouncementCard)m_CardList.get(i);				
				saData[i] = taCard.getDescription();
			}
		}
		
		return saData;
	}
	
	/**
	 * The badge comes from the first category in the card's EnumSet, which iterates in enum
	 * declaration order; a card whose first category is none of the three keeps a null slot.
	 */
	private String[] GetCardBadges()
	{
		String[] saData = new String[m_CardList.size()];
		
		for (int i = 0; i < saData.length; i++)
		{
			EnumSet<CardCategory> category = m_CardList.get(i).getCategories();
	        if(category.toArray()[0] == CardCategory.ANNOUNCEMENTS)
	        {
	        	saData[i] = "Announcements";
	        	Log.d(TAG, "Found Card Of Type ANNOUNCEMENT");
	        }
	        else if(category.toArray()[0] == CardCategory.NEWS)
	        {
	        	saData[i] = "News";
	        	Log.d(TAG, "Found Card Of Type NEWS");
	        }
	        else if(category.toArray()[0] == CardCategory.ADVERTISING)
	        {
	        	saData[i] = "Sale";
	        	Log.d(TAG, "Found Card Of Type SALE");
	        }
		}

		return saData;
	}
	
	/**
	 * Each key is the key of the last entry the extras map iterates, and stays empty for a card
	 * without extras. A Download key turns into Ignore once the card is read, and the index is
	 * stored either way. Example: a read card at index 2 with a Download extra gives slot 2 the
	 * key Ignore and sets m_iSafetyCamIndex to 2.
	 */
	private String[] GetCardKeys()
	{		
		String[] saData = new String[m_CardList.size()];
		// A feed without a "Download" card leaves no index from an earlier feed.
		m_iSafetyCamIndex = -1;
		
		for (int i = 0; i < saData.length; i++)
		{
			Map<String, String> kvpList = m_CardList.get(i).getExtras();
			
			String key = "";
			
			for (Map.Entry<String, String> entry : kvpList.entrySet())
			{
				key = entry.getKey();
			}
			
			if (key.equals("Download"))
			{
				// Determine the read status
				if (m_CardList.get(i).isRead())
				{
					key = "Ignore";
				}

				m_iSafetyCamIndex = i;
			}
			
			saData[i] = key;
		}
		
		return saData;
	}
	
	/**
	 * Values come from the same last-iterated extras entry as GetCardKeys, so keys and values pair
	 * up card by card.
	 */
	private String[] GetCardValues()
	{		
		String[] saData = new String[m_CardList.size()];
		
		for (int i = 0; i < saData.length; i++)
		{
			Map<String, String> kvpList = m_CardList.get(i).getExtras();
			
			String val = "";
			
			for (Map.Entry<String, String> entry : kvpList.entrySet())
			{
				val = entry.getValue();
			}
			
			saData[i] = val;
		}
		
		return saData;
	}
	
	/**
	 * Checks once and caches the result: on KitKat or newer the flag turns true when the
	 * com_appboy_api_key string resource is non-empty, and below KitKat it is false.
	 */
	public boolean isUsingAppboy()
	{

		if (m_bCheckOnce == false)
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				String sApiKey = m_Context.getResources().getString(R.string.com_appboy_api_key);

				if (sApiKey.length() > 0)
					m_bIsUsingAppboy = true;
			}
			else
				m_bIsUsingAppboy = false;

			Log.d(TAG, "isUsingAppboy? " + String.valueOf(m_bIsUsingAppboy));
			m_bCheckOnce = true;
		}
		
		return m_bIsUsingAppboy;
	}

	/**
	 * Sends the current cards to native code again without a refresh; does nothing before the
	 * first feed update fills m_CardList.
	 */
	public void GetCards()
	{
		if (m_CardList != null)
		{
			String[] saTitles = GetCardTitles();
			String[] saDescs = GetCardDescriptions();
			String[] saBadges = GetCardBadges();
			String[] saKeys = GetCardKeys();
			String[] saValues = GetCardValues();
			UpdateCards(saTitles, saDescs, saBadges, saKeys, saValues);
		}
	}
	
	public void setContext(Activity context)
	{
		m_Context = context;
	}
	
	/**
	 * openSession and closeSession pass m_Context straight to the SDK and are not gated by
	 * isUsingAppboy.
	 */
	public void openSession()
	{	
		Appboy.getInstance(m_Context).openSession(m_Context);
	}
	
	public void closeSession()
	{
		Appboy.getInstance(m_Context).closeSession(m_Context);
	}
	
	/**
	 * Installs a new AppboyInAppMessageManagerListener as the custom listener, then registers the
	 * slide-up manager for m_Context.
	 */
	public void registerInAppMessage()
	{		
		m_Listener = new AppboyInAppMessageManagerListener();
		
		AppboyInAppMessageManager.getInstance().setCustomInAppMessageManagerListener(m_Listener);
		AppboyInAppMessageManager.getInstance().registerSlideupManager(m_Context);
	}
	
	public void unregisterInAppMessage()
	{
		AppboyInAppMessageManager.getInstance().unregisterInAppMessageManager(m_Context);
	}

	public void LogEvent(String sEventName)
	{
		if (isUsingAppboy())
		{
			Appboy.getInstance(m_Context).logCustomEvent(sEventName);
		}
	}
	
	public void LogPurchase(String sSku, double dPrice)
	{
		if (isUsingAppboy())
		{
			// The price becomes a BigDecimal built from the double, and the currency code is that
			// of the default locale.
			BigDecimal bdPrice = new BigDecimal(dPrice);
			
			Currency currency = Currency.getInstance(Locale.getDefault());
			String sCurrency = currency.getCurrencyCode();
			
			Appboy.getInstance(m_Context).logPurchase(sSku, sCurrency, bdPrice);
		}
	}
	
	public void RequestSlideupRefresh()
	{
		if (isUsingAppboy())
		{
			// Requests slide-up and feed refreshes, then subscribes mFeedUpdatedSubscriber, whose
			// trigger rebuilds the card arrays when the feed arrives.
			Appboy.getInstance(m_Context).requestSlideupRefresh();
			
			Appboy appboy = Appboy.getInstance(m_Context); 
			appboy.requestFeedRefresh();
			Appboy.getInstance(m_Context).subscribeToFeedUpdates(mFeedUpdatedSubscriber);
		}
	}

	public void EnablePushNotifications(boolean bEnable)
	{
		Log.d(TAG, "Appboy EnablePushNotifications " + String.valueOf(bEnable));
		if(isUsingAppboy())
		{
			// Opting out sets UNSUBSCRIBED and also unregisters push messages; opting in only sets
			// OPTED_IN.
			if (bEnable)
			{
				Appboy.getInstance(m_Context).getCurrentUser().setPushNotificationSubscriptionType(NotificationSubscriptionType.OPTED_IN);
			}
			else
			{
				Appboy.getInstance(m_Context).getCurrentUser().setPushNotificationSubscriptionType(NotificationSubscriptionType.UNSUBSCRIBED);
				// Unregister the device from Appboy push messages.
				Appboy.getInstance(m_Context).unregisterAppboyPushMessages();
			}
		}
	}
	
	public void SetUserEmail(String sEmail, boolean bEmailUser)
	{
		if (isUsingAppboy())
		{
			// The email is also used as the user id for changeUser, so the email and its
			// subscription type are then set on that user.
			Appboy.getInstance(m_Context).changeUser(sEmail);
			
			Appboy.getInstance(m_Context).getCurrentUser().setEmail(sEmail);
			
			NotificationSubscriptionType type = bEmailUser ? NotificationSubscriptionType.SUBSCRIBED : NotificationSubscriptionType.UNSUBSCRIBED;
			Appboy.getInstance(m_Context).getCurrentUser().setEmailNotificationSubscriptionType(type);
		}	
	}
	
	public void SetAttributeBoolean(String key, boolean value)
	{
		if (isUsingAppboy())
		{
			Appboy.getInstance(m_Context).getCurrentUser().setCustomUserAttribute(key, value);
		}
	}
	
	public void SetAttributeInteger(String key, int value)
	{
		if (isUsingAppboy())
		{
			Appboy.getInstance(m_Context).getCurrentUser().setCustomUserAttribute(key, value);
		}
	}
	
	public void SetAttributeDouble(String key, double value)
	{
		if (isUsingAppboy())
		{
			// The double is narrowed to float before it is stored.
			Appboy.getInstance(m_Context).getCurrentUser().setCustomUserAttribute(key, (float)value);
		}
	}
	
	public void SetAttributeString(String key, String value)
	{
		if (isUsingAppboy())
		{
			Appboy.getInstance(m_Context).getCurrentUser().setCustomUserAttribute(key, value);
		}
	}
	
	public void SetAttributeDate(String key, String value)
	{
		if (isUsingAppboy())
		{
			// The date goes to the SDK as a plain string attribute.
			Appboy.getInstance(m_Context).getCurrentUser().setCustomUserAttribute(key, value);
		}
	}
	
	public void IncrementAttribute(String key, int incrementValue)
	{
		if (isUsingAppboy())
		{
			Appboy.getInstance(m_Context).getCurrentUser().incrementCustomUserAttribute(key, incrementValue);
		}
	}
	
	public void UnsetAttribute(String key)
	{
		if (isUsingAppboy())
		{
			Appboy.getInstance(m_Context).getCurrentUser().unsetCustomUserAttribute(key);
		}
	}
	
	/**
	 * Cards from the last feed update; null until the first update arrives.
	 */
	private List<Card> m_CardList = null;
	
	/**
	 * Marks each card viewed and read and logs an impression, except the card at
	 * m_iSafetyCamIndex.
	 */
	public void SetCardsViewed()
	{
		if (m_CardList != null)
		{
			for (int i = 0; i < m_CardList.size(); i++)
			{			
				if(i != m_iSafetyCamIndex)
				{
					m_CardList.get(i).setViewed(true);
					m_CardList.get(i).setIsRead(true);
					m_CardList.get(i).logImpression();
				}
			}
		}
	}
	
	/**
	 * Only the card at index is affected: if it is the one at m_iSafetyCamIndex it gets an
	 * impression and is marked viewed and read, otherwise a click is logged. An index outside the
	 * list changes nothing.
	 */
	public void SetCardClicked(int index)
	{
		if (m_CardList != null)
		{
			for (int i = 0; i < m_CardList.size(); i++)
			{					
				Log.d(TAG, "safety cam index = " + m_iSafetyCamIndex);
				// m_iSafetyCamIndex starts at -1, so this branch can match only after
				// GetCardKeys() has found a "Download" card.
				if (i == m_iSafetyCamIndex && index == i)
				{
					Log.d(TAG, "Marking Saftey Camera update as read for this user");	
					m_CardList.get(i).logImpression();
					m_CardList.get(i).setViewed(true);
					m_CardList.get(i).setIsRead(true);
				}
				else if (i == index)
				{
					Log.d(TAG, "Marked Card at index " + i + "as clicked");	
					m_CardList.get(i).logClick();
				}
			}
		}
	}
	
	/**
	 * Counts cards not yet marked read; the result is 0 before any feed update.
	 */
	public int GetUnreadCardCount()
	{
		int count = 0;
		
		if (m_CardList != null)
		{
			for (int i = 0; i < m_CardList.size(); i++)
			{			
				if (m_CardList.get(i).isRead() == false)
				{
					Log.d(TAG, "Found Unread Card: " + m_CardList.get(i).getId());
					count++;
				}
			}
		}
		
		return count;
	}
	
	/**
	 * Runs on each feed update, replacing m_CardList and building the five arrays before sending
	 * them to native code. GetCardKeys resets m_iSafetyCamIndex on each run, so the index refers
	 * to the newest feed.
	 */
	private IEventSubscriber<FeedUpdatedEvent> mFeedUpdatedSubscriber = new IEventSubscriber<FeedUpdatedEvent>()
	{				
		@Override
		public void trigger(FeedUpdatedEvent event)
		{
			Log.d(TAG, "FeedUpdateEvent Triggered: " + event);
			m_CardList = event.getFeedCards();
			
			if (m_CardList != null)
			{
				String[] saTitles = GetCardTitles();
				String[] saDescs = GetCardDescriptions();					
				String[] saBadges = GetCardBadges();
				String[] saKeys = GetCardKeys();
				String[] saValues = GetCardValues();
			
				Log.d(TAG, "Final Card Titles: ");
				for (int i = 0; i < saTitles.length; i++)
				{
                    Log.d(TAG, "Title: " + saTitles[i]);
                    Log.d(TAG, "Desc: " + saDescs[i]);
				}
			
				UpdateCards(saTitles, saDescs, saBadges, saKeys, saValues);
			}
		}
	};
	
	/**
	 * Implemented in native code; receives five arrays of equal length, one slot per card.
	 */
	private native void UpdateCards(String[] titles, String[] descriptions, String[] badges, String[] keys, String[] values);
}
