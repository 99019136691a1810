/*
 * Wraps the Facebook SDK for the app: login builds the SDK object and runs the authorization
 * dialog, and it stores the returned access token, which every later request sends. Status posts
 * and check-ins are POSTed to the Graph API. Place searches and friends' check-ins go through
 * search and are turned into FBPlace records by JSON2FBPlace. Each operation reports its outcome
 * to the native side as an EVENT_FACEBOOK_QUERY_COMPLETE event with a success or fail code, sent
 * only when NativeApp.getNativeApp() is non-null. The request methods block on the network, and
 * they and authorizeCallback need login to have created mFacebook first.
 */
package com.elrorio.copilot;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elrorio.log.ALKLog;
import com.elrorio.copilot.util.NativeEnumMask;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CopilotFacebookMgr
{
	final static String COPILOT_FACEBOOK_APP_ID = "YOUR_COPILOT_FACEBOOK_APP_ID";
	final static String FALK_FACEBOOK_APP_ID = "YOUR_FALK_FACEBOOK_APP_ID";
	
	static final String TAG = "CopilotFacebookMgr";
						
	/**
	 * Created lazily by login and reused afterwards; it stays null until then, so every other
	 * method depends on login having run.
	 */
	Facebook				mFacebook;	// This is the Facebook SDK engine
	/**
	 * Empty until login completes or setAccessToken is called; every request bundle copies
	 * whatever value it holds at call time.
	 */
	String					mFBAccessToken = "";
			
	/**
	 * Plain record of one place; all fields start null and are filled only through add.
	 */
	class FBPlace
	{
		FBPlace()
		{
		}
		
		public String name;
		public String friendName;
		public String createdTime;
		public String id;
		public String category;
		public String latitude;
		public String longitude;
		
		/**
		 * Keys match field names case-insensitively, so add("NAME", "x") sets name; a null key, a
		 * null value or an unknown key leaves the record unchanged.
		 */
		public void add(String key, String value)
		{
			if ((key == null) || (value == null))
				return;
			
			if (key.equalsIgnoreCase("name"))
				name = value;
			else if (key.equalsIgnoreCase("friendName"))
				friendName = value;
			else if (key.equalsIgnoreCase("createdTime"))
				createdTime = value;
			else if (key.equalsIgnoreCase("id"))
				id = value;	
			else if (key.equalsIgnoreCase("category"))
				category = value;	
			else if (key.equalsIgnoreCase("latitude"))
				latitude = value;	
			else if (key.equalsIgnoreCase("longitude"))
				longitude = value;	
		}
	}
	
	void setAccessToken(String token)
	{
		mFBAccessToken = token;
	}
	
	void login(Activity activity)
	{
		// Create Facebook Object
		if (mFacebook == null)
		{			
			// Package names containing "falk" pick the second app id and all others the first; the
			// choice is made once, when mFacebook is first created.
			if (activity.getPackageName().contains("falk"))
				mFacebook = new Facebook(FALK_FACEBOOK_APP_ID);
			else
			{
				mFacebook = new Facebook(COPILOT_FACEBOOK_APP_ID);
			}
		}
		
		// Authorize
		if (mFacebook != null)
		{
            String [] permissions = new String [] { "publish_stream", "publish_checkins", "user_checkins", "friends_checkins" };
            
		    // On success the listener starts init, stores the token and signals login success; SDK
		    // errors and dialog errors both signal login failure, and a cancel sends no event at
		    // all.
		    mFacebook.authorize(activity, permissions, -1, 
		    		new Facebook.DialogListener() 
		    		{
	                    @Override
	                    public void onComplete(Bundle values) 
	                    {
	                    	// do post command, off the UI thread: the search blocks on the network
	                    	new Thread(new Runnable()
	                    	{
	                    		public void run()
	                    		{
	                    			// init's search carries an empty parameter bundle, so it does
	                    			// not depend on the token assigned just below.
	                    			init();
	                    		}
	                    	}).start();
	                    	
	                    	mFBAccessToken = values.getString("access_token");
	                    	
	    					NativeApp na = NativeApp.getNativeApp();
	    					if(na!=null)
	    						na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
	    							NativeEnumMask.EVENT_FB_LOGIN_SUCCESS.getNativeValue(), 0, 0, 0, 0); 

							ALKLog.v(TAG, "Facebook Login Complete");
	                    }
	
	                    @Override
	                    public void onFacebookError(FacebookError e) 
	                    {
	    					NativeApp na = NativeApp.getNativeApp();
	    					if(na!=null)
	    						na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
	    							NativeEnumMask.EVENT_FB_LOGIN_FAIL.getNativeValue(), 0, 0, 0, 0); 	                    	
	                    }
	                    
	                    @Override
	                    public void onError(DialogError e) 
	                    {
	    					NativeApp na = NativeApp.getNativeApp();
	    					if(na!=null)
	    						na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
	    							NativeEnumMask.EVENT_FB_LOGIN_FAIL.getNativeValue(), 0, 0, 0, 0); 	                    	
	                    }
	                    
	                    @Override
	                    public void onCancel() 
	                    {
	                    }
	                });
		}
	}
	
	/**
	 * Issues one search with no parameters and discards the response.
	 */
	void init()
	{
		Bundle param = new Bundle();
		
		// request
		search(param);
	}
	
	/**
	 * Hands the activity result to the SDK; mFacebook must already exist, so login must have been
	 * called before this.
	 */
	void authorizeCallback(int requestCode, int resultCode, Intent data)
	{
        mFacebook.authorizeCallback(requestCode, resultCode, data);
	}
	
	/**
	 * Blocking network call, so keep it off the UI thread. Success means that no I/O exception was
	 * thrown and the response body is no error object.
	 */
	void postFacebookStatus(String message)
	{
		String response = "";
		boolean bSuccess = true;
		ALKLog.v(TAG,"postFacebookStatus: entry");

		// post
	    Bundle params = new Bundle();
        params.putString("access_token", mFBAccessToken);
        params.putString("message", message);

        try 
		{
			response = mFacebook.request("me/feed", params, "POST");
			// The parsed object is discarded and serves only as a check: an error body or
			// unparsable text lands in the first catch, which clears bSuccess.
			Util.parseJson(response);
		} 
        catch (JSONException | FacebookError e) 
        {
        	bSuccess = false;
            e.printStackTrace();
        }
        catch (FileNotFoundException e) 
        {
        	bSuccess = false;
            e.printStackTrace();
        }
        catch (MalformedURLException e) 
        {
        	bSuccess = false;
            e.printStackTrace();
        }
        catch (IOException e) 
        {
        	bSuccess = false;
            e.printStackTrace();
        }
        
		NativeApp na = NativeApp.getNativeApp();
		if(na!=null)
		{
			if (bSuccess)
				na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
					NativeEnumMask.EVENT_FB_POSTSTATUS_SUCCESS.getNativeValue(), 0, 0, 0, 0); 
			else
				na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
					NativeEnumMask.EVENT_FB_POSTSTATUS_FAIL.getNativeValue(), 0, 0, 0, 0); 
		}

		ALKLog.v(TAG,"Facebook Post Status Request Response: %s" + response);
	}
	
	FBPlace[] getFacebookPlaces(String location)
	{
		// Create search param
		Bundle param = new Bundle();
        param.putString("access_token", mFBAccessToken);
        // center carries the caller's location string as given, and distance is fixed at "1000".
        param.putString("center", location);
        param.putString("distance", "1000");
        param.putString("type", "place");
        
        // FBPlace does not override equals or hashCode, so the set compares by identity and never
        // drops a place as a duplicate; the returned array follows the set's order, not the
        // response's.
        Set<FBPlace> fbPlaces = new HashSet<FBPlace>();
        
        String response = search(param);
        
        // A null response means search hit an I/O or URL error; that path sends the fail event and
        // returns an empty array.
        if (response != null)
        {
    		JSONObject jsonResponse = null;
    		try 
    		{
				jsonResponse = Util.parseJson(response);
			} 
    		catch (JSONException e) 
    		{
				e.printStackTrace();
			}
    		catch (FacebookError e) 
    		{
				e.printStackTrace();
			}
    		
    		// The success event is sent once the body parses; an error object or a malformed body
    		// reports failure and yields an empty array.
    		NativeApp na = NativeApp.getNativeApp();
    		if(na!=null)
    			na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(), jsonResponse != null ?
    				NativeEnumMask.EVENT_FB_GETPLACES_SUCCESS.getNativeValue() : NativeEnumMask.EVENT_FB_GETPLACES_FAIL.getNativeValue(), 0, 0, 0, 0); 
    		
    		if (jsonResponse != null)
    		{
        		JSONArray jsonData = null;
        		try 
        		{
					// A body without a data array still counted as success above but yields no
					// places; for example, both {"data":[]} and {} return a zero-length array
					// together with the success event.
					jsonData = jsonResponse.getJSONArray("data");
				} 
        		catch (JSONException e) 
        		{
					e.printStackTrace();
				}
				if (jsonData != null)
				{
					for (int dataIter = 0; dataIter < jsonData.length(); dataIter++)
					{
						JSONObject jsonPlace = null;;
						try 
						{
							jsonPlace = jsonData.getJSONObject(dataIter);
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
						
						if (jsonPlace != null)
						{
							// Array entries that are not objects are skipped; each object becomes
							// exactly one FBPlace.
							fbPlaces.add(JSON2FBPlace(jsonPlace));
						}
					}
				}
    		}
        }
        else
        {
    		NativeApp na = NativeApp.getNativeApp();
    		if(na!=null)
    			na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
    				NativeEnumMask.EVENT_FB_GETPLACES_FAIL.getNativeValue(), 0, 0, 0, 0); 
        }
        
        // Sizing ret exactly lets toArray fill and return it; with no places the result is a
        // zero-length array, never null.
        FBPlace[] ret = new FBPlace[fbPlaces.size()];
		FBPlace[] result = fbPlaces.toArray(ret);
        
		return result;
	}
	
	/**
	 * Sends a GET to the Graph search endpoint with the given bundle and returns the raw body;
	 * file, URL and other I/O errors are printed and turned into null, which callers treat as
	 * failure.
	 */
	String search(Bundle param)
	{
		String response = null;
		try 
		{
			// request
			response = mFacebook.request("search", param, "GET");
		} 
		catch (FileNotFoundException e) 
		{
			response = null;
			e.printStackTrace();
		} 
		catch (MalformedURLException e) 
		{
			response = null;
			e.printStackTrace();
		} 
		catch (IOException e) 
		{
			response = null;
			e.printStackTrace();
		}
		
		return response;
	}
	
	FBPlace JSON2FBPlace(JSONObject jsonPlace)
	{
		// name, id and category are read from the place object itself, while latitude and
		// longitude come from its nested location object.
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("name");
		keys.add("id");
		keys.add("latitude");
		keys.add("longitude");
		keys.add("category");
		
		// Create Parsed Response
    	FBPlace retFBPlace = new FBPlace();
    	
    	// A null jsonPlace returns a record whose fields are all null.
    	if (jsonPlace != null)
    	{
    		JSONObject jsonLocation = null;
    		// First extract location out
    		try 
    		{
				// A missing location leaves jsonLocation null, and the coordinate keys are then
				// looked up on the place object instead.
				jsonLocation = jsonPlace.getJSONObject("location");
			} 
    		catch (JSONException e) 
    		{
				e.printStackTrace();
			}
    		
    		for (int keyIter = 0; keyIter < keys.size(); keyIter++)
    		{
    			String keyName = keys.get(keyIter);
    			// A key that cannot be read keeps this empty string, so its field ends up ""
    			// rather than null.
    			String keyValue = "";

				JSONObject jsonObj = null;
	    		
    			if ((keyName.equalsIgnoreCase("latitude") ||
    					(keyName.equalsIgnoreCase("longitude"))) && (jsonLocation != null))
				{
					jsonObj = jsonLocation;					
				}
				else
					jsonObj = jsonPlace;

				try 
				{
					keyValue = jsonObj.getString(keyName);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
	    		
	    		retFBPlace.add(keyName, keyValue);
    		}
    	}
    	
    	return retFBPlace;
	}
	
	/**
	 * Place id and coordinate string are sent unchanged. As with the status post, success means
	 * that no I/O exception occurred and the response body is no error object.
	 */
	void doFacebookCheckin(String id, String coordinate, String message)
	{
		String response = "";
		// Starts true and is cleared by any caught exception, so the event sent below depends only
		// on whether the try block ran to its end.
		boolean bSuccess = true;

		// post
	    Bundle params = new Bundle();
        params.putString("access_token", mFBAccessToken);
        params.putString("message", message);
        params.putString("place", id);
        params.putString("coordinates", coordinate);
        
        try 
		{
			response = mFacebook.request("me/checkins", params, "POST");
			Util.parseJson(response);
		} 
        catch (JSONException | FacebookError e) 
        {
			bSuccess = false;
            e.printStackTrace();
        }
        catch (FileNotFoundException e) 
        {
			bSuccess = false;
            e.printStackTrace();
        }
        catch (MalformedURLException e) 
        {
			bSuccess = false;
            e.printStackTrace();
        }
        catch (IOException e) 
        {
			bSuccess = false;
            e.printStackTrace();
        }

		NativeApp na = NativeApp.getNativeApp();
		if(na!=null)
		{
			if (bSuccess)
				na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
					NativeEnumMask.EVENT_FB_CHECKIN_SUCCESS.getNativeValue(), 0, 0, 0, 0); 
			else
				na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
					NativeEnumMask.EVENT_FB_CHECKIN_FAIL.getNativeValue(), 0, 0, 0, 0); 
		}

		ALKLog.v(TAG,"Facebook Post Status Request Response: %s" + response);
	}
	
	FBPlace[] getFacebookFriendsPlaces()	
	{		
		// Create search param
		Bundle param = new Bundle();
        param.putString("access_token", mFBAccessToken);
        // Searches check-ins rather than places; no center or distance is sent.
        param.putString("type", "checkin");
	    
        Set<FBPlace> fbPlaces = new HashSet<FBPlace>();
        
        String response = search(param);
        
        if (response != null)
        {
    		JSONObject jsonResponse = null;
    		try 
    		{
				jsonResponse = Util.parseJson(response);
			} 
    		catch (JSONException e) 
    		{
				e.printStackTrace();
			}
    		catch (FacebookError e) 
    		{
				e.printStackTrace();
			}
    		
    		// Success is reported as soon as the body parses, before any item is read, so items
    		// that are later skipped do not change the event.
    		NativeApp na = NativeApp.getNativeApp();
    		if(na!=null)
    			na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(), jsonResponse != null ?
    				NativeEnumMask.EVENT_FB_GETFRIENDS_SUCCESS.getNativeValue() : NativeEnumMask.EVENT_FB_GETFRIENDS_FAIL.getNativeValue(), 0, 0, 0, 0); 
    		
    		if (jsonResponse != null)
    		{
        		JSONArray jsonData = null;
        		try 
        		{
					jsonData = jsonResponse.getJSONArray("data");
				} 
        		catch (JSONException e) 
        		{
					e.printStackTrace();
				}
				if (jsonData != null)
				{
					for (int dataIter = 0; dataIter < jsonData.length(); dataIter++)
					{
						JSONObject jsonFriend = null;
						try 
						{
							jsonFriend = jsonData.getJSONObject(dataIter);
						}
						catch (JSONException e) 
						{
							e.printStackTrace();
						}
						
						if (jsonFriend != null)
						{
							JSONObject jsonFriendInfo = null;
							try 
							{
								// A missing from or created_time only leaves that value null,
								// while a missing place drops the whole item.
								jsonFriendInfo = jsonFriend.getJSONObject("from");
							}
							catch (JSONException e) 
							{
								e.printStackTrace();
							}
							
							String friendName = null;
							if (jsonFriendInfo != null)
							{
								try 
								{
									friendName = jsonFriendInfo.getString("name");
								}
								catch (JSONException e) 
								{
									e.printStackTrace();
								}
							}
							
							String createdTime = null;
							try 
							{
								createdTime = jsonFriend.getString("created_time");
							}
							catch (JSONException e) 
							{
								e.printStackTrace();
							}
							
							JSONObject jsonPlace = null;;
							try 
							{
								jsonPlace = jsonFriend.getJSONObject("place");
							}
							catch (JSONException e) 
							{
								e.printStackTrace();
							}
							
							FBPlace tempFBPlace = null;
							if (jsonPlace != null)
							{
								tempFBPlace = JSON2FBPlace(jsonPlace);
							}// jsonFriend has a place
							
							// JSON2FBPlace never returns null, so this test fails only when the
							// item had no place object.
							if (tempFBPlace != null)
							{
								// add ignores null values, so a missing friend name or time leaves
								// the field null rather than "".
								tempFBPlace.add("friendName", friendName);
								tempFBPlace.add("createdTime", createdTime);
								
								fbPlaces.add(tempFBPlace);
							}
						}
					}
				}
    		}
        }
        else
        {
    		NativeApp na = NativeApp.getNativeApp();
    		if(na!=null)
    			na.sendEvent(NativeEnumMask.EVENT_FACEBOOK_QUERY_COMPLETE.getNativeValue(),
    				NativeEnumMask.EVENT_FB_GETFRIENDS_FAIL.getNativeValue(), 0, 0, 0, 0); 
        }
        
        FBPlace[] ret = new FBPlace[fbPlaces.size()];
		FBPlace[] result = fbPlaces.toArray(ret);
        
		ALKLog.v(TAG,"Facebook Post Status Request Response: %s" + response);
		
		return result;
	}	

}
