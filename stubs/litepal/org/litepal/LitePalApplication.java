// Stand-in for LitePal (org.litepal.LitePalApplication): an Application that opens the app's database on create.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // Reads assets/litepal.xml and creates or upgrades one table per listed model class.
        LitePalDatabase.init(this);
    }

    public static Context getContext() {
        return sContext;
    }
}
