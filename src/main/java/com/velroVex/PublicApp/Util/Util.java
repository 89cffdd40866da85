/*
 * Provides static helpers for the app's screens: short message bars, a one-button result dialog,
 * switching and saving the app locale, building an HTTP client with fixed timeouts, and masking
 * numbers or strings for display. The public static fields are process-wide flags, counters and
 * strings that any other code can read or change. The methods do not call each other and need no
 * call order. Only unicodeToLocalLanguage needs an instance.
 */
package com.velroVex.PublicApp.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velroVex.PublicApp.UndoBar.UndoBar;
import com.velroVex.PublicApp.activity.GlobalAppState;
import com.velroVex.PublicApp.activity.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Locale;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class Util {

	/**
	 * These flags and totals are shared mutable statics, so every caller in the process sees the
	 * same values.
	 */
	public static boolean needAutoAnnocement = true;
	public static boolean needUidmMsking = true;
	public static boolean needBufferedAuthetnication= false;
	static public int twoHalfTotal;
	static public int oneTotal;
	static public int twoTotal;
	static public int oneHalfTotal;
	static public int threeTotal;
	static public int totalTotal;
	
	static public String message;
	static public String deviceSerialNo;
	
	public Util(){
		
		

	}

	
	public static void messageBar(Activity activity,String message){
		new UndoBar.Builder(activity)
		.setMessage(message)
		.setStyle(UndoBar.Style.KITKAT)
		.setAlignParentBottom(true)
		.create()
		.show();
	}


	/**
	 * Same bottom-aligned bar as the overload above, but it also passes a display duration through
	 * to the builder.
	 */
	public static void messageBar(Activity activity,String message,int duration){
		new UndoBar.Builder(activity)
		.setMessage(message)
		.setStyle(UndoBar.Style.KITKAT)
		.setAlignParentBottom(true)
		.setDuration(duration)
		.create()
		.show();
	}

	/**
	 * Applies the locale to the resources right away, saves the code under key "lan" in the "FPS"
	 * preferences so it can be restored later, and mirrors it into GlobalAppState.language.
	 */
	public static void changeLanguage (Context activity,String languagecode){
		
		Log.e("lanuageCode", "" + languagecode);
		
		Resources resources = activity.getResources();
		DisplayMetrics displayMetrics = resources.getDisplayMetrics();
		Configuration config = resources.getConfiguration();
		config.locale = new Locale(languagecode);
		resources.updateConfiguration(config, displayMetrics);
		SharedPreferences sharedPreferences = activity.getSharedPreferences("FPS",0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("lan",languagecode);
		// commit writes synchronously, so the saved language is on disk before the method returns.
		editor.commit();
		GlobalAppState.language = languagecode;
		Log.e("languageDialogSelected", "" + GlobalAppState.  language);
		
	}


	/**
	 * Returns null if any of the caught keystore or IO exceptions occur, so callers must check the
	 * result.
	 */
	public static HttpClient https_setup() {
		DefaultHttpClient client = null;
		try{
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			trustStore.load(null, null);
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			// Strict verification rejects certificates whose host name does not match, including
			// wildcard cases that looser verifiers accept.
			sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
			SchemeRegistry registry = new SchemeRegistry();
			registry.register(new Scheme("http",PlainSocketFactory.getSocketFactory(), 80));
			registry.register(new Scheme("https", sf, 443));
			HttpParams params = new BasicHttpParams();
			// Allows 20 seconds to connect and 50 seconds of read inactivity before timing out.
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			HttpConnectionParams.setSoTimeout(params, 50000);
			// A thread-safe connection manager lets one returned client serve requests from
			// several threads.
			ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
			client = new DefaultHttpClient(ccm, params);
		} catch (KeyStoreException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (CertificateException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return client;
	}


	/**
	 * The boolean chooses the success or failure icon.
	 */
	public static void cardType_Change_dialog(String title ,String message,boolean SuccessFail,Context context) {

		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.smartcard_alert);
		dialog.setTitle(title);
		// Non-cancelable, so back or outside taps do nothing and only the continue button closes
		// it.
		dialog.setCancelable(false);

		TextView tv = (TextView) dialog.findViewById(R.id.textViewMessage);
		tv.setText(message);

		ImageView image = (ImageView) dialog.findViewById(R.id.successfails);
		if(SuccessFail)
		image.setImageResource(R.drawable.icon_sucess); 
		else
			image.setImageResource(R.drawable.icon_fail);

		Button ok_Button = (Button) dialog.findViewById(R.id.buttonContinue);

		ok_Button.setOnClickListener(
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});

		dialog.show();
	}

	/**
	 * Re-decodes the string's default-charset bytes as UTF-8 and returns null if decoding throws.
	 */
	public String unicodeToLocalLanguage(String inputString) {
		String outPutString = null;
		try {
			outPutString = new String(inputString.getBytes(), "UTF8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e("  parsing UTF",inputString);
		}
		return outPutString;
	}

	/**
	 * Example: number "1234" with format "##-xx" gives "12-xx". '1' and '2' are copied, '-' does
	 * not advance i, and each 'x' advances i. The number needs more characters than the index of
	 * the last '#' reached, or charAt throws.
	 */
	public static String maskNumber(String number, String maskFormat) {
		// '#' copies the next digit, 'x' hides it; any other character is a literal separator
		StringBuilder maskedNumber = new StringBuilder();
		int i = 0;
		for (int m = 0; m < maskFormat.length(); m++) {

			char c = maskFormat.charAt(m);
			if (c == '#') {
				maskedNumber.append(number.charAt(i));
			} else if (c == 'x') {
				maskedNumber.append(c);
			} else {
				maskedNumber.append(c);
				continue;
			}
			
			i++;
		}

		return maskedNumber.toString();
	}
	
	/**
	 * Replaces characters from start up to but not including end with maskChar. Example: "abcdef",
	 * 1, 4, '*' gives length 3 and "a" + "***" + "ef" = "a***ef".
	 */
	public static String maskString(String strText, int start, int end, char maskChar) 
	{		
		try
		{		
			// Null and empty input both return an empty string rather than null.
			if(strText == null || strText.equals(""))		
				return "";		

			if(start < 0)
				start = 0;
					
			// An end past the text is clamped, so "abc" with end 10 masks only up to index 3.
			if(strText.length() < end)
				end = strText.length();
				
			if(start > end)
			{
				Log.e("Exception","Exception while madking text");
			}

			// Get mask length.		
			int maskLengthInt = end - start;
					
			// A zero-length range returns the text unchanged.
			if(maskLengthInt == 0)		
				return strText;		

			StringBuilder sbMaskString = new StringBuilder(maskLengthInt);		

			for(int i = 0; i < maskLengthInt; i++)	
				sbMaskString.append(maskChar);		
					
			// Any exception is swallowed, and the method then returns the text as it stood before
			// this assignment.
			strText = strText.substring(0, start) + sbMaskString.toString() + strText.substring(start + maskLengthInt);			
					
		} catch(Exception ex) 
			{			
			}
		
		return strText; 
	}
}
