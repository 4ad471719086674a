/*
 * Fetches text over HTTP. postJson sends a UTF-8 JSON body by POST and returns the reply, or null
 * on a non-200 status. fetchText requests the address joined with the query and returns the reply
 * as newline-ended lines, or an empty string when the connection is refused. Both catch their own
 * exceptions, so callers see failure only as null, empty or partial text.
 */
package com.jaldavan.fyread.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {
	public static StringBuffer postJson(String jsonRequest,String url)
	{
		
		// Stays null unless the status is 200, so callers must null-check; an exception during the
		// read loop returns whatever was appended so far.
		StringBuffer result = null;
		System.out.println("请求参数为:"+jsonRequest);
		try {
			
			StringEntity se = new StringEntity(jsonRequest,"UTF-8");
			se.setContentType("application/json");
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(se);
			
			HttpParams httpParams = new BasicHttpParams();  
			// Times are in milliseconds: 20*1000 is a 20 second connect limit and 50*1000 a 50
			// second wait between received data.
			HttpConnectionParams.setConnectionTimeout(httpParams, 20*1000);  
			HttpConnectionParams.setSoTimeout(httpParams, 50*1000);  
			
			// A new client is built per call, so no connections or cookies carry over between
			// requests.
			HttpClient httpClient = new DefaultHttpClient(httpParams);
			
			HttpResponse httpResponse = httpClient.execute(httpPost);
			if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK)
			{
				BufferedReader bfReader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(),"UTF-8"));
				result = new StringBuffer();
				while(true)
				{
					String str = bfReader.readLine();
					if(str==null)
					{
						break;
					}
					// readLine drops line terminators, so a body of "a\nb" comes back as "ab".
					result.append(str);
				}
				System.out.println("---<<<---返回字符串为:"+result.toString()+"请求url为:"+url);
				bfReader.close();
			}
			else 
			{
				result=null;
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
			DebugLog.v("httpUtil", "IllegalStateException");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			DebugLog.v("httpUtil", "ClientProtocolException");
		} catch (IOException e) {
			e.printStackTrace();
			DebugLog.v("httpUtil", "IOException");
		} catch(Exception e){
			e.printStackTrace();
			DebugLog.v("httpUtil", "Exception");
		}
		
		return result;
		
	}
	 //根据网址发送请求，返回字符串
    public static String fetchText(String address,String query){
         URL url;
         InputStreamReader isr=null;
         BufferedReader br=null;
         String errorStr = "";
         String content = "";
         try{
             url = new URL(address+query);
             if(url == null){
                  return errorStr;
             }
             HttpURLConnection conn = (HttpURLConnection)(new URL(address+query)).openConnection(); 
             conn.setConnectTimeout(50000); //设置连接超时  需要联网权限
             try{
                  // A refused connection ends the call with an empty string; other I/O errors,
                  // including those HttpURLConnection raises for error statuses, fall to the outer
                  // catch and return what was read.
                  isr = new InputStreamReader(conn.getInputStream());  //需要联网权限
             }catch(ConnectException e){
                  return errorStr;
             }
             br= new BufferedReader(isr); //读取返回数据
             String line;
             while((line = br.readLine())!= null){
                  // Each line gets "\n" back, so lines "a" and "b" give "a\nb\n".
                  content+=line+"\n";
             }
             conn.disconnect();
             // The status is read only after the body is consumed and only decides whether it is
             // logged; content is returned whatever the code.
             if(conn.getResponseCode()==HttpURLConnection.HTTP_OK){
                  Log.d("log",content);
             }
         }catch(MalformedURLException e){
             e.printStackTrace();
         }catch(IOException e){
             e.printStackTrace();
         }finally{
             try{
                  if(isr!=null) isr.close();
                  if(br!=null)br.close();   
             }catch (IOException e) {
                  e.printStackTrace();
             }
         }
         return content;
    }
    
}
