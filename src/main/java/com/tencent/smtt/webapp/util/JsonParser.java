/*
 * Flattens a JSON object into a map from dotted key paths to string values. parse clears the map,
 * parses the text with org.json and walks the tree depth-first through parseJsonObject;
 * parseJsonFile reads a whole file and hands its text to parse. A nested object is stored under
 * its own path as its JSON text, and its members are then added under longer paths. Arrays are
 * joined into one comma-separated string. hasProperty and getPropertyAsString read whatever the
 * most recent parse left in the map.
 */
package com.tencent.smtt.webapp.util;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser
{
	private static final String LOGTAG = "JsonParser";
	
	/**
	 * Keys are full dotted paths such as "a.b.c"; the map is emptied at the start of every parse.
	 */
	private Map mPropertyMap = new HashMap();

	private void parseJsonObject(String name, JSONObject jsonObject)
	{
		// we use depth-first traversal algorithm
		Iterator keys = jsonObject.keys();
		while (keys.hasNext())
		{
			// key
			String key =  (String)keys.next();
			
			// entire name, should be preceded by previous name
			String entireName = new String(name);
			// The dot is added only below the top level, so root key "a" stays "a" while key "b"
			// inside "a" becomes "a.b".
			if (entireName.length() > 0)
			{
				entireName += ".";
			}
			entireName += key;

			// value: JSON object or JSON Array or Normal
			JSONArray nestedArray = jsonObject.optJSONArray(key);
			// Arrays are checked before objects, and items are joined with commas, e.g.
			// [1,"x",true] becomes "1,x,true"; an object or array item is stored as its JSON text.
			if ( nestedArray != null )
			{
				// nested array
				String val = new String("");
				for (int i = 0; i < nestedArray.length(); i++)
				{
					String item = nestedArray.optString(i);
					val += item + ",";
				}
				if (val.length() > 0)
				{
					// Drops the trailing comma; an empty array stores "".
					val = val.substring(0, val.length() - 1);
				}
				mPropertyMap.put(entireName, val);
				continue;
			}
			else
			{
				JSONObject nestedObject = jsonObject.optJSONObject(key);
				if (nestedObject == null)
				{
					// normal
					String value = jsonObject.optString(key);
					if (value != null)
					{
						mPropertyMap.put(entireName, value);
					}
				}
				else
				{
					// nested object
					mPropertyMap.put(entireName, jsonObject.optString(key));
					// The object's own path already holds its JSON text, so "a" and "a.b" can both
					// be looked up.
					parseJsonObject(entireName, nestedObject);
				}
			}
		}
	}
	
	public void clear()
	{
		mPropertyMap.clear();
	}
	
	public String getPropertyAsString(String name)
	{
		// An unknown name yields "" rather than null, so callers can't tell a missing key from an
		// empty value without hasProperty.
		String value = new String("");
		if (hasProperty(name))
		{
			value = (String)mPropertyMap.get(name);
		}
		return value;
	}
	
	public boolean hasProperty(String name)
	{
		return mPropertyMap.containsKey(name);
	}
	
	public boolean parse(String jsonString)
	{
		clear();
		
		boolean result = true;
		JSONObject jsonObj = null;
		try
		{
			jsonObj = new JSONObject(jsonString);
		}
		catch (JSONException je)
		{
			// Because clear ran first, a parse failure leaves the map empty.
			result = false;
		}
		
		if (result)
		{
			parseJsonObject("", jsonObj);
		}
		
		return result;
	}
	
	public boolean parseJsonFile(String filename)
	{
		boolean result = true;
		File file = new File(filename);
		
		try
		{
			InputStream stream = new FileInputStream(file);
			byte[] content = new byte[stream.available()];
			stream.read(content);
			// The bytes are decoded with the platform default charset. A JSON syntax error returns
			// false from parse without logging; only an IOException is logged here.
			result = parse(new String(content));
		}
		catch (IOException ioe)
		{
			result = false;
			Log.e(LOGTAG, "failed to parse json file " + filename);
		}
		
		return result;
	}
}
