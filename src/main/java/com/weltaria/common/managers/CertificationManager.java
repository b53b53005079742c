/*
 * Declares the two calls a certification component takes, each given an activity context.
 */
package com.weltaria.common.managers;

import android.content.Context;
import android.support.annotation.Keep;

@Keep
public interface CertificationManager {
    void startCheck(Context activityContext);
    void showLimitPayDialog(Context activityContext);
}
