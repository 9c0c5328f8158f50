/*
 * Application subclass that boots the framework. In attachBaseContext it fills the BHContext
 * singleton with fresh activity and application contexts, the development environment and the
 * names of the module and service config files. It then hands that context to BeeHive, which loads
 * services and modules, and fires the attach, set-up and init module events in that order. The
 * application's create, configuration-change and terminate callbacks are forwarded as module
 * events, and isUsed records that this class took part in start-up.
 */
package com.sdk.beehive.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.sdk.beehive.BeeHive;
import com.sdk.beehive.beans.BHActivityContext;
import com.sdk.beehive.beans.BHApplicationContext;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.enums.BHEnvironmentType;
import com.sdk.beehive.enums.BHModuleEventType;
import com.sdk.beehive.module.ModuleManager;

public class BHApplication extends Application {
    public static boolean isUsed = false;

    @Override
    public void onCreate() {
        // Android calls attachBaseContext before onCreate, so modules are already loaded when
        // onApplicationCreate fires.
        isUsed = true;
        super.onCreate();
        ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onApplicationCreate);
    }

    @Override
    protected void attachBaseContext(Context base) {
        isUsed = true;
        super.attachBaseContext(base);
        // These setters must run before BeeHive.setContext, because that call loads services and
        // modules with this context. The base context is stored only after that loading has
        // finished.
        BHContext.getInstance().setActivityContext(new BHActivityContext());
        BHContext.getInstance().setApplicationContext(new BHApplicationContext());
        BHContext.getInstance().getApplicationContext().setApplication(this);
        BHContext.getInstance().setEnv(BHEnvironmentType.BHEnvironmentDev);
        BHContext.getInstance().setModuleConfigName("modules.json");
        BHContext.getInstance().setServiceConfigName("services.json");
        // setup BEEHIVE
        BeeHive.getInstance().setContext(BHContext.getInstance());
        BHContext.getInstance().getApplicationContext().setBaseContext(base);
        ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onApplicationAttachBaseContext);
        // setup module components
        ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.modSetUp);
        // init module components
        ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.modInit);

    }

    // 配置变化时保存新的Configuration并通知各模块
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        BHContext.getInstance().getApplicationContext().setConfiguration(newConfig);
        ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onApplicationConfigurationChanged);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ModuleManager.getInstance().tiggerModEvent(BHModuleEventType.onApplicationTerminate);
    }

}
