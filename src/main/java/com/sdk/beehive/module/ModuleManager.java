/*
 * Keeps a process-wide list of module entries, each a class name with a numeric level, and drives
 * their lifecycle. The expected order is setWholeContext, then loadLocalModules to read entries
 * from a JSON asset, then registedAllModules to sort them by level and create each instance by
 * reflection, then tiggerModEvent per event to forward it, with the stored context, to every
 * created instance. The iterating methods lock on the list, so sorting, instantiation and dispatch
 * do not interleave with each other or with additions. Failures while parsing, instantiating or
 * dispatching are logged rather than thrown.
 */
package com.sdk.beehive.module;

import android.content.Context;

import com.sdk.beehive.base.ModuleProtocol;
import com.sdk.beehive.beans.BHContext;
import com.sdk.beehive.enums.BHModuleEventType;
import com.sdk.beehive.util.BHLog;
import com.sdk.beehive.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModuleManager {

    /**
     * Passed to every module callback; modules receive null if setWholeContext has not run.
     */
    private BHContext wholeContext;
    /**
     * The wrapper does not lock iteration by itself, which is why registedAllModules and
     * tiggerModEvent wrap their loops in synchronized (moduleList).
     */
    private List<ModuleBean> moduleList = Collections.synchronizedList(new ArrayList<ModuleBean>());
    /**
     * Copied from the context when setWholeContext runs; later changes to its moduleConfigName are
     * not seen.
     */
    private String modulesConfigFilename;

    private ModuleManager() {
    }

    private static class SingletonHolder {
        private static ModuleManager INSTANCE = new ModuleManager();
    }

    public static ModuleManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    public BHContext getWholeContext() {
        return wholeContext;
    }

    /**
     * Must run before loadLocalModules, which needs the filename; a null argument throws
     * NullPointerException at getModuleConfigName, after the field is already set to null.
     */
    public void setWholeContext(BHContext wholeContext) {
        BHLog.i("wholeContext = " + wholeContext);
        this.wholeContext = wholeContext;
        modulesConfigFilename = wholeContext.getModuleConfigName();
    }

    /**
     * 动态注册模块
     */
    public void registerDynamicModule(Class<?> clsName) {

    }

    /**
     * 加载本地的模块配置，只加载moduelName
     */
    public void loadLocalModules() {
        BHLog.printStack();
        // Needs the BHContext singleton's applicationContext to be set, otherwise this throws
        // NullPointerException.
        Context context = BHContext.getInstance().getApplicationContext().getApplication();
        BHLog.i("modules configure Path = " + modulesConfigFilename);
        String content = Utils.readFromAssets(context, modulesConfigFilename);
        BHLog.i("modules configure content = " + content);
        // A null result from readFromAssets leaves the module list unchanged.
        if (content == null) {
            BHLog.i("本地没有modulejson本件 " + content);
        } else {
            try {
                JSONObject json = new JSONObject(content);
                // Expected shape: {"moduleClasses":[{"moduleClass":"<fully qualified class
                // name>","moduleLevel":1}]}; a missing key or wrong type throws JSONException.
                JSONArray moulesArray = json.getJSONArray("moduleClasses");
                for (int i = 0; i < moulesArray.length(); i++) {
                    JSONObject obj = moulesArray.getJSONObject(i);
                    String moduleClass = obj.getString("moduleClass");
                    int moduleLevel = obj.getInt("moduleLevel");

                    ModuleBean moduleBean = new ModuleBean(moduleLevel, moduleClass);
                    BHLog.i("modules add module = " + moduleBean);
                    // Entries are appended, so calling loadLocalModules twice lists each module
                    // twice, and both copies are instantiated and notified.
                    moduleList.add(moduleBean);
                }
            } catch (JSONException e) {
                // Entries parsed before the bad element stay in the list; the rest of the array is
                // skipped.
                BHLog.i("modulejson格式错误 = " + content);
            }
        }

    }

    /**
     * Calling it again replaces each instance with a fresh one.
     */
    public void registedAllModules() {
        BHLog.printStack();
        synchronized (moduleList) {
            // Sorting in place also fixes the order tiggerModEvent uses; Collections.sort is
            // stable, so levels 3, 1, 1 in the file become 1, 1, 3 with the two level-1 modules in
            // file order.
            Collections.sort(moduleList, new ModuleBeanComparator());
            for (ModuleBean moduleBean : moduleList) {
                try {
                    BHLog.i("start instance Module " + moduleBean);
                    // Needs the fully qualified name and an accessible no-argument constructor; a
                    // class that is not a ModuleProtocol fails the cast with ClassCastException,
                    // caught by the last clause.
                    Class<?> cls = Class.forName(moduleBean.moduleName);
                    moduleBean.instance = (ModuleProtocol) (cls.newInstance());
                    BHLog.i("start instance Module " + moduleBean + " succes");
                } catch (ClassNotFoundException e) {
                    BHLog.e(e);
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    BHLog.e(e);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    BHLog.e(e);
                    e.printStackTrace();
                } catch (Exception e) {
                    BHLog.e(e);
                    e.printStackTrace();
                }
            }

        }
    }

    public void registedAnnotationModules() {

    }

    public void tiggerModEvent(BHModuleEventType eventType) {
        BHLog.i(eventType);
        synchronized (moduleList) {
            for (ModuleBean moduleBean : moduleList) {
                try {
                    // Skips entries whose instantiation failed or that registedAllModules has not
                    // yet handled.
                    if (moduleBean.instance != null) {
                        ModuleProtocol moduleInstance = moduleBean.instance;

                        // A null eventType throws here and is caught and logged per module.
                        switch (eventType) {
                            case onActivityResult:
                                moduleInstance.onActivityResult(wholeContext);
                                break;
                            case onAcitivtyNewIntent:
                                moduleInstance.onActivityNewIntent(wholeContext);
                                break;
                            case onAcitivtyResume:
                                moduleInstance.onActivityResume(wholeContext);
                                break;
                            case onAcitivtyPause:
                                moduleInstance.onActivityPause(wholeContext);
                                break;
                            case onAcitivtyDestroy:
                                moduleInstance.onActivityDestroy(wholeContext);
                                break;
                            case onAcitivtyStop:
                                moduleInstance.onActivityStop(wholeContext);
                                break;
                            case onAcitivtyStart:
                                moduleInstance.onActivityStart(wholeContext);
                                break;
                            case onAcitivtyRestart:
                                moduleInstance.onActivityRestart(wholeContext);
                                break;
                            case onAcitivtyCreate:
                                moduleInstance.onActivityCreate(wholeContext);
                                break;
                            case onAcitivtyConfigurationChanged:
                                moduleInstance.onActivityConfigurationChanged(wholeContext);
                                break;

                            case onApplicationCreate:
                                moduleInstance.onApplicationCreate(wholeContext);
                                break;
                            case onApplicationConfigurationChanged:
                                moduleInstance.onApplicationConfigurationChanged(wholeContext);
                                break;
                            case onApplicationAttachBaseContext:
                                moduleInstance.onApplicationAttachBaseContext(wholeContext);
                                break;
                            case onApplicationTerminate:
                                moduleInstance.onApplicationTerminate(wholeContext);
                                break;
                            case modSetUp:
                                moduleInstance.modSetUp(wholeContext);
                                break;
                            case modInit:
                                moduleInstance.modInit(wholeContext);
                                break;
                            case modSplash:
                                moduleInstance.modSplash(wholeContext);
                                break;
                            case modQuickAction:
                                moduleInstance.modQuickAction(wholeContext);
                                break;

                            // Every current BHModuleEventType constant has a case, so none reaches
                            // this branch.
                            default:
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Catching per module keeps one module's exception from stopping delivery to
                    // the modules after it.
                    BHLog.e(e);
                }
            }

        }
    }

    /**
     * clone is Object's shallow copy, so a clone shares the same instance.
     */
    static class ModuleBean implements Cloneable {
        private int level;
        private String moduleName;
        /**
         * Null until registedAllModules succeeds for this entry; ModuleManager writes and reads it
         * inside synchronized (moduleList) blocks.
         */
        public ModuleProtocol instance;

        public ModuleBean(int level, String moduleName) {
            super();
            this.level = level;
            this.moduleName = moduleName;
        }

        @Override
        public String toString() {
            return super.toString() + " moduleName = " + moduleName + " moduleLevel = " + level;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    static class ModuleBeanComparator implements Comparator<ModuleBean> {
        @Override
        public int compare(ModuleBean lhs, ModuleBean rhs) {
            // Puts lower levels first, without the overflow that subtracting levels could cause,
            // e.g. Integer.MIN_VALUE against 1.
            return Integer.compare(lhs.level, rhs.level);
        }
    }
}
