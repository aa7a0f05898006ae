/*
 * Keeps one TCP connection to a server whose address and port come from NOTE. It sends parameter
 * strings as AES-encrypted Base64 text and passes each decrypted incoming chunk to an
 * OnMessageReceived listener. run() shows a progress dialog and starts MyClientTask, which opens
 * the socket on a background thread and stores it in the shared socket field. sendMessage succeeds
 * only after that assignment and before the connection closes. The static encrypt and decrypt pair
 * share key derivation, a zero-filled IV and the [[ADD]]/[[AMPERSAND]] substitutions, so each must
 * mirror the other.
 */
package com.cyreTra.Util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.cyreTra.Connect.Connect;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TCPClient {
	/**
	 * Static, so each new TCPClient overwrites the address used by every instance and by later
	 * MyClientTask runs.
	 */
	public static String SERVERIP = "";
	public static int SERVERPORT = 0;
	private Context mContext = null;
	
	private static final String cipherTransformation = "AES/CBC/PKCS5Padding";
	private static final String aesEncryptionAlgorithm = "AES";
	private static final String characterEncoding = "UTF-8";
	private static final String secretKey_2 = "YOUR_KEY_2_HERE";
	private static final String secretKey = "YOUR_KEY_HERE";

	private OnMessageReceived mMessageListener = null;

	/**
	 * Written by MyClientTask on its background thread and read by sendMessage,
	 * checkSocketConnected and stopClient; it stays null until the first connection attempt.
	 */
	private Socket socket;
	private MyProcessBar ProgressBar;

	public TCPClient(Context context, OnMessageReceived listener) {
		SERVERIP = NOTE.getServerIP();
		SERVERPORT = NOTE.getServerPort();
		mMessageListener = listener;
		mContext = context;
		ProgressBar = new MyProcessBar(mContext,android.R.style.Theme_Translucent_NoTitleBar);
		ProgressBar.setCancelable(true);
	}

	public boolean sendMessage(HashMap<String, String> parameter) {
		boolean isSendSuccess = true;
		// Sending needs an open socket from a finished connection; otherwise the method returns
		// false without writing anything.
		if (socket != null && socket.isConnected() && !socket.isClosed()) {
			try {
				OutputStream nos = socket.getOutputStream();
				// The text is encrypted with secretKey_2, the same key onProgressUpdate uses for
				// replies; when encryption succeeds the output is Base64 plus bracket tokens, all
				// ASCII, so the default charset of getBytes() leaves it unchanged.
				nos.write(encrypt(Connect.buildParameter(parameter), true, secretKey_2)
						.getBytes());
				nos.flush();
				Log.i("TCPClient - sendMessage", Connect.buildParameter(parameter));
			} catch (Exception e) {
				e.printStackTrace();
				Log.i("TCPClient - sendMessage",
						"Message send failed. Caught an exception");
				// A failed send also dismisses the waiting dialog, so the user is not left on a
				// spinner for a reply that will not come.
				if (ProgressBar != null && ProgressBar.isShowing()) {
					ProgressBar.dismiss();
				}
				isSendSuccess = false;
			}
		} else {
			Log.e("TCPClient - sendMessage", "Socket is NULL.");
			isSendSuccess = false;
		}
		return isSendSuccess;
	}
	
	public void stopClient() {
		if (ProgressBar != null && ProgressBar.isShowing()) {
			ProgressBar.dismiss();
		}
		// Closing the socket makes the blocking read in MyClientTask end with an exception, which
		// ends that task.
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public boolean checkSocketConnected() {
		if (socket != null && socket.isConnected() && !socket.isClosed()) {
			return true;
		} else {
			Log.e("TCPClient - checkSocketConnected", "Socket is NULL.");
			return false;
		}
	}

	public void run() {
		try {
			
			if (ProgressBar != null && !ProgressBar.isShowing()) {
				ProgressBar.show();
			}
			// An already open connection is reused, and a new task starts only when there is none.
			if (socket != null && socket.isConnected() && !socket.isClosed()) {
			} else {
				new MyClientTask(SERVERIP, SERVERPORT).execute();
			}
			
		} catch (Exception e) {
			Log.e("TCPClient - run", "Error", e);
		}
	}

	/**
	 * AES decrypt data using cipher transformation, key and init vector
	 */
	private static byte[] decrypt(byte[] cipherText, byte[] key,
			byte[] initialVector) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance(cipherTransformation);
		SecretKeySpec secretKeySpecy = new SecretKeySpec(key,
				aesEncryptionAlgorithm);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
		cipher.init(Cipher.DECRYPT_MODE, secretKeySpecy, ivParameterSpec);
		cipherText = cipher.doFinal(cipherText);
		return cipherText;
	}

	/**
	 * AES encrypt data using cipher transformation, key and init vector
	 */
	private static byte[] encrypt(byte[] plainText, byte[] key,
			byte[] initialVector) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, IllegalBlockSizeException,
			BadPaddingException {
		Cipher cipher = Cipher.getInstance(cipherTransformation);
		SecretKeySpec secretKeySpec = new SecretKeySpec(key,
				aesEncryptionAlgorithm);
		IvParameterSpec ivParameterSpec = new IvParameterSpec(initialVector);
		cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
		plainText = cipher.doFinal(plainText);
		return plainText;
	}

	/**
	 * Get key bytes from String passphrase, zero padded or truncated to
	 * 16 bytes
	 */
	private static byte[] getKeyBytes(String key)
			throws UnsupportedEncodingException {
		// The result is always 16 bytes, so AES uses a 128-bit key; a 3-byte key such as "abc"
		// fills bytes 0 to 2 and leaves 13 zeros, and a 20-byte key keeps only its first 16 bytes.
		byte[] keyBytes = new byte[16];
		byte[] parameterKeyBytes = key.getBytes(characterEncoding);
		System.arraycopy(parameterKeyBytes, 0, keyBytes, 0,
				Math.min(parameterKeyBytes.length, keyBytes.length));
		return keyBytes;
	}

	/**
	 * Encrypts string and encodes in Base64
	 */
	public static String encrypt(String plainText, boolean openASE, String Key) {
		// With openASE false the text is returned unchanged.
		if (openASE) {
			try {
				
				byte[] plainTextbytes = plainText.getBytes(characterEncoding);

				byte[] keyBytes = getKeyBytes(Key);
				// The IV is a new zero-filled 16-byte array, matching the one decrypt(String,
				// String) builds; changing only one side makes decryption fail.
				byte[] iv = new byte[16];
				byte[] encrypt = encrypt(plainTextbytes, keyBytes, iv);
				plainText = Base64.encodeToString(encrypt, Base64.NO_WRAP);
				// Pattern.quote makes + and & literal in the regex; decrypt(String, String) turns
				// the tokens back before Base64 decoding.
				plainText = plainText.replaceAll(Pattern.quote("+"),
						"[[ADD]]");
				plainText = plainText.replaceAll(Pattern.quote("&"),
						"[[AMPERSAND]]");
			} catch (Exception e) {
				Log.e("Error Encrypt", e.toString());
			} 
		}
		return plainText;
		
	}

	/**
	 * Decrypts string encoded in Base64
	 */
	public static String decrypt(String encryptedText, String Key) {
		String input = encryptedText;
		try {
			// Empty input returns empty without touching the cipher; null input throws inside the
			// try and comes back as null through the catch.
			if (!encryptedText.equals("")) {
				// Tokens are restored before decoding, the reverse of encrypt, which inserts them
				// after encoding.
				encryptedText = encryptedText.replace("[[ADD]]", "+");
				encryptedText = encryptedText
						.replace("[[AMPERSAND]]", "&");
				
				byte[] cipheredBytes = Base64.decode(encryptedText,
						Base64.NO_WRAP);
				byte[] keyBytes = getKeyBytes(Key);
				byte[] iv = new byte[16];
				encryptedText = new String(decrypt(cipheredBytes, keyBytes, iv),
						characterEncoding);
			} else {
				encryptedText = "";
			}
		} catch (Exception e) {
			Log.e("Error Decrypt", e.toString());
			encryptedText = input;
		}
		return encryptedText;
	}
	
	public interface OnMessageReceived {
		public void messageReceived(String message);
	}

	/**
	 * Connects on a background thread and reads everything the server sends until it closes the
	 * connection; the UI-thread callbacks handle the dialog and the listener.
	 */
	public class MyClientTask extends AsyncTask<Void, String, Void> {

		String dstAddress;
		int dstPort;
		String response = "";

		MyClientTask(String addr, int port) {
			dstAddress = addr;
			dstPort = port;
		}

		@Override
		protected void onPreExecute() {
			// Cancelling here, before doInBackground starts, keeps the connection from being
			// attempted and leads to onCancelled.
			if (!NOTE.isNetworkAvailable(mContext)) {
				cancel(true);
			}
		}

		@Override
		protected void onCancelled() {
			ProgressBar.dismiss();
			cancel(true);
			MyLog.w("TASK CANCEL", "Error ............................");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Assigns the outer socket field so that sendMessage can write on this connection
				// while this loop keeps reading.
				socket = new Socket(dstAddress, dstPort);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(
						4096);
				byte[] buffer = new byte[4096];

				int bytesRead;
				InputStream inputStream = socket.getInputStream();

				// read blocks until data arrives and returns -1 only when the server closes its
				// side, so the task lives as long as the connection.
				while ((bytesRead = inputStream.read(buffer)) != -1) {

					byteArrayOutputStream.write(buffer, 0, bytesRead);

					// No framing is applied: each read of up to 4096 bytes becomes one string, and
					// reset clears the buffer so the next publish carries only new bytes.
					response = byteArrayOutputStream.toString("UTF-8");
					byteArrayOutputStream.reset();
					Log.i("info", response);
					publishProgress(response);
				}

			} catch (UnknownHostException e) {
				e.printStackTrace();
				response = "UnknownHostException: " + e.toString();
			} catch (IOException e) {
				e.printStackTrace();
				response = "IOException: " + e.toString();
			} finally {
				// Closing here means that once the server disconnects, checkSocketConnected
				// reports false and run opens a new connection.
				if (socket != null) {
					try {
						socket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (ProgressBar != null && ProgressBar.isShowing()) {
				ProgressBar.dismiss();
			}
			// Errors are only logged, matched by their prefix; the listener is not told that the
			// connection failed.
			if (response.startsWith("UnknownHostException: ")
					|| response.startsWith("IOException: ")) {
				Log.e("TCPClient - MyClientTask", response);
			}
		}

		@Override
		protected void onProgressUpdate(String... Result) {
			// Runs on the UI thread; empty chunks are dropped, and each other chunk is decrypted
			// with secretKey_2 on its own before the listener gets it.
			if (Result[0].length() > 0) {
				mMessageListener.messageReceived(decrypt(Result[0], secretKey_2));
			}
		}
	}
}
