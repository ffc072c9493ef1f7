package com.valtavel.core.booklib.Interface;

//标记一哈，不需要home建热启动执行
public interface IIgnoreHotSplashActivity {

}
