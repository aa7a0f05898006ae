/*
 * Encrypts request data with AES in CBC mode and posts it to web-service methods over HTTP.
 * WebService builds a parameter string from the map, adds its encrypted form as sData, and sends
 * the rebuilt string through process. It logs the request and the response through MyLog,
 * splitting long responses into chunks. The string encrypt and decrypt wrap ciphertext in Base64,
 * with '+' written as [[ADD]] and '&' as [[AMPERSAND]]. Static counters Time and TimeDebug are
 * shared across all calls.
 */
package com.cyreTra.Util;

import android.util.Base64;
import android.util.Log;

import com.cyreTra.Connect.Connect;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.HttpResponse;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;

public class VODconnect {

	private final static String cipherTransformation = "AES/CBC/PKCS5Padding";
	private final static String aesEncryptionAlgorithm = "AES";
	private static final String characterEncoding = "UTF-8" ;
	private static final String secretKey="YOUR_AES_KEY";
	
	private static byte[]  decrypt(byte[] cipherText, byte[] key, byte [] initialVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
	{
	    // Uses the same transformation, key bytes and IV as encrypt, so it undoes encrypt's
	    // output. A wrong key or altered data throws, typically BadPaddingException.
	    Cipher cipher = Cipher.getInstance(cipherTransformation);
	    SecretKeySpec secretKeySpecy = new SecretKeySpec(key, aesEncryptionAlgorithm);
	    IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
	    cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivParameterSpec);
	    cipherText = cipher.doFinal(cipherText);
	    return cipherText;
	}
	
	private static byte[] encrypt(byte[] plainText, byte[] key, byte [] initialVector) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
	{
	    Cipher cipher = Cipher.getInstance(cipherTransformation);
	    SecretKeySpec secretKeySpec = new SecretKeySpec(key, aesEncryptionAlgorithm);
	    IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
	    cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
	    plainText = cipher.doFinal(plainText);
	    return plainText;
	}
	private static byte[] getKeyBytes(String key) throws UnsupportedEncodingException
	{
	    // AES-128 needs exactly 16 key bytes. The key's UTF-8 bytes are copied up to that length,
	    // so a 20-byte key keeps its first 16 bytes and a shorter key is padded with zero bytes.
	    byte[] keyBytes= new byte[16];
	    byte[] parameterKeyBytes= key.getBytes(characterEncoding);
	    System.arraycopy(parameterKeyBytes, 0, keyBytes, 0, Math.min(parameterKeyBytes.length, keyBytes.length));
	    return keyBytes;
	}
	
	/**
	 * When openASE is false, or when encryption throws, plainText is returned unchanged, so the
	 * output's form alone does not show whether it was encrypted.
	 */
	public static String encrypt(String plainText,boolean openASE)
	{
		if (openASE) 
		{
			try 
			{
				byte[] plainTextbytes = plainText.getBytes(characterEncoding);
				byte[] keyBytes = getKeyBytes(secretKey);
				// CBC needs a 16-byte IV; decrypt creates an identical fresh array, so the two
				// sides match.
				byte[] iv = new byte[16];
				String result = Base64.encodeToString(encrypt(plainTextbytes, keyBytes,iv), Base64.NO_WRAP);
				// escape characters that would break the request parameters
				result = result.replaceAll(Pattern.quote("+"),"[[ADD]]");
				// Pattern.quote makes each symbol literal for replaceAll; decrypt restores the
				// symbols before Base64 decoding.
				plainText = result.replaceAll(Pattern.quote("&"),"[[AMPERSAND]]");
			} 
			catch (Exception e) 
			{
				Log.e("Error Encrypt", e.toString());
			}
		}
		return plainText;
	}
	
	public static String decrypt(String encryptedText) 
	{
		String input = encryptedText;
		try 
		{
			// Empty input stays empty. A null input throws inside the try and is returned as null
			// by the catch. Any decoding or decryption failure returns the original text, so plain
			// strings pass through unchanged.
			if(encryptedText.equals("")){
				encryptedText = "";
			}
			else 
			{
				encryptedText = encryptedText.replace("[[ADD]]","+");
				encryptedText = encryptedText.replace("[[AMPERSAND]]","&");
				byte[] cipheredBytes = Base64.decode(encryptedText, Base64.NO_WRAP);
				byte[] keyBytes = getKeyBytes(secretKey);
				byte[] iv = new byte[16];

				encryptedText = new String(decrypt(cipheredBytes,keyBytes,iv),characterEncoding);
			}			
		}
		catch (Exception e) {
			Log.e("Error Decrypt", e.toString());
			encryptedText = input;
		}

		return encryptedText;
	}

	/**
	 * Time is reset to 0 after each non-empty result, and TimeDebug cycles across calls. Both are
	 * static, so every caller shares them.
	 */
	private static int Time=0;
	private static int TimeDebug=0;
	public static String WebService(String url, String method, Map<String,String> params)
	{
		String URL = "";
		String Parameter="";
		String Result ="";
		try 
		{    		
			URL = url + "/"+ method;
			Log.i("VOD - Send Message : ",Connect.buildParameter(params));
			// This put changes the caller's map, so the second buildParameter includes the
			// original fields plus sData, and the map keeps sData after the call returns.
			params.put("sData", VODconnect.encrypt(Connect.buildParameter(params), true));
			Parameter = Connect.buildParameter(params);
			Result = process(URL, Parameter);
		} 
		catch (ClientProtocolException e) 
		{
			MyLog.e(URL,"- parameter:"+Parameter+"- Result:"+Result + "- Error"+ e.toString());
		} 
		catch (JSONException e) 
		{
			MyLog.e(URL,"- parameter:"+Parameter+"- Result:"+Result + "- Error"+ e.toString());
		} 
		catch (IOException e) 
		{
			MyLog.e(URL,"- parameter:"+Parameter+"- Result:"+Result + "- Error"+ e.toString());
		}
		// Caught exceptions leave Result as "" and a null result is normalized to "", so every
		// failure reaches the caller as "".
		if (Result == null || Result.equals("")) {
			Result = "";
		}
		if (Result.length() <= 3500) 
		{
			MyLog.w(URL,"- Parameter:"+Parameter+ "- Result:"+Result);
		}
		else 
		{
			// long results are logged in chunks
			MyLog.w(URL,"- Parameter:"+Parameter+ "- Result:"+Result.substring(0,3499));
			// Logs the rest in 3500-character chunks starting at 3499; an 8000-character result
			// logs 3499..6999, then 6999..8000. The loop stops when i reaches 66499 (3499 +
			// 18×3500), so it logs at most 18 extra chunks.
			int i = 3499;
			while (i < Result.length() && i != 66499) 
			{	
				String temp ;
				if(i+3500 > Result.length())
				{
					temp = Result.substring(i, Result.length());
				}
				else
					temp = Result.substring(i, i+3500);
				MyLog.w(URL, temp);
				i= i+3500;
			}
		}
		if (Result.equals("")) {
			if (Time < 0) {
				Time++;
				Result = WebService(url, method, params);
				return Result;
			}
		}
		else {
			Time =0;
		}
		// The call that sees 4 resets the counter and then increments it, so values run 1, 2, 3,
		// 4, 1, …
		if (TimeDebug == 4) {
			TimeDebug =0;
		}
		TimeDebug ++;
		return Result;
	}
	
	public static String process(String URLConnect, String Json)
			throws JSONException, ClientProtocolException, IOException,OutOfMemoryError 
	{
		// Posts Json as a UTF-8 body with JSON headers and 60-second connect and read timeouts,
		// then reads the whole response into a string. Nested finally blocks close the stream and
		// then shut down the client, so each call uses a fresh client and network errors reach the
		// caller as IOException.
		HttpPost httppost = new HttpPost(URLConnect);
		httppost.setHeader("Accept", "application/json");
		httppost.setHeader("Content-type", "application/json; charset=UTF-8");
		StringEntity se = new StringEntity(Json,"utf-8");
		httppost.setEntity(se);
		HttpResponse response;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
		HttpConnectionParams.setSoTimeout(httpParameters, 60000);
	    DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		try {
			response = httpClient.execute(httppost);
			HttpEntity entity_h = response.getEntity();
			InputStream instream = entity_h.getContent();
			try {
				String result = Connect.convertStreamToString(instream);
				return result;
			} finally {
				instream.close();
			}
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}


}
