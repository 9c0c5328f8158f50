/*
 * Combines the activity and application callbacks with module setup, init, splash and quick-action
 * hooks, plus an async flag and a basic module level.
 */
package com.sdk.beehive.interfaces;

import com.sdk.beehive.beans.BHContext;

public interface IModuleProtocol extends IActivity, IApplication {
    boolean async();

    /**
     * 基础模块级别
     */
    int basicModuleLevel();

    /**
     * Module 注册时, 允许组件最先做一些初始化相关的工作, 注意: 只能做轻量的工作
     */
    void modSetUp(BHContext beeHiveContext);

    /**
     * Module 的主动初始化, 要求可以做较为重量级的初始化
     */
    void modInit(BHContext beeHiveContext);

    void modSplash(BHContext beeHiveContext);

    void modQuickAction(BHContext beeHiveContext);
}
