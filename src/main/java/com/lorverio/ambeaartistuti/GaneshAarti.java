package com.lorverio.ambeaartistuti;

import android.app.Application;
import android.content.Context;

/**
 * The application. Each player screen hands itself in with setContext, so that the notification
 * service and the reminder receiver can reach the player that is open.
 */
public class GaneshAarti extends Application {

    /**
     * Holds whichever context was handed in last, until the next setContext replaces it.
     */
    private static Context context;

    public static void setContext(Context context) {
        GaneshAarti.context = context;
    }

    public static Context getContext() {
        // Null until some screen has called setContext.
        return context;
    }
}
