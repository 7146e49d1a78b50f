package com.valsavio.mobileweb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Strings;

import org.apache.cordova.CordovaInterface;

/**
 * Cordova implementation of air lobby related functionalities, providing methods to switch between the two applications or exit the
 * program.
 */
public class CordovaAirLobby implements IAirLobby {

    /**
     * Used unless setResponsibleGamingUrl replaces it.
     */
    private String mResponsibleGamingUrl = "http://www.responsiblegaming.example/";
    private final CordovaInterface mCordova;

    /**
     * Constructor
     *
     * @param cordova The cordova interface to use
     */
    public CordovaAirLobby(CordovaInterface cordova) {
        mCordova = cordova;
    }

    /**
     * Sets the url to navigate to when launching responsible gaming.
     * @param responsibleGamingUrl The url.
     */
    public void setResponsibleGamingUrl(String responsibleGamingUrl) {
        mResponsibleGamingUrl = responsibleGamingUrl;
    }

    public void launchBanking() {
        returnToAirLobby("launchBanking=true");
    }

    public void launchRegistration() {
        returnToAirLobby("launchRegistration=true");
    }

    public void returnFromGame() {
        returnToAirLobby("returnFromGame=true");
    }

    public void returnFromGameWithError(String errorMessage) {
        String params = "returnFromGame=true";
        if (!Strings.isNullOrEmpty(errorMessage)) {
            // Appended, encoded, only when non-empty; otherwise only the plain return flag is sent.
            params += "&errorMessage=" + Uri.encode(errorMessage);
        }

        returnToAirLobby(params);
    }

    public void returnFromGameWithError(Object errorCode, Object errorCategory) {
        String params = "returnFromGame=true";

        // Each value is added only when non-null, using its toString, encoded.
        if (errorCode != null) {
            params += "&errorCode=" + Uri.encode(errorCode.toString());
        }
        if (errorCategory != null) {
            params += "&errorCategory=" + Uri.encode(errorCategory.toString());
        }

        returnToAirLobby(params);
    }

    public void launchResponsibleGaming(){
        Intent intent = new Intent(Intent.ACTION_VIEW)
            .setData(Uri.parse(mResponsibleGamingUrl));

        mCordova.getActivity().startActivity(intent);
    }

    private void returnToAirLobby(String args) {
        // Notifies Cordova plugins of the exit before the activity switch.
        mCordova.onMessage("exit", null);
        Activity activity = mCordova.getActivity();

        Intent i = new Intent();
        // Host and path are fixed; only the query carries the request flags.
        Uri uri = Uri.parse("http://androidcasino/?" + args); 
        i.setData(uri);

        // Targets the AppEntry activity in this app's own package.
        i.setClassName(activity, activity.getPackageName() + ".AppEntry");
        // CLEAR_TOP returns to an existing AppEntry and closes the activities above it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(i);
    }
}
