/*
 * Lists the lifecycle and module events that ModuleManager.tiggerModEvent dispatches, each to the
 * similarly named module callback.
 */
package com.sdk.beehive.enums;

public enum BHModuleEventType {
	onActivityResult,
	onAcitivtyNewIntent,
	onAcitivtyResume,
	onAcitivtyPause,
	onAcitivtyDestroy,
	onAcitivtyStop,
	onAcitivtyStart,
	onAcitivtyRestart,
	onAcitivtyCreate,
	onAcitivtyConfigurationChanged,

	onApplicationCreate,
	onApplicationConfigurationChanged,
	onApplicationAttachBaseContext,
	onApplicationTerminate,

	/**
	 * Module 注册时, 允许组件最先做一些初始化相关的工作, 注意: 只能做轻量的工作
	 */
	modSetUp,
	/**
	 * Module 的主动初始化, 要求可以做较为重量级的初始化
	 */
	modInit,

	modSplash,
	modQuickAction
}
