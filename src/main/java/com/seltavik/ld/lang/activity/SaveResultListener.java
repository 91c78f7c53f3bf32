/*
 * Callback that reports the outcome of a save on standard output: a failure prints a message
 * holding the exception, and a success prints a confirmation.
 */
package com.seltavik.ld.lang.activity;

import app.callback.SubsCallback;

public final class SaveResultListener implements SubsCallback {

    @Override
    public final void onFailure(Exception e) {
        String message = "Data not saved :" + e;
        System.out.println(message);
    }

    @Override
    public final void onSuccess() {
        try {
            System.out.println("user data saved on firebase.");
        } catch (Exception exc) {
            exc.printStackTrace();
        }
    }
}
