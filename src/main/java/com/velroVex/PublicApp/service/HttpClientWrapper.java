/*
 * Runs one HTTP request per call on a new background thread and reports the outcome to the
 * caller's Handler as a single Message. The Message's obj is the caller's listener type, or
 * ERROR_MSG on failure. Its data Bundle carries the caller's own bundle plus RESPONSE_DATA. HTTP
 * codes 400, 401, 403, 500 and 503, exception-looking bodies, timeouts and socket errors are
 * turned into a serialized BaseDto with a status code, so callers read success and failure through
 * one parse. requestType builds and executes the GET, POST or PUT with the session cookie from
 * SessionId.
 */
package com.velroVex.PublicApp.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.velroVex.PublicApp.Dto.BaseDto;
import com.velroVex.PublicApp.Dto.enumDto.RequestType;
import com.velroVex.PublicApp.Dto.enumDto.ServiceListenerType;
import com.velroVex.PublicApp.Util.SessionId;
import com.velroVex.PublicApp.Util.Util;
import com.velroVex.PublicApp.activity.GlobalAppState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.BasicHttpContext;

public class HttpClientWrapper {

	/**
	 * * Used to send the http Request
	 * 
	 * @param urlValue
	 *            API
	 * @param data
	 *            Information from the controller function
	 * @param what
	 *            Enumeration type
	 * @param handler
	 *            Message handler in the controller function
	 * @param requestType
	 *            Http Request methods (get,post,put)
	 * @param StringEntity
	 *            data holding the values for the parameters
	 * @param context
	 *            Application context
	 * */

	public void sendRequest(final String urlValue, final Bundle data,
			final ServiceListenerType what, final Handler handler,
			final RequestType requestType, final StringEntity StringEntity,
			final Context context) {
		// Network I/O runs off the calling thread, so sendRequest returns before the request is
		// made and only the handler sees the result.
		new Thread() {
			@Override
			public void run() {
				Looper.prepare();
				Message msg = Message.obtain();
				msg.obj = what;
				BufferedReader rd = null;
				try {
					// urlValue is appended directly, for example serverUrl followed by
					// "/helpdesk/beneficiary".
					URI url = new URI(GlobalAppState.serverUrl + urlValue);
					Log.e("UrlValue", GlobalAppState.serverUrl + urlValue);
					// requestType returns null when building or executing the request fails;
					// getStatusLine then throws and the generic catch reports status 500.
					HttpResponse response = requestType(url, requestType, StringEntity);

					Log.e("HttpResponse", "HttpResponse received" + response);
					int statusCode=response.getStatusLine().getStatusCode();
					Log.e("StatusCode",""+statusCode);
					String result="";
					// error status codes are passed on as a BaseDto
					if(statusCode==400||statusCode==401||statusCode==403||statusCode==500||statusCode==503){
						BaseDto baseDto=new BaseDto();
						baseDto.setStatusCode(statusCode);
						result=new Gson().toJson(baseDto);
						
					}else{
						 rd = new BufferedReader(new InputStreamReader(
								response.getEntity().getContent()));
						 StringBuffer sb = new StringBuffer("");
						    String line = "";
						    String NL = System.getProperty("line.separator");   
						    Log.e("getProperty", ""+NL);
						   // Lines are rejoined with the platform separator, so the result ends
						   // with one extra separator; the trim below discounts it.
						   while ((line = rd.readLine()) != null) {
						    Log.e("readLine", ""+line);
						    sb.append(line + NL);   
						   }
						   rd.close();
						   result=sb.toString();
					}
					// A body containing both "timestamp" and "exception" is reported as a 401
					// BaseDto, whatever the HTTP status was.
					if(result.contains("timestamp")&&result.contains("exception")){
						BaseDto baseDto=new BaseDto();
						baseDto.setStatusCode(401);
						result=new Gson().toJson(baseDto);
					}
				
					Bundle b = new Bundle();
			
					// The caller's bundle is copied in first so its keys come back alongside
					// RESPONSE_DATA.
					if (data != null)
						b.putAll(data);
				
					// An empty or whitespace-only body is sent as the text "Empty Data" with obj
					// switched to ERROR_MSG, except for LOGOUT_USER, which keeps its own type.
					if(result.trim().length() != 0){
						b.putString("RESPONSE_DATA", result);
					}
					else{
						if(!what.equals(ServiceListenerType.LOGOUT_USER))
							msg.obj = ServiceListenerType.ERROR_MSG;
						b.putString("RESPONSE_DATA", "Empty Data");
					}
				
					msg.setData(b);
				} catch (SocketTimeoutException exception) {
					Log.e("SendRequest", "SocketTimeoutException", exception);
					msg.obj = ServiceListenerType.ERROR_MSG;
					Bundle b = new Bundle();
					BaseDto baseDto=new BaseDto();
					baseDto.setStatusCode(500);
					if (data != null)
						b.putAll(data);
					b.putString("RESPONSE_DATA", new Gson().toJson(baseDto));
					msg.setData(b);
				}catch (SocketException exception) {
					Log.e("SendRequest", "SocketException", exception);
					msg.obj = ServiceListenerType.ERROR_MSG;
					Bundle b = new Bundle();
					BaseDto baseDto=new BaseDto();
					baseDto.setStatusCode(500);
					if (data != null)
						b.putAll(data);
					b.putString("RESPONSE_DATA", new Gson().toJson(baseDto));
					msg.setData(b);
				}catch (IOException e) {
					Log.e("SendRequest", "IOException", e);
					msg.obj = ServiceListenerType.ERROR_MSG;
					Bundle b = new Bundle();
					if (data != null)
						b.putAll(data);
					b.putString("RESPONSE_DATA", new String("Internal Error.Please Try Again"));
					msg.setData(b);
				} catch (Exception e) {
					Log.e("SendRequest", "Exception", e);
					msg.obj = ServiceListenerType.ERROR_MSG;
					Bundle b = new Bundle();
					BaseDto baseDto=new BaseDto();
					baseDto.setStatusCode(500);
					if (data != null)
						b.putAll(data);
					b.putString("RESPONSE_DATA", new Gson().toJson(baseDto));
					b.putString("RESPONSE_DATA", new Gson().toJson(baseDto));
					msg.setData(b);
				} finally {
					try {
						if (rd != null)
							rd.close();
					} catch (Exception e) {
						Log.e("HTTP", "Error", e);
					}
					// Sent from finally, so the handler gets one message per call whether the
					// request succeeded or threw.
					handler.sendMessage(msg);
				}
			}
		}.start();
	}

	/** * Used to process the http Request in the background thread
	 * 
	 * @param uri
	 *            API
	 * @param requestType
	 *            Http Request methods (get,post,put)
	 * @param StringEntity
	 *            data holding the values for the parameters*/

	private HttpResponse requestType(URI uri, RequestType requestType,
			StringEntity StringEntity) {
		try {
			// Each request gets a client from Util.https_setup; every method sets a JSON content
			// type and a session cookie, POST and PUT attach the given entity, and GET sends no
			// body.
			HttpClient httpClient = Util.https_setup();
			switch (requestType) {
			case POST: {
				HttpPost httpRequest = new HttpPost();
				httpRequest.setURI(uri);
				httpRequest.setHeader("Content-Type", "application/json");
				httpRequest.addHeader("Cookie", "JSESSIONID="+ SessionId.getInstance().getSessionId());

				httpRequest.setHeader("Cookie", "SESSION=" + SessionId.getInstance().getSessionId());
				httpRequest.setEntity(StringEntity);
				
			
				 return httpClient.execute(httpRequest);
			}
			case PUT: {
				HttpPut httpRequest = new HttpPut();
				httpRequest.setURI(uri);
				httpRequest.setHeader("Content-Type", "application/json");
				httpRequest.setHeader("Cookie", "JSESSIONID:" + null);
				httpRequest.setHeader("Cookie", "SESSION=" + SessionId.getInstance().getSessionId());
				httpRequest.setEntity(StringEntity);
				return httpClient.execute(httpRequest);
			}
			case GET: {
				HttpGet httpRequest = new HttpGet();
				BasicHttpContext localContext = new BasicHttpContext();
				httpRequest.addHeader("Content-Type", "application/json");
				httpRequest.addHeader("Cookie", "JSESSIONID="+ SessionId.getInstance().getSessionId());
				httpRequest.setHeader("Cookie", "SESSION=" + SessionId.getInstance().getSessionId());
				Log.e("GET","GET Method");
				httpRequest.setURI(uri);
				return httpClient.execute(httpRequest);
			}
			// Any other request type reaches the null return, as does any exception above, which
			// is only logged.
			default:
				break;
			}
		} catch (Exception e) {
			Log.e("Error", e.toString(), e);
		}
		return null;
	}
	/**
	 * Splits long text into 3000-character log entries by recursion; a 7000-character string logs
	 * 3000, 3000, then 1000 characters.
	 */
	public void logLargeString(String str) {
	    if(str.length() > 3000) {
	    	Log.e("Response", str.substring(0, 3000));
	        logLargeString(str.substring(3000));
	    } else {
	    	Log.e("Response", str);
	    }
	}
}
