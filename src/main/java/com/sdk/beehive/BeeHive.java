/*
 * Acts as a facade over ModuleManager and ServiceManager, logging each call and then delegating
 * it. A lazily created singleton holds the shared BHContext. The first setContext call made while
 * no context is stored loads the static services and then the static modules, giving both that
 * context. Later calls only replace the stored reference.
 */
package com.sdk.beehive;

import com.sdk.beehive.base.DoResponseBlock;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.beans.DoRequest;
import com.sdk.beehive.interfaces.IServiceProtocol;
import com.sdk.beehive.module.ModuleManager;
import com.sdk.beehive.service.ServiceManager;
import com.sdk.beehive.util.BHLog;

public class BeeHive {

    /**
     * The holder class is initialised on the first call to getInstance, which gives lazy creation
     * guarded by class loading.
     */
    private static class SingletonHolder {
        private static BeeHive INSTANCE = new BeeHive();
    }

    public static BeeHive getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private BHContext context;

    public static void registerDynamicModule(Class<?> moduleClass) {
        BHLog.i(moduleClass.getSimpleName());
        ModuleManager.getInstance().registerDynamicModule(moduleClass);
    }

    public IServiceProtocol createService(Class<?> service) {
        BHLog.i(service.getSimpleName());
        return ServiceManager.getInstance().createService(service);
    }

    public void registerService(Class<?> service, Class<?> impl) {
        BHLog.printStack();
        ServiceManager.getInstance().registerService(service, impl);
    }

    public void serviceInvoke(DoRequest request, DoResponseBlock response) {
        BHLog.i("request = " + request + " response = " + response);
        ServiceManager.getInstance().invoke(request, response);
    }

    public void setContext(BHContext context) {
        BHLog.printStack();
        // Services are loaded before modules. Once a non-null context is stored, later calls skip
        // both loads and only swap the reference.
        if (this.context == null) {
            this.context = context;
            loadStaticServices();
            loadStaticModules();
        }
        this.context = context;
    }

    private void loadStaticModules() {
        BHLog.printStack();
        // The context is handed to ModuleManager before the local, annotation and full module
        // registrations run, in that order.
        ModuleManager.getInstance().setWholeContext(context);
        ModuleManager.getInstance().loadLocalModules();
        ModuleManager.getInstance().registedAnnotationModules();
        ModuleManager.getInstance().registedAllModules();
    }

    private void loadStaticServices() {
        BHLog.printStack();
        ServiceManager.getInstance().setWholeContext(context);
        ServiceManager.getInstance().registerLocalServices();
        ServiceManager.getInstance().registerAnnotationServices();
    }
}
