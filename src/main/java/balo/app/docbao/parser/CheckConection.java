/*
 * Reports whether the device has a connected mobile or Wi-Fi network, reaching the connectivity
 * service through the Context given at construction.
 */
package balo.app.docbao.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckConection {
	
	private Context _context;
	public CheckConection (Context context){
		this._context = context;
	}
	 public boolean checkMobileInternetConn() {
		 boolean ischeck = true;
	        ConnectivityManager connec = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
	       if (connec != null){
	    	    NetworkInfo infoMobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    	    NetworkInfo infoWifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	            // Returns false when the service is missing, when neither network type is known,
	            // or when no known network is connected; true if at least one is connected.
	            if (infoMobile == null && infoWifi == null){
	            	ischeck = false;
	            }else { 
	            	if((infoMobile != null && infoMobile.isConnected()) || (infoWifi != null && infoWifi.isConnected())){
	            		ischeck = true;
	            	}
	            	else ischeck = false;
	            }
	       }else ischeck = false;
	        return ischeck;
	    }
	 
}
