/*
 * Declares what an SDK binding supplies: user info, setup with a context or an application,
 * configuration by id and region, and parameters built from an app id and key.
 */
package sdk.core;

import android.app.Application;
import android.content.Context;

import java.util.Map;

public interface SdkBridge {

    void setUserInfo(UserInfo info);
    void initContext(Map<String, String> params, Context context);
    void initApp(Map<String, String> params, Application app);
    void configure(Context context, String apiId, int region);

    Map<String, String> getParams(String appId, String appKey);

    enum InitState {
        INITIAL, INCOMPLETED, COMPLETED;
    }

}
