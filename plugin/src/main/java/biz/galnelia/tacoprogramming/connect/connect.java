package biz.galnelia.tacoprogramming.connect;

import biz.galnelia.tacoprogramming.gmwatcher.SimpleLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sends the plugin version and port to a remote server and writes each part of its reply to the
 * log.
 */
public class connect {
	SimpleLogger log = new SimpleLogger();
	
	
	public void sendData(String pluginVersion,String port){

		log.tacoInfoMessage("Connecting to TacoInfo server");
		try {

			URL url = new URL("http://info-server.example/connect/post-information.php?qtversion="+pluginVersion+"&port="+port+"&name=gamemodewatcher");
			
			URLConnection connection = url.openConnection();
			// A server that does not answer fails the report instead of holding up the start.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
		 
			connection.connect();
			
			// Only the first line of the reply is read; an empty reply logs nothing.
			try (BufferedReader in = new BufferedReader(
	                                new InputStreamReader(
	                                connection.getInputStream()))) {

				// The server answers with one line of messages separated by "//"
				String reply = in.readLine();
				if (reply != null) {
					for (String s : reply.split("//")) {
						log.tacoInfoServerMessage(s);
					}
				}
			}


	 
		} catch (IOException e) {
			// Connection and read failures are only logged, so the caller carries on.
			log.tacoInfoMessage("Error sending information to the TacoInfo server");
		}
		
	}
}
