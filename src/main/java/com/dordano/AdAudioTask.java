/*
 * Downloads the file at the URL passed as the first execute argument on a background thread and
 * saves it to app-private storage under a fixed name. It then hands a numeric status to the
 * controller on the UI thread. doInBackground maps each outcome to a code, and onPostExecute
 * passes that code to audioAdRetrieved.
 */
package com.dordano;

import android.content.Context;
import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class AdAudioTask extends AsyncTask<String, Integer, Integer> {
    private AdController controller;
    private Context context;
    /**
     * Status codes are 0 for success, 2 for a malformed URL, 3 for any other failure and 4 for
     * HTTP 404.
     */
    private final int resultSuccess;
    private final int resultIoError;
    private final int resultNotFound;
    private final int resultMalformedUrl;
    private final String fileName;

    public AdAudioTask(AdController controller, Context context) {
        resultSuccess = 0;
        resultMalformedUrl = 2;
        resultIoError = 3;
        resultNotFound = 4;
        fileName = "audioads.mp3";
        this.controller = controller;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Integer doInBackground(String... params) {
        HttpURLConnection connection = null;

        try {
            // Only the first argument is used. With no arguments, the index error is caught by the
            // generic handler and the task returns resultIoError.
            URL url = new URL(params[0]);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(AdDefines.decode(""));
            connection.setConnectTimeout(5000);
            connection.connect();
            int responseCode = connection.getResponseCode();

            // Only 200 and 404 get their own results. Any other response code falls through to
            // resultIoError.
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                    InputStream inStream = connection.getInputStream();
                    // MODE_PRIVATE replaces any existing file of this name, so each successful
                    // download overwrites the previous one.
                    FileOutputStream outStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                    byte[] getBuffer = new byte[128];

                    try {
                        while (true) {
                            int read = inStream.read(getBuffer);
                            // read returns -1 at end of stream. A zero count also ends the copy.
                            if (read <= 0) {
                                break;
                            }

                            outStream.write(getBuffer, 0, read);
                        }
                    } finally {
                        // The nested finally flushes and closes the output even if closing the
                        // input throws. A write error still propagates afterwards and yields
                        // resultIoError.
                        try {
                            inStream.close();
                        } catch (IOException ex) {
                            // a failure to close the input does not affect the saved file
                        } finally {
                            outStream.flush();
                            outStream.close();
                        }
                    }

                    return resultSuccess;
                case HttpURLConnection.HTTP_NOT_FOUND:
                    return resultNotFound;
            }

            return resultIoError;
        } catch (MalformedURLException ex) {
            return resultMalformedUrl;
        } catch (IOException ex) {
            return resultIoError;
        } catch (Exception ex) {
            return resultIoError;
        } finally {
            // connection stays null if the URL could not be built or opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
    }

    @Override
    protected void onPostExecute(Integer result) {
        // Runs on the UI thread. A cancelled task skips this, so the controller gets no result.
        controller.audioAdRetrieved(result);
    }

    @Override
    protected void onCancelled() {
        AdLog.d("LBAdController", AdRequest.decode(""));
        super.onCancelled();
    }
}
