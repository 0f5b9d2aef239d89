/*
 * Wraps a JSON manifest and reads values from it by dotted path such as "a.b.c". The manifest
 * comes from raw bytes, a file path or an already parsed object; the bytes and path constructors
 * throw ManifestException with the parse error code when the text can't be read or parsed.
 * getString, getJSONObject and getJSONArray descend one object level per path segment and throw
 * ManifestException carrying an ErrorCode when a level is missing or the final value has the wrong
 * type. hasProperty runs the same descent and returns a boolean, while the opt methods and
 * getPermission catch the exception and return null or an empty set.
 */
package com.tencent.smtt.webapp.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QbeManifestParser
{
	private static final String TAG = "QbeManifestParser";

	/**
	 * Root that every lookup starts from; the JSONObject constructor stores its argument without
	 * checking it.
	 */
	private JSONObject mJsonObject = null;

	public QbeManifestParser(byte []bytes) throws ManifestException
	{
		String json = new String(bytes);
		int errorCode = 0;
		try
		{
			mJsonObject = new JSONObject(json);
		}
		catch (JSONException e)
		{
			// -1 equals MANIFEST_PARSE_ERROR, which checkError turns into a thrown
			// ManifestException.
			errorCode = -1;
		}
		checkError(errorCode);
	}

	public QbeManifestParser(JSONObject jsonObject)
	{
		mJsonObject = jsonObject;
	}

	public QbeManifestParser(String path) throws ManifestException
	{
		File file = new File(path);
		int errorCode = 0;
		try
		{
			InputStream stream = new FileInputStream(file);
			byte[] content = new byte[stream.available()];
			stream.read(content);
			String json = new String(content);
			mJsonObject = new JSONObject(json);
		}
		catch (Exception ioe)
		{
			// Any exception here, whether a missing file, a read error or bad JSON, is reported as
			// the parse error.
			errorCode = -1;
		}
		checkError(errorCode);
	}

	private void checkError(int code) throws ManifestException
	{
		// Every code other than 0 throws.
		if (code != ErrorCode.MANIFEST_NO_ERROR)
		{
			throw new ManifestException(new ErrorCode(code));
		}
	}

	public JSONArray getJSONArray(String manifestPath) throws ManifestException
	{
		// split takes a regex, so the dot is escaped; "a.b.c" gives ["a","b","c"] and nLevel 3.
		String[] levelNames = manifestPath.split("\\.");
		int nLevel = levelNames.length;
		JSONObject currentObject = null;

		if (nLevel == 1)
		{
			// A one-segment path is looked up directly on the root object.
			if (mJsonObject.has(manifestPath))
			{
				JSONArray arr = mJsonObject.optJSONArray(manifestPath);
				// The key exists but holds something other than an array, which gets its own error
				// code.
				if (arr == null)
				{
					throw new ManifestException(new ErrorCode(
							ErrorCode.MANIFEST_PROPERTY_NOT_JSON_ARRAY));
				}
				else
				{
					return arr;
				}
			}
			else
			{
				throw new ManifestException(new ErrorCode(
						ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
			}
		}
		else
		{
			// Walk to the parent of the last segment: for "a.b.c" this enters "a", the loop enters
			// "b" and stops with k 2, so levelNames[k] is "c". A missing or non-object level makes
			// currentObject null, reported as not existing.
			currentObject = mJsonObject.optJSONObject(levelNames[0]);
			int k = 1;
			while (currentObject != null && k < nLevel - 1)
			{
				currentObject = currentObject.optJSONObject(levelNames[k]);
				++k;
			}

			if (currentObject == null)
			{
				throw new ManifestException(new ErrorCode(
						ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
			}
			else
			{
				if (currentObject.has(levelNames[k]))
				{
					JSONArray arr = currentObject.optJSONArray(levelNames[k]);
					if (arr == null)
					{
						throw new ManifestException(new ErrorCode(
								ErrorCode.MANIFEST_PROPERTY_NOT_JSON_ARRAY));
					}
					else
					{
						return arr;
					}
				}
				else
				{
					throw new ManifestException(new ErrorCode(
							ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
				}
			}
		}
	}

	public JSONObject getJSONObject(String manifestPath)
			throws ManifestException
	{
		String[] levelNames = manifestPath.split("\\.");
		int nLevel = levelNames.length;
		JSONObject currentObject = null;
		if (nLevel == 1)
		{
			if (mJsonObject.has(manifestPath))
			{
				JSONObject object = mJsonObject.optJSONObject(manifestPath);
				if (object == null)
				{
					throw new ManifestException(new ErrorCode(
							ErrorCode.MANIFEST_PROPERTY_NOT_JSON_OBJECT));
				}
				else
				{
					return object;
				}
			}
			else
			{
				throw new ManifestException(new ErrorCode(
						ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
			}
		}
		else
		{
			currentObject = mJsonObject.optJSONObject(levelNames[0]);
			int k = 1;
			while (currentObject != null && k < nLevel - 1)
			{
				currentObject = currentObject.optJSONObject(levelNames[k]);
				++k;
			}
			if (currentObject == null)
			{
				throw new ManifestException(new ErrorCode(
						ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
			}
			else
			{
				// Same descent as getJSONArray; only the type check on the final value differs.
				if (currentObject.has(levelNames[k]))
				{
					JSONObject object = currentObject.optJSONObject(levelNames[k]);
					if (object == null)
					{
						throw new ManifestException(new ErrorCode(
								ErrorCode.MANIFEST_PROPERTY_NOT_JSON_OBJECT));
					}
					else
					{
						return object;
					}
				}
				else
				{
					throw new ManifestException(new ErrorCode(
							ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
				}
			}
		}
	}

	public String getName() throws ManifestException
	{
		// Reads the top-level "name" key, so a missing name throws.
		return getString("name");
	}

	public Set getPermission() 
	{
		Set permissions = new HashSet();
		try
		{
			// A missing or non-array "permissions" key is caught below and yields an empty set;
			// repeated entries collapse into one.
			JSONArray array = getJSONArray("permissions");
			if (array != null)
			{
				for (int i=0; i<array.length(); i++)
				{
					String permission = array.optString(i);
					permissions.add(permission);
				}
			}
		}
		catch (ManifestException e) 
		{
			e.printStackTrace();
		}

		return permissions;
	}
	
	public String getString(String manifestPath) throws ManifestException
	{
		String[] levelNames = manifestPath.split("\\.");
		int nLevel = levelNames.length;
		JSONObject currentObject = null;
		if (nLevel == 1)
		{
			if (mJsonObject.has(manifestPath))
			{
				// optString turns non-string values into text, e.g. the number 3 becomes "3".
				return mJsonObject.optString(manifestPath);
			}
			else
			{
				throw new ManifestException(new ErrorCode(
						ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
			}
		}
		else
		{
			currentObject = mJsonObject.optJSONObject(levelNames[0]);
			int k = 1;
			while (currentObject != null && k < nLevel - 1)
			{
				currentObject = currentObject.optJSONObject(levelNames[k]);
				++k;
			}
			if (currentObject == null)
			{
				throw new ManifestException(new ErrorCode(
						ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
			}
			else
			{
				if (currentObject.has(levelNames[k]))
				{
					return currentObject.optString(levelNames[k]);
				}
				else
				{
					throw new ManifestException(new ErrorCode(
							ErrorCode.MANIFEST_PROPERTY_NOT_EXIST));
				}
			}
		}
	}

	public boolean hasProperty(String path)
	{
		boolean ret = false;

		// A null or empty path returns false without touching the JSON.
		if (path == null || path.length() <= 0)
			return false;

		String[] levelNames = path.split("\\.");
		int nLevel = levelNames.length;
		JSONObject currentObject = null;

		if (nLevel == 1)
		{
			ret = mJsonObject.has(path);
			return ret;
		}
		else
		{
			currentObject = mJsonObject.optJSONObject(levelNames[0]);

			int k = 1;
			while (currentObject != null && k < nLevel - 1)
			{
				currentObject = currentObject.optJSONObject(levelNames[k]);

				++k;
			}

			// A broken intermediate level gives false instead of an exception.
			if (currentObject != null)
				ret = currentObject.has(levelNames[k]);

			return ret;
		}
	}

	public JSONArray optJSONArray(String manifestPath)
	{
		JSONArray array = null;
		try
		{
			array = getJSONArray(manifestPath);
		}
		catch (ManifestException e)
		{
			e.printStackTrace();
		}

		return array;
	}

	public JSONObject optJSONObject(String manifestPath)
	{
		JSONObject object = null;
		try
		{
			object = getJSONObject(manifestPath);
		}
		catch (ManifestException e)
		{
			e.printStackTrace();
		}

		return object;
	}

	public String optString(String manifestPath)
	{
		String string = null;
		try
		{
			// Unlike the other opt methods, this one drops the exception without printing it,
			// returning null.
			string = getString(manifestPath);
		}
		catch (ManifestException e)
		{
		}

		return string;
	}

	/**
	 * Numeric failure codes carried by ManifestException; 0 means no error and is the only code
	 * checkError accepts.
	 */
	static class ErrorCode
	{
		public static final int MANIFEST_NO_ERROR = 0;
		public static final int MANIFEST_PARSE_ERROR = -1;
		public static final int MANIFEST_PROPERTY_NOT_EXIST = -2;
		public static final int MANIFEST_PROPERTY_NOT_JSON_OBJECT = -3;
		public static final int MANIFEST_PROPERTY_NOT_JSON_ARRAY = -4;
		public static final int MANIFEST_UNKNOWN_ERROR = -5;

		private int mCode = MANIFEST_UNKNOWN_ERROR;

		public ErrorCode(int code)
		{
			mCode = code;
		}

		public int getCode()
		{
			return mCode;
		}

		@Override
		public String toString()
		{
			String ret = null;

			switch (mCode)
			{
			case MANIFEST_PARSE_ERROR:
				ret = "MANIFEST_PARSE_ERROR";
				break;
			case MANIFEST_PROPERTY_NOT_EXIST:
				ret = "MANIFEST_PROPERTY_NOT_EXIST";
				break;
			case MANIFEST_PROPERTY_NOT_JSON_OBJECT:
				ret = "MANIFEST_PROPERTY_NOT_JSON_OBJECT";
				break;
			case MANIFEST_PROPERTY_NOT_JSON_ARRAY:
				ret = "MANIFEST_PROPERTY_NOT_JSON_ARRAY";
				break;
			case MANIFEST_UNKNOWN_ERROR:
			// Codes without a case of their own, including 0, print as MANIFEST_UNKNOWN_ERROR.
			default:
				ret = "MANIFEST_UNKNOWN_ERROR";
				break;
			}

			return ret;
		}
	}

	/**
	 * Inner rather than static, so each instance is tied to a parser instance. The exception
	 * message is the code's name from ErrorCode.toString, e.g. "MANIFEST_PROPERTY_NOT_EXIST", and
	 * getErrorCode returns the number.
	 */
	public class ManifestException extends Exception
	{
		private static final long serialVersionUID = 1L;

		private ErrorCode mErrorCode;

		public int getErrorCode()
		{
			return mErrorCode.getCode();
		}

		public ManifestException(ErrorCode code)
		{
			super(code.toString());
			mErrorCode = code;
		}
	}
}
