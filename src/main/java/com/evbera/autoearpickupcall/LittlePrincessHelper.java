/*
 * Application subclass holding static values shared across screens: photo folder name,
 * contact-open flag, contact number, contact name and video path.
 */
package com.evbera.autoearpickupcall;

import android.app.Application;

public class LittlePrincessHelper extends Application {
	public static String Folder_Name = "PhotoCallerID";


	public static boolean openfromcontact = false; 

	public static String contact_no;
	public static String contact_name;
	public static String video_path = "";

}
